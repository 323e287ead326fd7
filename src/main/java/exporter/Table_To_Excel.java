package exporter;

import java.io.FileOutputStream;
import java.io.IOException;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.TableModel;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

/**
 * Writes chosen columns of a JTable to an .xls file: a header row from the column names, then one
 * row per visible table row (in view order). Column indexes are model indexes, paired with the
 * names by position. ".xls" is added to the file name when missing.
 */
public class Table_To_Excel {

    private String[] columnNames;
    private int[] columns;
    private String fileName;
    private JTable table;

    public Table_To_Excel setColumnNames(String[] columnNames) {
        this.columnNames = columnNames;
        return this;
    }

    public Table_To_Excel setColumns(int[] columns) {
        this.columns = columns;
        return this;
    }

    public Table_To_Excel setFileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    public Table_To_Excel setTable(JTable table) {
        this.table = table;
        return this;
    }

    /** Writes the file; an error is reported in a message box. */
    public void export() {
        // A name already ending in .xls, in any case, is not extended again.
        String file = fileName.toLowerCase().endsWith(".xls") ? fileName : fileName + ".xls";
        try (HSSFWorkbook book = new HSSFWorkbook(); FileOutputStream out = new FileOutputStream(file)) {
            Sheet sheet = book.createSheet("Sheet1");
            Row head = sheet.createRow(0);
            for (int i = 0; i < columnNames.length; i++) {
                head.createCell(i).setCellValue(columnNames[i]);
            }
            TableModel model = table.getModel();
            // Rows are taken in view order, so filtering and sorting apply; each view row is
            // mapped to its model row before reading.
            for (int r = 0; r < table.getRowCount(); r++) {
                int mRow = table.convertRowIndexToModel(r);
                // r + 1 leaves row 0 for the header.
                Row row = sheet.createRow(r + 1);
                for (int c = 0; c < columns.length; c++) {
                    // A column index past the model's column count gives an empty cell instead of
                    // an exception.
                    Object value = columns[c] < model.getColumnCount() ? model.getValueAt(mRow, columns[c]) : null;
                    setCell(row.createCell(c), value);
                }
            }
            // Only as many columns as there are names are auto-sized.
            for (int i = 0; i < columnNames.length; i++) {
                sheet.autoSizeColumn(i);
            }
            book.write(out);
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(null, "Export failed: " + e.getMessage(), "Export", JOptionPane.ERROR_MESSAGE);
        }
    }

    /** Numbers, and decimal text such as "12.50", become numeric cells; everything else text. */
    private static void setCell(Cell cell, Object value) {
        if (value instanceof Number) {
            cell.setCellValue(((Number) value).doubleValue());
        } else if (value != null && value.toString().trim().matches("-?(0|[1-9][0-9]*)\\.[0-9]+")) {
            cell.setCellValue(Double.parseDouble(value.toString().trim()));
        } else {
            cell.setCellValue(value == null ? "" : value.toString());
        }
    }
}
