/*
 * Reads the installed printer names, and one printer's default media size and printable area, from
 * the javax.print lookup into a PrintSettings.
 */
package labelprinter;

import java.util.Arrays;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.attribute.HashAttributeSet;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.standard.Media;
import javax.print.attribute.standard.MediaPrintableArea;
import javax.print.attribute.standard.MediaSize;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.PrinterName;

/** Asks javax.print for printers and a printer's default label size and margins in mm. */
public class LabelPrinterService {

    public String[] getPrinterNames() {
        // Null for both flavor and attributes lists every installed print service.
        return Arrays.stream(PrintServiceLookup.lookupPrintServices(null, null)).map(PrintService::getName)
                .toArray(String[]::new);
    }

    public PrintSettings getDefaultSettings(String printer) {
        PrintSettings s = new PrintSettings();
        s.printer = printer;
        PrintService[] found = PrintServiceLookup.lookupPrintServices(null,
                new HashAttributeSet(new PrinterName(printer, null)));
        // Only the first service with that exact name is asked, and with none, media stays null.
        Object media = found.length > 0 ? found[0].getDefaultAttributeValue(Media.class) : null;
        // A default media that is not a named size, or a name with no known size, returns settings
        // with only the printer set.
        MediaSize size = media instanceof MediaSizeName ? MediaSize.getMediaSizeForName((MediaSizeName) media) : null;
        if (size == null) {
            return s;
        }
        float[] mm = size.getSize(MediaSize.MM);
        s.width = Math.round(mm[0]);
        s.height = Math.round(mm[1]);
        Object areas = found[0].getSupportedAttributeValues(MediaPrintableArea.class, null,
                new HashPrintRequestAttributeSet((Media) media));
        if (areas instanceof MediaPrintableArea[]) {
            // Only the first supported printable area is used, and its values are x, y, width and
            // height in mm.
            float[] a = ((MediaPrintableArea[]) areas)[0].getPrintableArea(MediaPrintableArea.MM);
            s.left = Math.round(a[0]);
            s.top = Math.round(a[1]);
            // Right and bottom are what remains of the page beyond the area; for example, a 29 x
            // 89 mm label with area 1, 5, 28, 84 gives right 29 - 1 - 28 = 0 and bottom 89 - 5 -
            // 84 = 0.
            s.right = Math.round(mm[0] - a[0] - a[2]);
            s.bottom = Math.round(mm[1] - a[1] - a[3]);
        }
        return s;
    }
}
