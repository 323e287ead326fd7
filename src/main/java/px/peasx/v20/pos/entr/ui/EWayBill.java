/*
 * Shows a form for the e-way bill of one invoice inside an internal frame, keyed by the invoice
 * master id. When the form opens, it loads the saved bill for that id into the fields. If no saved
 * bill exists, it prefills the fields from the invoice master. SAVE checks the distance, copies
 * every field plus the company's own details into the shared bills object, and stores it. EXPORT
 * JSON writes that object and the invoice's item lines to a JSON file in a chosen directory.
 * Export reads bills rather than the fields, so an edit reaches the file only after create() has
 * copied it.
 */
package px.peasx.v20.pos.entr.ui;

import app.comp.db.CompanyData;
import app.utils.files.FileRW;
import app.utils.xtra.DateTimes;

import conf.Application;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.filechooser.FileSystemView;

import org.jdesktop.swingx.autocomplete.AutoCompleteDecorator;
import org.json.JSONArray;
import org.json.JSONObject;

import px.peasx.models.pos.EwayBills;
import px.peasx.models.pos.InvVoucher;
import px.peasx.models.pos.InvVoucherMaster;
import px.peasx.posdb.ewaybill.EwayBillLoader;
import px.peasx.posdb.ewaybill.EwayBillSave;
import px.peasx.posdb.inv_voucher_master.Vch_Master_Loader;
import px.peasx.posdb.vchitem.InvVoucher_Loader;

import uiAction.focus.CBox;
import uiAction.focus.TField;

import uistyle.cbox.GSTStates;
import uistyle.fileChooser.DirectoryChooser;
import uistyle.tf.TextField;

/**
 * The form's state lives in a few fields that the load, save and export paths share: bills,
 * master, itemList and states. The constructor's calls set them up in a fixed order.
 */
public class EWayBill extends JInternalFrame {

    /**
     * The components are built first because initDefault fills and links them; swapping the two
     * calls would dereference fields that are still null.
     */
    public EWayBill(long masterId) {

        // setData and setFromInvoice both look up by this id, and create() later saves the bill
        // under it, so it must be set before initDefault runs.
        this.masterId = masterId;
        initComponents();
        initDefault();

    }
    /**
     * setData runs before focus because focus reads bills.getId() to decide whether to restore a
     * saved state, and bills only becomes the loaded bill inside setData.
     */
    private void initDefault() {
        
        this.setBackground(Application.FRAME_TRANSPARENT);
        setData();
        focus();

    }

    /**
     * Sets up the keyboard flow and combo behaviour once the fields hold data. Each CBox or TField
     * call pairs one component with the next one in this list. The list runs through the document
     * row, the consignee block, the transporter block and the tax values, and ends at SAVE. A new
     * field has to be put into this chain between its neighbours so the sequence stays unbroken.
     */
    private void focus() {

        new CBox(cbx_SupplyType).moveTo(cbx_SubSupplyType);
        new CBox(cbx_SubSupplyType).moveTo(cbx_DocType);
        new CBox(cbx_DocType).moveTo(tf_DocNo);
        new TField(tf_DocNo).moveTo(tf_DocDate);
        new TField(tf_DocDate).moveTo(tf_InvValue);
        new TField(tf_InvValue).moveTo(tf_ConsignorName);
        new TField(tf_ConsignorName).moveTo(tf_Addr1);
        new TField(tf_Addr1).moveTo(tf_Addr2);
        new TField(tf_Addr2).moveTo(tf_Place);
        new TField(tf_Place).moveTo(cbx_State);
        new CBox(cbx_State).moveTo(tf_Pin);
        new TField(tf_Pin).moveTo(tf_GSTN);
        new TField(tf_GSTN).moveTo(tf_Transporter);
        new TField(tf_Transporter).moveTo(tf_TransporterID);
        new TField(tf_TransporterID).moveTo(cbx_Mode);
        new CBox(cbx_Mode).moveTo(tf_Distance);
        new TField(tf_Distance).moveTo(tf_TransDocNo);
        new TField(tf_TransDocNo).moveTo(tf_TransDocDate);
        new TField(tf_TransDocDate).moveTo(cbx_VehicleType);
        new CBox(cbx_VehicleType).moveTo(tf_VehicleNo);
        new TField(tf_VehicleNo).moveTo(tf_Cgst);
        new TField(tf_Cgst).moveTo(tf_Sgst);
        new TField(tf_Sgst).moveTo(tf_Igst);
        new TField(tf_Igst).moveTo(tf_Cess);
        new TField(tf_Cess).moveTo(tf_NonAdv);
        new TField(tf_NonAdv).moveTo(tf_OtherValu);
        new TField(tf_OtherValu).moveTo(tf_TotalValue);
        new TField(tf_TotalValue).moveTo(tf_MainHSN);
        new TField(tf_MainHSN).moveTo(btnSave);

        // AutoCompleteDecorator from SwingX lets the user type into each of these combos and have
        // it select the matching item.
        AutoCompleteDecorator.decorate(cbx_SupplyType);
        AutoCompleteDecorator.decorate(cbx_SubSupplyType);
        AutoCompleteDecorator.decorate(cbx_DocType);
        AutoCompleteDecorator.decorate(cbx_State);
        AutoCompleteDecorator.decorate(cbx_Mode);        
        AutoCompleteDecorator.decorate(cbx_VehicleType);

        // The state helper is kept in a field because create() later asks it for the selected
        // state and the state codes. The saved state is selected only after loadStates has run,
        // and only when a stored bill was found (id not 0). For a new bill the combo keeps
        // whatever selection loadStates left.
        states = new GSTStates(cbx_State);
        states.loadStates();
        if (bills.getId() != 0) {
            cbx_State.setSelectedItem(bills.getToState());
        }

    }

