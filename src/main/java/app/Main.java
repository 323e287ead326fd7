/*
 * Starts the program: main opens one database connection, sets how buttons react to Enter, then
 * builds the frame on the Swing event thread. The constructor creates seven named menus first,
 * then fills them through item(). item() finds a menu by its text and attaches a Supplier that
 * builds a fresh internal frame on each click. Every screen opens inside the shared desktop pane
 * through WindowOpener. Screens that need arguments get them from fixed values or from lambdas
 * evaluated at click time.
 */
package app;

import accounts.v2.account.ledger.ui.Ledger_List;
import accounts.v2.voucher.contra.Contra_ViewAll;
import accounts.v2.voucher.crnote.CrNote_ViewAll;
import accounts.v2.voucher.drnote.DrNote_ViewAll;
import accounts.v2.voucher.journals.Journals_ViewAll;
import accounts.v2.voucher.payment.Payment_ViewAll;
import accounts.v2.voucher.receipts.Receipt_ViewAll;
import app.db.query.DbConnection;
import java.awt.Dimension;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.function.Supplier;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import px.peasx.v20.inv.master.entr.Inventory_Add_Min;
import px.peasx.v20.inv.master.entr.Scheme_Master;
import px.peasx.v20.inv.master.ui.Excel_Import;
import px.peasx.v20.inv.pricing.ui.PriceUpdater;
import px.peasx.v20.inv.pricing.ui.Pricing_Scheme;
import px.peasx.v20.pos.crm.ui.Add_Member;
import px.peasx.v20.pos.crm.ui.Member_List;
import pos.ui.stockJournal.Stock_Transfar;
import px.peasx.v20.pos.entr.parts.Add_Party;
import px.peasx.v20.pos.entr.ui.CRNote;
import px.peasx.v20.pos.entr.ui.Challan;
import px.peasx.v20.pos.entr.ui.Consumption;
import px.peasx.v20.pos.entr.ui.CounterSale;
import px.peasx.v20.pos.entr.ui.DRNote;
import px.peasx.v20.pos.entr.ui.GRNote;
import px.peasx.v20.pos.entr.ui.Proforma;
import px.peasx.v20.pos.entr.ui.Purchase;
import px.peasx.v20.pos.entr.ui.Purchase_Estimate;
import px.peasx.v20.pos.entr.ui.Purchase_Order;
import px.peasx.v20.pos.entr.ui.Purchase_Return;
import px.peasx.v20.pos.entr.ui.Quotation;
import px.peasx.v20.pos.entr.ui.Sale;
import px.peasx.v20.pos.entr.ui.Sale_Order;
import px.peasx.v20.pos.entr.ui.Sale_Return;
import px.peasx.v20.pos.entr.ui.StockJournal;
import px.peasx.v20.pos.reconcile.Rec_Purchase;
import px.peasx.v20.pos.reconcile.Rec_Sales;
import px.peasx.v20.pos.vchMode.entr.VchMode_Sales;
import uiAction.win.WindowOpener;

/**
 * The start: opens the database (building the schema on a new one) and shows the main window, a
 * desktop with one menu item for each screen that needs no id.
 */
public class Main extends JFrame {

    /**
     * Public and final, it is the single pane every menu item opens its screen into.
     */
    public final JDesktopPane desktop = new JDesktopPane();

