/*
 * Checks that the member form refuses a save without a name, then saves a named member who shows
 * up in the member list and can be reopened for editing with the stored phone number.
 */
package px.peasx.v20.pos.crm.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class Add_MemberTest {

    @BeforeAll
    static void db() throws Exception {
        app.TestDb.use("members");
    }

    @Test
    void addedMemberShowsInTheList() {
        Add_Member add = new Add_Member();
        add.Btn_Save.doClick();
        // The first click has no name typed in, so the form only shows this message.
        assertEquals("Name is required.", add.L_Message.getText());
        add.TF_CustName.setText("ASHA");
        add.TF_CustPhone.setText("98100");
        add.Btn_Save.doClick();

        Member_List list = new Member_List();
        // One row is expected here, so the refused save must not have stored a member in the
        // "members" database.
        assertEquals(1, list.jTable1.getRowCount());
        assertEquals("ASHA", list.jTable1.getValueAt(0, 1));
        assertEquals("YES", list.jTable1.getValueAt(0, 4));
        assertEquals("1", list.L_Total.getText());

        // Column 0 holds the member id, and the id-taking constructor loads that record back into
        // the form.
        Add_Member edit = new Add_Member(Long.parseLong(list.jTable1.getValueAt(0, 0).toString()));
        assertEquals("98100", edit.TF_CustPhone.getText());
    }
}
