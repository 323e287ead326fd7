package app;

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
