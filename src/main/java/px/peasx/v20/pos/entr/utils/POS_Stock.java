/*
 * Posts stock changes for voucher lines to their item stock records on background threads, so
 * callers return at once. onAdd, onUpdate and onDelete use the voucher from the first constructor
 * and pick inward or outward updates by its inventory direction; reconcile walks the list from the
 * second constructor. The synchronized keyword covers only starting the work, so updates from
 * separate calls may run in any order.
 */
package px.peasx.v20.pos.entr.utils;

import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import px.peasx.invdb.stock.Stock_AutoReconcile;
import px.peasx.invdb.stock.Stock_Updater_POS;
import px.peasx.models.pos.InvVoucher;

public class POS_Stock {

  public POS_Stock(InvVoucher voucher) {

    this.voucher = voucher;

  }

  public POS_Stock(ArrayList<InvVoucher> vchList) {
    this.vchList = vchList;
  }

  public synchronized void onAdd() {

    Runnable r = new Runnable() {

      @Override
      public void run() {
        // A line whose direction is neither IN nor OUT posts nothing. onDelete passes the opposite
        // flag, so deleting a line undoes its add.
        if (voucher.getInventoryIO().equals(INWARD)) {
          new Stock_Updater_POS(voucher.getItemStockId())
              .updateInward(voucher.getIO_QntySubUnit(), voucher.getTotalAmount(), true);
        }
        if (voucher.getInventoryIO().equals(OUTWARD)) {
          new Stock_Updater_POS(voucher.getItemStockId())
              .updateOutward(voucher.getIO_QntySubUnit(), voucher.getTotalAmount(), false);
        }
      }

    };

    new Thread(r).start();

  }

  public synchronized void onUpdate(InvVoucher eVch) {

    // The instance's voucher supplies the n values and the argument eVch the o values; q and d are
    // old minus new.
    double nStock = voucher.getIO_QntySubUnit();
    double nValue = voucher.getTotalAmount();

    double oStock = eVch.getIO_QntySubUnit();
    double oValue = eVch.getTotalAmount();

    double q = oStock - nStock;
    double qnty = q < 0 ? (q * -1) : q;

    // Value direction follows the sign of d, posted separately from the quantity. Example: old 100,
    // new 120 with equal quantities posts value 20 as an increase.
    double d = oValue - nValue;
    double value = d < 0 ? (d * -1) : d;

    Runnable r = new Runnable() {

      @Override
      public void run() {

        // Quantity and value go in separate calls so that each carries its own direction. For
        // example, quantity 5 changed to 8 gives q = -3, so 3 is posted with flag true for inward
        // and flag false for outward.
        if (voucher.getInventoryIO().equals(INWARD)) {
          new Stock_Updater_POS(voucher.getItemStockId()).updateInward(qnty, 0, q < 0);
          new Stock_Updater_POS(voucher.getItemStockId()).updateInward(0, value, d < 0);
        }
        if (voucher.getInventoryIO().equals(OUTWARD)) {
          new Stock_Updater_POS(voucher.getItemStockId()).updateOutward(qnty, 0, q > 0);
          new Stock_Updater_POS(voucher.getItemStockId()).updateOutward(0, value, d > 0);
        }
      }

    };

    new Thread(r).start();

  }

  public synchronized void onDelete() {

    Runnable r = new Runnable() {

      @Override
      public void run() {

        if (voucher.getInventoryIO().equals(INWARD)) {
          new Stock_Updater_POS(voucher.getItemStockId())
              .updateInward(voucher.getIO_QntySubUnit(), voucher.getTotalAmount(), false);
        }
        if (voucher.getInventoryIO().equals(OUTWARD)) {
          new Stock_Updater_POS(voucher.getItemStockId())
              .updateOutward(voucher.getIO_QntySubUnit(), voucher.getTotalAmount(), true);
        }

      }
    };

    new Thread(r).start();

  }

  public synchronized void reconcile() {

    Runnable r = () -> {

      for (InvVoucher vch : vchList) {

        new Stock_AutoReconcile(vch.getItemStockId()).reconcile();

      }

    };

    // Each call makes its own scheduler, whose single thread reconciles the lines one after
    // another.
    ScheduledExecutorService schedular = Executors.newSingleThreadScheduledExecutor();
    schedular.schedule(r, 800, TimeUnit.MILLISECONDS); // schedule after 800ms
    // the delayed task still runs; the worker thread ends afterwards
    schedular.shutdown();

  }

  InvVoucher voucher;
  InvVoucher oldVoucher;
  ArrayList<InvVoucher> vchList;

  /**
   * Codes compared with getInventoryIO; only IN and OUT lead to updates in this class.
   */
  private static final String INWARD = "IN";
  private static final String OUTWARD = "OUT";
  private static final String ADJUSTMENT = "TL";
  private static final String NOT_APPLICABLE = "N/A";

}
