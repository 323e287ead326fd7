/*
 * Holds the company row's text columns, which DbObject fills by reflection; it has getters only.
 */
package app.comp.db;

/**
 * The shop's own company row (table COMPANY), as CompanyData.getCompany returns it.
 */
public class Company {

    /**
     * Each field starts as "", so a missing row or a NULL column leaves "" rather than null.
     */
    private String companyName = "";
    private String address = "";
    private String city = "";
    private String zip = "";
    private String gstn = "";
    private String state = "";

    public String getCompanyName() {
        return companyName;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getZip() {
        return zip;
    }

    public String getGstn() {
        return gstn;
    }

    public String getState() {
        return state;
    }
}
