package uistyle.cbox;

import javax.swing.JComboBox;

/**
 * Fills a combo box with India's states and union territories and gives their GST state codes.
 */
public class GSTStates {

    /**
     * The order is the code: inserting, removing or moving a name shifts the code of every later
     * state.
     */
    static final String[] STATES = {
        "JAMMU AND KASHMIR", "HIMACHAL PRADESH", "PUNJAB", "CHANDIGARH", "UTTARAKHAND", "HARYANA",
        "DELHI", "RAJASTHAN", "UTTAR PRADESH", "BIHAR", "SIKKIM", "ARUNACHAL PRADESH", "NAGALAND",
        "MANIPUR", "MIZORAM", "TRIPURA", "MEGHALAYA", "ASSAM", "WEST BENGAL", "JHARKHAND", "ODISHA",
        "CHHATTISGARH", "MADHYA PRADESH", "GUJARAT", "DAMAN AND DIU",
        "DADRA AND NAGAR HAVELI AND DAMAN AND DIU", "MAHARASHTRA", "ANDHRA PRADESH (OLD)", "KARNATAKA",
        "GOA", "LAKSHADWEEP", "KERALA", "TAMIL NADU", "PUDUCHERRY", "ANDAMAN AND NICOBAR ISLANDS",
        "TELANGANA", "ANDHRA PRADESH", "LADAKH"
    };
    // GST state code of STATES[i] is i + 1.

    JComboBox<String> box;

    public GSTStates(JComboBox<String> box) {
        this.box = box;
    }

    /** Fills the box, keeping the state it showed selected when it is in the list. */
    public void loadStates() {
        // Read before clearing, because removeAllItems drops the selection.
        Object selected = box.getSelectedItem();
        box.removeAllItems();
        for (String s : STATES) {
            box.addItem(s);
        }
        if (selected != null && getStateCode(selected.toString()) > 0) {
            // The code minus one is that state's index in the box.
            box.setSelectedIndex(getStateCode(selected.toString()) - 1);
        }
    }

    public String getState() {
        Object s = box.getSelectedItem();
        // Empty when nothing is selected, which gives code 0.
        return s == null ? "" : s.toString();
    }

    public int getStateCode() {
        return getStateCode(getState());
    }

    /** GST code of the named state (any case), 0 when unknown. */
    public int getStateCode(String state) {
        for (int i = 0; i < STATES.length; i++) {
            // Trimmed and case-insensitive, so " punjab " matches. Null or an unknown name gives
            // 0.
            if (STATES[i].equalsIgnoreCase(state == null ? "" : state.trim())) {
                return i + 1;
            }
        }
        return 0;
    }
}