    /**
     * Builds the menus only; no screen is created until its item is clicked.
     */
    public Main() {
        super("Shop");
        // Closing the main window ends the JVM, and every open screen with it.
        setDefaultCloseOperation(EXIT_ON_CLOSE);
        // The desktop replaces the content pane, so internal frames can use the whole window below
        // the menu bar.
        setContentPane(desktop);
        // pack() uses this size at the end of the constructor.
        setPreferredSize(new Dimension(1280, 800));

        // The menus must exist and the bar must be set before any item() call, because item()
        // finds menus through getJMenuBar() by their text.
        JMenuBar bar = new JMenuBar();
        // The menu text here is the key item() looks up, so renaming a menu means changing the
        // same string in every item() call for it.
        bar.add(new JMenu("Vouchers"));
        bar.add(new JMenu("Inventory"));
        bar.add(new JMenu("Sale reports"));
        bar.add(new JMenu("Purchase reports"));
        bar.add(new JMenu("Other vouchers"));
        bar.add(new JMenu("Stock"));
        bar.add(new JMenu("Accounts"));
        setJMenuBar(bar);

        // Passing a constructor reference rather than an instance defers building each screen
        // until its item is clicked.
        item("Vouchers", "Sale", Sale::new);
        item("Vouchers", "Counter sale", CounterSale::new);
        item("Vouchers", "Purchase", Purchase::new);
        item("Vouchers", "Purchase estimate", Purchase_Estimate::new);
        item("Vouchers", "Proforma", Proforma::new);
        item("Vouchers", "Sale return", Sale_Return::new);
        item("Vouchers", "Purchase return", Purchase_Return::new);
        item("Vouchers", "Sale order", Sale_Order::new);
        item("Vouchers", "Purchase order", Purchase_Order::new);
        item("Vouchers", "Quotation", Quotation::new);
        item("Vouchers", "Delivery challan", Challan::new);
        item("Vouchers", "Goods received note", GRNote::new);
        item("Vouchers", "Credit note", CRNote::new);
        item("Vouchers", "Debit note", DRNote::new);
        item("Vouchers", "Consumption", Consumption::new);
        item("Vouchers", "Production", StockJournal::new);
        // Screens whose constructors take arguments are wrapped in lambdas, and the values are
        // passed exactly as written here.
        item("Vouchers", "Stock journal (transfer)", () -> new Stock_Transfar(0));
        item("Vouchers", "Sale (voucher mode)", VchMode_Sales::new);

        // JMenu.add appends, so items appear in each menu in the order of these calls.
        item("Inventory", "New item", Inventory_Add_Min::new);
        item("Inventory", "Import items from Excel", Excel_Import::new);
        item("Inventory", "Bulk price update", PriceUpdater::new);
        item("Inventory", "Pricing schemes", Pricing_Scheme::new);
        item("Inventory", "New pricing scheme", () -> new Scheme_Master(0, null));
        // Classes used only once are named by their full package here instead of being imported.
        item("Inventory", "Items by HSN", px.peasx.v20.inv.master.ui.AllItem_ByHSN::new);
        item("Inventory", "Items by category", px.peasx.v20.inv.master.ui.All_Items_Category::new);
        item("Inventory", "Items by group", px.peasx.v20.inv.master.ui.All_Items_Group::new);
        item("Inventory", "Items with batch", px.peasx.v20.inv.master.ui.All_Items_WithBatch::new);
        item("Inventory", "Items with rack", px.peasx.v20.inv.master.ui.All_Items_WithReck::new);
        item("Inventory", "Items by vendor", px.peasx.v20.inv.master.ui.Items_ByVendor::new);
        item("Inventory", "Expired items", px.peasx.v20.inv.master.ui.All_Items_Expired::new);
        item("Inventory", "Items expiry", px.peasx.v20.inv.master.expiry.Items_Expiry_All::new);
        item("Inventory", "Expiry by party", px.peasx.v20.inv.master.expiry.Expiry_Party_Summary::new);
        item("Inventory", "Price list", px.peasx.v20.inv.pricing.ui.Price_List::new);
        // Screens from the pos.ui, inventory.ui and px.peasx.v20 packages mix freely; the menu
        // each one lands in comes only from the first argument of item().
        item("Inventory", "Item serial numbers", pos.ui.items.Item_SlNos::new);

        item("Sale reports", "Sale register", () -> new px.peasx.v20.pos.sale.ui.Datewise(0, 0));
        item("Sale reports", "Party summary", px.peasx.v20.pos.sale.ui.Party_Summary::new);
        item("Sale reports", "Monthly summary", px.peasx.v20.pos.sale.ui.MonthlySummary::new);
        item("Sale reports", "Party monthly", px.peasx.v20.pos.sale.ui.Sale_Party_Monthly::new);
        item("Sale reports", "Sale return register", () -> new px.peasx.v20.pos.salertrn.ui.SR_Datewise(0, 0));
        item("Sale reports", "Sale return party summary", px.peasx.v20.pos.salertrn.ui.SR_Party_Summary::new);
        item("Sale reports", "Sale return item summary", px.peasx.v20.pos.salertrn.ui.SR_Item_Summary::new);
        item("Sale reports", "Sale order register", px.peasx.v20.pos.so.ui.SODatewise::new);
        // The same screen class is opened with different string arguments from different items, as
        // Journal_Item_Summary is with PRODUCTION and CONSUMPTION further down.
        item("Sale reports", "Sold item summary", () -> new px.peasx.v20.pos.items.ui.Item_Summary("SALE"));
        item("Sale reports", "Day book", px.peasx.v20.pos.daybook.ui.Day_Book::new);
        item("Sale reports", "Day book details", px.peasx.v20.pos.daybook.ui.Day_Book_Details::new);
        item("Sale reports", "Day book statistics", px.peasx.v20.pos.daybook.ui.DayBook_Statistics::new);
        item("Sale reports", "Voucher mode sales", px.peasx.v20.pos.vchMode.ui.Datewise::new);
        item("Sale reports", "Sale by item category", pos.ui.items.Sale_ItemCategory_Summary::new);
        item("Sale reports", "Sale by item group", pos.ui.items.Sale_ItemGroup_Summary::new);
        item("Sale reports", "Sale item ageing", pos.ui.items.Sale_Item_Agewise::new);
        item("Sale reports", "E-way bills", pos.ui.ewaybill.EwayBillDatewise::new);
        item("Sale reports", "Sold items by party", pos.ui.sale.Item_List_ByParty::new);
        item("Sale reports", "Sold item summary by party", pos.ui.sale.Item_Summary_ByParty::new);
        item("Sale reports", "Sale discount by item", pos.ui.sale.Discount_Items::new);
        item("Sale reports", "Sale order party summary", pos.ui.sale_order.Party_Summery::new);
        item("Sale reports", "Sale orders of a party", pos.ui.sale_order.Partywise::new);
        item("Sale reports", "Sale order statement by party", pos.ui.sale_order.Item_Statement::new);
        item("Sale reports", "Sale order statement", pos.ui.sale_order.Item_Statement_Summary::new);
        item("Sale reports", "Sale return party summary (by period)", pos.ui.sale_return.Party_Summery::new);
        item("Sale reports", "Sale returns of a party", pos.ui.sale_return.Partywise::new);
        // System.currentTimeMillis() runs inside the lambda, so both arguments take the time of
        // the click, not the time of startup.
        item("Sale reports", "Recalculate sales", () -> new Rec_Sales(System.currentTimeMillis(), System.currentTimeMillis()));

        item("Purchase reports", "Purchase register", () -> new px.peasx.v20.pos.purchase.ui.Datewise(0, 0));
        item("Purchase reports", "Purchase party monthly", px.peasx.v20.pos.purchase.ui.Purchase_Party_Monthly::new);
        item("Purchase reports", "Purchase return register", () -> new px.peasx.v20.pos.pr.ui.PR_Datewise(0, 0));
        item("Purchase reports", "Purchase return item summary", px.peasx.v20.pos.pr.ui.PR_Item_Summary::new);
        item("Purchase reports", "Purchase return party summary", px.peasx.v20.pos.pr.ui.PR_Party_Summary::new);
        item("Purchase reports", "Purchase order register", px.peasx.v20.pos.po.ui.PO_Datewise::new);
        item("Purchase reports", "Goods receipt register", () -> new px.peasx.v20.pos.grnote.ui.GRN_Datewise(0, 0));
        item("Purchase reports", "Purchase party summary", pos.ui.purchase.Party_Summery::new);
        item("Purchase reports", "Purchased items by party", pos.ui.purchase.Item_List_ByParty::new);
        item("Purchase reports", "Purchased item summary by party", pos.ui.purchase.Item_Summary_ByParty::new);
        item("Purchase reports", "Purchase monthly", pos.ui.purchase.Purchase_Monthly::new);
        item("Purchase reports", "Purchase estimate party summary", pos.ui.purchase_estimate.Party_Summery::new);
        item("Purchase reports", "Purchase estimates of a party", pos.ui.purchase_estimate.Partywise::new);
        item("Purchase reports", "Purchase estimate date wise", pos.ui.purchase_estimate.Datewise::new);
        item("Purchase reports", "Purchase order party summary", pos.ui.purchase_order.Party_Summery::new);
        item("Purchase reports", "Purchase orders of a party", pos.ui.purchase_order.Partywise::new);
        item("Purchase reports", "Purchase order statement by party", pos.ui.purchase_order.Item_Statement::new);
        item("Purchase reports", "Purchase order statement", pos.ui.purchase_order.Item_Statement_Summary::new);
        // As with Rec_Sales, both times are read when the item is clicked.
        item("Purchase reports", "Recalculate purchases", () -> new Rec_Purchase(System.currentTimeMillis(), System.currentTimeMillis()));

        item("Other vouchers", "Quotation register", px.peasx.v20.pos.quot.ui.QouDatewise::new);
        item("Other vouchers", "Quotation party summary", px.peasx.v20.pos.quot.ui.QUO_Party_Summary::new);
        item("Other vouchers", "Proforma register", () -> new px.peasx.v20.pos.prof.ui.PROF_Datewise(0, 0));
        item("Other vouchers", "Proforma party summary", pos.ui.proforma.Party_Summery::new);
        item("Other vouchers", "Proformas of a party", pos.ui.proforma.Partywise::new);
        item("Other vouchers", "Proforma date wise", pos.ui.proforma.Datewise::new);
        item("Other vouchers", "Challan register", () -> new px.peasx.v20.pos.challan.ui.CLN_Datewise(0, 0));
        item("Other vouchers", "Challan party summary", pos.ui.challan.Party_Summery::new);
        item("Other vouchers", "Challans of a party", pos.ui.challan.Partywise::new);
        item("Other vouchers", "Credit note register", px.peasx.v20.pos.crdrnote.ui.CrNoteDatewise::new);
        item("Other vouchers", "Debit note register", px.peasx.v20.pos.crdrnote.ui.DrNoteDatewise::new);
        item("Other vouchers", "Stock journal register", px.peasx.v20.pos.jrnl.ui.JournaDatewise::new);
        item("Other vouchers", "Production item summary", () -> new px.peasx.v20.pos.jrnl.ui.Journal_Item_Summary("PRODUCTION"));
        item("Other vouchers", "Consumption item summary", () -> new px.peasx.v20.pos.jrnl.ui.Journal_Item_Summary("CONSUMPTION"));

        item("Stock", "Closing stock", px.peasx.v20.inv.stock.reports.ClStk_AllItems::new);
        item("Stock", "Closing stock by category", px.peasx.v20.inv.stock.reports.ClStk_CatSummary::new);
        item("Stock", "Closing stock by group", px.peasx.v20.inv.stock.reports.ClStk_GroupSummary::new);
        item("Stock", "Closing stock by company", px.peasx.v20.inv.stock.reports.ClStk_CompanySummary::new);
        item("Stock", "Stock summary", px.peasx.v20.inv.stock.reports.Stock_Summary::new);
        item("Stock", "Stock value", px.peasx.v20.inv.stock.reports.Stock_Values::new);
        item("Stock", "Consumption list", pos.ui.consumption.Datewise::new);
        item("Stock", "Stock journal list", pos.ui.stockJournal.Datewise::new);
        item("Stock", "Item config", inventory.ui.config.Update_ItemConfig::new);
        item("Stock", "Item list by category", inventory.ui.master.All_Items_Category::new);
        item("Stock", "Items near expiry", inventory.ui.master.All_Items_Near_Expired::new);
        item("Stock", "Closing stock by category (items)", inventory.ui.stock.Closing_Stock_By_Category::new);
        item("Stock", "Closing stock by group (items)", inventory.ui.stock.Closing_Stock_By_Group::new);
        item("Stock", "Stock movement analysis", inventory.ui.stock.Inv_Movement::new);
        item("Stock", "Inventory statement (details)", inventory.ui.stock.Inv_Statement_Details::new);
        item("Stock", "Inventory statement (summary)", inventory.ui.stock.Inv_Statement_Summary::new);
        item("Stock", "Negative stock", inventory.ui.stock.Nagative_Stock::new);
        item("Stock", "Stock in/out by category", inventory.ui.stock.Stock_IO_Category::new);
        item("Stock", "Stock in/out by group", inventory.ui.stock.Stock_IO_Group::new);
        item("Stock", "Stock in/out date-wise", inventory.ui.stock.Stock_IO_Datewise::new);

        // The two items differ only in the first argument, 26L or 25L, which is passed to
        // Add_Party as written.
        item("Accounts", "New customer", () -> new Add_Party(26L, null));
        item("Accounts", "New supplier", () -> new Add_Party(25L, null));
        item("Accounts", "Ledgers", Ledger_List::new);
        // 0 to Long.MAX_VALUE is the same all-dates range that the voucher lists without arguments
        // pass themselves.
        item("Accounts", "Receipts", () -> new Receipt_ViewAll(0, Long.MAX_VALUE));
        item("Accounts", "Payments", () -> new Payment_ViewAll(0, Long.MAX_VALUE));
        item("Accounts", "Journals", Journals_ViewAll::new);
        item("Accounts", "Credit notes", CrNote_ViewAll::new);
        item("Accounts", "Debit notes", DrNote_ViewAll::new);
        item("Accounts", "Contra", Contra_ViewAll::new);
        item("Accounts", "Members", Member_List::new);
        item("Accounts", "Add member", Add_Member::new);
        // pack() comes last, so the frame is sized after the menu bar is complete.
        pack();
    }

