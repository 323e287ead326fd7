/*
 * Gathers what a voucher printout needs into one flat map: getMap loads the voucher master by its
 * id, then the party ledger named by the master's ledger id, and that ledger's balance when the
 * ledger tracks outstanding amounts. Values go in under fixed string keys: MASTER_* for voucher
 * fields and LEDGER_* for ledger fields, plus CONFIG_QR_CODE and LEDGER_BALANCE. When the QR
 * preference is WITH-VALUE, a UPI QR image carrying the grand total is written to a file before
 * the map is returned. Nothing is loaded until getMap runs.
 */
package px.peasx.v20.pos.entr.utils;

import accounts.db.ledger.LedgerLoader;
import accounts.db.ledger.loader.LedgerBalance;
import accounts.models.Ledgers;

import app.utils.qrcode.UPIQRCode;

import java.util.HashMap;
import java.util.Map;

import preference.models.Preference;

import px.peasx.models.pos.InvVoucherMaster;
import px.peasx.posdb.inv_voucher_master.Vch_Master_Loader;

public class POS_PrintMap {

  /**
   * Only records the id; no lookup happens until getMap.
   */
  public POS_PrintMap(long masterId) {

    this.masterId = masterId;

  }

  /**
   * Each call repeats every load and the QR step, so two calls mean two rounds of lookups and,
   * when the QR setting is WITH-VALUE, two image writes.
   */
  public Map getMap() {

    // The master must load first, since the ledger lookup and the QR amount both read from it.
    master = new Vch_Master_Loader().loadById(masterId);
    ledgers = new LedgerLoader().getLedger(master.getLedgerId());
    double ledgerBalance = 0.00;
    // This is a substring test, so a flag of Y or YES both fetch the balance; for any other flag
    // the balance stays 0.00.
    if (ledgers.getMaintainOutstanding().contains("Y")) {
      ledgerBalance = new LedgerBalance().getBalance(master.getLedgerId());
    }

    /* QUICK RESPONSE CODE */
    String qrCode = Preference.getValue(41);

    // Only the exact text WITH-VALUE writes the image; any other setting is still passed on
    // unchanged as CONFIG_QR_CODE, so whatever reads the map can tell which mode applies.
    if (qrCode.equals("WITH-VALUE")) {

      // The image is written to the same relative path on every call, with the voucher's grand
      // total as the amount.
      new UPIQRCode().create("info/print/qrcode-upi-value.png", master.getGrandTotal());

    }

    // An untyped map keyed by fixed strings; whatever reads it must use these exact names.
    Map map = new HashMap();

    map.put("ID", master.getId());
    map.put("MASTER_FYEAR", master.getfYear());
    map.put("MASTER_VCH_GROUP", master.getVchGroup());
    map.put("MASTER_VCH_TYPE", master.getVchType());
    map.put("MASTER_SL_NO", master.getSlNo());
    map.put("MASTER_PREFIX", master.getPerFix());
    map.put("MASTER_VOUCHER_NO", master.getVoucherNo());
    map.put("MASTER_LONGDATE", master.getLongDate());
    map.put("MASTER_LEDGER_ID", master.getLedgerId());
    map.put("MASTER_ORDER_NO", master.getOrderNo());
    map.put("MASTER_ORDER_DATE", master.getOrderDate());
    map.put("MASTER_NAME", master.getName());
    map.put("MASTER_ADDRESS", master.getAddress());
    map.put("MASTER_PHONE_NO", master.getPhoneNo());
    map.put("MASTER_BUYER_GSTN", master.getGstn());
    map.put("MASTER_REFFERRED_BY", master.getReferredBy());
    map.put("MASTER_REF_NO", master.getRefNo());
    map.put("MASTER_REF_DATE", master.getRefDate());
    map.put("MASTER_BILL_NO", master.getBillNo());
    map.put("MASTER_BILL_DATE", master.getBillDate());
    map.put("MASTER_CONVERTED", master.getConvered());
    map.put("MASTER_WEIGHT", master.getWeight());
    map.put("MASTER_PKT", master.getPkt());
    map.put("MASTER_DELIVERY_MODE", master.getDeliveryMode());
    map.put("MASTER_DELIVERY_ADDRESS", master.getDeliveryAdderss());
    map.put("MASTER_DELIVERY_NOTE", master.getDeliveryNote());
    map.put("MASTER_OTHER_NOTE", master.getOtherNote());
    map.put("MASTER_TRANSPORTER_NAME", master.getTransporterName());
    map.put("MASTER_TRANSPORT_ROUTE", master.getTrnsportRoute());
    map.put("MASTER_VEHICLE_NO", master.getVehicleNo());
    map.put("MASTER_DRIVER_DETAIL", master.getDriverDetail());
    map.put("MASTER_EWAY_BILL_NO", master.geteWayBillNo());
    map.put("MASTER_EWAY_BILL_DATE", master.geteWayBillDate());
    map.put("MASTER_SUM_OF_MRP_TOTAL", master.getSumOfMrpTotal());
    map.put("MASTER_TOTAL_AMOUNT_BILLED", master.getTotalAmountBilled());
    map.put("MASTER_TOTAL_AMOUNT_SHIPPED", master.getTotalAmountShipped());
    map.put("MASTER_TOTAL_AMOUNT_UNBILLED", master.getTotalAmountUnbilled());
    map.put("MASTER_ITEM_TOTAL", master.getItemTotal());
    map.put("MASTER_BILL_SUNDRY_TOTAL", master.getSumOfBillSundry());
    map.put("MASTER_DISCOUNT_PERCENTAGE", master.getDiscountPercentage());
    map.put("MASTER_DISCOUNT_AMOUNT", master.getDiscountAmount());
    map.put("MASTER_SUM_OF_TREAD_DISC", master.getSumOfTreadDisc());
    map.put("MASTER_TREAD_AND_CASH_DISC", master.getTreadNCashDisc());
    map.put("MASTER_AMOUNT_AFTER_DISCOUNT", master.getAmountAfterDiscount());
    map.put("MASTER_OTHER_CHARGE", master.getOtherCharge());
    map.put("MASTER_CHARGED_AMOUNT", master.getChargedAmount());
    map.put("MASTER_TAX_AMOUNT", master.getTaxAmount());
    map.put("MASTER_ADJUSTMENT", master.getAdjustment());
    map.put("MASTER_ROUND_OFF", master.getRoundOff());
    map.put("MASTER_GRAND_TOTAL", master.getGrandTotal());
    map.put("MASTER_RECEIPT_CASH_LEDGER_ID", master.getRcptCashLedgerId());
    map.put("MASTER_RECEIPT_BANK_LEDGER_ID", master.getRcptBankLedgerId());
    map.put("MASTER_RECEIPT_TO_CASH", master.getRcptCash());
    map.put("MASTER_RECEIPT_TO_BANK", master.getRcptBank());
    map.put("MASTER_RECEIPT_TOTAL", master.getRcptTotal());
    map.put("MASTER_CASH_FROM_CUSTOMER", master.getCashFromCustomer());
    map.put("MASTER_CASH_TO_CUSTOMER", master.getCashToCustomer());
    map.put("MASTER_CREATE_ON", master.getCreateOn());
    map.put("MASTER_CREATE_BY", master.getCreateBy());
    map.put("MASTER_MODIFY_ON", master.getModifyOn());
    map.put("MASTER_MODIFY_BY", master.getMOdifyBy());
    map.put("MASTER_IS_ACTIVE", master.getIsActive());
    map.put("MASTER_TAX_LEDGER", master.getTaxLedger());
    map.put("MASTER_EXT_CHRG_LEDGER", master.getExtChrgLedger());
    map.put("MASTER_ADJUSTMENT_LEDGER", master.getAdjustmentLedger());
    map.put("MASTER_ROFF_LEDGER", master.getRoundOffLedger());
    map.put("MASTER_INVOICE_HEADER", master.getInvoiceHeader());
    map.put("MASTER_IS_INTERSTATE", master.getIsInterstate());
    map.put("MASTER_INVENTORY_IO", master.getInventoryIO());
    map.put("MASTER_TAX_IO", master.getTaxIO());
    map.put("MASTER_CREDIT_TERM", master.getCreditTerm());
    map.put("MASTER_DUE_DATE", master.getDueDate());
    map.put("MASTER_INCLUSIVE_OF_TAX", master.getInclusiveOfTaxes());
    map.put("MASTER_GST_REGISTERED", master.getGstRegistered());
    map.put("MASTER_PAID_AMOUNT", master.getPaidAmount());
    // MASTER_LEDGER_NAME comes from the voucher record, while LEDGER_LEDGER_NAME below comes from
    // the ledger itself; both are supplied.
    map.put("MASTER_LEDGER_NAME", master.getLedgerName());
    map.put("MASTER_POINT_INWARD", master.getPointInward());
    map.put("MASTER_POINT_OUTWARD", master.getPointOutward());
    map.put("CONFIG_QR_CODE", qrCode);
    // From here on, the values are the party ledger's own details rather than the voucher's.
    map.put("LEDGER_LEDGER_NAME", ledgers.getLedgerName());
    map.put("LEDGER_LEDGER_ALIAS", ledgers.getLedgerAlias());
    map.put("LEDGER_ADDRESS", ledgers.getAddress());
    map.put("LEDGER_STATE", ledgers.getState());
    map.put("LEDGER_STATE_CODE", ledgers.getStateCode());
    map.put("LEDGER_CITY", ledgers.getCity());
    map.put("LEDGER_ZIP", ledgers.getZip());
    map.put("LEDGER_PHONE_NO", ledgers.getPhoneNo());
    map.put("LEDGER_EMAIL", ledgers.getEmail());
    map.put("LEDGER_GSTN", ledgers.getGstn());
    map.put("LEDGER_PAN_IT_NO", ledgers.getPanItNo());
    map.put("LEDGER_SALES_TAX_NO", ledgers.getSalesTaxNo());
    map.put("LEDGER_CST_NO", ledgers.getCstNo());
    map.put("LEDGER_LICENCE_NO", ledgers.getLicenseNo());
    map.put("LEDGER_ADHAR_NO", ledgers.getAdharNo());
    // Zero here means either a zero balance or a ledger without outstanding tracking; the map
    // holds the same value in both cases.
    map.put("LEDGER_BALANCE", ledgerBalance);

    return map;
  }

  /**
   * Set only by the constructor; getMap reads it on every call.
   */
  long masterId = 0;
  /**
   * These hold the records from the latest getMap call and are replaced each time.
   */
  InvVoucherMaster master;
  Ledgers ledgers;
}
