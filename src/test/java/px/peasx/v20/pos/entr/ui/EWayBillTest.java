/*
 * Saves a sale for a party and walks its e-way bill window through validation, saving, reopening
 * and JSON export. Widgets are reached by field name. Dialogs that the window raises are found by
 * searching each showing JDialog's component tree with find. The export runs on a separate thread
 * because it blocks on a modal file chooser, which this thread points at a temporary folder and
 * approves before reading the written JSON.
 */
package px.peasx.v20.pos.entr.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static px.peasx.v20.pos.entr.VoucherFixture.*;

import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.json.JSONObject;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import px.peasx.posdb.ewaybill.EwayBillLoader;

/**
 * Each test and lifecycle method fails after 60 seconds, which bounds any wait on a dialog that
 * never appears.
 */
@Timeout(60)
class EWayBillTest {

    @BeforeAll
    static void setUp() throws Exception {
        app.TestDb.use("eWayBill");
    }

    static JTextField tf(EWayBill win, String name) {
        return (JTextField) field(win, name);
    }

    /** The first showing dialog holding a component of the class, or null. */
    static <T> T dialogWith(Class<T> cls) {
        // isShowing skips windows that were disposed or hidden, so a dialog already closed is not
        // returned again.
        for (Window w : Window.getWindows()) {
            if (w instanceof JDialog && w.isShowing()) {
                T c = find(((JDialog) w).getContentPane(), cls);
                if (c != null) {
                    return c;
                }
            }
        }
        return null;
    }

    /**
     * Searches depth-first: it tests the container itself, then each child in order, and returns
     * the first match or null.
     */
    static <T> T find(Container c, Class<T> cls) {
        if (cls.isInstance(c)) {
            return cls.cast(c);
        }
        for (java.awt.Component k : c.getComponents()) {
            // Components that are not Containers cannot hold children, so they are skipped.
            T t = k instanceof Container ? find((Container) k, cls) : null;
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    @Test
    void eWayBillOfASaleIsSavedReopenedAndExported(@TempDir Path dir) throws Exception {
        long a = item("EW01", 100, 4, 18, 10);
        party("RAVI TRADERS", 26);
        // Two units at 100 plus 18% tax give the 236.00 invoice value checked below.
        long id = save(new Sale(), "RAVI TRADERS", new double[]{a, 2});

        EWayBill win = open(new EWayBill(id));
        assertEquals("RAVI TRADERS", tf(win, "tf_ConsignorName").getText());
        // 236 = 200 taxable + 36 tax, and the CGST field shows half of that tax, 18.00.
        assertEquals("236.00", tf(win, "tf_InvValue").getText());
        assertEquals("18.00", tf(win, "tf_Cgst").getText());
        assertEquals("200.00", tf(win, "tf_TotalValue").getText());
        ((JButton) field(win, "btnSave")).doClick();       // PIN and distance still blank
        // With PIN and distance blank the save is refused with this message, and the button stays
        // enabled for a retry.
        waitFor(() -> ((JLabel) field(win, "L_Message")).getText().equals("PIN, distance and amounts must be valid numbers"));
        assertTrue(((JButton) field(win, "btnSave")).isEnabled());
        tf(win, "tf_Pin").setText("110002");
        tf(win, "tf_Cess").setText("4");
        ((JComboBox<?>) field(win, "cbx_State")).setSelectedItem("MAHARASHTRA");
        tf(win, "tf_VehicleNo").setText("DL1AB1234");
        tf(win, "tf_MainHSN").setText("8471");
        // 4500 km exceeds the window's 4000 km limit.
        tf(win, "tf_Distance").setText("4500");
        ((JButton) field(win, "btnSave")).doClick();
        waitFor(() -> ((JLabel) field(win, "L_Message")).getText().equals("Distance cannot be greater than 4000 KM"));
        // A loader id of 0 shows that the refused save stored no row.
        assertEquals(0, new EwayBillLoader().byId(id).get().getId());

        tf(win, "tf_Distance").setText("120");
        ((JButton) field(win, "btnSave")).doClick();
        // A successful save raises a dialog containing a JLabel, and its window is disposed so
        // that later dialog searches skip it.
        waitFor(() -> dialogWith(JLabel.class) != null);
        SwingUtilities.getWindowAncestor(dialogWith(JLabel.class)).dispose();
        // The lower-case search "ravi" finds RAVI TRADERS, so the consignor match ignores case.
        assertEquals(1, new EwayBillLoader().byConsignor("ravi").getList().size());

        EWayBill again = open(new EWayBill(id));
        assertEquals("110002", tf(again, "tf_Pin").getText());
        assertEquals("120", tf(again, "tf_Distance").getText());
        assertEquals("DL1AB1234", tf(again, "tf_VehicleNo").getText());
        // The cess was typed as "4" and reloads formatted to two decimals.
        assertEquals("4.00", tf(again, "tf_Cess").getText());
        assertEquals("MAHARASHTRA", ((JComboBox<?>) field(again, "cbx_State")).getSelectedItem());

        // The click waits on the modal chooser, so it runs on another thread.
        new Thread(() -> ((JButton) field(again, "btnExport")).doClick()).start();
        waitFor(() -> dialogWith(JFileChooser.class) != null);
        JFileChooser chooser = dialogWith(JFileChooser.class);
        SwingUtilities.invokeAndWait(() -> {
            chooser.setSelectedFile(dir.toFile());
            chooser.approveSelection();
        });
        // The exporter names the file after the sale id.
        File out = dir.resolve("EwayBill-" + id + ".json").toFile();
        waitFor(out::exists);
        JSONObject json = new JSONObject(Files.readString(out.toPath()));
        assertEquals("RAVI TRADERS", json.getString("toTrdName"));
        assertEquals(110002, json.getInt("toPincode"));
        assertEquals(120, json.getInt("transDistance"));
        assertEquals("MY SHOP", json.getString("fromTrdName"));
        assertEquals(7, json.getInt("fromStateCode"));     // DELHI
        assertEquals(236.0, json.getDouble("totInvValue"), 0.001);
        assertEquals(1, json.getJSONArray("itemList").length());
        assertTrue(json.getJSONArray("itemList").getJSONObject(0).getString("productName").startsWith("EW01"));
        assertEquals(4.0, json.getDouble("cessValue"), 0.001);
        // The 18% tax appears in the item entry as 9% SGST with no IGST.
        assertEquals(9.0, json.getJSONArray("itemList").getJSONObject(0).getDouble("sgstRate"), 0.001);
        assertEquals(0.0, json.getJSONArray("itemList").getJSONObject(0).getDouble("igstRate"), 0.001);
        assertEquals(0.0, json.getJSONArray("itemList").getJSONObject(0).getDouble("cessNonAdvol"), 0.001);
    }
}
