package px.peasx.rx;

import java.util.List;

/**
 * Shared fixed data: the unit codes offered for items.
 */
public class RxData {

    /**
     * List.of is unmodifiable, so add() throws. New codes go here.
     */
    public static final List<String> unitCodes = List.of(
            "NOS", "PCS", "BOX", "PAC", "SET", "DOZ", "BTL", "CAN", "ROL", "PRS",
            "KGS", "GMS", "QTL", "TON", "LTR", "MLT", "MTR", "CMS", "SQF", "SQM");
}
