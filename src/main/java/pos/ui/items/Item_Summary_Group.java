/*
 * Opens the item summary of one group for one voucher type over the range handed in. The
 * controller receives the table, pickers, range and total fields, loads once by group id, and
 * loads again on each date pick.
 */
package pos.ui.items;

import pos.hack.items.Sale__Item__Summary__Group;

/**
 * The items of one group in one voucher type over a date range
 * (Sale__Item__Summary__Group), opened from Sale_ItemGroup_Summary.
 */
public class Item_Summary_Group extends Item_Summary_Frame {

    public Item_Summary_Group(long from, long to, long groupId, String vchType, String name) {
        super(vchType + " ITEMS | " + name);
        utils.setupUI(jTable1, tfSearch);
        utils.setupUI(dateFrom, dateTo, from, to);
        utils.setupUI(TF_Billed, TF_Discount, TF_Tax, TF_Total, L_Invoice);
        utils.setVoucherType(vchType);
        utils.setGroupName(name);
        utils.setShortcuts();
        // groupId is captured by the listeners below, so every reload stays on the same group.
        utils.Load_by_Date(groupId);
        dateFrom.addActionListener(e -> utils.Load_by_Date(groupId));
        dateTo.addActionListener(e -> utils.Load_by_Date(groupId));
    }

    Sale__Item__Summary__Group utils = new Sale__Item__Summary__Group(this);
}
