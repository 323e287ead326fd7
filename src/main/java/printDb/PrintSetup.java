package printDb;

/**
 * A print format (table PRINT_SETUP): the design file used for a format key, one row per key
 * marked as the default. The keys are the same strings as POS_Print's.
 */
public class PrintSetup {

    /**
     * Values of FORMAT_KEY; PrintSetup_Loader looks up a design by these keys.
     */
    public static String PURCHASE_INVOICE = "purchase_inv";
    public static String PROFORMA = "proforma";

    private long id;
    private String formatKey = "";
    private String formatName = "";
    private String fileName = "";
    /**
     * "YES" marks the row that LoadDefaultPrint returns for its key.
     */
    private String isDefault = "";

    public PrintSetup() {
    }

    public String getFileName() {
        return fileName;
    }
}
