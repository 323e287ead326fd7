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
import px.peasx.v20.inv.master.entr.Inventory_Add_Min;
import px.peasx.v20.inv.master.entr.Scheme_Master;
import px.peasx.v20.inv.master.ui.Excel_Import;
import px.peasx.v20.inv.pricing.ui.PriceUpdater;
import px.peasx.v20.inv.pricing.ui.Pricing_Scheme;
import px.peasx.v20.pos.crm.ui.Add_Member;
import px.peasx.v20.pos.crm.ui.Member_List;
import px.peasx.v20.pos.entr.parts.Add_Party;
import uiAction.win.WindowOpener;

/**
 * The start: opens the database (building the schema on a new one) and shows the main window, a
 * desktop with one menu item for each screen that needs no id.
 */
public class Main extends JFrame {

    public final JDesktopPane desktop = new JDesktopPane();

    public Main() {
        super("Shop");
        setDefaultCloseOperation(EXIT_ON_CLOSE);
        setContentPane(desktop);
        setPreferredSize(new Dimension(1280, 800));

        JMenuBar bar = new JMenuBar();
        bar.add(new JMenu("Vouchers"));
        bar.add(new JMenu("Inventory"));
        bar.add(new JMenu("Sale reports"));
        bar.add(new JMenu("Purchase reports"));
        bar.add(new JMenu("Other vouchers"));
        bar.add(new JMenu("Stock"));
        bar.add(new JMenu("Accounts"));
        setJMenuBar(bar);

        item("Inventory", "New item", Inventory_Add_Min::new);
        item("Inventory", "Import items from Excel", Excel_Import::new);
        item("Inventory", "Bulk price update", PriceUpdater::new);
        item("Inventory", "Pricing schemes", Pricing_Scheme::new);
        item("Inventory", "New pricing scheme", () -> new Scheme_Master(0, null));

        item("Accounts", "New customer", () -> new Add_Party(26L, null));
        item("Accounts", "New supplier", () -> new Add_Party(25L, null));
        item("Accounts", "Ledgers", Ledger_List::new);
        item("Accounts", "Receipts", () -> new Receipt_ViewAll(0, Long.MAX_VALUE));
        item("Accounts", "Payments", () -> new Payment_ViewAll(0, Long.MAX_VALUE));
        item("Accounts", "Journals", Journals_ViewAll::new);
        item("Accounts", "Credit notes", CrNote_ViewAll::new);
        item("Accounts", "Debit notes", DrNote_ViewAll::new);
        item("Accounts", "Contra", Contra_ViewAll::new);
        item("Accounts", "Members", Member_List::new);
        item("Accounts", "Add member", Add_Member::new);
        pack();
    }

    /** Adds an item to the named menu that opens a new screen on the desktop. */
    void item(String menu, String title, Supplier<JInternalFrame> screen) {
        JMenuBar bar = getJMenuBar();
        for (int i = 0; i < bar.getMenuCount(); i++) {
            if (bar.getMenu(i).getText().equals(menu)) {
                JMenuItem item = new JMenuItem(title);
                item.addActionListener(e -> new WindowOpener(desktop).Open(screen.get()));
                bar.getMenu(i).add(item);
            }
        }
    }

    public static void openDatabase() throws SQLException {
        try (Connection con = DbConnection.get()) {
            // the first connection builds the schema of a new database
        }
    }

    public static void main(String[] args) throws Exception {
        openDatabase();
        SwingUtilities.invokeLater(() -> new Main().setVisible(true));
    }
}
