/*
 * Shows a closable internal frame with a file field prefilled with Export.xls in the user's home
 * directory. Browse picks a save path. EXPORT, or Enter in the field, hands the table, header and
 * column indexes to Table_To_Excel and then reports the outcome in the bottom label.
 */
package app.utils.files;

import exporter.Table_To_Excel;
import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.io.File;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.filechooser.FileSystemView;

/**
 * A small window that exports chosen columns of a table to an .xls file: the user edits or browses
 * for the file name and presses EXPORT. Headers and column (model) indexes are paired by position.
 */
public class Table_XLSExport extends JInternalFrame {

    private final JTable table;
    private final String[] header;
    private final int[] columns;

    private final JTextField tfFile = new JTextField(32);
    private final JButton btnBrowse = new JButton("...");
    private final JButton btnExport = new JButton("EXPORT");
    private final JLabel lMessage = new JLabel(" ");

    public Table_XLSExport(JTable table, String[] header, int[] columns) {
        // Arguments: the title, then not resizable, closable, not maximizable and not iconifiable.
        super("EXPORT TO EXCEL", false, true, false, false);
        this.table = table;
        this.header = header;
        this.columns = columns;

        File home = FileSystemView.getFileSystemView().getHomeDirectory();
        tfFile.setText(new File(home, "Export.xls").getPath());

        JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
        top.add(new JLabel("FILE"));
        top.add(tfFile);
        top.add(btnBrowse);
        top.add(btnExport);

        JPanel content = new JPanel(new BorderLayout());
        content.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        content.add(top, BorderLayout.CENTER);
        content.add(lMessage, BorderLayout.SOUTH);
        setContentPane(content);

        btnBrowse.addActionListener(e -> browse());
        btnExport.addActionListener(e -> export());
        tfFile.addActionListener(e -> export());
        // Sizes the frame to fit its content.
        pack();
    }

    private void browse() {
        // The chooser opens in the folder of the current path and preselects that file; cancelling
        // leaves the field unchanged.
        JFileChooser fc = new JFileChooser(new File(tfFile.getText()).getParentFile());
        fc.setFileFilter(new FileNameExtensionFilter("Excel 97-2003 (*.xls)", "xls"));
        fc.setSelectedFile(new File(tfFile.getText()));
        if (fc.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
            tfFile.setText(fc.getSelectedFile().getPath());
        }
    }

    private void export() {
        String file = tfFile.getText().trim();
        // Blank text gives a message and no export.
        if (file.isEmpty()) {
            lMessage.setText("Enter a file name");
            return;
        }
        // ".xls" is added in any other case, so "report" becomes "report.xls", while "a.XLS" is
        // kept as it is.
        if (!file.toLowerCase().endsWith(".xls")) {
            file = file + ".xls";
        }
        new Table_To_Excel().setColumnNames(header).setColumns(columns).setFileName(file).setTable(table).export();
        // The label reflects only whether the file exists after the export; Table_To_Excel shows
        // its own error box when it fails.
        lMessage.setText(new File(file).exists() ? "Saved " + file : "Not saved");
    }
}
