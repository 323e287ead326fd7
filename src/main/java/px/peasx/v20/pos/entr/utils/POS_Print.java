/*
 * Prints or exports the current voucher through a report template chosen by a document-type key.
 * Each public voucher method sets the shared fileType key and then either previews or prints
 * silently. printWithShortcut instead binds Ctrl+P on the frame to a silent print. Every path
 * resolves the template through the default print setup for fileType and fills it with a parameter
 * map built from the master's id. savePDF takes its key from the master's voucher group.
 */
package px.peasx.v20.pos.entr.utils;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;

import print.PrintParameter;

import printDb.PrintSetup;
import printDb.PrintSetup_Loader;

import reports.gen.PdfExporter;

import uiAction.win.WinKeys;

public class POS_Print {

	public POS_Print(JInternalFrame frame, POS_Components posComponent) {
		this.frame = frame;
		this.posComponent = posComponent;
	}

	/**
	 * The action reads fileType when the key is pressed, so a later call such as Sale or savePDF
	 * changes what Ctrl+P prints.
	 */
	public void printWithShortcut(String FileType) {
		fileType = FileType;
		new WinKeys(frame).setKey(KeyEvent.VK_P, KeyEvent.CTRL_DOWN_MASK, "CTRL_P").setAction(new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				printSilent();
			}
		});
	}

	/**
	 * Each voucher method follows this same pattern: the key picks the default template, and
	 * showPreview chooses preview over silent printing.
	 */
	public void Sale(boolean showPreview) {
		fileType = TAX_INVOICE;
		if (showPreview)
			printWithPreview();
		else
			printSilent();
	}

	public void SaleOrder(boolean showPreview) {
		fileType = SALE_ORDER;
		if (showPreview)
			printWithPreview();
		else
			printSilent();
	}

	public void Purchase(boolean showPreview) {
		fileType = PURCHASE_INVOICE;
		if (showPreview)
			printWithPreview();
		else
			printSilent();
	}

	public void Purchase_Estimate(boolean showPreview) {
		fileType = PURCHASE_ESTIMATE;
		if (showPreview)
			printWithPreview();
		else
			printSilent();
	}

	public void PurchaseOrder(boolean showPreview) {
		fileType = PURCHASE_ORDER;
		if (showPreview)
			printWithPreview();
		else
			printSilent();
	}

	public void PurchaseReturn(boolean showPreview) {
		fileType = PURCHASE_RETURN;
		if (showPreview)
			printWithPreview();
		else
			printSilent();
	}

	public void SaleReturn(boolean showPreview) {
		fileType = SALE_RETURN;
		if (showPreview)
			printWithPreview();
		else
			printSilent();
	}

	public void Challan(boolean showPreview) {
		fileType = CHALLAN;
		if (showPreview)
			printWithPreview();
		else
			printSilent();
	}

	public void GRNote(boolean showPreview) {
		fileType = GR_NOTE;
		if (showPreview)
			printWithPreview();
		else
			printSilent();
	}

	public void Proforma(boolean showPreview) {
		fileType = PROFORMA;
		if (showPreview)
			printWithPreview();
		else
			printSilent();
	}

	public void Quotation(boolean showPreview) {
		fileType = QUOTATION;
		if (showPreview)
			printWithPreview();
		else
			printSilent();
	}

	public void Consumption(boolean showPreview) {
		fileType = CONSUMPTION;
		if (showPreview)
			printWithPreview();
		else
			printSilent();
	}

	public void Production(boolean showPreview) {
		fileType = CONSUMPTION;
		if (showPreview)
			printWithPreview();
		else
			printSilent();
	}

	public void DebitVch(boolean showPreview) {
		fileType = DEBIT_VCH;
		if (showPreview)
			printWithPreview();
		else
			printSilent();
	}

	public void CreditVch(boolean showPreview) {
		fileType = CREDIT_VCH;
		if (showPreview)
			printWithPreview();
		else
			printSilent();
	}

	/**
	 * The export always targets the fixed name document.pdf. If the voucher group matches no case,
	 * the key left by the previous print is used.
	 */
	public void savePDF() {
		setFileType();
		PdfExporter exporter = new PdfExporter(getFileName(), "document.pdf");
		exporter.export(getMap(), true);
	}

	private void printWithPreview() {
		PrintParameter pp = new PrintParameter();
		pp.printPreview(getFileName(), getMap());
	}

	private void printSilent() {
		PrintParameter pp = new PrintParameter();
		pp.printSilent(getFileName(), getMap());
	}

	/**
	 * With no file name configured, this shows a message and still returns "info/print/.jasper". A
	 * name lacking .jasper gets it appended, so "invoice_a4" becomes
	 * "info/print/invoice_a4.jasper"; a name already containing .jasper is used as is.
	 */
	private String getFileName() {
		String fileName = "";
		PrintSetup setup = new PrintSetup_Loader().LoadDefaultPrint(fileType);
		if (setup.getFileName().isEmpty()) {
			JOptionPane.showMessageDialog(null, "No default print format found");
		} else {
			fileName = setup.getFileName();
		}
		return fileName.contains(".jasper") ? "info/print/" + fileName : "info/print/" + fileName + ".jasper";
	}

	/**
	 * Builds a fresh map on every call from the master's id alone; no other voucher field is
	 * passed.
	 */
	private Map getMap() {
		return new POS_PrintMap(posComponent.getMaster().getId()).getMap();
	}

	/**
	 * Any voucher group not listed here leaves fileType as it was.
	 */
	private void setFileType() {
		switch (posComponent.getMaster().getVchGroup()) {
		case "SALE":
			fileType = TAX_INVOICE;
			break;
		case "PURCHASE":
			fileType = PURCHASE_INVOICE;
			break;
		case "SALE ORDER":
			fileType = SALE_ORDER;
			break;
		case "PURCHASE ORDER":
			fileType = PURCHASE_ORDER;
			break;
		case "PROFORMA":
			fileType = PROFORMA;
			break;
		case "QUOTATION":
			fileType = QUOTATION;
			break;
		case "CHALLAN":
			fileType = CHALLAN;
			break;
		case "DRNOTE":
			fileType = DEBIT_VCH;
			break;
		case "CRNOTE":
			fileType = CREDIT_VCH;
			break;

		}
	}

	/**
	 * Keys handed to the print-setup loader to pick each document type's default template. They
	 * are public and non-final, so reassigning one changes the lookups of every instance.
	 */
	public static String TAX_INVOICE = "invoice";
	public static String PURCHASE_INVOICE = "purchase_inv";
	public static String SALE_RETURN = "sale_return_inv";
	public static String PURCHASE_RETURN = "purchase_return_inv";
	public static String SALE_ORDER = "sale_order";
	public static String PURCHASE_ORDER = "purchase_order";
	public static String CHALLAN = "challan";
	public static String GR_NOTE = "gr_note";
	public static String PROFORMA = "proforma";
	public static String QUOTATION = "quotation";
	public static String CONSUMPTION = "consumption";
	public static String PRODUCTION = "production";
	public static String PURCHASE_ESTIMATE = "purchase_estimate";
	public static String DEBIT_VCH = "debit_vch";
	public static String CREDIT_VCH = "credit_vch";

	POS_Components posComponent;
	JInternalFrame frame;

	String app_dir = System.getProperty("user.dir");
	String filePath = "info/print/";
	/**
	 * Shared by every print path; it stays empty until one of the voucher methods,
	 * printWithShortcut or savePDF sets it.
	 */
	String  fileType = "";
	PrintSetup_Loader setupLoader = new PrintSetup_Loader();
}
