package px.peasx.models.pos;

/**
 * One party's purchase estimate totals over a period (a grouped query on INV_VOUCHER_MASTER).
 */
public class Party_Summery_Purchase_Estimate extends Party_Summery {
}
