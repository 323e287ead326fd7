/*
 * Builds a per-party purchase summary screen: for one ledger and a date range it loads voucher
 * item rows through Inv_Voucher_Items_Loader, fills the table, and sums the money columns into
 * labels. The host frame must call setupTable and both setupUI overloads before loadByDate,
 * because those store the table, date pickers, search panel and labels that the later methods
 * read. loadByDate records the ledger id and replaces the shared list, which populateTable,
 * calculateTotal and LoadTotal all iterate. Print and exportToXL work from what is on screen:
 * Print reads the total labels and the table, and exportToXL reads table columns.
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

import uiAction.table.TableKeys;
import uiAction.win.WinKeys;
import uiAction.win.WinKeysAction;
import uiAction.win.WindowOpener;

import uistyle.fileChooser.DirectoryChooser;
import uistyle.table.style.TableStyle;

public class Item__Summary__ByParty
{
    public Item__Summary__ByParty(JInternalFrame frame)
    {
        this.frame = frame;
    }

    /**
     * Hides column 0, which populateTable fills with the item id, and right-aligns every column
     * from index 2 on, the quantity and amount columns; index 1, the item name, keeps default
     * alignment.
     */
    public void setupTable(JTable table)
    {
        this.table = table;
        model = (DefaultTableModel) table.getModel();
        TableStyle ts = new TableStyle(table);
        ts.changeHeader();
        ts.ClearRows();
        ts.HideColumn(0);
        for (int i = 2; i < table.getColumnCount(); i++)
        {
            ts.cellAlign(i, TableStyle.CELL_ALIGN_RIGHT);
        }
    }

    
    /**
     * Stores the pickers and the search panel, then presets the range from the first date of the
     * month to today.
     */
    public void setupUI( 
            JXDatePicker dateFrom,
            JXDatePicker dateTo,
            VchTypeLedger_Search panel)
    {
        this.dateFrom = dateFrom;
        this.dateTo = dateTo;

        glass   = panel;
        TF_Search = glass.getTF_Search();

        //set date
        ds.setFirstDateOfMonth(dateFrom);
        ds.setDateToday(dateTo);

        
    }
    
    public void setupUI(
            JLabel L_Billed,
            JLabel L_Unbilled,
            JLabel L_Discount,
            JLabel L_Tax,
            JLabel L_TotalAmount,
            JLabel L_TotalItem,
            JLabel LedgerName)
    {
        this.L_Billed = L_Billed;
        this.L_Unbilled = L_Unbilled;
        this.L_Discount = L_Discount;
        this.L_Tax = L_Tax;
        this.L_TotalItem = L_TotalItem;
        this.L_TotalAmount = L_TotalAmount;
        this.L_LedgerName = LedgerName;
    }
    
    public void showGlass()
    {
        // Returns early when a glass pane is already showing, so a repeated F3 neither replaces it
        // nor moves focus again.
        if (frame.getGlassPane().isVisible())
        {
            return;
        }
        
        frame.setGlassPane(glass);
        frame.getGlassPane().setVisible(true);
        TF_Search.grabFocus();
    }
    
    public void loadByDate(String VchType, String IOType, long ledgerId)
    {
        // Kept for Print, which reloads this ledger's details for the report header.
        this.ledgerId = ledgerId;
        // Start is the first millisecond of the from-day and end is the last millisecond of the
        // to-day, so vouchers on both boundary days are included.
        long f = ds.getFirstMillisOfDay(dateFrom);
        long t = ds.getLastMillisOfDay(dateTo);
        
        // Replaces the shared list; populateTable and calculateTotal run after this because both
        // iterate it.
        list = new Inv_Voucher_Items_Loader().byParty(VchType, IOType, ledgerId, f, t);
        System.out.println("LIST SIZE " + list.size());
        populateTable();
        calculateTotal();
        
    }
    
    public void calculateTotal()
    {
        BigDecimal billed = new BigDecimal("0.00"),
                unbilled = new BigDecimal("0"),
                discount = new BigDecimal("0"),
                tax = new BigDecimal("0"),
                totalamount = new BigDecimal("0");

        // Each amount is first formatted to two decimals and parsed back, so the totals are sums
        // of the rounded row values shown in the table: 1.234 and 2.346 give 1.23 + 2.35 = 3.58.
        for (InvVoucher vch : list)
        {
            billed = billed.add(new BigDecimal(df.format(vch.getBilledAmount())));
            unbilled = unbilled.add(new BigDecimal(df.format(vch.getUnbilledAmount())));
            discount  = discount.add(new BigDecimal(df.format(vch.getDiscAmount())));
            tax = tax.add(new BigDecimal(df.format(vch.getTaxAmount())));
            // The grand total per row is total amount plus tax, the same figure populateTable
            // shows in its last column; a total of 100 with tax 18 adds 118.00.
            totalamount = totalamount.add(new BigDecimal(df.format(vch.getTotalAmount()+vch.getTaxAmount())));
        }

       //set text
        L_TotalItem.setText("" + list.size());
        L_Billed.setText(df.format(billed.doubleValue()));
        L_Unbilled.setText(df.format(unbilled.doubleValue()));
        L_Discount.setText(df.format(discount.doubleValue()));
        L_Tax.setText(df.format(tax.doubleValue()));
        L_TotalAmount.setText(df.format(totalamount.doubleValue()));
    }

    /**
     * Writes the item count and the two-decimal sum of getTotalAmount without tax into the given
     * label and field.
     */
    public void LoadTotal(
            JLabel L_TotalItem,
            JLabel L_TotalAmount,
            JTextField TF_pVal,
            JTextField TF_Vat,
            JTextField TF_Adv,
            JTextField TF_Fees
            )
    {
        int
                totlaItem = list.size();
                double
                pVal = 0,
                total = 0;
        DecimalFormat df = new DecimalFormat("0.00");

        for (InvVoucher vch : list)
        {
            total += vch.getTotalAmount();
        }

        //set text
        L_TotalItem.setText(""+totlaItem);
        L_TotalAmount.setText(df.format(total));
        TF_pVal.setText(df.format(pVal));
    }

    private void populateTable()
    {
        // Clears the old rows first, so a second load does not append to the first.
        new TableStyle(table).ClearRows();
        for (InvVoucher vch : list)
        {
            // Column order is hidden item id, name, quantity text, billed, unbilled, discount,
            // tax, then total plus tax; exportToXL and Print index into this order.
            model.addRow(new Object[]
            {
                String.valueOf(vch.getItemId()),
                vch.getItemName(),
                StockFactory.getStrStock(
                        vch.getIO_QntySubUnit(),
                        vch.getUnitValue(),
                        vch.getItemUnitScale(),
                        vch.getItemUnit(),
                        vch.getItemSubUnit()),
                df.format(vch.getBilledAmount()),
                df.format(vch.getUnbilledAmount()),
                df.format(vch.getDiscAmount()),
                df.format(vch.getTaxAmount()),
                df.format(vch.getTotalAmount() + vch.getTaxAmount())
            });

        }
    }

    /**
     * Blanks the id, name and quantity of any row whose column-0 value equals the row above, so a
     * run of rows for one item shows those cells only once.
     */
    public void removeDuplicate()
    {
        int rows = table.getRowCount();
        if (rows == 0)
        {
            return;
        }
        // Walks upward, so row i-1 is still unchanged when it is compared; ids 5, 5, 7 leave row 1
        // with a blank id, name and quantity. The loop stops at i = 1, so a single row is never
        // touched.
        for (int i = rows - 1; i > 0; i--)
        {
            String curStr = table.getValueAt(i, 0).toString();
            String prev = table.getValueAt(i - 1, 0).toString();
            if (curStr.equals(prev))
            {
                table.setValueAt("", i, 0);
                table.setValueAt("", i, 1);
                table.setValueAt("", i, 2);
            }
        }
    }

    public void shortcuts()
    {
         WinKeysAction actions = new WinKeysAction(frame);

        actions.setFocusOnTable(table);
        actions.setFocusDuration(dateFrom);
        
        // F3 reopens the search glass pane through showGlass.
        actions.runOnKey(KeyEvent.VK_F3, "F3", this::showGlass);
        
        
        //<editor-fold defaultstate="collapsed" desc="TABLE KEYS">
        
        TableKeys tk = new TableKeys(table);
        
        tk.setKey(KeyEvent.VK_ENTER, "ENTER").setAction(new AbstractAction()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                
                
                long fromDate = ds.getFirstMillisOfDay(dateFrom);
                long toDate  = ds.getLastMillisOfDay(dateTo);
                
                long id = Long.parseLong(table.getValueAt(table.getSelectedRow(), 0).toString());
                String name = table.getValueAt(table.getSelectedRow(), 1).toString();
                
               
                
                
            }
        });
        //</editor-fold>
        
        //<editor-fold defaultstate="collapsed" desc="FRAME KEYS">
        
        WinKeys wk = new WinKeys(frame);
        // Ctrl+P prints and Ctrl+E exports, both bound on the frame.
        wk.setKey(KeyEvent.VK_P, InputEvent.CTRL_DOWN_MASK, "CTRL_P").setAction(new AbstractAction()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                Print();
            }
        });

        new WinKeys(frame).setKey(KeyEvent.VK_E, InputEvent.CTRL_DOWN_MASK, "CTRL_E").setAction(new AbstractAction()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                exportToXL();
            }
        });
        
        //</editor-fold>
        
    }
    
    public void Print()
    {
        HashMap<String, String> hm = new HashMap<>();
        hm.put("HEADLINE", "PURCHASED ITEM FROM PARTY");
        hm.put("COMPANY_NAME", CompanyData.getCompany().getCompanyName());
        hm.put("ADDRESS", CompanyData.getCompany().getAddress());
        hm.put("DATE_FROM", "" + ds.LongToStrDate(dateFrom.getDateInMillis()));
        hm.put("DATE_TO", "" + ds.LongToStrDate(dateTo.getDateInMillis()));

        // Uses the ledger id stored by the last loadByDate.
        ViewModel_LedgerMaster lm = new Ledger_MasterLoader().LoadLedgerBy_Id(ledgerId);
        hm.put("LEDGER_NAME", lm.getLedgerName());
        hm.put("L_ADDRESS", lm.getAddress());
        hm.put("PHONE_NO", lm.getPhone());
        hm.put("LEDGER_GROUP", lm.getGroupName());
        
        // Totals are taken from the label text, so the report shows whatever calculateTotal last
        // displayed.
        hm.put("BILLED_AMOUNT", "" + L_Billed.getText());
        hm.put("UNBILLED_AMOUNT", "" + L_Unbilled.getText());
        hm.put("DISCOUNT_AMOUNT", "" + L_Discount.getText());
        hm.put("TAX_AMOUNT", "" + L_Tax.getText());
        hm.put("TOTAL_AMOUNT", "" + L_TotalAmount.getText());
        hm.put("ITEM_COUNT", "" + L_TotalItem.getText());

        // Maps each of the first seven column header names to a COLUMN_n placeholder, so the table
        // needs at least seven columns.
        for (int count = 0; count < 7; count++)
        {
            hm.put(table.getColumnName(count), "COLUMN_" + count);
        }

        String fileName = "info/print/001_Sale_Item_ByParty_Summary.jasper";

        Print_JTable PT = new Print_JTable("SALE SUMMARY REPORT", fileName, hm, table);
        new WindowOpener(frame).OpenDown(PT);
    }

    public void exportToXL()
    {
        DirectoryChooser dc = new DirectoryChooser(FileSystemView.getFileSystemView().getHomeDirectory());
        int retValue = dc.showSaveDialog(null);
        // Exports only when the user confirms a directory; cancelling does nothing.
        if (retValue == JFileChooser.APPROVE_OPTION) {
            String header[] = { "ITEM NAME", "QUANTITY",  "BILL AMOUNT", "DISCOUNT", "TAX AMOUNT", "GRAND TOTAL"};
            // The six headers pair by position with table columns 1, 2, 3, 5, 6 and 7, so the
            // hidden id column 0 and the unbilled column 4 are left out.
            int[] columns = {1, 2, 3, 5, 6, 7};

            Table_To_Excel toEx = new Table_To_Excel()
                    .setColumnNames(header)
                    .setColumns(columns)
                    .setFileName(dc.getSelectedFile() + "/Purchased_Item_Summary_from_Party")
                    .setTable(table);
            toEx.export();
        }


    }
    
    /**
     * Zero until loadByDate sets it.
     */
    long ledgerId = 0;



    JTable table;
    DefaultTableModel model;
    JInternalFrame frame;
    JXDatePicker dateFrom, dateTo;
    JLabel L_Billed,L_Unbilled, L_Fees, L_Discount, L_Tax, L_TotalAmount, L_TotalItem, L_LedgerName;
    VchTypeLedger_Search glass;
    JTextField TF_Search;
    /**
     * Null until loadByDate fills it; the totals and table methods need it set.
     */
    ArrayList<InvVoucher> list;
    DateSetter ds = new DateSetter();
    StockFactory sf = new StockFactory();
    /**
     * df gives the two-decimal form used for every amount in the table and the labels.
     */
    DecimalFormat df = new DecimalFormat("0.00"),dff = new DecimalFormat("0.000");
    
}
