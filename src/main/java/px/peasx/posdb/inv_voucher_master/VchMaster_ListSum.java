/*
 * Adds eight amounts across a list of voucher masters into BigDecimal totals that the getters
 * expose; sum must run first, since the getters return null until then.
 */
package px.peasx.posdb.inv_voucher_master;

import java.math.BigDecimal;
import java.util.ArrayList;

import px.peasx.models.pos.InvVoucherMaster;

/**
 * Totals of a list of voucher masters.
 */
public class VchMaster_ListSum {

    BigDecimal itemTotal, mrpTotal, billedAmount, treadNCashDisc, taxTotal, extCharge, adjustment, grandTotal;

    public void sum(ArrayList<InvVoucherMaster> list) {
        // Every total is reset first, so calling sum again replaces the previous totals instead of
        // adding to them, and an empty list leaves them all at zero.
        itemTotal = mrpTotal = billedAmount = treadNCashDisc = BigDecimal.ZERO;
        taxTotal = extCharge = adjustment = grandTotal = BigDecimal.ZERO;
        for (InvVoucherMaster m : list) {
            // Each value goes through BigDecimal.valueOf before it is added, so the totals are
            // exact decimal sums; bills of 10.1 and 20.2 give an item total of 30.3.
            itemTotal = itemTotal.add(BigDecimal.valueOf(m.getItemTotal()));
            mrpTotal = mrpTotal.add(BigDecimal.valueOf(m.getSumOfMrpTotal()));
            billedAmount = billedAmount.add(BigDecimal.valueOf(m.getTotalAmountBilled()));
            treadNCashDisc = treadNCashDisc.add(BigDecimal.valueOf(m.getTreadNCashDisc()));
            taxTotal = taxTotal.add(BigDecimal.valueOf(m.getTaxAmount()));
            extCharge = extCharge.add(BigDecimal.valueOf(m.getChargedAmount()));
            adjustment = adjustment.add(BigDecimal.valueOf(m.getAdjustment()));
            grandTotal = grandTotal.add(BigDecimal.valueOf(m.getGrandTotal()));
        }
    }

    public BigDecimal getItemTotal() {
        return itemTotal;
    }

    public BigDecimal getMrpTotal() {
        return mrpTotal;
    }

    public BigDecimal getBilledAmount() {
        return billedAmount;
    }

    public BigDecimal getTreadNCashDisc() {
        return treadNCashDisc;
    }

    public BigDecimal getTaxTotal() {
        return taxTotal;
    }

    public BigDecimal getExtCharge() {
        return extCharge;
    }

    public BigDecimal getAdjustment() {
        return adjustment;
    }

    public BigDecimal getGrandTotal() {
        return grandTotal;
    }
}
