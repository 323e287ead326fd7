/*
 * Lists the item lines of one party's vouchers of a given type within a date range, with summed
 * amounts shown in labels, plus printing, Excel export and keyboard shortcuts. After setupTable
 * and both setupUI calls, loadByDateWithInvoiceNo fetches the lines through
 * Inv_Voucher_Items_Loader into the shared list. PopulateTableWithInvoice turns the list into
 * table rows, calculateTotal sums the same list into the labels, and removeDuplicate blanks
 * repeated item names. Print reads the labels and the table, so it reflects the last load.
 */
package pos.hack.purchase;

import accounts.ledger_master.Ledger_MasterLoader;
import accounts.models.ViewModel_LedgerMaster;

import app.comp.db.CompanyData;

import exporter.Table_To_Excel;

import globals.DateSetter;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.filechooser.FileSystemView;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXDatePicker;

import pos.parts.common.VchTypeLedger_Search;

import printPreview.Print_JTable;

import px.peasx.models.inv.StockFactory;
import px.peasx.models.pos.InvVoucher;
import px.peasx.posdb.vchitem.Inv_Voucher_Items_Loader;
import px.peasx.v20.pos.entr.ui.Purchase;

import uiAction.table.TableKeys;
import uiAction.win.WinKeys;
import uiAction.win.WinKeysAction;
import uiAction.win.WindowOpener;

import uistyle.fileChooser.DirectoryChooser;
import uistyle.table.style.TableStyle;

public class Item__List__ByParty {
    
    public Item__List__ByParty(JInternalFrame frame) {
        this.frame = frame;
    }

    /**
     * Column 0 holds the item id and column 1 the voucher master id. Both are hidden but still
     * readable by the key actions and removeDuplicate. Every column from 4 onward is
     * right-aligned.
     */
    public void setupTable(JTable table) {
        this.table = table;
        model = (DefaultTableModel) table.getModel();
        TableStyle ts = new TableStyle(table);
        ts.changeHeader();
        ts.ClearRows();
        ts.HideColumn(0);
        ts.HideColumn(1);
        for(int i=4; i<table.getColumnCount();i++){
            ts.cellAlign(i, TableStyle.CELL_ALIGN_RIGHT);
        }
    }

    /**
     * Presets the date range to the start of the month through today. It keeps the panel's own
     * search field for focus.
     */
    public void setupUI(JXDatePicker dateFrom, JXDatePicker dateTo, VchTypeLedger_Search panel) {
        this.dateFrom = dateFrom;
        this.dateTo = dateTo;
        this.glass = panel;
        this.TF_Search = glass.getTF_Search();
        ds.setFirstDateOfMonth(dateFrom);
        ds.setDateToday(dateTo);
    }

    /**
     * These labels receive the totals from calculateTotal and are read back by Print.
     */
    public void setupUI(JLabel L_Billed,
            JLabel L_Unbilled,
            JLabel L_Discount,
            JLabel L_Tax,
            JLabel L_TotalAmount,
            JLabel L_TotalItem,
            JLabel LedgerName) {
        
        this.L_Billed = L_Billed;
        this.L_Unbilled = L_Unbilled;
        this.L_Discount = L_Discount;
        this.L_Tax = L_Tax;
        this.L_TotalAmount = L_TotalAmount;
        this.L_TotalItem = L_TotalItem;
        this.L_LedgerName = LedgerName;

    }

    public void showGlass() {
        // Returns early when a glass pane is already visible, so pressing F3 again does not
        // reinstall the panel or move focus.
        if (frame.getGlassPane().isVisible()) {
            return;
        }
        frame.setGlassPane(glass);
        frame.getGlassPane().setVisible(true);
        TF_Search.grabFocus();
    }
    
    /**
     * If the load throws, the error is printed and the table and totals are cleared.
     */
    public void loadByDateWithInvoiceNo(String VchType,String IOType,long ledgerId) {
        // The range spans whole days. Dates come from the pickers stored in setupUI, and ledgerId
        // is kept for Print.
        this.ledgerId = ledgerId;
        long f = ds.getFirstMillisOfDay(dateFrom);
        long t = ds.getLastMillisOfDay(dateTo);
        try {
            list = new Inv_Voucher_Items_Loader().byPartyAllItems(VchType,IOType,ledgerId, f, t);
            PopulateTableWithInvoice();
        } catch (Exception e) {
            System.out.println(e.toString());
            // On failure the list becomes empty, so calculateTotal still runs and shows zero
            // totals and a count of 0.
            list = new ArrayList<>();
            new TableStyle(table).ClearRows();
        }
        
        // Totals are computed from the list, not the table. removeDuplicate must come after the
        // table is filled because it reads the rows.
        calculateTotal();
        removeDuplicate();
        
    }

