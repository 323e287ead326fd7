/*
 * Fills the form from the stored schemes when one has the given id; otherwise it starts blank with
 * YES selected. save rejects an empty name, stores the trimmed, upper-cased name and the flag, and
 * passes the id SchemeSave returns to the observer before closing.
 */
package px.peasx.v20.inv.master.entr;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

import px.peasx.invdb.pricing.SchemeMasterLoader;
import px.peasx.invdb.pricing.SchemeSave;
import px.peasx.models.inv.InvSchemes;
import px.peasx.rx.InvObservers;

/**
 * Creates (scheme id 0) or edits a pricing scheme's name and active flag, then tells the observer.
 */
public class Scheme_Master extends JInternalFrame {

    public Scheme_Master(long schemeId, InvObservers.OnInvSchemeUpdate observer) {
        super(schemeId == 0 ? "NEW PRICING SCHEME" : "UPDATE PRICING SCHEME", true, true, true, true);
        this.schemeId = schemeId;
        this.observer = observer;
        for (InvSchemes s : new SchemeMasterLoader().getMasters()) {
            if (s.getId() == schemeId) {
                TF_SchemeName.setText(s.getSchemeName());
                // A stored flag other than YES or NO is not in the list, so the non-editable combo
                // box keeps its current choice.
                cbxActive.setSelectedItem(s.getIsActive());
            }
        }
        BtnSave.addActionListener(e -> save());
        FormGrid.build(this, L_Message, BtnSave, "SCHEME NAME", TF_SchemeName, "ACTIVE", cbxActive);
    }

    void save() {
        String name = TF_SchemeName.getText().trim().toUpperCase();
        if (name.isEmpty()) {
            L_Message.setText("Scheme name is empty");
            return;
        }
        long id = new SchemeSave().save(schemeId, name, cbxActive.getSelectedItem().toString());
        if (id <= 0) {
            L_Message.setText("Not saved");
            return;
        }
        if (observer != null) {
            // Sends the returned id, not schemeId, so a new scheme is reported under the id it was
            // created with.
            observer.onSchemeUpdate(id);
        }
        doDefaultCloseAction();
    }

    long schemeId;
    InvObservers.OnInvSchemeUpdate observer;
    JTextField TF_SchemeName = new JTextField(20);
    JComboBox<String> cbxActive = new JComboBox<>(new String[]{"YES", "NO"});
    JLabel L_Message = new JLabel(" ");
    JButton BtnSave = new JButton("SAVE");
}
