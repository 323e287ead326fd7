/*
 * Fills a member table from customer records and wires its keyboard shortcuts. setUpUI must run
 * first, because it stores the table, its model, the search field and the total label, and builds
 * the TableStyle that the load methods and shortcuts rely on. LoadAll, search and LoadDatewise
 * each replace the shared list with a fresh query result. Each then redraws the table through
 * PopulateTable, which also writes the row count into the total label.
 */
package px.peasx.v20.pos.crm.utils;

import globals.DateSetter;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.text.DecimalFormat;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXDatePicker;

import px.peasx.models.pos.CustomerMaster;
import px.peasx.posdb.customer.load.Member_List_Loader;
import px.peasx.v20.pos.crm.ui.Add_Member;

import uiAction.table.TableKeys;
import uiAction.table.TableKeysAction;
import uiAction.win.WinKeysAction;
import uiAction.win.WindowOpener;

import uistyle.table.style.TableStyle;

public class Member__List {

    /**
     * The frame is the parent that shortcut bindings attach to and that new windows open from.
     */
    public Member__List(JInternalFrame frame) {
        this.frame = frame;
    }

    DecimalFormat df = new DecimalFormat("0.00");
    ArrayList<CustomerMaster> list;
    JInternalFrame frame;
    DefaultTableModel model;
    JTable table;
    JTextField tf_search;
    TableStyle ts;
    JLabel L_Total;
    JXDatePicker dateFrom, dateTo;

    /**
     * Column indexes follow the row layout written by PopulateTable. Column 4 is the member flag,
     * centred, and columns 6 to 8 are total, redeemed and balance points, right aligned.
     */
    public void setUpUI(JTable table, JTextField tf_search, JLabel L_Total) {
        this.table = table;
        this.tf_search = tf_search;
        this.L_Total = L_Total;

        this.table = table;
        this.model = (DefaultTableModel) table.getModel();
        ts = new TableStyle(table);

        ts.changeHeader();
        ts.cellAlign(4, TableStyle.CELL_ALIGN_CENTER);
        ts.cellAlign(6, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(7, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(8, TableStyle.CELL_ALIGN_RIGHT);

        ts.ClearRows();

    }

    public void LoadAll() {
        list = new Member_List_Loader().LoadList();
        PopulateTable();
    }

    public void search(String keyword) {
        list = new Member_List_Loader().search(keyword);
        PopulateTable();
    }

    /**
     * Both days are included, since the range runs from the first millisecond of the start date to
     * the last millisecond of the end date.
     */
    public void LoadDatewise() {
        long from = ds.getFirstMillisOfDay(dateFrom);
        long to = ds.getLastMillisOfDay(dateTo);

        list = new Member_List_Loader().loadbydate(from, to);
        PopulateTable();
    }

    public void addShortcut() {

        TableKeysAction tKey = new TableKeysAction(table);
        WinKeysAction actions = new WinKeysAction(frame);

        actions.setFocusOnSearch(tf_search);
        actions.setFocusOnTable(table);
        actions.setFocusDuration(dateFrom);

        tKey.setENTER(() -> {

        });
        // Column 0 holds the customer id as text; it is read back as a long to open that member in
        // the edit form.
        tKey.setCtrlENTER(() -> {
            long id = ts.getLong(table.getSelectedRow(), 0);

            new WindowOpener(frame).Open(new Add_Member(id));
        });

        // Ctrl+N on the table opens an empty form for a new member.
        new TableKeys(table)
                .setKey(KeyEvent.VK_N, KeyEvent.CTRL_DOWN_MASK, "CTRL_N")
                .setAction(new AbstractAction() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        new WindowOpener(frame).Open(new Add_Member());
                    }
                });

    }

    /**
     * Rows are rebuilt from scratch so each load shows only the latest list. The label shows the
     * list size, which is 0 when nothing matched.
     */
    private void PopulateTable() {
        int active = 0;
        ts.ClearRows();
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                CustomerMaster lm = list.get(i);

                if (lm.getIsMember().equals("YES")) {
                    active++;
                }

                model.addRow(new Object[]{
                    "" + lm.getId(),
                    lm.getCustName(),
                    lm.getCustPhone(),
                    lm.getCustCode(),
                    lm.getIsMember(),
                    lm.getMemberType(),
                    lm.getTotalPoint(),
                    lm.getRedeemPoint(),
                    lm.getBalancePoint(),});

            }

        }

        L_Total.setText("" + list.size());
    }

    DateSetter ds = new DateSetter();
    CustomerMaster cm = new CustomerMaster();

}
