package px.peasx.models.pos;

/**
 * One party's purchase order totals over a period (a grouped query on INV_VOUCHER_MASTER).
 */
public class Party_Summery_Purchase_Order extends Party_Summery {
}
