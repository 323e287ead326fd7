package px.peasx.models.pos;

/**
 * One party's purchase totals over a period (a grouped query on INV_VOUCHER_MASTER).
 */
public class Party_Summery_Purchase extends Party_Summery {
}
