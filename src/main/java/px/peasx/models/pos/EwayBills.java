/*
 * Holds one e-way bill as a plain bean: document details, a from-party block and a to-party block
 * with matching fields, tax amounts, and transport details. Each setter only stores its argument
 * and each getter returns it, with no validation or derivation, so totals, dates and codes must
 * already be consistent when set. Text fields start as empty strings and numbers at 0.
 */
package px.peasx.models.pos;

/**
 * The e-way bill of an invoice (a row of EWAY_BILLS, keyed by the invoice master id).
 */
public class EwayBills {

    private long id;
    /**
     * longDate and docDate are separate fields, one numeric and one text; setting either leaves
     * the other unchanged.
     */
    private long longDate;
    /**
     * userGSTN has a getter only, so it keeps whatever a loader put in, or the empty string.
     */
    private String userGSTN = "";
    private String supplyType = "";
    /**
     * subSupplyType is an int while supplyType is a string; the class does not check that the two
     * fit together.
     */
    private int subSupplyType;
    private String docType = "";
    private String docNo = "";
    private String docDate = "";
    private String fromGSTN = "";
    private String fromTraderName = "";
    private String fromAddr1 = "";
    private String fromAddr2 = "";
    private String fromPlace = "";
    /**
     * PIN codes are ints, so a PIN written with leading zeros loses them when stored.
     */
    private int fromPIN;
    private String fromState = "";
    /**
     * Each side keeps its state name as text plus two int state codes, all set separately; nothing
     * here derives a code from the name.
     */
    private int fromStateCode1;
    private int fromStateCode2;
    /**
     * The to-party fields mirror the from-party fields one for one, each with its own setter, so
     * copying one block to the other takes one call per field.
     */
    private String toGSTN = "";
    private String toTraderName = "";
    private String toAddr1 = "";
    private String toAddr2 = "";
    private String toPlace = "";
    private int toPIN;
    private String toState = "";
    private int toStateCode1;
    private int toStateCode2;
    /**
     * The amounts are stored as given. invoiceValue is not checked against taxableValue plus cgst,
     * sgst, igst, cess and otherCharge, so a caller changing one amount must update the total
     * itself.
     */
    private double taxableValue;
    /**
     * Amounts are doubles and are not rounded here, so a sum such as 0.1 plus 0.2 keeps its binary
     * fraction unless the caller rounds.
     */
    private double cgst;
    private double sgst;
    private double igst;
    private double cess;
    private double totalNonAdv;
    private double otherCharge;
    private double invoiceValue;
    /**
     * trnsMode and trnsDistance are plain ints with no range check. trnsDocDate, like docDate, is
     * kept as text.
     */
    private int trnsMode;
    private int trnsDistance;
    /**
     * Transporter name, id, document number and vehicle fields are free text with no format check.
     */
    private String trnsName = "";
    private String trnsId = "";
    private String trnsDocNo = "";
    private String trnsDocDate = "";
    private String trnsVehicleType = "";
    private String trnsVehicleNo = "";
    /**
     * mainHsnNo is an int, so an HSN code loses any leading zeros and must fit in the int range.
     */
    private int mainHsnNo;

    public long getId() {
        return id;
    }

    /**
     * setId takes any long, including 0 or negatives.
     */
    public void setId(long id) {
        this.id = id;
    }

    public long getLongDate() {
        return longDate;
    }

    public void setLongDate(long longDate) {
        this.longDate = longDate;
    }

    public String getUserGSTN() {
        return userGSTN;
    }

    public String getSupplyType() {
        return supplyType;
    }

    public void setSupplyType(String supplyType) {
        this.supplyType = supplyType;
    }

    public int getSubSupplyType() {
        return subSupplyType;
    }

    public void setSubSupplyType(int subSupplyType) {
        this.subSupplyType = subSupplyType;
    }

    public String getDocType() {
        return docType;
    }

    public void setDocType(String docType) {
        this.docType = docType;
    }

    public String getDocNo() {
        return docNo;
    }

    public void setDocNo(String docNo) {
        this.docNo = docNo;
    }

    public String getDocDate() {
        return docDate;
    }

    public void setDocDate(String docDate) {
        this.docDate = docDate;
    }

    public String getFromGSTN() {
        return fromGSTN;
    }

    public void setFromGSTN(String fromGSTN) {
        this.fromGSTN = fromGSTN;
    }

    public String getFromTraderName() {
        return fromTraderName;
    }

    public void setFromTraderName(String fromTraderName) {
        this.fromTraderName = fromTraderName;
    }

    public String getFromAddr1() {
        return fromAddr1;
    }

    public void setFromAddr1(String fromAddr1) {
        this.fromAddr1 = fromAddr1;
    }

    public String getFromAddr2() {
        return fromAddr2;
    }

    public void setFromAddr2(String fromAddr2) {
        this.fromAddr2 = fromAddr2;
    }

    public String getFromPlace() {
        return fromPlace;
    }

