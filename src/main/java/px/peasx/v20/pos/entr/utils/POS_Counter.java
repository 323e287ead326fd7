/*
 * Adds one inventory item at a time to the invoice held by POS_Components. setInventory must be
 * called before addItem. addItem looks the item up by id in the current list: if found, it raises
 * that row's billed quantity by one and replaces the row; if not, it adds a new row with quantity
 * 1. In both cases calculate must run before getInvVoucher, because the voucher fields are read
 * from the calculator it builds.
 */
package px.peasx.v20.pos.entr.utils;

import java.math.BigDecimal;

import px.peasx.models.inv.ViewInventory;
import px.peasx.models.pos.InvVoucher;

public class POS_Counter {

    public POS_Counter(POS_Components components, boolean taxIsInclusive) {
        this.components = components;
        this.taxIsInclusive = taxIsInclusive;
    }

    public POS_Counter setInventory(ViewInventory inventory) {
        this.inventory = inventory;
        return this;
    }

    public synchronized void addItem() {

        // alreadyAdded gives the row index, or -1 when the item id is not in the list. For
        // example, a row billed at 2 is replaced by one billed at 3.
        int row = components.getPosItems().alreadyAdded(inventory.getItemId());
        if (row > -1) {
            QNTY = components.getPosItems().getItemList().get(row).getQntyBilledd() + 1;
            calculate();
            updateItem(row);
        } else {
            QNTY = 1;
            calculate();
            components.addItem(getInvVoucher());
        }

    }

    private void updateItem(int index) {
        components.updateItem(getInvVoucher(), index);
    }

    /**
     * The quantity is set for billed, shipped and the sub-unit movement, and unbilled is 0. Item
     * price and MRP both take the inventory MRP, while the price field takes the computed PRICE.
     */
    private InvVoucher getInvVoucher() {
        InvVoucher v = new InvVoucher();

        v.setMasterId(components.getMaster().getId());
        v.setLongdate(components.getMaster().getLongDate());
        v.setItemId(inventory.getItemId());
        v.setItemCode(inventory.getItemCode());
        v.setItemName(inventory.getItemName());
        v.setItemGroupId(inventory.getGroupId());
        v.setItemCategoryId(inventory.getCategoryId());
        v.setHsnCode(inventory.getHsnCode());
        v.setItemPrice(inventory.getMRP());
        v.setItemMRP(inventory.getMRP());
        v.setItemCurrency(inventory.getCurrency());
        v.setConversionRate(1);
        v.setItemExpDate(inventory.getExpDate());
        v.setItemPricingId(inventory.getPricingId());
        v.setItemStockId(inventory.getId());
        v.setBatchNo(inventory.getBatchNo());
        v.setUnit(inventory.getSubUnit());
        v.setPrice(PRICE);
        v.setQntyBilledd(QNTY);
        v.setQntyShipped(QNTY);
        v.setQntyUnbilled(0);
        v.setIO_QntySubUnit(QNTY);
        v.setPriceExclTax(calculator.getPriceExclTax().doubleValue());
        v.setPriceInclTax(calculator.getPriceInclTax().doubleValue());
        v.setDiscPercentage(inventory.getDiscPercentage());
        v.setDiscAmount(calculator.getItemDisAmount().doubleValue());
        v.setTreadDiscAmount(calculator.getTreadDiscount().doubleValue());
        v.setAmountAfterDiscount(calculator.getTaxableValue().doubleValue());
        v.setBilledAmount(calculator.getBilledAmount().doubleValue());
        v.setShippedAmount(calculator.getShippedAmount().doubleValue());
        v.setUnbilledAmount(calculator.getUnbilledAmount().doubleValue());
        v.setTaxClass(inventory.getTaxClass());
        v.setTaxName(inventory.getTaxName());
        v.setTaxType(inventory.getTaxType());
        v.setTaxPercentage(inventory.getTaxPercentage());
        v.setCessPercentage(inventory.getCessPercentage());
        v.setTaxAmount(calculator.getTaxAmount().doubleValue());
        v.setCessAmount(calculator.getCessAmount().doubleValue());
        v.setMRPTotal(calculator.getMrpTotal().doubleValue());
        v.setTotalAmount(calculator.getTotalAmount().doubleValue());
        v.setTotalExclTax(calculator.getTotalExclTax().doubleValue());
        v.setTotalInclTax(calculator.getTotalInclTax().doubleValue());
        // Items that do not keep stock are marked "N/A" instead of taking the master's direction,
        // so they are kept apart from stock movements.
        v.setInventoryIO(inventory.getMaintainStock().equals("YES")
                ? components.getMaster().getInventoryIO()
                : "N/A");

        return v;
    }

    /**
     * Picks one of four prices. If taxes are inclusive it uses a price with tax, otherwise a price
     * without tax. With a scheme id of 0 the sub-unit price is used, and otherwise the price for
     * that scheme. The master's discount percentage also goes into the calculation next to the
     * item's own discount.
     */
    private void calculate() {
        
        PRICE = taxIsInclusive 
                ? components.getSchemeId() == 0 ? inventory.getPriceWithTaxSU() : inventory.getPriceWithTax(components.getSchemeId())
                : components.getSchemeId() == 0 ? inventory.getPriceWithoutTaxSU() : inventory.getPriceWithoutTax(components.getSchemeId());

        calculator = new POS_ItemsCalculator(taxIsInclusive);
        // new BigDecimal(double) keeps the exact binary value of the double, so a price such as
        // 0.1 becomes a long decimal rather than 0.1.
        calculator.setPrice(new BigDecimal(PRICE));
        calculator.setMrp(new BigDecimal(inventory.getMRP()));
        calculator.setQntyBilled(new BigDecimal(QNTY));
        calculator.setQntyShipped(new BigDecimal(QNTY));
        calculator.setQntyUnBilled(new BigDecimal(0));
        calculator.setItemDisPercentage(new BigDecimal(inventory.getDiscPercentage()));
        calculator.setMastetDiscount(new BigDecimal(components.getMaster().getDiscountPercentage()));
        calculator.setTaxPercentage(new BigDecimal(inventory.getTaxPercentage()));
        calculator.setCessPercentage(new BigDecimal(inventory.getCessPercentage()));
        calculator.calculate();

    }

    /**
     * Starts at 1 and is set back to 1 for each new item; a repeat scan raises it for that row.
     */
    double QNTY = 1;
    String QNTY_STR = "1";
    /**
     * Recomputed by calculate on every add, so it always reflects the current scheme and tax mode.
     */
    double PRICE = 0;
    /**
     * Fixed at construction; it decides both the price chosen and how the calculator treats tax.
     */
    boolean taxIsInclusive = false;

    ViewInventory inventory;
    POS_Components components;
    /**
     * A new calculator is built for each calculate call, and getInvVoucher reads all its amounts
     * from it.
     */
    POS_ItemsCalculator calculator;

}
