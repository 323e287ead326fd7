/*
 * Shows a form for one CUSTOMER_MASTER row and writes it back through DbUpdater. The id given to
 * the constructor picks the mode: zero inserts a new row, while a positive id first fills the
 * fields from Member_List_Loader and later updates the row with that ID. save disposes the frame
 * only when the database reports success; otherwise the frame stays open with a message.
 */
package px.peasx.v20.pos.crm.ui;

import app.db.query.DbUpdater;
import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.HashMap;
import java.util.Map;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import px.peasx.models.pos.CustomerMaster;
import px.peasx.posdb.customer.load.Member_List_Loader;

/**
 * Adds a member (CUSTOMER_MASTER) or, given an id, edits one: name, phone, code, member yes/no and
 * member type. An empty name is refused.
 */
public class Add_Member extends javax.swing.JInternalFrame {

    /**
     * A zero id selects add mode, both for the title and in save.
     */
    public Add_Member() {
        this(0);
    }

    public Add_Member(long id) {
        super(id == 0 ? "ADD MEMBER" : "EDIT MEMBER", true, true, true, true);
        this.id = id;

        JPanel form = new JPanel(new GridLayout(0, 2, 6, 6));
        form.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        form.add(new JLabel("NAME"));
        form.add(TF_CustName);
        form.add(new JLabel("PHONE"));
        form.add(TF_CustPhone);
        form.add(new JLabel("CODE"));
        form.add(TF_CustCode);
        form.add(new JLabel("MEMBER"));
        form.add(CB_IsMember);
        form.add(new JLabel("MEMBER TYPE"));
        form.add(TF_MemberType);
        form.add(L_Message);
        form.add(Btn_Save);
        getContentPane().add(form, BorderLayout.CENTER);
        Btn_Save.addActionListener(e -> save());

        // Fields are prefilled only for a positive id, and save reads back the same fields.
        if (id > 0) {
            CustomerMaster cm = new Member_List_Loader().byId(id);
            TF_CustName.setText(cm.getCustName());
            TF_CustPhone.setText(cm.getCustPhone());
            TF_CustCode.setText(cm.getCustCode());
            // On a non-editable combo box, setSelectedItem changes the choice only when the stored
            // value equals YES or NO; any other value leaves YES selected.
            CB_IsMember.setSelectedItem(cm.getIsMember());
            TF_MemberType.setText(cm.getMemberType());
        }
        pack();
    }

    /**
     * Checks the name, builds one column map for both modes, then inserts or updates the row.
     */
    void save() {
        String name = TF_CustName.getText().trim();
        if (name.isEmpty()) {
            L_Message.setText("Name is required.");
            TF_CustName.grabFocus();
            return;
        }
        // Every text value is trimmed, and an empty phone, code or type is stored as an empty
        // string.
        Map<String, Object> row = new HashMap<>();
        row.put("CUST_NAME", name);
        row.put("CUST_PHONE", TF_CustPhone.getText().trim());
        row.put("CUST_CODE", TF_CustCode.getText().trim());
        row.put("IS_MEMBER", CB_IsMember.getSelectedItem());
        row.put("MEMBER_TYPE", TF_MemberType.getText().trim());
        boolean saved;
        if (id == 0) {
            // CREATE_ON goes in only on insert, as epoch milliseconds, so an edit does not write
            // it.
            row.put("CREATE_ON", System.currentTimeMillis());
            // Any returned id above zero counts as a successful insert.
            saved = new DbUpdater().setQuery("CUSTOMER_MASTER", row, true).executeAndGetId() > 0;
        } else {
            Map<String, Object> where = new HashMap<>();
            where.put("ID", id);
            // The update matches by ID, and zero affected rows counts as a failure.
            saved = new DbUpdater().setQuery("CUSTOMER_MASTER", row, where).executeRow() > 0;
        }
        if (saved) {
            dispose();
        } else {
            L_Message.setText("Could not save the member.");
        }
    }

    /**
     * Zero for a new member, otherwise the ID being edited; it is set once in the constructor.
     */
    long id;
    JTextField TF_CustName = new JTextField(24);
    JTextField TF_CustPhone = new JTextField();
    JTextField TF_CustCode = new JTextField();
    JComboBox<String> CB_IsMember = new JComboBox<>(new String[]{"YES", "NO"});
    JTextField TF_MemberType = new JTextField();
    JLabel L_Message = new JLabel(" ");
    JButton Btn_Save = new JButton("SAVE");
}
