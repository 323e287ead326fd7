/*
 * Report frame for batches nearing expiry. The constructor computes a window from now to 30 days
 * ahead and shows it in L_Duration. It then passes the window to the All__Items__Near__Expired
 * controller along with the table and top components, and runs the first loadExpiry. Toggling ZERO
 * STOCK reloads with the same window.
 */
package inventory.ui.master;

import app.utils.xtra.DateTimes;

import inventory.hack.master.All__Items__Near__Expired;

import javax.swing.JCheckBox;
import javax.swing.JLabel;

import pos.ui.ReportFrame;

/**
 * Form of All__Items__Near__Expired: the batches expiring in the next 30 days (Ctrl+M picks a
 * month instead); ZERO STOCK also lists batches without stock. Typing filters, F5 reloads.
 */
public class All_Items_Near_Expired extends ReportFrame {

    public All_Items_Near_Expired() {
        super("ITEM LIST | NEAR EXPIRY", "ITEM ID", "ITEM CODE", "ITEM NAME", "HSN CODE", "BATCH NO", "EXP DATE",
                "EXPIRY IN", "PRICE", "STOCK");
        top("SEARCH", TF_Search);
        P_Top.add(chkZeroStock);
        P_Top.add(L_Duration);
        L_TotalItems = label("ITEMS:");
        long from = System.currentTimeMillis();
        // 30 days times 86 400 000 ms a day. The L suffix keeps the product in long arithmetic,
        // because 2 592 000 000 would overflow an int.
        long to = from + 30 * 86400000L;
        L_Duration.setText("From: " + new DateTimes().getStrDate(from) + " To: " + new DateTimes().getStrDate(to));

        utils = new All__Items__Near__Expired(this);
        // The window is set before the first loadExpiry call below, and the checkbox reload reuses
        // it.
        utils.setDuration(new long[]{from, to});
        utils.setupTable(jTable1);
        utils.setupUI(TF_Search, chkZeroStock, L_TotalItems, L_Duration);
        utils.setShortCuts();
        chkZeroStock.addActionListener(e -> utils.loadExpiry());
        utils.loadExpiry();
    }

    All__Items__Near__Expired utils;
    JCheckBox chkZeroStock = new JCheckBox("ZERO STOCK");
    JLabel L_Duration = new JLabel(" ");
    JLabel L_TotalItems;
}
