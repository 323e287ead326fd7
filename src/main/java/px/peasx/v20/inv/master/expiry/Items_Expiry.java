/*
 * Holds the shared layout and state of the expiry lists, while a subclass supplies the three
 * loaders; setList and setTableItems let those loaders store and show their results. A vendor id
 * of 0 shows the EXPIRED button and loads expired batches first. A positive id hides that button
 * and loads the vendor's batches in the date range. duration keeps the range the loaders read and
 * is refreshed from the pickers on EXPIRING.
 */
package px.peasx.v20.inv.master.expiry;

import app.utils.xtra.DateTimes;

import conf.Application;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXDatePicker;

import px.peasx.models.inv.ViewInventory;

import uiAction.win.WinKeysAction;
import uistyle.dtPiker.DatePkrs;
import uistyle.table.style.TableStyle;

/**
 * Base form of the expiry lists: the batches a subclass loads (expired, expiring between the two
 * dates, or one vendor's expiring batches) in one table.
 */
public abstract class Items_Expiry extends JInternalFrame {

    public Items_Expiry() {
        // Defaults to all vendors, from now through 30 days ahead.
        this(0, System.currentTimeMillis(), System.currentTimeMillis() + 30L * 24 * 3600 * 1000);
    }

    public Items_Expiry(long vendorId, long from, long to) {
        super("ITEMS EXPIRY", true, true, true, true);
        this.vendorId = vendorId;
        JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
        if (vendorId == 0) {
            top.add(BtnExpired);
        }
        top.add(new JLabel("  FROM"));
        top.add(dateFrom);
        top.add(new JLabel("TO"));
        top.add(dateTo);
        top.add(BtnExpiring);
        top.add(new JLabel("  ITEMS:"));
        top.add(L_TotalItems);
        getContentPane().add(top, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(jTable1), BorderLayout.CENTER);
        setSize(900, 500);
        jTable1.setDefaultEditor(Object.class, null);
        new TableStyle(jTable1).changeHeader();
        // The item id stays in the model though its column is hidden.
        new TableStyle(jTable1).HideColumn(0);
        new WinKeysAction(this).setFocusOnTable(jTable1);
        dateFrom.setFormats(Application.DATE_FORMAT);
        dateTo.setFormats(Application.DATE_FORMAT);
        dateFrom.setDateInMillis(from);
        dateTo.setDateInMillis(to);
        // Taken before the first load below, so the loaders see the chosen dates.
        duration = getDuration();

        // EXPIRED loads without rereading the pickers.
        BtnExpired.addActionListener(e -> loadAll());
        BtnExpiring.addActionListener(e -> {
            duration = getDuration();
            if (this.vendorId > 0) {
                loadByParty();
            } else {
                loadByMonth();
            }
        });
        // These loaders run inside this constructor, before any field initializers of the subclass
        // have run.
        if (vendorId > 0) {
            loadByParty();
        } else {
            loadAll();
        }
    }

    public abstract void loadAll();

    public abstract void loadByMonth();

    public abstract void loadByParty();

    /** {first millisecond of FROM, last millisecond of TO}. */
    public long[] getDuration() {
        return DatePkrs.getDuration(dateFrom, dateTo);
    }

    public void setList(ArrayList<ViewInventory> list) {
        this.list = list;
    }

    /**
     * Clears every row first, so repeated loads replace rows rather than add to them; the count
     * label shows the list size.
     */
    public void setTableItems() {
        DefaultTableModel model = (DefaultTableModel) jTable1.getModel();
        model.setRowCount(0);
        for (ViewInventory item : list) {
            model.addRow(new Object[]{item.getItemId(), item.getItemCode(), item.getItemName(), item.getBatchNo(),
                new DateTimes().getStrDate(item.getExpDate()), item.getStrStock()});
        }
        L_TotalItems.setText(list.size() + "");
    }

    long vendorId;
    /**
     * Holds {0, 0} only until the constructor reads the pickers.
     */
    long[] duration = {0, 0};
    /**
     * Starts empty, so drawing before setList gives an empty table and a count of 0.
     */
    ArrayList<ViewInventory> list = new ArrayList<>();
    JButton BtnExpired = new JButton("EXPIRED");
    JButton BtnExpiring = new JButton("EXPIRING");
    JXDatePicker dateFrom = new JXDatePicker();
    JXDatePicker dateTo = new JXDatePicker();
    JLabel L_TotalItems = new JLabel(" ");
    JTable jTable1 = new JTable(new DefaultTableModel(new String[]{"ITEM ID", "ITEM CODE", "ITEM NAME", "BATCH NO",
        "EXP DATE", "STOCK"}, 0));
}
