package app.utils.qrcode;

import app.comp.db.CompanyData;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import javax.imageio.ImageIO;
import preference.models.Preference;

/**
 * Writes a UPI payment QR code for an amount as a PNG image; the payee is the UPI id setting
 * (preference 42) and the shop's name.
 */
public class UPIQRCode {

    public void create(String pngPath, double amount) {
        // The payee and name are URL-encoded so that spaces or & cannot break the link. The amount
        // always has two decimals: 150.5 gives "150.50".
        String text = "upi://pay?pa=" + encode(Preference.getValue(42))
                + "&pn=" + encode(CompanyData.getCompany().getCompanyName())
                + "&am=" + String.format("%.2f", amount) + "&cu=INR";
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
            BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < matrix.getWidth(); x++) {
                for (int y = 0; y < matrix.getHeight(); y++) {
                    image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
                }
            }
            File file = new File(pngPath);
            // getAbsoluteFile gives even a bare file name a parent folder, which is created if it
            // is missing.
            file.getAbsoluteFile().getParentFile().mkdirs();
            ImageIO.write(image, "png", file);
        } catch (WriterException | IOException e) {
            e.printStackTrace();
        }
    }

    private static String encode(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }
}
