/*
 * Fills the default invoice design with the print map of a voucher that is written straight into
 * the database. It then checks the texts on the first page. Of the three lines, OIL is stored with
 * IS_ACTIVE "NO". The page must show SOAP, RICE and the header passed as a parameter, but not OIL.
 */
package print;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.TestDb;
import app.db.query.DbUpdater;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperPrint;
import org.junit.jupiter.api.Test;
import printDb.PrintSetup_Loader;
import px.peasx.v20.pos.entr.utils.POS_PrintMap;

class PrintParameterTest {

    @Test
    void voucherDesignPrintsTheLinesOfItsVoucher() throws Exception {
        TestDb.use("print");
        Map<String, Object> master = new LinkedHashMap<>();
        master.put("VOUCHER_NO", "2026-27/1");
        long id = new DbUpdater().setQuery("INV_VOUCHER_MASTER", master, true).executeAndGetId();
        for (String item : new String[] {"SOAP", "RICE", "OIL"}) {
            Map<String, Object> line = new LinkedHashMap<>();
            line.put("MASTER_ID", id);
            line.put("ITEM_NAME", item);
            line.put("IS_ACTIVE", item.equals("OIL") ? "NO" : "Y");
            new DbUpdater().setQuery("INV_VOUCHER", line, true).executeAndGetId();
        }
        // Copying into a new HashMap lets the header be added without changing the map that
        // POS_PrintMap returned.
        Map<String, Object> map = new HashMap<>(new POS_PrintMap(id).getMap());
        map.put("MASTER_INVOICE_HEADER", "TAX INVOICE");

        String file = new PrintSetup_Loader().LoadDefaultPrint("invoice").getFileName();
        JasperPrint print = PrintParameter.fill("info/print/" + file, map);

        List<String> texts = new ArrayList<>();
        // Only page one is read, and all three short lines are expected to fall on it.
        for (JRPrintElement e : print.getPages().get(0).getElements()) {
            if (e instanceof JRPrintText t) {
                texts.add(t.getFullText());
            }
        }
        assertTrue(texts.contains("TAX INVOICE"));
        assertTrue(texts.contains("SOAP") && texts.contains("RICE"));
        assertEquals(false, texts.contains("OIL"));
    }
}
