/*
 * Checks that the party form refuses an empty name and tells its observer nothing. It then saves a
 * filled-in party and reads the ledger back. A dynamic proxy stands in for POSObserver and records
 * each ledger id passed to onLedgerChange, which lets the test count the saves the form reported
 * and load the one new ledger.
 */
package px.peasx.v20.pos.entr.parts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import accounts.db.ledger.LedgerLoader;
import accounts.models.Ledgers;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import px.peasx.v20.pos.entr.utils.POSObserver;

class Add_PartyTest {

    @BeforeAll
    static void db() throws Exception {
        app.TestDb.use("addParty");
    }

    @Test
    void addsPartyInItsGroupAndRefusesEmptyName() {
        ArrayList<Long> changed = new ArrayList<>();
        // Only onLedgerChange is recorded, and every other observer call returns null.
        POSObserver obs = (POSObserver) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{POSObserver.class}, (p, method, args) -> {
                    if (method.getName().equals("onLedgerChange")) {
                        changed.add((Long) args[0]);
                    }
                    return null;
                });
        // Group id 25 is the creditors group in the fixture, which is why the ledger reads back
        // under SUNDRY CREDITORS.
        Add_Party form = new Add_Party(25L, obs);
        form.Btn_Save.doClick();
        assertTrue(changed.isEmpty());
        // The refused save leaves a non-blank message and makes no observer call.
        assertFalse(form.L_Message.getText().isBlank());

        form.TF_LedgerName.setText("RAM TRADERS");
        form.TF_Address.setText("MG ROAD");
        // The GSTN is typed in lower case, and the ledger stores it upper-cased.
        form.TF_Gstn.setText("07abcde1234f1z5");
        form.CB_State.setSelectedItem("PUNJAB");
        // A negative opening balance of -250 is stored as a balance of 250 with the Cr side, as
        // the last two assertions expect.
        form.TF_OpeningBalance.setText("-250");
        form.Btn_Save.doClick();

        assertEquals(1, changed.size());
        Ledgers l = new LedgerLoader().getLedger(changed.get(0));
        assertEquals("RAM TRADERS", l.getLedgerName());
        assertEquals("SUNDRY CREDITORS", l.getGroupName());
        assertEquals("PUNJAB", l.getState());
        assertEquals("07ABCDE1234F1Z5", l.getGstn());
        assertEquals(250, l.getBalance(), 0.001);
        assertEquals("Cr", l.getCrdr());
    }
}
