/*
 * Collects a new batch for an inventory item and inserts it into INV_STOCK, unless VIEW_INVENTORY
 * already has that batch number for the item. The price fields start from the passed item's
 * values. On save, the tax-inclusive cost and price are split into without-tax and per-sub-unit
 * figures. In both cases the observer then receives the item id and batch number, and the frame
 * closes.
 */
package px.peasx.v20.pos.entr.parts;

import app.db.query.DbObject;
import app.db.query.DbUpdater;

import conf.Application;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.text.SimpleDateFormat;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import px.peasx.models.inv.InvObserver;
import px.peasx.models.inv.ViewInventory;

import uistyle.tf.TextField;

/**
 * A batch number typed in the entry layer that the item lacks: creates the batch (INV_STOCK row)
 * with its expiry and prices, then hands it back to the layer.
 */
public class Add_Batch_On_Purchase extends JInternalFrame {

    /**
     * Receives the item id and batch number once the batch exists or is found.
     */
    InvObserver.BatchCreate observer;
    ViewInventory inv;
    JTextField TF_BatchNo = new TextField().text();
    JTextField TF_ExpDate = new TextField().text();
    JTextField TF_MRP;
    JTextField TF_Cost;
    JTextField TF_Price;
    JButton btnSave = new JButton("SAVE");
    JLabel L_Message = new JLabel(" ");

    public Add_Batch_On_Purchase(InvObserver.BatchCreate observer, ViewInventory inv, String batchNo) {
        super("NEW BATCH : " + inv.getItemName(), true, true, true, true);
        this.observer = observer;
        this.inv = inv;
        TF_BatchNo.setText(batchNo);
        // Defaults come from the ViewInventory the caller passed, so leaving the form untouched
        // copies that row's MRP, cost and price.
        TF_MRP = new TextField().decimal(inv.getMRP());
        TF_Cost = new TextField().decimal(inv.getCostWithTax());
        TF_Price = new TextField().decimal(inv.getPriceWithTax());

        JPanel form = new JPanel(new GridLayout(0, 2, 5, 5));
        form.add(new JLabel(" Batch No."));
        form.add(TF_BatchNo);
        form.add(new JLabel(" Expiry (" + Application.DATE_FORMAT + ")"));
        form.add(TF_ExpDate);
        form.add(new JLabel(" MRP"));
        form.add(TF_MRP);
        form.add(new JLabel(" Cost with tax"));
        form.add(TF_Cost);
        form.add(new JLabel(" Price with tax"));
        form.add(TF_Price);
        getContentPane().add(form, BorderLayout.NORTH);
        getContentPane().add(L_Message, BorderLayout.CENTER);
        getContentPane().add(btnSave, BorderLayout.SOUTH);
        btnSave.addActionListener(e -> save());
        setSize(420, 260);
    }

    private void save() {
        // Trimmed and upper-cased, so ab12 and AB12 are the same batch in both the lookup and the
        // saved row.
        String batchNo = TF_BatchNo.getText().trim().toUpperCase();
        if (batchNo.isEmpty()) {
            L_Message.setText("Batch no. cannot be empty.");
            return;
        }
        // Stays zero when the expiry field is blank; an unparseable date stops the save and shows
        // the expected format.
        long expDate = 0;
        try {
            if (!TF_ExpDate.getText().trim().isEmpty()) {
                // SimpleDateFormat is lenient by default, so an out-of-range day rolls into the
                // next month instead of failing, and trailing text after a valid date is ignored.
                expDate = new SimpleDateFormat(Application.DATE_FORMAT).parse(TF_ExpDate.getText().trim()).getTime();
            }
        } catch (Exception ex) {
            L_Message.setText("Expiry date must be " + Application.DATE_FORMAT);
            return;
        }
        ViewInventory existing = new DbObject<>(ViewInventory.class)
                .setQuery("SELECT * FROM VIEW_INVENTORY WHERE ITEM_ID = ? AND BATCH_NO = ?")
                .bindParam(inv.getItemId()).bindParam(batchNo).get();
        // An id of zero is taken to mean no such batch; an existing batch is not inserted again
        // but is still reported to the observer.
        if (existing.getId() == 0) {
            // Dividing by this factor turns a tax-inclusive amount into a tax-exclusive one.
            double tax = 1 + (inv.getTaxPercentage() + inv.getCessPercentage()) / 100;
            // A sub-unit value of zero or less becomes 1, so the per-sub-unit columns divide by 1
            // rather than by zero.
            double su = Math.max(inv.getSubUnitValue(), 1);
            // The 0 prefix makes an empty field parse as 0 and turns 12.5 into 012.5, which is the
            // same value.
            double cost = Double.parseDouble("0" + TF_Cost.getText());
            double price = Double.parseDouble("0" + TF_Price.getText());
            Map<String, Object> cols = new LinkedHashMap<>();
            cols.put("ITEM_ID", inv.getItemId());
            cols.put("BATCH_NO", batchNo);
            cols.put("EXP_DATE", expDate);
            cols.put("MRP", Double.parseDouble("0" + TF_MRP.getText()));
            cols.put("SELLING_PRICE", price);
            cols.put("COST_WITH_TAX", cost);
            // Worked example: cost 113 with a factor of 1.13 and a sub-unit value of 10 gives 100
            // without tax, 11.3 per sub-unit with tax and 10 per sub-unit without; the four price
            // columns follow the same rule.
            cols.put("COST_WITHOUT_TAX", cost / tax);
            cols.put("COST_WITH_TAX_SU", cost / su);
            cols.put("COST_WITHOUT_TAX_SU", cost / tax / su);
            cols.put("PRICE_WITH_TAX", price);
            cols.put("PRICE_WITHOUT_TAX", price / tax);
            cols.put("PRICE_WITH_TAX_SU", price / su);
            cols.put("PRICE_WITHOUT_TAX_SU", price / tax / su);
            // When no positive id comes back, the frame stays open with a message and the observer
            // is not called.
            if (new DbUpdater().setQuery("INV_STOCK", cols, true).executeAndGetId() <= 0) {
                L_Message.setText("Batch not saved.");
                return;
            }
        }
        // Reached both after a fresh insert and for an existing batch, and the number passed is
        // the normalised upper-case one.
        observer.onBatchCreate(inv.getItemId(), batchNo);
        doDefaultCloseAction();
    }
}
