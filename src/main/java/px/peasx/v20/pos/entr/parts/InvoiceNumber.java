/*
 * Internal frame that renumbers the voucher held by the POS components. It starts with the current
 * number, and CHANGE or Enter in the field runs one check-and-apply step. The master must already
 * be saved (non-zero id), and the new number must not belong to a different voucher of the same
 * type. When both hold, the number is set on the shared master, and the components store it and
 * redraw.
 */
package px.peasx.v20.pos.entr.parts;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import px.peasx.models.pos.InvVoucherMaster;
import px.peasx.posdb.inv_voucher_master.Vch_Master_Loader;
import px.peasx.v20.pos.entr.utils.POS_Components;

import uistyle.tf.TextField;

/**
 * Ctrl+U: give a saved voucher another number (not used by another voucher of its type).
 */
public class InvoiceNumber extends JInternalFrame {

    POS_Components pos;
    JTextField TF_VoucherNo = new TextField().text();
    JButton btnSave = new JButton("CHANGE");
    JLabel L_Message = new JLabel(" ");

    public InvoiceNumber(POS_Components pos) {
        super("INVOICE NUMBER", true, true, true, true);
        this.pos = pos;
        TF_VoucherNo.setText(pos.getMaster().getVoucherNo());

        JPanel form = new JPanel(new GridLayout(0, 2, 5, 5));
        form.add(new JLabel(" Invoice No."));
        form.add(TF_VoucherNo);
        getContentPane().add(form, BorderLayout.NORTH);
        getContentPane().add(L_Message, BorderLayout.CENTER);
        getContentPane().add(btnSave, BorderLayout.SOUTH);
        btnSave.addActionListener(e -> change());
        TF_VoucherNo.addActionListener(e -> change());
        setSize(400, 150);
    }

    private void change() {
        InvVoucherMaster master = pos.getMaster();
        String vchNo = TF_VoucherNo.getText().trim();
        if (master.getId() == 0) {
            L_Message.setText("Save the voucher first.");
            return;
        }
        if (vchNo.isEmpty()) {
            L_Message.setText("Invoice number cannot be empty.");
            return;
        }
        // A match whose id is 0, or equals the master's own id, is accepted. So re-entering the
        // current number passes this check.
        InvVoucherMaster other = new Vch_Master_Loader().loadByVchNo(master.getVchType(), vchNo);
        if (other.getId() != 0 && other.getId() != master.getId()) {
            L_Message.setText("Invoice number already used.");
            return;
        }
        // The old number is read before setVoucherNo overwrites it, because updateVoucherNo is
        // passed the previous number.
        String oldVchNo = master.getVoucherNo();
        master.setVoucherNo(vchNo);
        pos.updateVoucherNo(oldVchNo);
        pos.reloadMasterUI();
        doDefaultCloseAction();
    }
}
