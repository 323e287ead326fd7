/*
 * Opens the file as an HSSF (.xls) workbook and walks the chosen sheet's rows from first to last,
 * turning the first `columns` cells of each into text. Rows missing from the sheet, or wholly
 * blank, are dropped; the others are kept as Object[] of Strings. read replaces earlier data. On
 * any failure the error is printed and the rows read so far remain.
 */
package app.utils.files;

import conf.Application;
import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.DateUtil;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

/**
 * Reads one sheet of an .xls file into rows of text, the header row included. Each row has the
 * given number of columns; blank cells are "", numbers plain ("5", "12.5"), dates in
 * Application.DATE_FORMAT. Wholly blank rows are skipped.
 */
public class Excel_Reader {

    private final String file;
    private final int sheetIndex;
    private final int columns;
    private final ArrayList<Object[]> data = new ArrayList<>();

    public Excel_Reader(String file, int sheetIndex, int columns) {
        this.file = file;
        this.sheetIndex = sheetIndex;
        this.columns = columns;
    }

    public void read() {
        data.clear();
        try (InputStream in = new FileInputStream(file); HSSFWorkbook book = new HSSFWorkbook(in)) {
            Sheet sheet = book.getSheetAt(sheetIndex);
            for (int r = sheet.getFirstRowNum(); r <= sheet.getLastRowNum(); r++) {
                Row row = sheet.getRow(r);
                if (row == null) {
                    continue;
                }
                // Cells beyond `columns` are ignored, and a missing cell gives "".
                Object[] values = new Object[columns];
                boolean blank = true;
                for (int c = 0; c < columns; c++) {
                    values[c] = text(row.getCell(c));
                    blank = blank && values[c].toString().isEmpty();
                }
                if (!blank) {
                    data.add(values);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ArrayList<Object[]> getXLData() {
        return data;
    }

    private static String text(Cell cell) {
        if (cell == null) {
            return "";
        }
        // A formula cell is read through its cached result type, so the last computed value is
        // used, not the formula text.
        CellType type = cell.getCellType() == CellType.FORMULA ? cell.getCachedFormulaResultType() : cell.getCellType();
        switch (type) {
            case NUMERIC:
                if (DateUtil.isCellDateFormatted(cell)) {
                    return new SimpleDateFormat(Application.DATE_FORMAT).format(cell.getDateCellValue());
                }
                // stripTrailingZeros drops trailing zeros (5.0 gives "5", 12.50 gives "12.5"), and
                // toPlainString keeps 1000.0 as "1000" rather than "1E+3".
                return BigDecimal.valueOf(cell.getNumericCellValue()).stripTrailingZeros().toPlainString();
            case STRING:
                return cell.getStringCellValue().trim();
            case BOOLEAN:
                return String.valueOf(cell.getBooleanCellValue());
            // Blank, error and any other cell types give "".
            default:
                return "";
        }
    }
}
