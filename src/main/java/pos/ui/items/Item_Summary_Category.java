package pos.ui.items;

import pos.hack.items.Sale__Item__Summary__Category;

/**
 * The items of one category and group in one voucher type over a date range
 * (Sale__Item__Summary__Category), opened from Sale_ItemCategory_Summary.
 */
public class Item_Summary_Category extends Item_Summary_Frame {

    public Item_Summary_Category(long from, long to, long groupId, long catId, String vchType, String name) {
        // Gives a title like "SALE ITEMS | " plus the category name.
        super(vchType + " ITEMS | " + name);
        utils.setupUI(jTable1, tfSearch);
        // The pickers take the range handed in.
        utils.setupUI(dateFrom, dateTo, from, to);
        utils.setupUI(TF_Billed, TF_Discount, TF_Tax, TF_Total, L_Invoice);
        utils.setVoucherType(vchType);
        utils.setCategoryName(name);
        utils.setShortcuts();
        // catId comes first here, the reverse of the constructor's groupId, catId.
        utils.Load_by_Date(catId, groupId);
        dateFrom.addActionListener(e -> utils.Load_by_Date(catId, groupId));
        dateTo.addActionListener(e -> utils.Load_by_Date(catId, groupId));
    }

    /**
     * Initialized after the Item_Summary_Frame constructor, so its widgets exist.
     */
    Sale__Item__Summary__Category utils = new Sale__Item__Summary__Category(this);
}
