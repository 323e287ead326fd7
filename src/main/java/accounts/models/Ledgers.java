/*
 * Carries one LEDGERS row as DbObject fills it from column names, with GROUP_NAME from the group
 * join, and offers only getters. What balance means depends on the loader. LedgerLoader gives an
 * absolute amount and sets crdr to Dr or Cr. LedgerBalance gives a signed amount, positive for Dr,
 * and selects no crdr.
 */
package accounts.models;

/**
 * An account ledger (table LEDGERS) with its group name (LEDGER_GROUPS). balance and crdr are
 * filled by loaders that work out the ledger's balance.
 */
public class Ledgers {

    private long id;
    private long groupId;
    /**
     * All text fields start as empty strings, so a column the query leaves out reads as empty, not
     * null.
     */
    private String ledgerName = "";
    private String ledgerAlias = "";
    /**
     * Comes from LEDGER_GROUPS, so it is set only by queries that join that table, as LedgerLoader
     * does.
     */
    private String groupName = "";
    private String address = "";
    private String phoneNo = "";
    private String state = "";
    private String stateCode = "";
    private String city = "";
    private String zip = "";
    private String email = "";
    private String gstn = "";
    private String panItNo = "";
    private String salesTaxNo = "";
    private String cstNo = "";
    private String licenseNo = "";
    private String adharNo = "";
    private String maintainOutstanding = "";
    private double credit_limit;
    /**
     * After LedgerLoader it is never negative, since it holds the ABS of the balance; after
     * LedgerBalance it may be negative, and below zero means Cr.
     */
    private double balance;
    /**
     * Cr when the computed balance is below zero, otherwise Dr, zero included.
     */
    private String crdr = "";

    public Ledgers() {
    }

    public long getId() {
        return id;
    }

    public String getLedgerName() {
        return ledgerName;
    }

    public String getLedgerAlias() {
        return ledgerAlias;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getAddress() {
        return address;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public String getState() {
        return state;
    }

    public String getStateCode() {
        return stateCode;
    }

    public String getCity() {
        return city;
    }

    public String getZip() {
        return zip;
    }

    public String getEmail() {
        return email;
    }

    public String getGstn() {
        return gstn;
    }

    public String getPanItNo() {
        return panItNo;
    }

    public String getSalesTaxNo() {
        return salesTaxNo;
    }

    public String getCstNo() {
        return cstNo;
    }

    public String getLicenseNo() {
        return licenseNo;
    }

    public String getAdharNo() {
        return adharNo;
    }

    public String getMaintainOutstanding() {
        return maintainOutstanding;
    }

    public double getCredit_limit() {
        return credit_limit;
    }

    public double getBalance() {
        return balance;
    }

    public String getCrdr() {
        return crdr;
    }
}