    /**
     * Each line amount is first formatted to two decimals and then parsed back into a BigDecimal,
     * so the totals add up the rounded values. For example, two lines of 10.004 give 10.00 + 10.00
     * = 20.00, while the raw sum would show 20.01. The total per line is total amount plus tax,
     * matching the last table column.
     */
    public void calculateTotal() {
        BigDecimal billed = new BigDecimal("0");
        BigDecimal unbilled = new BigDecimal("0");
        BigDecimal discount = new BigDecimal("0");
        BigDecimal tax = new BigDecimal("0");
        BigDecimal totalAmount = new BigDecimal("0");
        for (InvVoucher vch : list) {
            billed = billed.add(new BigDecimal(df.format(vch.getBilledAmount())));
            unbilled = unbilled.add(new BigDecimal(df.format(vch.getUnbilledAmount())));
            discount = discount.add(new BigDecimal(df.format(vch.getDiscAmount())));
            tax = tax.add(new BigDecimal(df.format(vch.getTaxAmount())));
            totalAmount = totalAmount.add(new BigDecimal(df.format(vch.getTotalAmount()+vch.getTaxAmount())));

        }
        L_TotalItem.setText("" + list.size());
        L_Billed.setText(df.format(billed.doubleValue()));
        L_Unbilled.setText(df.format(unbilled.doubleValue()));
        L_Discount.setText(df.format(discount.doubleValue()));
        L_Tax.setText(df.format(tax.doubleValue()));
        L_TotalAmount.setText(df.format(totalAmount.doubleValue()));

    }

    /**
     * Adds up only getTotalAmount, without tax, over the current list. Only the item count, the
     * total and TF_pVal are written, and TF_pVal always shows 0.00. The list must already be
     * loaded.
     */
    public void LoadTotal(JLabel L_TotalItem, JLabel L_TotalAmount, JTextField TF_pVal, JTextField TF_Vat, JTextField TF_Adv, JTextField TF_Fees) {
        int totlaItem = list.size();
        double pVal = 0;
        double total = 0;
        DecimalFormat df = new DecimalFormat("0.00");
        DecimalFormat dff = new DecimalFormat("0.000");

        for (InvVoucher vch : list) {
            total = total + vch.getTotalAmount();
        }

        L_TotalItem.setText("" + totlaItem);
        L_TotalAmount.setText(df.format(total));
        TF_pVal.setText(df.format(pVal));

    }

    /**
     * Rebuilds every row from the list. Row layout: item id as text, master id, item name, voucher
     * number, date, billed quantity, billed amount, unbilled quantity, unbilled amount, discount
     * %, discount amount, tax %, tax amount, total with tax.
     */
    private void PopulateTableWithInvoice() {
        new TableStyle(table).ClearRows();
        for (InvVoucher vch : list) {
            model.addRow(new Object[]{
                vch.getItemId() + "",
                vch.getMasterId(),
                vch.getItemName(),
                vch.getVchNo(),
                ds.LongToStrDate(vch.getLongdate()),
                StockFactory.getStrStock(vch.getQntyBilledd(), vch.getUnitValue(), vch.getItemUnitScale(), vch.getItemUnit(), vch.getItemSubUnit()),
                df.format(vch.getBilledAmount()),
                StockFactory.getStrStock(vch.getQntyUnbilled(), vch.getUnitValue(), vch.getItemUnitScale(), vch.getItemUnit(), vch.getItemSubUnit()),
                df.format(vch.getUnbilledAmount()),
                df.format(vch.getDiscPercentage()),
                df.format(vch.getDiscAmount()),
                df.format(vch.getTaxPercentage()),
                df.format(vch.getTaxAmount()),
                df.format(vch.getTotalAmount()+vch.getTaxAmount())

            });

        }
    }
    /**
     * Walks upward from the last row. When a row has the same item id as the row above, its item
     * name cell is blanked. This assumes equal ids sit next to each other.
     */
    public void removeDuplicate() {
        // An empty table returns before any row is read.
        int rows = table.getRowCount();
        if (rows == 0) {
            return;
        }
        String curStr;
        String prev;
        // Only the name cell (column 2) is blanked, so the ids compared in column 0 stay intact.
        for (int i = rows - 1; i > 0; i--) {
            curStr = table.getValueAt(i, 0).toString();
            prev = table.getValueAt(i - 1, 0).toString();

            // Example: with item ids A, A, B in rows 0 to 2, only row 1 loses its name. The loop
            // stops at row 1, so row 0 always keeps its name.
            if (curStr.equals(prev)) {
                table.setValueAt("", i, 2);
            }

        }
    }

    public void setVoucherType(String vchType) {
        // Replaces the default PURCHASE held in VCH_TYPE.
        this.VCH_TYPE = vchType;
    }

