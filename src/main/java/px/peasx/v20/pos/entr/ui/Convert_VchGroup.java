/*
 * Builds an unsaved copy of a stored voucher inside a POS_Components set up for the target group
 * and lists its lines. CONVERT saves the copy with addAll on a background thread. The save reports
 * back through onMasterUpdate, which flags the source row, opens the new voucher by its id in Sale
 * or Purchase_Order and closes this frame. The other observer callbacks are empty, so the frame
 * reacts only to the stored master.
 */
package px.peasx.v20.pos.entr.ui;

import app.db.query.DbUpdater;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import preference.models.Preference;

import px.peasx.models.pos.InvVoucher;
import px.peasx.models.pos.InvVoucherMaster;
import px.peasx.models.pos.InvVoucherType;
import px.peasx.posdb.inv_voucher_master.Vch_Master_Loader;
import px.peasx.posdb.vchitem.InvVoucher_Loader;
import px.peasx.v20.pos.entr.utils.POSObserver;
import px.peasx.v20.pos.entr.utils.POS_Components;
import px.peasx.v20.pos.entr.utils.POS_UI;

import uiAction.win.WindowOpener;
import uistyle.dtPiker.DatePicker;

/**
 * CONVERT of a saved proforma or purchase estimate: copies its party and lines into a new voucher
 * of the target group (a sale, a purchase order) through POS_Components.addAll, marks the source
 * converted (CONVERED = YES, which locks it) and opens the new voucher. post: the new voucher moves
 * stock out and debits the party as a sale does; else it is an order, which posts nothing.
 */
public class Convert_VchGroup extends JInternalFrame implements POSObserver {

    /**
     * Id of the source voucher: it is read in the constructor and is the row later flagged as
     * converted.
     */
    long masterId;
    String targetGroup;
    /**
     * Guards onMasterUpdate so the source is flagged and the new window opened once, even if the
     * master is reported more than once.
     */
    boolean done = false;
    POS_Components pos = new POS_Components(this, this);
    ArrayList<InvVoucher> lines;
    JTable jTable1 = new JTable(new DefaultTableModel(new Object[]{"SL NO.", "ITEM CODE", "ITEM / DESCRIPTION",
        "PRICE", "QUANTITY", "UNIT", "DISC%", "TAX%", "TOTAL AMOUNT"}, 0));
    JLabel L_Voucher = new JLabel(" ");
    JLabel L_Message = new JLabel(" ");
    JButton btnConvert = new JButton("CONVERT");

    public Convert_VchGroup(long masterId, String targetGroup, boolean post) {
        super("CONVERT TO " + targetGroup, true, true, true, true);
        this.masterId = masterId;
        this.targetGroup = targetGroup;
        InvVoucherMaster src = new Vch_Master_Loader().loadById(masterId);
        lines = new InvVoucher_Loader().byMasterId(masterId);

        // the new master: the source's party, notes and amounts under the target group's type and number
        InvVoucherMaster m = new Vch_Master_Loader().loadById(masterId);
        // Id 0 marks the copy as a new voucher, as masterId 0 does in Vch_Entry, so saving cannot
        // overwrite the source row.
        m.setId(0);
        m.setSlNo(0);
        m.setVoucherNo("");
        // The new voucher is dated today, taken from a freshly built date picker, not the source's
        // date.
        m.setLongDate(new DatePicker().getDateInMillis());
        // With post true the copy moves stock OUT and tax IN; otherwise both stay N/A and nothing
        // moves.
        m.setInventoryIO(post ? "OUT" : "N/A");
        m.setTaxIO(post ? "IN" : "N/A");
        pos.setupUI(jTable1);
        pos.setMaster(m);
        // Posting type 1 debits the party; 0 posts no ledger entry.
        pos.setLedgerVchType(post ? 1 : 0);
        pos.setInvVoucherType(targetGroup, 0);
        m.setLedgerId(src.getLedgerId());
        // The tax-inclusive mode is taken from the source, so line totals are computed the same
        // way as in the source.
        pos.setInclusiveOfTax(src.getInclusiveOfTaxes().equals("YES"));
        pos.setLoadSalePrice(post);
        pos.setEnableRound(Preference.getValue(23).equals("YES"));
        // Each copied line has its id cleared, so addAll stores new lines instead of pointing at
        // the source's lines.
        for (InvVoucher v : lines) {
            v.setId(0);
        }
        pos.getPosItems().setItemList(lines);
        pos.getPosUI().updateTable(pos.getPosItems());

        L_Voucher.setText(" " + src.getVchGroup() + " " + src.getVoucherNo() + " : " + src.getLedgerName()
                + ", " + lines.size() + " items, " + String.format("%.2f", src.getGrandTotal()));
        // A source already flagged YES cannot be converted again. An id of 0 after loading means
        // no voucher was found; with no lines there is nothing to copy.
        if (src.getConvered().equals("YES")) {
            L_Message.setText("Already converted.");
            btnConvert.setEnabled(false);
        } else if (src.getId() == 0 || lines.isEmpty()) {
            L_Message.setText("Nothing to convert.");
            btnConvert.setEnabled(false);
        }
        JPanel bottom = new JPanel(new BorderLayout());
        bottom.add(L_Message, BorderLayout.CENTER);
        bottom.add(btnConvert, BorderLayout.EAST);
        getContentPane().add(L_Voucher, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(jTable1), BorderLayout.CENTER);
        getContentPane().add(bottom, BorderLayout.SOUTH);
        btnConvert.addActionListener(e -> convert());
        setSize(800, 400);
    }

    private void convert() {
        // Disabled at once so a second click cannot start a second addAll and create a duplicate
        // voucher.
        btnConvert.setEnabled(false);
        L_Message.setText("Converting...");
        // The save runs off the event thread on a copy of the list, and its result arrives in
        // onMasterUpdate. The button stays disabled, so a failed save needs a reopened window.
        new Thread(() -> pos.addAll(new ArrayList<>(lines))).start();
    }

    /** The new voucher is stored and posted: the source is marked converted and the new one opens. */
    @Override
    public void onMasterUpdate(InvVoucherMaster master) {
        if (done) {
            return;
        }
        done = true;
        Map<String, Object> cols = new HashMap<>();
        cols.put("CONVERED", "YES");
        Map<String, Object> where = new HashMap<>();
        where.put("ID", masterId);
        // Sets CONVERED to YES on the source row by its ID. This runs on the calling thread,
        // before any window work.
        new DbUpdater().setQuery("INV_VOUCHER_MASTER", cols, where).executeRow();
        long id = master.getId();
        // Swing work is moved back onto the event thread. A SALE target opens in Sale and any
        // other target in Purchase_Order, both loaded by the new id.
        SwingUtilities.invokeLater(() -> {
            JInternalFrame target = targetGroup.equals("SALE") ? new Sale(id) : new Purchase_Order(id);
            new WindowOpener(this).OpenDown(target);
            doDefaultCloseAction();
        });
    }

    /**
     * Line-level and header events are ignored: the lines are fixed before CONVERT and only the
     * stored master matters.
     */
    @Override
    public void onItemAdd(InvVoucher vch) {
    }

    @Override
    public void onItemUpdate(InvVoucher vch) {
    }

    @Override
    public void onItemDelete(InvVoucher vch) {
    }

    @Override
    public void onLedgerChange(long ledgerId) {
    }

    @Override
    public void onDateChange(long millis) {
    }

    @Override
    public void onVchTypeChange(InvVoucherType type) {
    }

    @Override
    public void updateUI(POS_UI pui) {
    }
}
