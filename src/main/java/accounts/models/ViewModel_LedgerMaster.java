package accounts.models;

/**
 * A ledger row for lists: LEDGERS joined with LEDGER_GROUPS for the group name.
 */
public class ViewModel_LedgerMaster {

    /**
     * These fields match the columns that Ledger_MasterLoader selects; text starts empty.
     */
    private long id;
    private String ledgerName = "";
    private String address = "";
    private String phoneNo = "";
    private String groupName = "";

    public ViewModel_LedgerMaster() {
    }

    public long getId() {
        return id;
    }

    public String getLedgerName() {
        return ledgerName;
    }

    public String getAddress() {
        return address;
    }

    /**
     * The getter is named getPhone but returns phoneNo.
     */
    public String getPhone() {
        return phoneNo;
    }

    public String getGroupName() {
        return groupName;
    }
}
