package px.peasx.models.pos;

/**
 * One party's sale return totals over a period (a grouped query on INV_VOUCHER_MASTER).
 */
public class Party_Summery_Sale_Return extends Party_Summery {
}
