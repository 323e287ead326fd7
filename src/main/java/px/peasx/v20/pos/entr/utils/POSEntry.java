/*
 * Saves one POS invoice to the INV_VOUCHER_MASTER header table and the INV_VOUCHER item table, and
 * keeps stock, bill sundries and the ledger in step after each write. The master header comes from
 * the shared components object when the entry is built, and any later changes to it go into the
 * same rows. addItem and addAll create the master row on demand: when its id is 0 they go to
 * addMaster, which numbers and inserts the header and then calls back into them. After any item
 * insert or update, updateMaster rewrites the header on a new thread, then updates the ledger and
 * notifies the observer.
 */
package px.peasx.v20.pos.entr.utils;

import app.db.query.DbObject;
import app.db.query.DbQuery;
import app.db.query.DbUpdater;
import app.db.query.DbUpdaterBatch;

import conf.Application;

import java.util.ArrayList;
import java.util.Map;

import px.peasx.models.pos.InvVoucher;
import px.peasx.models.pos.InvVoucherMaster;
import px.peasx.posdb.entr.VchMaster;
import px.peasx.posdb.entr.Voucher;
import px.peasx.posdb.posLedger.POS_Ledger;
import px.peasx.posdb.posLedger.Update_BillSundry;

public class POSEntry {

    public POSEntry(POS_Components components, POSObserver observer) {
        this.components = components;
        this.observer = observer;

        master = components.getMaster();
        master = components.getMaster();

    }

    /**
     * Must be called before addItem or updateItem, because both read the item from this field.
     */
    public POSEntry setVoucher(InvVoucher vch) {
        this.ivch = vch;
        return this;
    }

    /**
     * Because Java monitors are reentrant, the nested call through addMaster back into addItem
     * does not block on this instance's own lock.
     */
    public synchronized void addItem() {

        // An id of 0 means no header row exists yet, so the header is inserted first; addMaster
        // calls addItem again only if it gets a positive id.
        if (master.getId() == 0) {
            addMaster(true);
            return;
        }

        // Copies the header's id, date, number, type and direction flags onto the item so the item
        // row points at its master and matches it.
        ivch.setMasterId(master.getId());
        ivch.setLongdate(master.getLongDate());
        ivch.setVchNo(master.getVoucherNo());
        ivch.setVchType(master.getVchType());
        ivch.setInventoryIO(master.getInventoryIO());
        ivch.setTaxIO(master.getTaxIO());

        Voucher voucher = new Voucher(ivch);

        DbUpdater updater = new DbUpdater();
        updater.setQuery("INV_VOUCHER", voucher.getColumns(), true);
        long id = updater.executeAndGetId();

        // Only a positive generated id counts as a successful insert; otherwise the header is left
        // as it was.
        if (id > 0) {
            ivch.setId(id);
            updateMaster();
        }

    }

    public synchronized void updateItem() {

        Voucher voucher = new Voucher(ivch);
        DbUpdater updater = new DbUpdater();
        // Passing parameters instead of the insert flag makes this an update of the existing row
        // that matches the item's key.
        updater.setQuery("INV_VOUCHER", voucher.getColumns(), voucher.getParams());
        int rows = updater.executeRow();

        if (rows > 0) {
            updateMaster();
        }

    }

    /**
     * Removes every item row of the current master in one statement, then reverses stock and bill
     * sundry for each item.
     */
    public synchronized void deleteAll() {

        Map[] maps = new Voucher().getToDelete(master.getId());
        DbUpdater updater = new DbUpdater();
        updater.setQuery("INV_VOUCHER", maps[0], maps[1]);
        int rows = updater.executeRow();

        if (rows > 0) {
            System.out.println("Master Deleted");
            ArrayList<InvVoucher> arList
                    = components.getPosItems().getItemList();

            // Loops over the in-memory item list rather than the deleted rows, so the list must
            // still hold the invoice's items when this runs.
            for (InvVoucher vch : arList) {
                new POS_Stock(vch).onDelete();
                new Update_BillSundry(master).onItemDelete(vch);
            }

        }

    }

    /**
     * The batch path for loading a whole item list: it stamps every item with the header fields,
     * inserts them all in one batch, then reconciles stock for the full list.
     */
    public synchronized void addAll() {

        if (master.getId() == 0) {
            addMaster(false);
            return;
        }

        System.out.println(
                "List size: " + components.getPosItems().getItemList().size());

        for (int i = 0; i < components.getPosItems().getItemList().size(); i++) {
            components.getPosItems().getItemList().get(i).setMasterId(master.getId());
            components.getPosItems().getItemList().get(i).setLongdate(master.getLongDate());
            components.getPosItems().getItemList().get(i).setVchNo(master.getVoucherNo());
            components.getPosItems().getItemList().get(i).setVchType(master.getVchType());
            components.getPosItems().getItemList().get(i).setInventoryIO(master.getInventoryIO());
            components.getPosItems().getItemList().get(i).setTaxIO(master.getTaxIO());
        }

        ArrayList<Map> mapList = new Voucher().getColumns(components.getPosItems().getItemList());

        DbQuery query = new DbQuery("INV_VOUCHER").build(mapList);
        DbUpdaterBatch updater = new DbUpdaterBatch()
                .setQuery(query.getQuery())
                .bindParam(query.getColumnValueList());

        int rows = updater.executeBatch();

        if (rows > 0) {
            updateMaster();
            new POS_Stock(components.getPosItems().getItemList())
                    .reconcile();
        }

    }

