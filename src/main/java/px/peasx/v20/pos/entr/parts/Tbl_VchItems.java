package px.peasx.v20.pos.entr.parts;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * The 9-column voucher item table POS_UI fills, for screens without a visible table.
 */
public class Tbl_VchItems extends JTable {

    public Tbl_VchItems() {
        // Nine columns in a fixed order. Cells cannot be edited from the table.
        super(new DefaultTableModel(new String[]{"SL", "CODE", "ITEM", "PRICE", "QNTY", "UNIT", "DISC %", "TAX %", "AMOUNT"}, 0) {
            @Override
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        });
    }
}
