package app.utils.files;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Writes text to a file (UTF-8), replacing the file when it exists.
 */
public class FileRW {

    private final String path;

    public FileRW(String path) {
        this.path = path;
    }

    public void write(String text) {
        try {
            // Creates or truncates the file; an error, e.g. a missing folder, is only printed.
            Files.write(Paths.get(path), text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
