package px.peasx.invdb.compani;

import app.db.query.DbObject;

import java.util.ArrayList;

import px.peasx.models.inv.InvCompany;

/**
 * The item companies (INV_COMPANY), read once when the class is first used.
 */
public class InvCompanyList {

    /**
     * Read once, when the class is initialized; companies added later are not in the list until
     * the program restarts.
     */
    public static ArrayList<InvCompany> companyList = new DbObject<>(InvCompany.class)
            .setQuery("SELECT * FROM INV_COMPANY ORDER BY ID")
            .getAll();
}
