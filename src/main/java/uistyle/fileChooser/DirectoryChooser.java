package uistyle.fileChooser;

import java.io.File;

import javax.swing.JFileChooser;

/**
 * File chooser that picks a folder (e.g. where an export is written), starting in the given one.
 */
public class DirectoryChooser extends JFileChooser {

    public DirectoryChooser(File start) {
        super(start);
        setDialogTitle("Select folder");
        // getSelectedFile then returns the folder itself, not a file inside it.
        setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        setAcceptAllFileFilterUsed(false);
    }
}
