/*
 * Variant of the POS actions whose party picker is built with group 6. A picked item always goes
 * to the entry layer, never to the counter. Party selection copies only identity and contact
 * details onto the master. Everything else is inherited from POS_UIActions.
 */
package px.peasx.v20.pos.entr.utils;

import accounts.models.Ledgers;

import javax.swing.JInternalFrame;

import px.peasx.models.inv.ViewInventory;
import px.peasx.v20.pos.entr.parts.Glass_ItemPicker;
import px.peasx.v20.pos.entr.parts.Glass_LedgerPicker_ByGroup;
import px.peasx.v20.pos.entr.parts.OnItemPicked;
import px.peasx.v20.pos.entr.parts.OnLedgerPicked;

/**
 * Replaces only prepareGlass; the base setup order and key bindings still apply.
 */
public class POS_UIActions__Production extends POS_UIActions {

    public POS_UIActions__Production(JInternalFrame frame) {
        super(frame);
    }

    @Override
    public void prepareGlass() {

        Glass_ItemPicker iPicker = new Glass_ItemPicker(TF_ItemSearch, frame, pos);
        iPicker.AddAction(new OnItemPicked() {
            @Override
            public void process(ViewInventory vInventory) {
                
                // Both callbacks open the layer, even where the base class would add to the
                // counter.
                showLayer(vInventory);
            }

            @Override
            public void processUi(ViewInventory vInventory) {
                showLayer(vInventory);
            }
        });

        Glass_ItemPicker lPicker = new Glass_ItemPicker(TF_Code, frame, pos);
        lPicker.AddAction(new OnItemPicked() {
            @Override
            public void process(ViewInventory vInventory) {
                
                // Refills the layer that is already open, as in the base class.
                itemEntry.setInventory(vInventory);
                itemEntry.loadItemDetails();
            }

            @Override
            public void processUi(ViewInventory vInventory) {
                
                itemEntry.setInventory(vInventory);
                itemEntry.loadItemDetails();
            }
        });

        Glass_LedgerPicker_ByGroup ledger
                = new Glass_LedgerPicker_ByGroup(TF_LedgerName, frame, 6);
        ledger.AddAction(new OnLedgerPicked() {
            @Override
            public void process(Ledgers ledger) {

                // Stores the ledger id, name, address and phone; interstate, GST and credit limit
                // fields stay as they were.
                pos.getMaster().setLedgerId(ledger.getId());
                pos.getMaster().setLedgerName(ledger.getLedgerName());
                pos.getMaster().setName(ledger.getLedgerName());
                pos.getMaster().setPhoneNo(ledger.getPhoneNo());
                pos.getMaster().setAddress(ledger.getAddress());
                TF_LedgerName.setText(ledger.getLedgerName());
                TF_Address.setText(ledger.getAddress());
                TF_PhoneNo.setText(ledger.getPhoneNo());

                TF_Address.grabFocus();

                // Writes back only when the voucher already exists (id above 0).
                if (pos.getMaster().getId() > 0) {
                    pos.updateMaster();
                }

            }
        });

    }

}
