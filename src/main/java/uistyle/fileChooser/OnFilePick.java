package uistyle.fileChooser;

import java.io.File;

/**
 * Callback given the file picked in a FilePicker.
 */
public interface OnFilePick {

    /**
     * This is called only after approval, with the chooser's selected file.
     */
    void run(File file);
}