    /**
     * Gives the next serial number within the voucher type. For example, if the last serial is 7
     * and its number is shaped like four digits, hyphen, two digits, slash, digits, the new number
     * is the fiscal year, a slash and 8. Any other shape gives 8, a slash and the fiscal year.
     * With no earlier serial, the number becomes the fiscal year followed by "/1".
     */
    public synchronized void addMaster(boolean isSingle) {

        InvVoucherMaster lastVch = getLastVch();
        System.out.println("Last slNo: " + lastVch.getSlNo());
        System.out.println("Last FY: " + lastVch.getfYear());
        System.out.println("Last VchNo: " + lastVch.getVoucherNo());

        int slNo = 0;
        String fY = Application.FISCAL_YEAR;
        String vchNo = "";

        if (lastVch.getSlNo() > 0) {
            slNo = lastVch.getSlNo() + 1;
            if (lastVch.getVoucherNo().matches("^[0-9]{4}-[0-9]{2}\\/\\d+")) {
                vchNo = fY + "/" + slNo;
            } else {
                vchNo = slNo + "/" + fY;
            }
        } else {
            slNo = 1;
            vchNo = fY + "/" + slNo;
        }

        master.setSlNo(slNo);
        master.setVoucherNo(vchNo);

        VchMaster vchMaster = new VchMaster(master);
        DbUpdater dbUpdater = new DbUpdater();
        dbUpdater.setQuery("INV_VOUCHER_MASTER",
                vchMaster.getColumns(), true);

        long newId = dbUpdater.executeAndGetId();
        // The id is stored even when it is not positive, so a failed insert leaves the master
        // marked as unsaved and the item step is skipped.
        master.setId(newId);

        if (newId > 0) {
            if (isSingle) {
                addItem();
            } else {
                addAll();
            }
        }
    }

    /**
     * The update runs on a separate thread that is not synchronized, so it can still be running
     * after this method returns and releases the lock. The ledger update and the observer callback
     * both run on that thread, not on the caller's thread.
     */
    public synchronized void updateMaster() {

        Thread t = new Thread(() -> {

            VchMaster vchMaster = new VchMaster(master);
            DbUpdater updater = new DbUpdater();
            updater.setQuery("INV_VOUCHER_MASTER",
                    vchMaster.getColumns(), vchMaster.getParams());
            int row = updater.executeRow();

            if (row > 0) {
                updateLedger();
                observer.onMasterUpdate(master);
            }

        });
        t.start();
    }

    public synchronized void updateLedger() {
        new POS_Ledger(master).updateLedger(components.getLedgerVchType());
    }

    /**
     * Rewrites only the columns that getVchNoUpdater selects. After that, the ledger entry that
     * still carries the old number is updated to the new one.
     */
    public synchronized void updateVchNo(String oldVchNo) {
        VchMaster vchMaster = new VchMaster(master);
        Map[] maps = vchMaster.getVchNoUpdater();
        DbUpdater updater = new DbUpdater();
        updater.setQuery("INV_VOUCHER_MASTER", maps[0], maps[1]);
        int row = updater.executeRow();
        if (row > 0) {
            System.out.println("Master Updated : " + master.getId());
            new POS_Ledger(master).updateVoucherNo(oldVchNo);
        }

    }

    /**
     * Selects the highest active SL_NO for the master's voucher type and fiscal year. An SL_NO of
     * zero or less sends addMaster down its first-voucher branch.
     */
    private InvVoucherMaster getLastVch() {

        String QUERY
                = "SELECT SL_NO, FYEAR, VOUCHER_NO FROM INV_VOUCHER_MASTER WHERE "
                + "VCH_TYPE = ? AND "
                + "FYEAR = ? AND "
                + "IS_ACTIVE = ? "
                + " ORDER BY SL_NO DESC FETCH FIRST ROW ONLY ";

        DbObject<InvVoucherMaster> db = new DbObject(InvVoucherMaster.class);
        db.setQuery(QUERY);
        db.bindParam(master.getVchType());
        db.bindParam(master.getfYear());
        db.bindParam("Y");

        return db.get();

    }

    /*
    FIELDS
     */
    POSObserver observer;
    /**
     * Shared with the UI side, which gives access to the live item list and the ledger voucher
     * type.
     */
    POS_Components components;
    /**
     * The same header object that components held at construction; all writes and numbering read
     * it.
     */
    InvVoucherMaster master;
    InvVoucher ivch;

}