    public void shortcuts() {
             
             WinKeysAction actions = new WinKeysAction(frame);
             actions.setFocusDuration(dateFrom);
             actions.setFocusOnTable(table);    
             // F3 shows the search panel through showGlass.
             actions.runOnKey(KeyEvent.VK_F3, "F3", this::showGlass);
             
              new TableKeys(table).setKey(KeyEvent.VK_I, "I").setAction(new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                new WindowOpener(frame.getDesktopPane()).OpenDown(new Purchase(Long.parseLong(table.getValueAt(table.getSelectedRow(), 1).toString())));
            }
        });
        
        new TableKeys(table).setKey(KeyEvent.VK_ENTER, "ENTER").setAction(new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                String id = table.getValueAt(table.getSelectedRow(), 1).toString();
            }
        });

         // Ctrl+P and Ctrl+E are bound on the frame, so they work wherever focus sits inside it.
         new WinKeys(frame).setKey(KeyEvent.VK_P, InputEvent.CTRL_DOWN_MASK, "CTRL_P").setAction(new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                Print();
            }
        });

        new WinKeys(frame).setKey(KeyEvent.VK_E, InputEvent.CTRL_DOWN_MASK, "CTRL_E").setAction(new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                exportToXL();
            }
        });
         
    }
        
    
     /**
      * The totals come from the labels as calculateTotal last set them. Ledger details are looked
      * up by the ledgerId of the last load.
      */
     public void Print() {
        HashMap<String, String> hm = new HashMap<>();
        hm.put("HEADLINE", "PURCHASED ITEM DETAILS BY PARTY ");
        hm.put("COMPANY_NAME", CompanyData.getCompany().getCompanyName());
        hm.put("ADDRESS", CompanyData.getCompany().getAddress());
        hm.put("DATE_FROM", ds.LongToStrDate(dateFrom.getDateInMillis()) + "");
        hm.put("DATE_TO", ds.LongToStrDate(dateTo.getDateInMillis()) + "");
        ViewModel_LedgerMaster lm = new Ledger_MasterLoader().LoadLedgerBy_Id(ledgerId);
        hm.put("LEDGER_NAME", lm.getLedgerName());
        hm.put("L_ADDRESS", lm.getAddress());
        hm.put("PHONE_NO", lm.getPhone());
        hm.put("LEDGER_GROUP", lm.getGroupName());
        hm.put("BILLED_AMOUNT", "" + L_Billed.getText());
        hm.put("UNBILLED_AMOUNT", "" + L_Unbilled.getText());
        hm.put("DISCOUNT_AMOUNT", "" + L_Discount.getText());
        hm.put("TAX_AMOUNT", "" + L_Tax.getText());
        hm.put("TOTAL_AMOUNT", "" + L_TotalAmount.getText());
        hm.put("ITEM_COUNT", "" + L_TotalItem.getText());
        
         // Maps the headers of columns 0 to 12 to COLUMN_n keys for the report.
         for (int count = 0; count < 13; count++) {
            hm.put(table.getColumnName(count), "COLUMN_" + count);
        }

        
        String fileName = "info/print/001_Sale_Item_ByParty.jasper";  
        Print_JTable PT = new Print_JTable("SALE SUMMARY REPORT", fileName, hm, table);
        new WindowOpener(frame).OpenDown(PT);  
    }
     
     /**
      * Nothing is written unless the user approves a directory. The file is named
      * Purchase_Item_By_Party inside that directory.
      */
     public void exportToXL() {
        DirectoryChooser dc = new DirectoryChooser(FileSystemView.getFileSystemView().getHomeDirectory());
        int retValue = dc.showSaveDialog(null);

        if (retValue == JFileChooser.APPROVE_OPTION) {

            String header[] = new String[]{
                "ITEM NAME",
                "INVOICE NO",
                "DATE",
                "QNTY",
                "BILLED AMOUNT",
                "DISCOUNT (%)",
                "DISCOUNT AMOUNT",
                "TAX (%)",
                "TAX AMOUNT",
                "GRAND TOTAL"              
            };
            // Skips the hidden id columns 0 and 1 and the unbilled columns 7 and 8. The ten
            // indices line up with the ten header names.
            int[] columns = {2,3,4,5,6,9,10,11,12,13};

            Table_To_Excel toEx = new Table_To_Excel().setColumnNames(header)
                    .setColumns(columns)
                    .setFileName(dc.getSelectedFile() + "/" + "Purchase_Item_By_Party")
                    .setTable(table);

            toEx.export();
        }
    }

    JTable table;
    DefaultTableModel model;
    JInternalFrame frame;
    JXDatePicker dateFrom;
    JXDatePicker dateTo;

    //UI COMPONENT
    JLabel L_Billed;
    JLabel L_Unbilled;
    JLabel L_Discount;
    JLabel L_Tax;
    JLabel L_TotalAmount;
    JLabel L_TotalItem;
    JLabel L_LedgerName;

    VchTypeLedger_Search glass;
    JTextField TF_Search;
    
    /**
     * Null until the first load, so calculateTotal and LoadTotal need a load to run first.
     */
    ArrayList<InvVoucher> list;
    DateSetter ds = new DateSetter();
    StockFactory sf = new StockFactory();
    DecimalFormat df = new DecimalFormat("0.00");
    DecimalFormat dff = new DecimalFormat("0.000");
    /**
     * Stays 0 until a load sets it. Print uses it for the ledger lookup.
     */
    long ledgerId = 0;
    String VCH_TYPE = "PURCHASE";
    
}
