/*
 * Internal frame that lists the report designs in the info/print folder and saves the chosen file
 * name as the default print setup for one format key. The constructor builds the list and
 * preselects the key's current default. Save updates the key's default row of PRINT_SETUP, or
 * inserts one when no row changed.
 */
package px.peasx.v20.pos.entr.parts;

import app.db.query.DbUpdater;

import java.awt.BorderLayout;
import java.io.File;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;

import printDb.PrintSetup_Loader;
import px.peasx.v20.pos.entr.utils.POS_Components;

/**
 * PRINT FORMAT: choose which design in info/print/ prints a format key (the key's default row of
 * PRINT_SETUP).
 */
public class PrintFormat extends JInternalFrame {

    POS_Components pos;
    String key;
    JList<String> jList1;
    JButton btnSave = new JButton("USE THIS FORMAT");
    JLabel L_Message = new JLabel(" ");

    public PrintFormat(POS_Components pos, String key) {
        super("PRINT FORMAT : " + key, true, true, true, true);
        this.pos = pos;
        this.key = key;
        // The path is relative, so it resolves against the working directory. list returns null
        // when the folder is missing, and the next step turns that into an empty list.
        String[] files = new File("info/print").list((dir, name) -> name.endsWith(".jasper") || name.endsWith(".jrxml"));
        // Each .jrxml name is shown under its .jasper name and duplicates are removed. So
        // report.jrxml and report.jasper give one entry, report.jasper.
        files = files == null ? new String[0] : Arrays.stream(files).map(f -> f.replaceAll("\\.jrxml$", ".jasper"))
                .distinct().sorted().toArray(String[]::new);
        jList1 = new JList<>(files);
        jList1.setSelectedValue(new PrintSetup_Loader().LoadDefaultPrint(key).getFileName(), true);

        getContentPane().add(new JScrollPane(jList1), BorderLayout.CENTER);
        getContentPane().add(L_Message, BorderLayout.NORTH);
        getContentPane().add(btnSave, BorderLayout.SOUTH);
        btnSave.addActionListener(e -> save());
        setSize(400, 300);
    }

    private void save() {
        String file = jList1.getSelectedValue();
        if (file == null) {
            L_Message.setText("Choose a format.");
            return;
        }
        int rows = new DbUpdater()
                .setQuery("UPDATE PRINT_SETUP SET FILE_NAME = ? WHERE FORMAT_KEY = ? AND IS_DEFAULT = 'YES'")
                .bindParam(file).bindParam(key).executeRow();
        // An update count of zero means the key has no default row yet. One is then inserted, with
        // the upper-cased key as its format name.
        if (rows <= 0) {
            rows = new DbUpdater()
                    .setQuery("INSERT INTO PRINT_SETUP (FORMAT_KEY, FORMAT_NAME, FILE_NAME, IS_DEFAULT) VALUES (?, ?, ?, 'YES')")
                    .bindParam(key).bindParam(key.toUpperCase()).bindParam(file).executeRow();
        }
        L_Message.setText(rows > 0 ? "Saved." : "Not saved.");
        if (rows > 0) {
            doDefaultCloseAction();
        }
    }
}