    public void setFromPlace(String fromPlace) {
        this.fromPlace = fromPlace;
    }

    public int getFromPIN() {
        return fromPIN;
    }

    public void setFromPIN(int fromPIN) {
        this.fromPIN = fromPIN;
    }

    public void setFromState(String fromState) {
        this.fromState = fromState;
    }

    public int getFromStateCode1() {
        return fromStateCode1;
    }

    public void setFromStateCode1(int fromStateCode1) {
        this.fromStateCode1 = fromStateCode1;
    }

    public int getFromStateCode2() {
        return fromStateCode2;
    }

    public void setFromStateCode2(int fromStateCode2) {
        this.fromStateCode2 = fromStateCode2;
    }

    public String getToGSTN() {
        return toGSTN;
    }

    public void setToGSTN(String toGSTN) {
        this.toGSTN = toGSTN;
    }

    public String getToTraderName() {
        return toTraderName;
    }

    public void setToTraderName(String toTraderName) {
        this.toTraderName = toTraderName;
    }

    public String getToAddr1() {
        return toAddr1;
    }

    public void setToAddr1(String toAddr1) {
        this.toAddr1 = toAddr1;
    }

    public String getToAddr2() {
        return toAddr2;
    }

    public void setToAddr2(String toAddr2) {
        this.toAddr2 = toAddr2;
    }

    public String getToPlace() {
        return toPlace;
    }

    public void setToPlace(String toPlace) {
        this.toPlace = toPlace;
    }

    public int getToPIN() {
        return toPIN;
    }

    public void setToPIN(int toPIN) {
        this.toPIN = toPIN;
    }

    public String getToState() {
        return toState;
    }

    public void setToState(String toState) {
        this.toState = toState;
    }

    public int getToStateCode1() {
        return toStateCode1;
    }

    public void setToStateCode1(int toStateCode1) {
        this.toStateCode1 = toStateCode1;
    }

    public int getToStateCode2() {
        return toStateCode2;
    }

    public void setToStateCode2(int toStateCode2) {
        this.toStateCode2 = toStateCode2;
    }

    public double getTaxableValue() {
        return taxableValue;
    }

    public void setTaxableValue(double taxableValue) {
        this.taxableValue = taxableValue;
    }

    public double getCgst() {
        return cgst;
    }

    public void setCgst(double cgst) {
        this.cgst = cgst;
    }

    public double getSgst() {
        return sgst;
    }

    public void setSgst(double sgst) {
        this.sgst = sgst;
    }

    public double getIgst() {
        return igst;
    }

    public void setIgst(double igst) {
        this.igst = igst;
    }

    public double getCess() {
        return cess;
    }

    public void setCess(double cess) {
        this.cess = cess;
    }

    public double getTotalNonAdv() {
        return totalNonAdv;
    }

    public void setTotalNonAdv(double totalNonAdv) {
        this.totalNonAdv = totalNonAdv;
    }

    public double getOtherCharge() {
        return otherCharge;
    }

    public void setOtherCharge(double otherCharge) {
        this.otherCharge = otherCharge;
    }

    public double getInvoiceValue() {
        return invoiceValue;
    }

    public void setInvoiceValue(double invoiceValue) {
        this.invoiceValue = invoiceValue;
    }

    public int getTrnsMode() {
        return trnsMode;
    }

    /**
     * setTrnsMode accepts any int; this class attaches no meaning to the number.
     */
    public void setTrnsMode(int trnsMode) {
        this.trnsMode = trnsMode;
    }

    public int getTrnsDistance() {
        return trnsDistance;
    }

    public void setTrnsDistance(int trnsDistance) {
        this.trnsDistance = trnsDistance;
    }

    public String getTrnsName() {
        return trnsName;
    }

    public void setTrnsName(String trnsName) {
        this.trnsName = trnsName;
    }

    public String getTrnsId() {
        return trnsId;
    }

    public void setTrnsId(String trnsId) {
        this.trnsId = trnsId;
    }

    public String getTrnsDocNo() {
        return trnsDocNo;
    }

    public void setTrnsDocNo(String trnsDocNo) {
        this.trnsDocNo = trnsDocNo;
    }

    public String getTrnsDocDate() {
        return trnsDocDate;
    }

    public void setTrnsDocDate(String trnsDocDate) {
        this.trnsDocDate = trnsDocDate;
    }

    public String getTrnsVehicleType() {
        return trnsVehicleType;
    }

    public void setTrnsVehicleType(String trnsVehicleType) {
        this.trnsVehicleType = trnsVehicleType;
    }

    public String getTrnsVehicleNo() {
        return trnsVehicleNo;
    }

    public void setTrnsVehicleNo(String trnsVehicleNo) {
        this.trnsVehicleNo = trnsVehicleNo;
    }

    public int getMainHsnNo() {
        return mainHsnNo;
    }

    public void setMainHsnNo(int mainHsnNo) {
        this.mainHsnNo = mainHsnNo;
    }
}
