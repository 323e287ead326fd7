package px.peasx.models.pos;

/**
 * One party's proforma totals over a period (a grouped query on INV_VOUCHER_MASTER).
 */
public class Party_Summery_Proforma extends Party_Summery {
}
