/*
 * Loads an item into the config form by its code, changes its supply type and stock flag, saves,
 * and reads both values back from VIEW_INVENTORY.
 */
package inventory.ui.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static px.peasx.v20.pos.entr.VoucherFixture.*;

import app.db.query.DbObject;

import java.awt.event.KeyEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import px.peasx.models.inv.ViewInventory;

/**
 * Each test gets 60 seconds, JUnit's default unit, before it fails.
 */
@Timeout(60)
class Update_ItemConfigTest {

    @BeforeAll
    static void setUp() throws Exception {
        app.TestDb.use("itemConfig");
    }

    @Test
    void setsSupplyTypeAndStockFlagOfThePickedItem() {
        long stockId = item("CF01", 100, 4, 18, 5);
        Update_ItemConfig form = open(new Update_ItemConfig());
        form.TF_ItemName.setText("CF01");
        // Enter in the name field looks the code up and replaces it with the item's full name and
        // current settings.
        press(form.TF_ItemName, KeyEvent.VK_ENTER);
        assertEquals("CF01 ITEM", form.TF_ItemName.getText());
        assertEquals("YES", form.TF_Stock.getText());
        assertEquals("GOODS", form.BoxSupplyType.getSelectedItem());

        form.BoxSupplyType.setSelectedItem("SERVICES");
        // Typed in lower case; the saved flag is expected in upper case.
        form.TF_Stock.setText("no");
        form.btnSave.doClick();
        ViewInventory v = new DbObject<>(ViewInventory.class).setQuery("SELECT * FROM VIEW_INVENTORY WHERE ID = ?")
                .bindParam(stockId).get();
        assertEquals("SERVICES", v.getSupplyType());
        assertEquals("NO", v.getMaintainStock());
        assertTrue(form.isClosed());
    }
}
