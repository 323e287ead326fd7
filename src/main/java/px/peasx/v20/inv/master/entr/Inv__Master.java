/*
 * Fills the combo boxes of an inventory item master form and keeps the group, category and tax
 * lists behind them. The boxes are filled in list order, so a box index maps straight to the list
 * element in getSelectedGroup and getSelectedCategory. The boxes must be handed over through
 * setCBox first. loadGroupNCategory must run before LoadGroups, LoadCategories or the getters, and
 * loadTaxes must run before getTaxList. The reload methods fetch the data again and refill one
 * box, keeping that index match.
 */
package px.peasx.v20.inv.master.entr;

import accounts.db.tax.TaxList;
import accounts.models.Statutory;

import app.utils.xtra.KeyValue;

import java.util.ArrayList;

import javax.swing.JComboBox;
import javax.swing.JInternalFrame;

import px.peasx.invdb.category.CategoryList;
import px.peasx.invdb.compani.InvCompanyList;
import px.peasx.models.inv.InvCategory;
import px.peasx.models.inv.InvCompany;
import px.peasx.rx.RxData;

import uistyle.dialog.ui.InfoLayer;

public class Inv__Master {

    public Inv__Master(JInternalFrame frame, Inv__Masters invMasters) {
        this.frame = frame;
        this.invMasters = invMasters;
    }

    public void setCBox(JComboBox boxItemType, JComboBox boxGroup, JComboBox boxCategory, JComboBox boxCompany) {
        this.boxItemType = boxItemType;
        this.boxGroup = boxGroup;
        this.boxCategory = boxCategory;
        this.boxCompany = boxCompany;
    }

    public void setCBox(JComboBox boxTax) {
        this.boxTax = boxTax;
    }

    /**
     * Each unit code is added to both boxes, and then "NOS" is selected in each.
     */
    public void setUnits(JComboBox boxUnit, JComboBox boxAltUnit) {
        this.boxUnit = boxUnit;
        this.boxAltUnit = boxAltUnit;

        for (String unit : RxData.unitCodes) {
            boxUnit.addItem(unit);
            boxAltUnit.addItem(unit);
        }
        boxUnit.setSelectedItem("NOS");
        boxAltUnit.setSelectedItem("NOS");
    }

    /**
     * Adds without clearing, so a second call lists every type twice.
     */
    public void loadItemsTypes() {
        for (String type : InvCategory.SupplyTypes.listOfTypes) {
            boxItemType.addItem(type);
        }
    }

    /**
     * Only fetches the two lists; the boxes are filled later by LoadGroups.
     */
    public void loadGroupNCategory() {
        groupList = new CategoryList().loadGroup().getList();
        categoryList = new CategoryList().loadCategory().getList();
    }

    /**
     * Both boxes are emptied and refilled in list order, which keeps box index i equal to list
     * index i.
     */
    public void LoadGroups() {
        if (boxGroup.getItemCount() > 0) {
            boxGroup.removeAllItems();
        }
        if (boxCategory.getItemCount() > 0) {
            boxCategory.removeAllItems();
        }
        for (InvCategory item : groupList) {
            boxGroup.addItem(new KeyValue(item.getId(), item.getCategoryName()));
        }

        for (InvCategory item : categoryList) {
            boxCategory.addItem(new KeyValue(item.getId(), item.getCategoryName()));
        }
    }

    /**
     * Selects, by list position, the category whose id equals the selected group's id. A group
     * must be selected, and if no category has that id the current selection stays.
     */
    public void LoadCategories() {
        KeyValue item = (KeyValue) boxGroup.getSelectedItem();
        long id = item.getLong();

        for (int i = 0; i < categoryList.size(); i++) {
            if (categoryList.get(i).getId() == id) {
                boxCategory.setSelectedIndex(i);
                return;
            }
        }
    }

    /**
     * Fetches the tax list again each time and rebuilds the box from it.
     */
    public void loadTaxes() {
        taxList = new TaxList().all().get();
        if (boxTax.getItemCount() > 0) {
            boxTax.removeAllItems();
        }
        for (Statutory sta : taxList) {
            boxTax.addItem(new KeyValue(sta.getId(), sta.getTax_name()));
        }
    }

    /**
     * Adds from the shared InvCompanyList.companyList without clearing; reloadCompanies clears the
     * box first but does not fetch the list again.
     */
    public void loadCompanies() {
        for (InvCompany comp : InvCompanyList.companyList) {
            boxCompany.addItem(new KeyValue(comp.getId(), comp.getCompanyName()));
        }
    }

    /**
     * Refreshes only the groups; the category box and categoryList are left unchanged.
     */
    public void reloadGroup() {
        groupList = new CategoryList().loadGroup().getList();
        if (boxGroup.getItemCount() > 0) {
            boxGroup.removeAllItems();
        }
        for (InvCategory item : groupList) {
            boxGroup.addItem(new KeyValue(item.getId(), item.getCategoryName()));
        }
    }

    public void reloadCategory() {
        categoryList = new CategoryList().loadCategory().getList();
        if (boxCategory.getItemCount() > 0) {
            boxCategory.removeAllItems();
        }
        for (InvCategory item : categoryList) {
            boxCategory.addItem(new KeyValue(item.getId(), item.getCategoryName()));
        }
    }

    public void reloadCompanies() {
        if (boxCompany.getItemCount() > 0) {
            boxCompany.removeAllItems();
        }
        for (InvCompany comp : InvCompanyList.companyList) {
            boxCompany.addItem(new KeyValue(comp.getId(), comp.getCompanyName()));
        }
    }

    public void isEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public ArrayList<Statutory> getTaxList() {
        return taxList;
    }

    public ArrayList<InvCategory> getGroups() {
        return groupList;
    }

    public ArrayList<InvCategory> getCategories() {
        return categoryList;
    }

    /**
     * Scans the box for the first entry whose id matches; if none matches, the selection stays
     * unchanged.
     */
    public void setSelectedGroup(long groupId) {
        for (int i = 0; i < boxGroup.getItemCount(); i++) {
            KeyValue item = (KeyValue) boxGroup.getItemAt(i);
            if (item.getLong() == groupId) {
                boxGroup.setSelectedIndex(i);
                break;
            }
        }
    }

    public void setSelectedCategory(long categoryId) {
        for (int i = 0; i < boxCategory.getItemCount(); i++) {
            KeyValue item = (KeyValue) boxCategory.getItemAt(i);
            if (item.getLong() == categoryId) {
                boxCategory.setSelectedIndex(i);
                break;
            }
        }
    }

    /**
     * A group must be selected and the box must have been filled from groupList, otherwise the
     * index does not point at the matching list element.
     */
    public InvCategory getSelectedGroup() {
        return groupList.get(boxGroup.getSelectedIndex());
    }

    public InvCategory getSelectedCategory() {
        return categoryList.get(boxCategory.getSelectedIndex());
    }

    boolean editMode = false;

    /**
     * Stays null until loadGroupNCategory or reloadGroup assigns it.
     */
    ArrayList<InvCategory> groupList;
    ArrayList<InvCategory> categoryList;
    ArrayList<Statutory> taxList;

    InvCategory invGroup;

    InfoLayer duplicateItem;

    Inv__Masters invMasters;
    JInternalFrame frame;
    JComboBox boxItemType;
    JComboBox boxGroup;
    JComboBox boxCategory;
    JComboBox boxCompany;
    JComboBox boxTax;
    JComboBox boxUnit;
    JComboBox boxAltUnit;
}
