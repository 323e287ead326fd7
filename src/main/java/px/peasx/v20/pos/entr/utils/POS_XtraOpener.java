/*
 * Binds keys on a POS window to windows for extra voucher details, all through one WinKeysAction
 * built in the constructor. Each method registers a single key. openReceipt uses F8, and the other
 * seven all bind Ctrl+M under the same name "CTRL_M", each to a different window, so calling two
 * of them on one frame binds that key name twice. Every handler opens its window only when the
 * master already has an id, so the keys do nothing for an unsaved voucher.
 */
package px.peasx.v20.pos.entr.utils;

import java.awt.event.KeyEvent;

import javax.swing.JInternalFrame;

import px.peasx.v20.pos.entr.parts.PurchaseR_Extra;
import px.peasx.v20.pos.entr.parts.Sale_Receipt;
import px.peasx.v20.pos.entr.parts.XtraWin_Sale;
import px.peasx.v20.pos.entr.parts.XtraWin__Challan;
import px.peasx.v20.pos.entr.parts.XtraWin__CrdrNote;
import px.peasx.v20.pos.entr.parts.XtraWin__GRN;
import px.peasx.v20.pos.entr.parts.XtraWin__Purchase;
import px.peasx.v20.pos.entr.parts.XtraWin__SaleR;

import uiAction.win.OnWinKey;
import uiAction.win.WinKeysAction;
import uiAction.win.WindowOpener;

public class POS_XtraOpener {

    JInternalFrame frame;
    POS_Components pos;
    /**
     * One instance is shared by every binding method, so all keys are registered on the same
     * frame.
     */
    WinKeysAction wKey;

    public POS_XtraOpener(JInternalFrame frame, POS_Components pos) {
        this.frame = frame;
        this.pos = pos;
        this.wKey = new WinKeysAction(frame);
    }

    public void openReceipt() {

        // F8 opens the receipt window.
        wKey.runOnKey(KeyEvent.VK_F8, "F8", new OnWinKey() {

            @Override
            public void run() {
                // Id 0 means the voucher is unsaved, so the key has no effect.
                if (pos.getMaster().getId() > 0) {
                    new WindowOpener(frame).OpenDown(new Sale_Receipt(pos));
                }

            }
        });

    }

    public void openSaleExtra() {

        // Ctrl+M for the sale extra-detail window.
        wKey.runOnKey(KeyEvent.VK_M, KeyEvent.CTRL_DOWN_MASK, "CTRL_M", new OnWinKey() {

            @Override
            public void run() {
                if (pos.getMaster().getId() > 0) {
                    new WindowOpener(frame).OpenDown(new XtraWin_Sale(pos));
                }

            }
        });

    }

    public void openPurchaseExtra() {

        // The same Ctrl+M binding, this time opening the purchase window.
        wKey.runOnKey(KeyEvent.VK_M, KeyEvent.CTRL_DOWN_MASK, "CTRL_M", new OnWinKey() {

            @Override
            public void run() {
                if (pos.getMaster().getId() > 0) {
                    new WindowOpener(frame).OpenDown(new XtraWin__Purchase(pos));
                }

            }
        });

    }
    
    public void openPurchaseRExtra() {

        // Ctrl+M bound to PurchaseR_Extra.
        wKey.runOnKey(KeyEvent.VK_M, KeyEvent.CTRL_DOWN_MASK, "CTRL_M", new OnWinKey() {

            @Override
            public void run() {
                if (pos.getMaster().getId() > 0) {
                    new WindowOpener(frame).OpenDown(new PurchaseR_Extra(pos));
                }

            }
        });

    }

    public void openSaleRExtra() {

        // Ctrl+M bound to XtraWin__SaleR.
        wKey.runOnKey(KeyEvent.VK_M, KeyEvent.CTRL_DOWN_MASK, "CTRL_M", new OnWinKey() {

            @Override
            public void run() {
                if (pos.getMaster().getId() > 0) {
                    new WindowOpener(frame).OpenDown(new XtraWin__SaleR(pos));
                }

            }
        });

    }

    public void xtraGRN() {

        // Ctrl+M bound to XtraWin__GRN, with the same saved-voucher guard.
        wKey.runOnKey(KeyEvent.VK_M, KeyEvent.CTRL_DOWN_MASK, "CTRL_M", new OnWinKey() {

            @Override
            public void run() {
                if (pos.getMaster().getId() > 0) {
                    new WindowOpener(frame).OpenDown(new XtraWin__GRN(pos));
                }

            }
        });

    }
    
    public void xtraCRDR() {

        // Ctrl+M bound to XtraWin__CrdrNote.
        wKey.runOnKey(KeyEvent.VK_M, KeyEvent.CTRL_DOWN_MASK, "CTRL_M", new OnWinKey() {

            @Override
            public void run() {
                if (pos.getMaster().getId() > 0) {
                    new WindowOpener(frame).OpenDown(new XtraWin__CrdrNote(pos));
                }

            }
        });

    }
    
    public void openChallanExtra() {

        // Same guard as the others, written as a lambda instead of an anonymous OnWinKey.
        wKey.runOnKey(KeyEvent.VK_M, KeyEvent.CTRL_DOWN_MASK, "CTRL_M", () -> {

            if (pos.getMaster().getId() > 0) {
                new WindowOpener(frame).OpenDown(new XtraWin__Challan(pos));
            }

        });

    }

}
