/*
 * Shows a party form, inserts one LEDGERS row under the group id the caller passes, and reports
 * the new ledger id to the observer. Group 25 gets the supplier title and any other group the
 * customer title. GSTStates loads the state list, which starts at the company's own state, and the
 * chosen state's name and code are written with the row.
 */
package px.peasx.v20.pos.entr.parts;

import app.comp.db.CompanyData;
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
import px.peasx.v20.pos.entr.utils.POSObserver;
import uistyle.cbox.GSTStates;

/**
 * Creates a party ledger (name, address, phone, GSTIN, state, opening balance) in the given ledger
 * group (25 sundry creditors, 26 sundry debtors) and hands its id to the observer's onLedgerChange.
 */
public class Add_Party extends javax.swing.JInternalFrame {

    public Add_Party(long groupId, POSObserver observer) {
        // groupId is compared with 25 only to pick the title; it is stored exactly as given.
        super(groupId == 25 ? "NEW SUPPLIER" : "NEW CUSTOMER", true, true, true, true);
        this.groupId = groupId;
        this.observer = observer;

        states = new GSTStates(CB_State);
        states.loadStates();
        // The preselection takes effect only when the upper-cased company state matches a loaded
        // entry; otherwise the box keeps the selection it had.
        CB_State.setSelectedItem(CompanyData.getCompany().getState().toUpperCase());

        JPanel form = new JPanel(new GridLayout(0, 2, 6, 6));
        form.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        form.add(new JLabel("PARTY NAME"));
        form.add(TF_LedgerName);
        form.add(new JLabel("ADDRESS"));
        form.add(TF_Address);
        form.add(new JLabel("PHONE NO"));
        form.add(TF_PhoneNo);
        form.add(new JLabel("GSTIN"));
        form.add(TF_Gstn);
        form.add(new JLabel("STATE"));
        form.add(CB_State);
        // The caption is the only hint about sign; the figure is stored as typed, so -500 records
        // a 500 credit opening.
        form.add(new JLabel("OPENING BALANCE (Dr +, Cr -)"));
        form.add(TF_OpeningBalance);
        form.add(L_Message);
        form.add(Btn_Save);

        Btn_Save.addActionListener(e -> save());
        getContentPane().add(form, BorderLayout.CENTER);
        pack();
    }

    /** Saves the party; an empty name or a non-numeric opening balance is refused with a message. */
    void save() {
        String name = TF_LedgerName.getText().trim();
        if (name.isEmpty()) {
            L_Message.setText("Party name is required.");
            TF_LedgerName.grabFocus();
            return;
        }
        double opening;
        try {
            String ob = TF_OpeningBalance.getText().trim();
            // A blank field counts as zero; forms such as 1e3 are also accepted by
            // Double.parseDouble.
            opening = ob.isEmpty() ? 0 : Double.parseDouble(ob);
        } catch (NumberFormatException e) {
            L_Message.setText("Opening balance must be a number.");
            return;
        }

        Map<String, Object> row = new HashMap<>();
        row.put("LEDGER_NAME", name);
        row.put("GROUP_ID", groupId);
        row.put("ADDRESS", TF_Address.getText().trim());
        row.put("PHONE_NO", TF_PhoneNo.getText().trim());
        // The GSTIN is only trimmed and upper-cased, and any text, empty included, is saved.
        row.put("GSTN", TF_Gstn.getText().trim().toUpperCase());
        row.put("STATE", states.getState());
        // Concatenating with an empty string stores the code as text.
        row.put("STATE_CODE", "" + states.getStateCode());
        row.put("OPENING_BALANCE", opening);
        // MAINTAIN_OUTSTANDING is set to YES for every party created here.
        row.put("MAINTAIN_OUTSTANDING", "YES");
        // A non-positive id means the insert did not happen; the form stays open and the observer
        // hears nothing.
        long id = new DbUpdater().setQuery("LEDGERS", row, true).executeAndGetId();
        if (id <= 0) {
            L_Message.setText("Could not save the party.");
            return;
        }
        // observer may be null, and then the party is saved and the frame simply closes.
        if (observer != null) {
            observer.onLedgerChange(id);
        }
        dispose();
    }

    long groupId;
    POSObserver observer;
    GSTStates states;

    JTextField TF_LedgerName = new JTextField(24);
    JTextField TF_Address = new JTextField();
    JTextField TF_PhoneNo = new JTextField();
    JTextField TF_Gstn = new JTextField();
    JComboBox<String> CB_State = new JComboBox<>();
    JTextField TF_OpeningBalance = new JTextField("0");
    JLabel L_Message = new JLabel(" ");
    JButton Btn_Save = new JButton("SAVE");
}
