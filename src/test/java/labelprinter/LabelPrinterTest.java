/*
 * Tests the printer lookup, the window's load-edit-save path and the preview's drawing.
 * printerDefaults needs an installed print service named Label whose defaults give a 29 x 89 mm
 * label. The window test saves settings, opens a LabelPrinter on that file, edits a spinner and
 * reloads. The preview test paints into an image and samples pixels.
 */
package labelprinter;

import static org.junit.Assert.assertEquals;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.Test;

public class LabelPrinterTest {

    static String sizes(PrintSettings s) {
        // Joins the printer and six sizes into one string so a single assertEquals checks them
        // all.
        return s.printer + " " + s.width + "x" + s.height + " " + s.left + " " + s.top + " " + s.right + " " + s.bottom;
    }

    @Test
    public void printerDefaults() {
        assertEquals("Label 29x89 1 5 0 0", sizes(new LabelPrinterService().getDefaultSettings("Label")));
    }

    @Test
    public void windowShowsSavedSettingsAndSavesEdits() throws Exception {
        File file = File.createTempFile("settings", null);
        PrintSettingsService service = new PrintSettingsService(file, new LabelPrinterService());
        PrintSettings s = service.getSettings("Label");
        s.left = 3;
        service.setDefaultPath("/tmp");
        service.save(s);
        LabelPrinter window = new LabelPrinter(file);
        // Changing the width spinner runs edit, so the save click writes 60 while the saved left
        // margin of 3 is kept.
        window.fields[0].setValue(60);
        window.save.doClick();
        service = new PrintSettingsService(file, new LabelPrinterService());
        service.load();
        assertEquals("Label 60x89 3 5 0 0 Label /tmp",
                sizes(service.getSettings("Label")) + " " + service.getDefaultPrinter() + " " + service.getDefaultPath());
        // A printer with no stored settings and no print service is expected to come out as 10 x
        // 10 with zero margins.
        assertEquals("Nope 10x10 0 0 0 0", sizes(service.getSettings("Nope")));
    }

    @Test
    public void previewStretchesImageIntoPrintableArea() throws Exception {
        PrintSettings s = new PrintSettings();
        s.width = 50;
        s.height = 100;
        s.left = s.top = s.right = s.bottom = 10;
        PrintPreview preview = new PrintPreview();
        preview.setSize(100, 100);
        preview.setPrintSettings(s);
        File file = File.createTempFile("image", ".png");
        BufferedImage image = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, 0xff0000);
        ImageIO.write(image, "png", file);
        preview.setImage(file);
        // Expects black outside the 50 x 100 mm label, gray in its 10 mm margin, and the red
        // 1-pixel image stretched over the printable area.
        assertEquals("ff000000 ff808080 ffff0000", pixels(preview));
        Files.writeString(file.toPath(), "no image");
        preview.setImage(file);
        // Once overwritten with text the file no longer reads as an image, and the printable area
        // is expected to be white.
        assertEquals("ff000000 ff808080 ffffffff", pixels(preview));
    }

    /** Outside the label, in its margin, in its printable area. */
    static String pixels(PrintPreview preview) {
        BufferedImage shot = new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB);
        // The shot matches the preview's 100 x 100 size, and getRGB returns colors with the ff
        // alpha byte that the expected hex strings include.
        preview.paint(shot.getGraphics());
        return Integer.toHexString(shot.getRGB(5, 50)) + " " + Integer.toHexString(shot.getRGB(30, 50))
                + " " + Integer.toHexString(shot.getRGB(63, 88));
    }
}