    /**
     * Loads the stored bill for masterId; an id of 0 on the result counts as no stored bill, and
     * the fields are filled from the invoice instead. Otherwise every field is filled from the
     * bill, and master is not loaded on this path.
     */
    private void setData() {
        
        bills = new EwayBillLoader().byId(masterId).get();
        if (bills.getId() == 0) {
            setFromInvoice();
            return;
        }
        // Supply type is stored as a one-letter code: "O" selects index 0, OUTWARD, and any other
        // value selects INWARD.
        cbx_SupplyType.setSelectedIndex(bills.getSupplyType().equals("O") ? 0 : 1);
        // Sub-supply type is stored 1-based to match create(): a stored 3 selects index 2, EXPORT.
        // The combo's item order in initComponents must stay aligned with these numbers.
        cbx_SubSupplyType.setSelectedIndex(bills.getSubSupplyType() - 1);
        // This code list is in the same order as the Doc Type combo items and getDocType's cases,
        // so BOE maps to index 2, BILL OF ENTRY. A code missing from the list gives indexOf -1,
        // which JComboBox treats as clearing the selection; getDocType then falls back to INV on
        // the next save.
        cbx_DocType.setSelectedIndex(Arrays.asList("INV", "BOS", "BOE", "CLN", "OTH").indexOf(bills.getDocType()));
        tf_DocNo.setText(bills.getDocNo());
        tf_DocDate.setText(bills.getDocDate());
        // Amounts are shown with two decimals through df2, so a stored 1234.5 appears as 1234.50.
        tf_InvValue.setText(df2.format(bills.getInvoiceValue()));
        tf_ConsignorName.setText(bills.getToTraderName());
        tf_Addr1.setText(bills.getToAddr1());
        tf_Addr2.setText(bills.getToAddr2());
        tf_Place.setText(bills.getToPlace());
        // The numeric PIN becomes plain text here, and create() parses it back with
        // Integer.parseInt.
        tf_Pin.setText(String.valueOf(bills.getToPIN()));
        tf_GSTN.setText(bills.getToGSTN());
        tf_Transporter.setText(bills.getTrnsName());
        tf_TransporterID.setText(bills.getTrnsId());
        tf_Distance.setText(String.valueOf(bills.getTrnsDistance()));
        tf_TransDocNo.setText(bills.getTrnsDocNo());
        tf_TransDocDate.setText(bills.getTrnsDocDate());
        tf_VehicleNo.setText(bills.getTrnsVehicleNo());
        // Transport mode is stored 1-based like the sub-supply type: a stored 1 selects Road and a
        // stored 4 selects Ship.
        cbx_Mode.setSelectedIndex(bills.getTrnsMode() - 1);
        // Vehicle type is stored as the item text itself, Regular or ODC, so it is restored by
        // matching text rather than by index.
        cbx_VehicleType.setSelectedItem(bills.getTrnsVehicleType());
        tf_Cgst.setText(df2.format(bills.getCgst()));
        tf_Sgst.setText(df2.format(bills.getSgst()));
        tf_Igst.setText(df2.format(bills.getIgst()));
        tf_Cess.setText(df2.format(bills.getCess()));
        tf_NonAdv.setText(df2.format(bills.getTotalNonAdv()));
        tf_OtherValu.setText(df2.format(bills.getOtherCharge()));
        tf_TotalValue.setText(df2.format(bills.getTaxableValue()));
        // The HSN number becomes text by string concatenation. create() reads it back with
        // Integer.parseInt, so a value containing a decimal point stops the save with the number
        // message.
        tf_MainHSN.setText("" + bills.getMainHsnNo());
        // The invoice's item lines are loaded on both paths, and only getJSON uses them, when
        // building the export.
        itemList = new InvVoucher_Loader().byMasterId(masterId);

    }

    /**
     * Prefills a new bill from the invoice master, which is kept in master so create() can take
     * its date. Fields with no invoice source are blanked. PIN and distance become empty, so SAVE
     * stops with the number message until the user fills them in. Cess, Non Advol and Main HSN
     * keep the 0 set in initComponents.
     */
    private void setFromInvoice() {

        master = new Vch_Master_Loader().loadById(masterId);

        tf_DocNo.setText(master.getVoucherNo());
        // DateTimes turns the invoice's long date into text, and create() stores that same text as
        // the document date.
        tf_DocDate.setText(new DateTimes().getStrDate(master.getLongDate()));

        tf_InvValue.setText(df2.format(master.getGrandTotal()));

        // The invoice's ledger name becomes the consignee name, and its single address goes into
        // Address 1, with Address 2 left empty.
        tf_ConsignorName.setText(master.getLedgerName());

        tf_Addr1.setText(master.getAddress());
        tf_Addr2.setText("");
        tf_Place.setText("");
        tf_Pin.setText("");
        tf_GSTN.setText(master.getGstn());
        tf_Transporter.setText(master.getTransporterName());
        tf_TransporterID.setText("");
        tf_Distance.setText("");
        tf_TransDocNo.setText("");
        tf_TransDocDate.setText("");
        tf_VehicleNo.setText(master.getVehicleNo());

        // Only the exact string "Y" counts as interstate; any other flag value takes the
        // intrastate split. For example, with a tax amount of 180, an intrastate invoice shows
        // CGST 90.00, SGST 90.00 and IGST 0. An interstate one shows CGST 0, SGST 0 and IGST
        // 180.00.
        boolean interState = master.getIsInterstate().equals("Y");
        tf_Cgst.setText(!interState ? df2.format(master.getTaxAmount() / 2) : "0");
        tf_Sgst.setText(!interState ? df2.format(master.getTaxAmount() / 2) : "0");
        tf_Igst.setText(interState ? df2.format(master.getTaxAmount()) : "0");
        // The invoice's charged amount goes into the Other Value field, which create() saves as
        // the other charge and getJSON exports as OthValue.
        tf_OtherValu.setText(df2.format(master.getChargedAmount()));
        // The Total Value field is the invoice's taxable value, as setData fills it from the saved
        // bill. create() stores whatever it holds as the taxable value.
        tf_TotalValue.setText(df2.format(master.getTaxableValue()));
        itemList = new InvVoucher_Loader().byMasterId(masterId);
    }

    /**
     * Builds and lays out every component with GridBagLayout. The text fields come from the
     * TextField helper's creator methods, so any input rules on a field are set there, not here.
     * The frame holds one fixed-size panel with a header and a bordered body. The body holds the
     * document row, the consignee and transporter blocks side by side, the tax row and the button
     * bar.
     */
    private void initComponents() {

        jPanel7 = new JPanel();
        jPanel1 = new JPanel();
        jPanel2 = new JPanel();
        jLabel2 = new JLabel();
        jLabel1 = new JLabel();
        jSeparator1 = new JSeparator();
        jPanel3 = new JPanel();
        jPanel4 = new JPanel();
        L_Preview = new JLabel();
        jLabel20 = new JLabel();
        tf_ConsignorName = new TextField().text();
        jLabel21 = new JLabel();
        tf_Addr1 = new TextField().text();
        jLabel22 = new JLabel();
        tf_Addr2 = new TextField().text();
        jLabel29 = new JLabel();
        tf_Place = new TextField().text();
        jLabel30 = new JLabel();
        cbx_State = new JComboBox<>();
        jLabel31 = new JLabel();
        tf_Pin = new TextField().integerOnly();
        jLabel32 = new JLabel();
        tf_GSTN = new TextField().text();
        jPanel6 = new JPanel();
        L_Preview2 = new JLabel();
        jLabel33 = new JLabel();
        tf_Transporter = new TextField().text();
        jLabel34 = new JLabel();
        cbx_Mode = new JComboBox<>();
        jLabel35 = new JLabel();
        tf_Distance = new TextField().integerOnly(1);
        jLabel36 = new JLabel();
        jLabel37 = new JLabel();
        tf_VehicleNo = new TextField().text();
        jLabel38 = new JLabel();
        tf_TransDocNo = new TextField().text();
        jLabel39 = new JLabel();
        tf_TransDocDate = new TextField().text();
        jLabel40 = new JLabel();
        tf_TransporterID = new TextField().text();
        cbx_VehicleType = new JComboBox<>();
        jPanel8 = new JPanel();
        btnSave = new JButton();
        L_Message = new JLabel();
        btnExport = new JButton();
        btnConsignee = new JButton();
        jPanel9 = new JPanel();
        jLabel23 = new JLabel();
        cbx_SupplyType = new JComboBox<>();
        jLabel24 = new JLabel();
        cbx_SubSupplyType = new JComboBox<>();
        jLabel25 = new JLabel();
        cbx_DocType = new JComboBox<>();
        jLabel26 = new JLabel();
        tf_DocNo = new TextField().text();
        jLabel27 = new JLabel();
        tf_DocDate = new TextField().text();
        jLabel28 = new JLabel();
        tf_InvValue = new TextField().decimal();
        jPanel10 = new JPanel();
        jLabel41 = new JLabel();
        jLabel42 = new JLabel();
        jLabel43 = new JLabel();
        jLabel44 = new JLabel();
        tf_NonAdv = new TextField().decimal();
        jLabel45 = new JLabel();
        tf_OtherValu = new TextField().decimal();
        jLabel46 = new JLabel();
        tf_TotalValue = new TextField().decimal();
        tf_Cgst = new TextField().decimal();
        tf_Sgst = new TextField().decimal();
        tf_Igst = new TextField().decimal();
        jLabel47 = new JLabel();
        tf_Cess = new TextField().decimal();
        jLabel48 = new JLabel();
        tf_MainHSN = new TextField().decimal();

        // When the frame is added to a showing hierarchy, focus goes to the supply type combo, the
        // first link of the entry chain. The other two ancestor events are ignored.
        addAncestorListener(new AncestorListener() {

            public void ancestorAdded(AncestorEvent evt) {
                formAncestorAdded(evt);
            }

            public void ancestorRemoved(AncestorEvent evt) {
            }

            public void ancestorMoved(AncestorEvent evt) {
            }
        });
        // The content pane holds only jPanel7, added at the end with weightx 1 and no fill, so the
        // fixed-size panel keeps its size and is centred horizontally when the frame is wider.
        getContentPane().setLayout(new GridBagLayout());

        // jPanel7 has equal minimum and preferred sizes of 1100 by 580, so pack() sizes the frame
        // around it. Its teal background shows as a border around the inner panel through the
        // 15-pixel insets given at the end.
        jPanel7.setBackground(new Color(0, 102, 102));
        jPanel7.setMinimumSize(new Dimension(1100, 580));
        jPanel7.setPreferredSize(new Dimension(1100, 580));
        jPanel7.setLayout(new GridBagLayout());

        jPanel1.setLayout(new GridBagLayout());

        // jPanel2 is the header: the close label sits right-aligned in row 0, the title in row 1
        // and a separator in row 2.
        jPanel2.setLayout(new GridBagLayout());

        jLabel2.setFont(new Font("Tahoma", 0, 24)); // NOI18N
        jLabel2.setForeground(new Color(0, 102, 102));
        jLabel2.setText("E-WAY BILL");
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 10, 5, 10);
        jPanel2.add(jLabel2, gridBagConstraints);

