package printDb;

import app.db.query.DbObject;

/**
 * Reads the print setup table: the default design of a format key.
 */
public class PrintSetup_Loader {

    /**
     * The key must match exactly, and only rows whose IS_DEFAULT is 'YES' are read.
     */
    public PrintSetup LoadDefaultPrint(String formatKey) {
        return new DbObject<>(PrintSetup.class)
                .setQuery("SELECT * FROM PRINT_SETUP WHERE FORMAT_KEY = ? AND IS_DEFAULT = 'YES'")
                .bindParam(formatKey)
                .get();
    }
}