    /** Adds an item to the named menu that opens a new screen on the desktop. */
    void item(String menu, String title, Supplier<JInternalFrame> screen) {
        // Reads the bar set in the constructor; if called before setJMenuBar, this would be null
        // and the loop would throw NullPointerException.
        JMenuBar bar = getJMenuBar();
        for (int i = 0; i < bar.getMenuCount(); i++) {
            // The match is exact and case-sensitive: a misspelled menu name adds nothing and
            // reports no error, and two menus with the same text would each get the item.
            if (bar.getMenu(i).getText().equals(menu)) {
                JMenuItem item = new JMenuItem(title);
                // screen.get() runs inside the listener, so each click builds a new frame rather
                // than reopening an earlier one.
                item.addActionListener(e -> new WindowOpener(desktop).Open(screen.get()));
                bar.getMenu(i).add(item);
            }
        }
    }

    /**
     * try-with-resources closes the connection at once, so only the effect of opening it remains,
     * and a failure propagates as SQLException.
     */
    public static void openDatabase() throws SQLException {
        try (Connection con = DbConnection.get()) {
            // the first connection builds the schema of a new database
        }
    }

    public static void main(String[] args) throws Exception {
        // Runs before any window is built, so a database failure ends main with the exception and
        // no window appears.
        openDatabase();
        // The forms move from field to field with Enter and end on a button: Enter presses it too.
        UIManager.put("Button.focusInputMap", new UIDefaults.LazyInputMap(new Object[] {
            "SPACE", "pressed", "released SPACE", "released", "ENTER", "pressed", "released ENTER", "released"}));
        // The frame is built and shown on the event dispatch thread after the button key map is in
        // place, so every button created later uses that map.
        SwingUtilities.invokeLater(() -> new Main().setVisible(true));
    }
}
