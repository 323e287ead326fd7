package uistyle.fileChooser;

import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.filechooser.FileSystemView;

/**
 * Open-file dialog over a window; pickFile calls back with the chosen file.
 */
public class FilePicker {

    JInternalFrame frame;
    /**
     * One chooser lives for the whole picker, so later pickFile calls reuse its settings and its
     * folder.
     */
    JFileChooser chooser = new JFileChooser(FileSystemView.getFileSystemView().getHomeDirectory());

    public FilePicker(JInternalFrame frame) {
        this.frame = frame;
    }

    /** Lets the dialog show only Excel .xls files. */
    public FilePicker buildXLFileChooser() {
        chooser.setFileFilter(new FileNameExtensionFilter("Excel 97-2003 (*.xls)", "xls"));
        // With the all-files filter gone, .xls is the only filter offered.
        chooser.setAcceptAllFileFilterUsed(false);
        return this;
    }

    /**
     * The dialog is modal. onPick runs only on approval, and cancelling or closing the dialog
     * calls nothing.
     */
    public void pickFile(OnFilePick onPick) {
        if (chooser.showOpenDialog(frame) == JFileChooser.APPROVE_OPTION) {
            onPick.run(chooser.getSelectedFile());
        }
    }
}
