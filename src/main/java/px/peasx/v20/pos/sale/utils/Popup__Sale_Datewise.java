/*
 * Right-click menu for a sale list table with six actions on the selected row: edit, tax detail,
 * ledger statement, reconcile, invoice print and delete. Every action except ledger statement
 * reads column 0 of the row as the voucher id; ledger statement reads column 4. Each action hands
 * the host frame to the window or printer it starts.
 */
package px.peasx.v20.pos.sale.utils;

import accounts.v2.account.ledger.ui.Ledger_Statement;

import globals.WindowOpen;

import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JInternalFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;

import px.peasx.posdb.inv_voucher_master.Vch_Master_Loader;
import px.peasx.v20.pos.entr.ui.Delete;
import px.peasx.v20.pos.entr.ui.Sale;
import px.peasx.v20.pos.entr.utils.POS_Components;
import px.peasx.v20.pos.entr.utils.POS_Print;
import px.peasx.v20.pos.reconcile.Rec_Sales;
import px.peasx.v20.pos.tax.ui.Tax_In_A_Invoice;

import uiAction.win.WindowOpener;

public class Popup__Sale_Datewise extends JPopupMenu {

    public Popup__Sale_Datewise(JInternalFrame frame, JTable table) {
        this.frame = frame;
        this.table = table;
        // init must run before actions, since actions adds listeners to the items that init
        // creates. The frame and table must be set first, because the listeners read them on each
        // click.
        init();
        actions();
    }

    private void init() {

        Edit = new JMenuItem("Edit");
        TaxDetail = new JMenuItem("Tax Detail");
        LedgerStatement = new JMenuItem("Ledger Statement");
        Reconcile = new JMenuItem("Reconcile Voucher");
        Print = new JMenuItem("Print Invoice");
        Delete = new JMenuItem("Delete");

        // Setting UI //
        Font f = new Font("Tahoma", Font.PLAIN, 14);
        // One font and a 5-pixel margin on every side are shared by all six items.
        Insets i = new Insets(5, 5, 5, 5);

        Edit.setFont(f);
        TaxDetail.setFont(f);
        LedgerStatement.setFont(f);
        Reconcile.setFont(f);
        Print.setFont(f);
        Delete.setFont(f);

        Edit.setMargin(i);
        TaxDetail.setMargin(i);
        LedgerStatement.setMargin(i);
        Reconcile.setMargin(i);
        Print.setMargin(i);
        Delete.setMargin(i);

        // Items are added in this order, which is the order the menu shows them.
        add(Edit);
        add(TaxDetail);
        add(LedgerStatement);
        add(Reconcile);
        add(Print);
        add(Delete);
    }

    private void actions() {
        Edit.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Edit and Delete open through WindowOpen on the frame's desktop pane, so the
                // frame has to sit in a JDesktopPane; the other actions go through WindowOpener.
                WindowOpen win = new WindowOpen();
                // Column 0 of the selected row is taken as the voucher id; with no row selected,
                // getSelectedRow gives -1 and no window opens.
                Sale add = new Sale(
                        Long.parseLong(table.getValueAt(table.getSelectedRow(), 0).toString()));

                win.openDown(add, frame.getDesktopPane());
            }
        });

        Print.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Previews the selected sale as its screen's PRINT button does.
                POS_Components pos = new POS_Components(frame, null);
                // Fills a new POS_Components with the voucher master loaded by id, and POS_Print
                // then works from that holder.
                pos.setMaster(new Vch_Master_Loader().loadById(
                        Long.parseLong(table.getValueAt(table.getSelectedRow(), 0).toString())));
                new POS_Print(frame, pos).Sale(true);
            }
        });

        Delete.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                WindowOpen win = new WindowOpen();

                // The id is read once at click time, so the Delete window targets whichever row
                // was selected at that moment.
                long vchId = Long.parseLong(table.getValueAt(table.getSelectedRow(), 0).toString());

                Delete add = new Delete(vchId);
                win.openDown(add, frame.getDesktopPane());
            }
        });

        TaxDetail.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                new WindowOpener(frame)
                        .Open(new Tax_In_A_Invoice(Long.parseLong(table.getValueAt(table.getSelectedRow(), 0).toString())));
            }
        });

        LedgerStatement.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Column 4 holds the id passed to Ledger_Statement, not the voucher id.
                new WindowOpener(frame)
                        .Open(new Ledger_Statement(Long.parseLong(table.getValueAt(table.getSelectedRow(), 4).toString())));
            }
        });

        Reconcile.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Opens the recalculation window on the selected sale's day.
                long date = new Vch_Master_Loader().loadById(
                        Long.parseLong(table.getValueAt(table.getSelectedRow(), 0).toString())).getLongDate();
                // Start and end are the same date, so Rec_Sales covers only that voucher's day.
                new WindowOpener(frame).Open(new Rec_Sales(date, date));
            }
        });
    }

    JMenuItem Edit;
    JMenuItem TaxDetail;
    JMenuItem LedgerStatement;
    JMenuItem Reconcile;
    JMenuItem Print;
    JMenuItem Delete;

    JInternalFrame frame;
    JTable table;
}
