/*
 * Internal frame with one button that asks POS_Print to save the current invoice as a PDF. It then
 * reports either the path of document.pdf in the working directory, or that the file was not
 * written. The invoice must be saved first (non-zero id).
 */
package px.peasx.v20.pos.entr.parts;

import java.awt.BorderLayout;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;

import px.peasx.v20.pos.entr.utils.POS_Components;
import px.peasx.v20.pos.entr.utils.POS_Print;

/**
 * SEND: writes the invoice as a PDF (POS_Print.savePDF) and says where the file is.
 */
public class ShareInvoices extends JInternalFrame {

    POS_Components pos;
    JButton btnSave = new JButton("SAVE AS PDF");
    JLabel L_Message = new JLabel(" ");

    public ShareInvoices(POS_Components pos) {
        super("SHARE INVOICE : " + pos.getMaster().getVoucherNo(), true, true, true, true);
        this.pos = pos;
        getContentPane().add(L_Message, BorderLayout.CENTER);
        getContentPane().add(btnSave, BorderLayout.SOUTH);
        btnSave.addActionListener(e -> save());
        setSize(520, 130);
    }

    private void save() {
        if (pos.getMaster().getId() == 0) {
            L_Message.setText("Save the invoice first.");
            return;
        }
        // The start time is set two seconds back, so a file timestamp slightly behind the clock
        // still counts as freshly written. A document.pdf left over from earlier reads as not
        // written.
        long start = System.currentTimeMillis() - 2000;
        new POS_Print(pos.getFrame(), pos).savePDF();
        File pdf = new File("document.pdf");
        L_Message.setText(pdf.exists() && pdf.lastModified() >= start ? "Saved: " + pdf.getAbsolutePath() : "PDF not written.");
    }
}