        // The [x] label acts as a close control, with a hand cursor and a click handler that runs
        // the frame's default close action.
        jLabel1.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        jLabel1.setText("[x]");
        jLabel1.setCursor(new Cursor(Cursor.HAND_CURSOR));
        jLabel1.addMouseListener(new MouseAdapter() {

            public void mouseClicked(MouseEvent evt) {
                jLabel1MouseClicked(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(10, 10, 10, 10);
        jPanel2.add(jLabel1, gridBagConstraints);

        // The separator has no weight of its own; HORIZONTAL fill stretches it across the header
        // column, which the other rows' weightx widens.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        jPanel2.add(jSeparator1, gridBagConstraints);

        // The header takes row 0 of jPanel1 and fills horizontally; the body jPanel3 goes in row 1
        // and takes the extra height.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        jPanel1.add(jPanel2, gridBagConstraints);

        // jPanel3 is the body grid. Row 0 holds the document details (jPanel9). Row 1 holds
        // consignee (jPanel4, column 0) and transporter (jPanel6, column 2). Row 2 holds the tax
        // values (jPanel10) and row 3 the button bar (jPanel8). Rows 0, 2 and 3 span three
        // columns.
        jPanel3.setBorder(BorderFactory.createEtchedBorder());
        jPanel3.setLayout(new GridBagLayout());

        jPanel4.setBorder(BorderFactory.createEtchedBorder());
        jPanel4.setLayout(new GridBagLayout());

        // Each block opens with a bold section title spanning all four columns. The field rows
        // below pair grey opaque labels with inputs: either one pair with the input spanning
        // columns 1 to 3, or two pairs side by side.
        L_Preview.setFont(new Font("Tahoma", 1, 16)); // NOI18N
        L_Preview.setForeground(new Color(0, 102, 102));
        L_Preview.setText("Consignee Details (To)");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 4;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 10, 0, 10);
        jPanel4.add(L_Preview, gridBagConstraints);

        // setOpaque(true) is what lets the grey background paint, since a JLabel is transparent by
        // default.
        jLabel20.setBackground(new Color(204, 204, 204));
        jLabel20.setFont(new Font("Tahoma", 0, 16)); // NOI18N
        jLabel20.setText(" Name");
        jLabel20.setOpaque(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.insets = new Insets(1, 10, 1, 1);
        jPanel4.add(jLabel20, gridBagConstraints);

        // Single-pair rows give the input gridwidth 3 and a right inset of 10, mirroring the
        // label's left inset of 10 at the block edge.
        tf_ConsignorName.setFont(new Font("Tahoma", 0, 16)); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(1, 1, 1, 10);
        jPanel4.add(tf_ConsignorName, gridBagConstraints);

        jLabel21.setBackground(new Color(204, 204, 204));
        jLabel21.setFont(new Font("Tahoma", 0, 16)); // NOI18N
        jLabel21.setText(" Address 1");
        jLabel21.setOpaque(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.insets = new Insets(1, 10, 1, 1);
        jPanel4.add(jLabel21, gridBagConstraints);

        tf_Addr1.setFont(new Font("Tahoma", 0, 16)); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(1, 1, 1, 10);
        jPanel4.add(tf_Addr1, gridBagConstraints);

        jLabel22.setBackground(new Color(204, 204, 204));
        jLabel22.setFont(new Font("Tahoma", 0, 16)); // NOI18N
        jLabel22.setText(" Address 2");
        jLabel22.setOpaque(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.insets = new Insets(1, 10, 1, 1);
        jPanel4.add(jLabel22, gridBagConstraints);

        tf_Addr2.setFont(new Font("Tahoma", 0, 16)); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(1, 1, 1, 10);
        jPanel4.add(tf_Addr2, gridBagConstraints);

        jLabel29.setBackground(new Color(204, 204, 204));
        jLabel29.setFont(new Font("Tahoma", 0, 16)); // NOI18N
        jLabel29.setText(" Place");
        jLabel29.setOpaque(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.insets = new Insets(1, 10, 1, 1);
        jPanel4.add(jLabel29, gridBagConstraints);

        tf_Place.setFont(new Font("Tahoma", 0, 16)); // NOI18N
        // Place and State share row 4, and PIN and GSTIN share row 5. The left-hand inputs set a
        // 100 by 26 minimum and preferred size, which keeps them at a usable width in the two-pair
        // rows.
        tf_Place.setMinimumSize(new Dimension(100, 26));
        tf_Place.setPreferredSize(new Dimension(100, 26));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(1, 1, 1, 1);
        jPanel4.add(tf_Place, gridBagConstraints);

        jLabel30.setBackground(new Color(204, 204, 204));
        jLabel30.setFont(new Font("Tahoma", 0, 16)); // NOI18N
        jLabel30.setText(" State");
        jLabel30.setOpaque(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.insets = new Insets(1, 1, 1, 1);
        jPanel4.add(jLabel30, gridBagConstraints);

        // No model is set on the state combo here; focus() hands it to GSTStates and calls
        // loadStates before any state is selected.
        cbx_State.setFont(new Font("Tahoma", 0, 16)); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(1, 1, 1, 10);
        jPanel4.add(cbx_State, gridBagConstraints);

        jLabel31.setBackground(new Color(204, 204, 204));
        jLabel31.setFont(new Font("Tahoma", 0, 16)); // NOI18N
        jLabel31.setText(" PIN Code");
        jLabel31.setOpaque(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.insets = new Insets(1, 10, 1, 1);
        jPanel4.add(jLabel31, gridBagConstraints);

        tf_Pin.setFont(new Font("Tahoma", 0, 16)); // NOI18N
        // The PIN starts at 0, but both load paths overwrite it: with the stored PIN for a saved
        // bill, or with an empty string for a new one.
        tf_Pin.setText("0");
        tf_Pin.setMinimumSize(new Dimension(100, 26));
        tf_Pin.setPreferredSize(new Dimension(100, 26));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(1, 1, 1, 1);
        jPanel4.add(tf_Pin, gridBagConstraints);

        jLabel32.setBackground(new Color(204, 204, 204));
        jLabel32.setFont(new Font("Tahoma", 0, 16)); // NOI18N
        jLabel32.setText(" GSTIN");
        jLabel32.setOpaque(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.insets = new Insets(1, 1, 1, 1);
        jPanel4.add(jLabel32, gridBagConstraints);

        tf_GSTN.setFont(new Font("Tahoma", 0, 16)); // NOI18N
        tf_GSTN.setMinimumSize(new Dimension(100, 26));
        tf_GSTN.setPreferredSize(new Dimension(100, 26));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(1, 1, 1, 10);
        jPanel4.add(tf_GSTN, gridBagConstraints);

        // The consignee block takes column 0 of body row 1 with both weights at 1, so it grows
        // with the body.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        jPanel3.add(jPanel4, gridBagConstraints);

        // The transporter block uses the same four-column grid. Row 1 holds the transporter name,
        // row 2 the transporter ID, row 3 mode and distance, row 4 document number and date, and
        // row 5 vehicle type and number.
        jPanel6.setBorder(BorderFactory.createEtchedBorder());
        jPanel6.setLayout(new GridBagLayout());

        L_Preview2.setFont(new Font("Tahoma", 1, 16)); // NOI18N
        L_Preview2.setForeground(new Color(0, 102, 102));
        L_Preview2.setText("Transporter Details");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 4;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 10, 0, 10);
        jPanel6.add(L_Preview2, gridBagConstraints);

        jLabel33.setBackground(new Color(204, 204, 204));
        jLabel33.setFont(new Font("Tahoma", 0, 16)); // NOI18N
        jLabel33.setText(" Transporter");
        jLabel33.setOpaque(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.insets = new Insets(1, 10, 1, 1);
        jPanel6.add(jLabel33, gridBagConstraints);

        tf_Transporter.setFont(new Font("Tahoma", 0, 16)); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(1, 1, 1, 10);
        jPanel6.add(tf_Transporter, gridBagConstraints);

        jLabel34.setBackground(new Color(204, 204, 204));
        jLabel34.setFont(new Font("Tahoma", 0, 16)); // NOI18N
        jLabel34.setText(" Mode");
        jLabel34.setOpaque(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.insets = new Insets(1, 10, 1, 1);
        jPanel6.add(jLabel34, gridBagConstraints);

        cbx_Mode.setFont(new Font("Tahoma", 0, 16)); // NOI18N
        // The mode item order matters: create() saves index + 1 and setData selects code - 1, so
        // Road is 1, Rail 2, Air 3 and Ship 4.
        cbx_Mode.setModel(new DefaultComboBoxModel<>(new String[] {"Road", "Rail", "Air", "Ship" }));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(1, 1, 1, 1);
        jPanel6.add(cbx_Mode, gridBagConstraints);

        jLabel35.setBackground(new Color(204, 204, 204));
        jLabel35.setFont(new Font("Tahoma", 0, 16)); // NOI18N
        jLabel35.setText(" Distance (KM)");
        jLabel35.setOpaque(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.insets = new Insets(1, 1, 1, 1);
        jPanel6.add(jLabel35, gridBagConstraints);

        // Distance defaults to 1, but setFromInvoice blanks it for a new bill and setData replaces
        // it with the stored value; savable() rejects anything above 4000.
        tf_Distance.setFont(new Font("Tahoma", 0, 16)); // NOI18N
        tf_Distance.setText("1");
        tf_Distance.setMinimumSize(new Dimension(100, 26));
        tf_Distance.setPreferredSize(new Dimension(100, 26));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(1, 1, 1, 10);
        jPanel6.add(tf_Distance, gridBagConstraints);

        jLabel36.setBackground(new Color(204, 204, 204));
        jLabel36.setFont(new Font("Tahoma", 0, 16)); // NOI18N
        jLabel36.setText(" Vehicle Type");
        jLabel36.setOpaque(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.insets = new Insets(1, 10, 1, 1);
        jPanel6.add(jLabel36, gridBagConstraints);

        jLabel37.setBackground(new Color(204, 204, 204));
        jLabel37.setFont(new Font("Tahoma", 0, 16)); // NOI18N
        jLabel37.setText(" Vehicle No.");
        jLabel37.setOpaque(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.insets = new Insets(1, 1, 1, 1);
        jPanel6.add(jLabel37, gridBagConstraints);

        tf_VehicleNo.setFont(new Font("Tahoma", 0, 16)); // NOI18N
        tf_VehicleNo.setMinimumSize(new Dimension(100, 26));
        tf_VehicleNo.setPreferredSize(new Dimension(100, 26));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(1, 1, 1, 10);
        jPanel6.add(tf_VehicleNo, gridBagConstraints);

        jLabel38.setBackground(new Color(204, 204, 204));
        jLabel38.setFont(new Font("Tahoma", 0, 16)); // NOI18N
        jLabel38.setText(" Trns Doc. No.");
        jLabel38.setOpaque(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.insets = new Insets(1, 10, 1, 1);
        jPanel6.add(jLabel38, gridBagConstraints);

        tf_TransDocNo.setFont(new Font("Tahoma", 0, 16)); // NOI18N
        tf_TransDocNo.setMinimumSize(new Dimension(100, 26));
        tf_TransDocNo.setPreferredSize(new Dimension(100, 26));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(1, 1, 1, 1);
        jPanel6.add(tf_TransDocNo, gridBagConstraints);

        jLabel39.setBackground(new Color(204, 204, 204));
        jLabel39.setFont(new Font("Tahoma", 0, 16)); // NOI18N
        jLabel39.setText(" Trns. Doc. Date");
        jLabel39.setOpaque(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.insets = new Insets(1, 1, 1, 1);
        jPanel6.add(jLabel39, gridBagConstraints);

        tf_TransDocDate.setFont(new Font("Tahoma", 0, 16)); // NOI18N
        tf_TransDocDate.setMinimumSize(new Dimension(100, 26));
        tf_TransDocDate.setPreferredSize(new Dimension(100, 26));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(1, 1, 1, 10);
        jPanel6.add(tf_TransDocDate, gridBagConstraints);

        // In row 2 the label and its field each span two columns, unlike the other rows of this
        // block.
        jLabel40.setBackground(new Color(204, 204, 204));
        jLabel40.setFont(new Font("Tahoma", 0, 16)); // NOI18N
        jLabel40.setText(" Transporter ID");
        jLabel40.setOpaque(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.insets = new Insets(1, 10, 1, 1);
        jPanel6.add(jLabel40, gridBagConstraints);

        tf_TransporterID.setFont(new Font("Tahoma", 0, 16)); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(1, 1, 1, 10);
        jPanel6.add(tf_TransporterID, gridBagConstraints);

        cbx_VehicleType.setFont(new Font("Tahoma", 0, 16)); // NOI18N
        // Vehicle type items are saved by their text, so renaming one would stop setData from
        // restoring bills saved under the old text.
        cbx_VehicleType.setModel(new DefaultComboBoxModel<>(new String[] {"Regular", "ODC" }));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(1, 1, 1, 1);
        jPanel6.add(cbx_VehicleType, gridBagConstraints);

        // The transporter block goes in column 2 of the body. Column 1 holds nothing, so the two
        // blocks sit next to each other and share the extra width through their equal weights.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        jPanel3.add(jPanel6, gridBagConstraints);

        // The button bar has a yellow background. The message label sits in column 0 and takes the
        // spare width, followed by SAVE, EXPORT JSON and CONSIGNOR DETAILS in columns 1 to 3.
        jPanel8.setBackground(new Color(255, 255, 153));
        jPanel8.setLayout(new GridBagLayout());

        // SAVE gets 80 pixels of internal width padding and draws only its line border, since its
        // content area is not filled.
        btnSave.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        btnSave.setMnemonic('I');
        btnSave.setText("SAVE");
        btnSave.setBorder(BorderFactory.createLineBorder(new Color(0, 102, 102)));
        btnSave.setContentAreaFilled(false);
        btnSave.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btnSaveActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 80;
        gridBagConstraints.ipady = 8;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        jPanel8.add(btnSave, gridBagConstraints);

        // The message label starts with a hint; savable() and the save handler reuse it to show
        // errors in red.
        L_Message.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        L_Message.setForeground(new Color(255, 51, 0));
        L_Message.setText("Create EWay-Bill & Export to JSON");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        jPanel8.add(L_Message, gridBagConstraints);

        btnExport.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        btnExport.setMnemonic('I');
        btnExport.setText("EXPORT JSON");
        btnExport.setBorder(BorderFactory.createLineBorder(new Color(0, 102, 102)));
        btnExport.setContentAreaFilled(false);
        btnExport.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btnExportActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 80;
        gridBagConstraints.ipady = 8;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        jPanel8.add(btnExport, gridBagConstraints);

        btnConsignee.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        btnConsignee.setMnemonic('I');
        btnConsignee.setText("CONSIGNOR DETAILS");
        btnConsignee.setBorder(BorderFactory.createLineBorder(new Color(0, 102, 102)));
        btnConsignee.setContentAreaFilled(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 80;
        gridBagConstraints.ipady = 8;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        jPanel8.add(btnConsignee, gridBagConstraints);

        // The button bar takes body row 3 across three columns and stretches with the body's
        // width.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        jPanel3.add(jPanel8, gridBagConstraints);

        // jPanel9 is the document row, laid out as label and input pairs over six columns. Row 0
        // holds supply type, sub-supply type and doc type; row 1 holds doc number, doc date and
        // invoice value.
        jPanel9.setBorder(BorderFactory.createEtchedBorder());
        jPanel9.setLayout(new GridBagLayout());

        jLabel23.setBackground(new Color(204, 204, 204));
        jLabel23.setFont(new Font("Tahoma", 0, 16)); // NOI18N
        jLabel23.setText(" Supply Type");
        jLabel23.setOpaque(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.insets = new Insets(10, 10, 1, 1);
        jPanel9.add(jLabel23, gridBagConstraints);

        cbx_SupplyType.setFont(new Font("Tahoma", 0, 16)); // NOI18N
        // OUTWARD must stay first: create() saves index 0 as "O" and any other index as "I", and
        // setData selects the index back the same way.
        cbx_SupplyType.setModel(new DefaultComboBoxModel<>(new String[] { "OUTWARD", "INWARD" }));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(10, 1, 1, 1);
        jPanel9.add(cbx_SupplyType, gridBagConstraints);

        jLabel24.setBackground(new Color(204, 204, 204));
        jLabel24.setFont(new Font("Tahoma", 0, 16)); // NOI18N
        jLabel24.setText(" Sub-Supply Type");
        jLabel24.setOpaque(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.insets = new Insets(10, 1, 1, 1);
        jPanel9.add(jLabel24, gridBagConstraints);

        cbx_SubSupplyType.setFont(new Font("Tahoma", 0, 16)); // NOI18N
        // Sub-supply items are numbered from 1 in this order when saved, so SUPPLY is 1 and
        // EXHIBITION OR FARES is 12; reordering them would change the stored codes.
        cbx_SubSupplyType.setModel(new DefaultComboBoxModel<>(new String[] { "SUPPLY", "IMPORT", "EXPORT", "JOB WORK", "FOR OWN USE", "JOB WORK RETURN", "SALES RETURN", "OTHERS", "SKD/CKD", "LINE SALES", "RECEIPIENT NOT KNOWN", "EXHIBITION OR FARES" }));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(10, 1, 1, 1);
        jPanel9.add(cbx_SubSupplyType, gridBagConstraints);

        jLabel25.setBackground(new Color(204, 204, 204));
        jLabel25.setFont(new Font("Tahoma", 0, 16)); // NOI18N
        jLabel25.setText(" Doc Type");
        jLabel25.setOpaque(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.insets = new Insets(10, 1, 1, 1);
        jPanel9.add(jLabel25, gridBagConstraints);

        cbx_DocType.setFont(new Font("Tahoma", 0, 16)); // NOI18N
        // Doc type items must stay in the same order as getDocType's cases and setData's code
        // list: INV, BOS, BOE, CLN, OTH.
        cbx_DocType.setModel(new DefaultComboBoxModel<>(new String[] { "TAX INVOICE", "BILL OF SUPPLY", "BILL OF ENTRY", "DELIVERY CHALLAN", "OTHERS" }));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(10, 1, 1, 10);
        jPanel9.add(cbx_DocType, gridBagConstraints);

        jLabel26.setBackground(new Color(204, 204, 204));
        jLabel26.setFont(new Font("Tahoma", 0, 16)); // NOI18N
        jLabel26.setText(" Doc. No.");
        jLabel26.setOpaque(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.insets = new Insets(1, 10, 10, 1);
        jPanel9.add(jLabel26, gridBagConstraints);

        tf_DocNo.setFont(new Font("Tahoma", 0, 16)); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(1, 1, 10, 1);
        jPanel9.add(tf_DocNo, gridBagConstraints);

        jLabel27.setBackground(new Color(204, 204, 204));
        jLabel27.setFont(new Font("Tahoma", 0, 16)); // NOI18N
        jLabel27.setText(" Doc. Date");
        jLabel27.setOpaque(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.insets = new Insets(1, 1, 10, 1);
        jPanel9.add(jLabel27, gridBagConstraints);

        tf_DocDate.setFont(new Font("Tahoma", 0, 16)); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(1, 1, 10, 1);
        jPanel9.add(tf_DocDate, gridBagConstraints);

        jLabel28.setBackground(new Color(204, 204, 204));
        jLabel28.setFont(new Font("Tahoma", 0, 16)); // NOI18N
        jLabel28.setText(" Invoice Value");
        jLabel28.setOpaque(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.insets = new Insets(1, 1, 10, 1);
        jPanel9.add(jLabel28, gridBagConstraints);

        tf_InvValue.setFont(new Font("Tahoma", 0, 16)); // NOI18N
        // Invoice value starts at 0, and both load paths overwrite it: with the stored value or
        // with the invoice's grand total.
        tf_InvValue.setText("0");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(1, 1, 10, 10);
        jPanel9.add(tf_InvValue, gridBagConstraints);

        // The document row takes body row 0 across three columns with no weight. It has no bottom
        // inset, so it sits directly above the two blocks.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(5, 5, 0, 5);
        jPanel3.add(jPanel9, gridBagConstraints);

        // jPanel10 holds the tax values on eight columns: CGST, SGST, IGST and Cess in row 0, and
        // Non Advol, Other Value, Total Value and Main HSN in row 1.
        jPanel10.setBorder(BorderFactory.createEtchedBorder());
        jPanel10.setLayout(new GridBagLayout());

        jLabel41.setBackground(new Color(204, 204, 204));
        jLabel41.setFont(new Font("Tahoma", 0, 16)); // NOI18N
        jLabel41.setText(" CGST");
        jLabel41.setOpaque(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.insets = new Insets(10, 10, 1, 1);
        jPanel10.add(jLabel41, gridBagConstraints);

        jLabel42.setBackground(new Color(204, 204, 204));
        jLabel42.setFont(new Font("Tahoma", 0, 16)); // NOI18N
        jLabel42.setText(" SGST");
        jLabel42.setOpaque(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.insets = new Insets(10, 1, 1, 1);
        jPanel10.add(jLabel42, gridBagConstraints);

        jLabel43.setBackground(new Color(204, 204, 204));
        jLabel43.setFont(new Font("Tahoma", 0, 16)); // NOI18N
        jLabel43.setText(" IGST");
        jLabel43.setOpaque(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.insets = new Insets(10, 1, 1, 1);
        jPanel10.add(jLabel43, gridBagConstraints);

        jLabel44.setBackground(new Color(204, 204, 204));
        jLabel44.setFont(new Font("Tahoma", 0, 16)); // NOI18N
        jLabel44.setText(" Non Advol");
        jLabel44.setOpaque(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.insets = new Insets(1, 10, 10, 1);
        jPanel10.add(jLabel44, gridBagConstraints);

        tf_NonAdv.setFont(new Font("Tahoma", 0, 16)); // NOI18N
        // Non Advol starts at 0, and a new bill keeps that value because setFromInvoice does not
        // touch this field.
        tf_NonAdv.setText("0");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(1, 1, 10, 1);
        jPanel10.add(tf_NonAdv, gridBagConstraints);

        jLabel45.setBackground(new Color(204, 204, 204));
        jLabel45.setFont(new Font("Tahoma", 0, 16)); // NOI18N
        jLabel45.setText(" Other Value");
        jLabel45.setOpaque(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.insets = new Insets(1, 1, 10, 1);
        jPanel10.add(jLabel45, gridBagConstraints);

        tf_OtherValu.setFont(new Font("Tahoma", 0, 16)); // NOI18N
        tf_OtherValu.setText("0");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(1, 1, 10, 1);
        jPanel10.add(tf_OtherValu, gridBagConstraints);

        jLabel46.setBackground(new Color(204, 204, 204));
        jLabel46.setFont(new Font("Tahoma", 0, 16)); // NOI18N
        jLabel46.setText(" Total Value");
        jLabel46.setOpaque(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.insets = new Insets(1, 1, 10, 1);
        jPanel10.add(jLabel46, gridBagConstraints);

        tf_TotalValue.setFont(new Font("Tahoma", 0, 16)); // NOI18N
        // The Total Value field defaults to 0. It is the field saved as the taxable value and
        // exported as totalValue.
        tf_TotalValue.setText("0");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(1, 1, 10, 1);
        jPanel10.add(tf_TotalValue, gridBagConstraints);

        // The tax inputs are added after all the labels in code, but they take the odd columns 1,
        // 3 and 5 of row 0, each beside its label.
        tf_Cgst.setFont(new Font("Tahoma", 0, 16)); // NOI18N
        tf_Cgst.setText("0");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(10, 1, 1, 1);
        jPanel10.add(tf_Cgst, gridBagConstraints);

        tf_Sgst.setFont(new Font("Tahoma", 0, 16)); // NOI18N
        tf_Sgst.setText("0");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(10, 1, 1, 1);
        jPanel10.add(tf_Sgst, gridBagConstraints);

        tf_Igst.setFont(new Font("Tahoma", 0, 16)); // NOI18N
        tf_Igst.setText("0");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(10, 1, 1, 1);
        jPanel10.add(tf_Igst, gridBagConstraints);

        // Cess takes columns 6 and 7 of row 0. setFromInvoice leaves it at 0, so any cess for a
        // new bill has to be typed in.
        jLabel47.setBackground(new Color(204, 204, 204));
        jLabel47.setFont(new Font("Tahoma", 0, 16)); // NOI18N
        jLabel47.setText(" Cess");
        jLabel47.setOpaque(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.insets = new Insets(10, 1, 1, 1);
        jPanel10.add(jLabel47, gridBagConstraints);

        tf_Cess.setFont(new Font("Tahoma", 0, 16)); // NOI18N
        tf_Cess.setText("0");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 7;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(10, 1, 1, 10);
        jPanel10.add(tf_Cess, gridBagConstraints);

        jLabel48.setBackground(new Color(204, 204, 204));
        jLabel48.setFont(new Font("Tahoma", 0, 16)); // NOI18N
        jLabel48.setText(" Main HSN");
        jLabel48.setOpaque(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.insets = new Insets(1, 1, 10, 1);
        jPanel10.add(jLabel48, gridBagConstraints);

        tf_MainHSN.setFont(new Font("Tahoma", 0, 16)); // NOI18N
        // Main HSN defaults to 0. create() parses it with Integer.parseInt, so it must hold a
        // whole number for the save to go through.
        tf_MainHSN.setText("0");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 7;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(1, 1, 10, 10);
        jPanel10.add(tf_MainHSN, gridBagConstraints);

        // The tax row takes body row 2 across three columns with no top inset, directly under the
        // two blocks.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(0, 5, 5, 5);
        jPanel3.add(jPanel10, gridBagConstraints);

        // The body fills row 1 of jPanel1 with both weights at 1, so extra space goes to the
        // blocks rather than the header.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(10, 10, 10, 10);
        jPanel1.add(jPanel3, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(15, 15, 15, 15);
        jPanel7.add(jPanel1, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.weightx = 1.0;
        getContentPane().add(jPanel7, gridBagConstraints);

        // pack() sizes the frame from preferred sizes, which jPanel7's fixed 1100 by 580
        // determines.
        pack();
    }

    /**
     * doDefaultCloseAction fires the usual internal-frame closing event and then applies the
     * frame's default close operation, as the title-bar close button would.
     */
    private void jLabel1MouseClicked(MouseEvent evt) {

        doDefaultCloseAction();

    }

    /**
     * grabFocus moves focus straight to the supply type combo, the first link in the chain set up
     * by focus().
     */
    private void formAncestorAdded(AncestorEvent evt) {

        cbx_SupplyType.grabFocus();

    }

    /**
     * Export writes what bills holds, so it reflects the last load or the last create() call, not
     * edits made since.
     */
    private void btnExportActionPerformed(ActionEvent evt) {

        export();
    }

    /**
     * Validation and saving run later on the event thread, since they read and update Swing components.
     * SAVE is disabled meanwhile to stop a second save from starting before the first one ends.
     */
    private void btnSaveActionPerformed(ActionEvent evt) {

        Runnable r = new Runnable() {

            @Override
            public void run() {

                btnSave.setEnabled(false);
                // create() runs only when savable() passes. A number that does not parse stops the
                // save with a message, and the button is re-enabled either way.
                try {
                    if (savable()) {
                        create();
                    }
                } catch (NumberFormatException e) {
                    // Any parse failure lands here: the distance in savable(), or the PIN, company
                    // ZIP, amounts or Main HSN in create(). Setters that ran before the failing
                    // parse have already changed bills in memory, and a later export includes
                    // those changes, but nothing is saved.
                    L_Message.setForeground(Color.red);
                    L_Message.setText("PIN, distance and amounts must be valid numbers");
                } finally {
                    btnSave.setEnabled(true);
                }

            }
        };
        SwingUtilities.invokeLater(r);

    }

    /**
     * Maps the Doc Type combo index to the code that is stored and exported. Index -1, which means
     * nothing is selected, reaches the default branch and keeps INV. setData uses the same five
     * codes in the same order to go back.
     */
    private String getDocType() {

        String str = "INV";
        switch (cbx_DocType.getSelectedIndex()) {
            case 0 -> {
                str = "INV";
            }
            case 1 -> {
                str = "BOS";
            }
            case 2 -> {
                str = "BOE";
            }
            case 3 -> {
                str = "CLN";
            }
            case 4 -> {
                str = "OTH";
            }
            default -> {
            }
        }
        return str;
    }

    /**
     * Copies the form into bills and saves it. The id is set to masterId, so the bill is always
     * stored under its invoice's id, and repeated saves use that same id. Values are taken from
     * the fields as typed; only doc type, supply type, sub-supply type, mode and state codes are
     * translated.
     */
    private void create() {

        bills.setId(masterId);
        // A bill that already has a positive long date keeps it; otherwise the date comes from
        // master, which setFromInvoice loads.
        bills.setLongDate(bills.getLongDate() > 0 ? bills.getLongDate() : master.getLongDate());
        bills.setDocNo(tf_DocNo.getText());
        bills.setDocDate(tf_DocDate.getText());
        // Index 0 (OUTWARD) is saved as "O" and INWARD as "I", matching how setData reads it back.
        bills.setSupplyType(cbx_SupplyType.getSelectedIndex() == 0 ? "O" : "I");
        // Saved as index + 1, so JOB WORK at index 3 is stored as 4.
        bills.setSubSupplyType(cbx_SubSupplyType.getSelectedIndex() + 1);
        bills.setDocType(getDocType());
        bills.setToTraderName(tf_ConsignorName.getText());
        bills.setToAddr1(tf_Addr1.getText());
        bills.setToAddr2(tf_Addr2.getText());
        bills.setToPlace(tf_Place.getText());
        // Integer.parseInt throws on an empty PIN, so a blank PIN stops the save and a message is
        // shown.
        bills.setToPIN(Integer.parseInt(tf_Pin.getText()));
        bills.setToGSTN(tf_GSTN.getText());
        // The state and its code come from the GSTStates helper built on the state combo. The same
        // code goes into both code slots, which getJSON exports as toStateCode and
        // actualToStateCode.
        bills.setToState(states.getState());
        bills.setToStateCode1(states.getStateCode());
        bills.setToStateCode2(states.getStateCode());

        // The consignor side is always the company itself, taken from CompanyData rather than any
        // form field. Address 2 is left blank, and the company ZIP is parsed as the PIN, so a
        // non-numeric company ZIP also stops the save.
        bills.setFromTraderName(CompanyData.getCompany().getCompanyName());
        bills.setFromAddr1(CompanyData.getCompany().getAddress());
        bills.setFromAddr2("");
        bills.setFromPlace(CompanyData.getCompany().getCity());
        bills.setFromPIN(Integer.parseInt(CompanyData.getCompany().getZip()));
        bills.setFromGSTN(CompanyData.getCompany().getGstn());
        bills.setFromState(CompanyData.getCompany().getState());
        // The same helper turns the company's state name into a code, which is again written to
        // both code slots.
        bills.setFromStateCode1(states.getStateCode(CompanyData.getCompany().getState()));
        bills.setFromStateCode2(states.getStateCode(CompanyData.getCompany().getState()));

        bills.setTrnsName(tf_Transporter.getText());
        bills.setTrnsId(tf_TransporterID.getText());
        // Mode goes back as index + 1, the inverse of setData's code - 1, and the distance is
        // parsed a second time after savable() has accepted it.
        bills.setTrnsMode(cbx_Mode.getSelectedIndex() + 1);
        bills.setTrnsDistance(Integer.parseInt(tf_Distance.getText()));
        bills.setTrnsDocNo(tf_TransDocNo.getText());
        bills.setTrnsDocDate(tf_TransDocDate.getText());
        bills.setTrnsVehicleType(cbx_VehicleType.getSelectedItem().toString());
        bills.setTrnsVehicleNo(tf_VehicleNo.getText());
        // Each amount is parsed with Double.parseDouble, which accepts the two-decimal text the
        // loaders write, such as "90.00"; an empty field throws and ends the save.
        bills.setCgst(Double.parseDouble(tf_Cgst.getText()));
        bills.setSgst(Double.parseDouble(tf_Sgst.getText()));
        bills.setIgst(Double.parseDouble(tf_Igst.getText()));
        bills.setCess(Double.parseDouble(tf_Cess.getText()));
        bills.setOtherCharge(Double.parseDouble(tf_OtherValu.getText()));
        bills.setTotalNonAdv(Double.parseDouble(tf_NonAdv.getText()));
        bills.setTaxableValue(Double.parseDouble(tf_TotalValue.getText()));
        bills.setInvoiceValue(Double.parseDouble(tf_InvValue.getText()));
        bills.setMainHsnNo(Integer.parseInt(tf_MainHSN.getText()));

        // save() returns a count of affected rows; only a positive count shows the confirmation,
        // and zero shows nothing.
        int rows = new EwayBillSave(bills).save();
        if (rows > 0) {
            JOptionPane.showMessageDialog(null, "Eway bill saved.");
        }

    }

    /**
     * Sets the message colour to red first, so a failure shows in red, and switches it to black
     * once the check passes; the message text is left unchanged on success. Only the upper
     * distance bound is checked: 4000 passes and 4001 fails. A blank or non-numeric distance
     * throws NumberFormatException, which the save handler turns into the number message.
     */
    private boolean savable() {

        L_Message.setForeground(Color.red);
        if (Integer.parseInt(tf_Distance.getText()) > 4000) {
            L_Message.setText("Distance cannot be greater than 4000 KM");
            return false;
        }

        L_Message.setForeground(Color.black);
        return true;

    }

    /**
     * Builds the export JSON from bills and itemList only, never from the form fields. Header keys
     * map one to one onto the stored bill. Mode and sub-supply type go out as the numbers create()
     * stored, and doc type and supply type as their letter codes.
     */
    private String getJSON() {

        JSONObject json = new JSONObject();
        // userGstin is taken from the bill as loaded; create() does not set it.
        json.put("userGstin", bills.getUserGSTN());
        json.put("supplyType", bills.getSupplyType());
        json.put("subSupplyType", bills.getSubSupplyType());
        json.put("docType", bills.getDocType());
        json.put("docNo", bills.getDocNo());
        json.put("docDate", bills.getDocDate());

        json.put("fromGstin", bills.getFromGSTN());
        json.put("fromTrdName", bills.getFromTraderName());
        json.put("fromAddr1", bills.getFromAddr1());
        json.put("fromAddr2", bills.getFromAddr2());
        json.put("fromPlace", bills.getFromPlace());
        json.put("fromPincode", bills.getFromPIN());
        json.put("fromStateCode", bills.getFromStateCode1());
        json.put("actualFromStateCode", bills.getFromStateCode2());

        json.put("toGstin", bills.getToGSTN());
        json.put("toTrdName", bills.getToTraderName());
        json.put("toAddr1", bills.getToAddr1());
        json.put("toAddr2", bills.getToAddr2());
        json.put("toPlace", bills.getToPlace());
        json.put("toPincode", bills.getToPIN());
        json.put("toStateCode", bills.getToStateCode1());
        json.put("actualToStateCode", bills.getToStateCode2());

        // totalValue carries the taxable value from the Total Value field, while totInvValue
        // carries the full invoice value.
        json.put("totalValue", bills.getTaxableValue());
        json.put("cgstValue", bills.getCgst());
        json.put("sgstValue", bills.getSgst());
        json.put("igstValue", bills.getIgst());
        json.put("cessValue", bills.getCess());
        json.put("TotNonAdvolVal", bills.getTotalNonAdv());
        json.put("OthValue", bills.getOtherCharge());

        json.put("totInvValue", bills.getInvoiceValue());
        json.put("transMode", bills.getTrnsMode());
        json.put("transDistance", bills.getTrnsDistance());
        json.put("transporterName", bills.getTrnsName());
        json.put("transporterId", bills.getTrnsId());
        json.put("transDocNo", bills.getTrnsDocNo());
        json.put("transDocDate", bills.getTrnsDocDate());
        json.put("vehicleNo", bills.getTrnsVehicleNo());
        json.put("vehicleType", bills.getTrnsVehicleType());
        json.put("mainHsnCode", bills.getMainHsnNo());

        JSONArray arr = new JSONArray();
        // Items are numbered from 1 in list order; an empty item list yields an empty itemList
        // array.
        int slNo = 1;
        for (InvVoucher vch : itemList) {
            JSONObject itm = new JSONObject();
            itm.put("itemNo", slNo);
            // The item name fills both productName and productDesc; quantity is the shipped
            // quantity and the taxable amount is the billed amount.
            itm.put("productName", vch.getItemName());
            itm.put("productDesc", vch.getItemName());
            itm.put("hsnCode", vch.getHsnCode());
            itm.put("quantity", vch.getQntyShipped());
            itm.put("qtyUnit", vch.getUnit());
            itm.put("taxableAmount", vch.getBilledAmount());
            // A bill with IGST exports the full item rate as IGST; otherwise the rate is split
            // evenly into SGST and CGST. For example, 18 gives 9 and 9, or 18.
            boolean interState = bills.getIgst() > 0;
            // Because the test reads the bill's saved IGST amount rather than the invoice's
            // interstate flag, setting IGST to 0 and saving switches every item to split rates.
            itm.put("sgstRate", interState ? 0 : vch.getTaxPercentage() / 2);
            itm.put("cgstRate", interState ? 0 : vch.getTaxPercentage() / 2);
            itm.put("igstRate", interState ? vch.getTaxPercentage() : 0);
            // Cess goes out as the item's cess percentage, and the per-item non-advalorem cess is
            // always 0, whatever the bill's Non Advol total.
            itm.put("cessRate", vch.getCessPercentage());
            itm.put("cessNonAdvol", 0);
            arr.put(itm);
            slNo++;
        }
        json.put("itemList", arr);
        // toString gives compact JSON with no indentation.
        return json.toString();

    }

    /**
     * Asks for a directory, starting at the user's home directory, and writes getJSON() there;
     * cancelling writes nothing. The file is named from the bill id: EwayBill-42.json for id 42. A
     * new bill exported before its first save gives EwayBill-0.json, since only create() sets the
     * id.
     */
    private void export() {

        DirectoryChooser dc = new DirectoryChooser(FileSystemView.getFileSystemView().getHomeDirectory());
        int retValue = dc.showSaveDialog(null);
        if (retValue == DirectoryChooser.APPROVE_OPTION) {
            // The "/" separator is added by hand after the selected directory's string form.
            String file = dc.getSelectedFile() + "/EwayBill-" + bills.getId() + ".json";
            new FileRW(file).write(getJSON());
        }

    }

    /**
     * Invoice item lines for the JSON export; starts empty and either load path replaces it.
     */
    ArrayList<InvVoucher> itemList = new ArrayList<>();
    /**
     * The bill being edited: setData replaces it with the loaded bill, create() fills it, and
     * getJSON and export read it.
     */
    EwayBills bills = new EwayBills();
    /**
     * Two-decimal formatter for every amount put into a field, so 12.3 becomes 12.30.
     */
    DecimalFormat df2 = new DecimalFormat("0.00");
    /**
     * Set in focus(); create() needs it for the consignee and company state codes, so it must
     * exist before the first save.
     */
    GSTStates states;

    /**
     * Shared status line for the hint, the distance error and the number-format error.
     */
    private JLabel L_Message;
    private JLabel L_Preview;
    private JLabel L_Preview2;
    private JButton btnConsignee;
    private JButton btnExport;
    private JButton btnSave;
    private JComboBox<String> cbx_DocType;
    private JComboBox<String> cbx_Mode;
    private JComboBox<String> cbx_State;
    private JComboBox<String> cbx_SubSupplyType;
    private JComboBox<String> cbx_SupplyType;
    private JComboBox<String> cbx_VehicleType;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel20;
    private JLabel jLabel21;
    private JLabel jLabel22;
    private JLabel jLabel23;
    private JLabel jLabel24;
    private JLabel jLabel25;
    private JLabel jLabel26;
    private JLabel jLabel27;
    private JLabel jLabel28;
    private JLabel jLabel29;
    private JLabel jLabel30;
    private JLabel jLabel31;
    private JLabel jLabel32;
    private JLabel jLabel33;
    private JLabel jLabel34;
    private JLabel jLabel35;
    private JLabel jLabel36;
    private JLabel jLabel37;
    private JLabel jLabel38;
    private JLabel jLabel39;
    private JLabel jLabel40;
    private JLabel jLabel41;
    private JLabel jLabel42;
    private JLabel jLabel43;
    private JLabel jLabel44;
    private JLabel jLabel45;
    private JLabel jLabel46;
    private JLabel jLabel47;
    private JLabel jLabel48;
    private JPanel jPanel1;
    private JPanel jPanel10;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel6;
    private JPanel jPanel7;
    private JPanel jPanel8;
    private JPanel jPanel9;
    private JSeparator jSeparator1;
    private JTextField tf_Addr1;
    private JTextField tf_Addr2;
    private JTextField tf_Cess;
    private JTextField tf_Cgst;
    private JTextField tf_ConsignorName;
    private JTextField tf_Distance;
    private JTextField tf_DocDate;
    private JTextField tf_DocNo;
    private JTextField tf_GSTN;
    private JTextField tf_Igst;
    private JTextField tf_InvValue;
    private JTextField tf_MainHSN;
    private JTextField tf_NonAdv;
    private JTextField tf_OtherValu;
    private JTextField tf_Pin;
    private JTextField tf_Place;
    private JTextField tf_Sgst;
    private JTextField tf_TotalValue;
    private JTextField tf_TransDocDate;
    private JTextField tf_TransDocNo;
    private JTextField tf_Transporter;
    private JTextField tf_TransporterID;
    private JTextField tf_VehicleNo;
    /**
     * Id of the invoice master, also used as the id under which the bill is saved and in the
     * export file name.
     */
    long masterId;
    /**
     * Only setFromInvoice loads this, so it stays null when a stored bill was found.
     */
    InvVoucherMaster master;

}
