package px.peasx.models.pos;

/**
 * One party's challan totals over a period (a grouped query on INV_VOUCHER_MASTER).
 */
public class Party_Summery_Challan extends Party_Summery {
}
