/*
 * Draws a scaled preview of a label on a black background. When print settings are set, the whole
 * label appears as a gray rectangle, fitted and centered in the panel, with the printable area
 * inside the margins in white. The chosen image is stretched over that white area.
 */
package labelprinter;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.JPanel;

public class PrintPreview extends JPanel {

    private PrintSettings ps = null;
    private BufferedImage img = null;

    public PrintPreview() {
    }

    public void setPrintSettings(PrintSettings ps) {
        this.ps = ps;
    }

    public void setImage(BufferedImage img) {
        this.img = img;
    }
    
    /**
     * A null file clears the image. If reading fails, the error is logged and the previous image
     * stays. If ImageIO finds no reader for the file, it returns null, which also clears the
     * image.
     */
    public void setImage(File f) {
        if (f == null) {
            setImage((BufferedImage)null);
            return;
        }
        try {
            setImage(ImageIO.read(f));
        } catch (IOException ex) {
            Logger.getLogger(PrintPreview.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    @Override
    public void paint(Graphics g) {
        super.paint(g);
        Dimension size = getSize();

        g.setColor(Color.black);
        g.fillRect(0, 0, size.width, size.height);

        if (ps != null) {
            // fit the whole label into the panel, keeping its aspect ratio
            double scale = Math.max(ps.width / size.getWidth(), ps.height / size.getHeight());
            // Example: a 100 by 100 label in a 400 by 200 panel gives scale max(0.25, 0.5) = 0.5,
            // so the label is drawn 200 by 200 at offset (100, 0).
            int w = (int)(ps.width / scale);
            int h = (int)(ps.height / scale);
            int ox = (size.width - w)/2;
            int oy = (size.height - h)/2;
            g.setColor(Color.gray);
            g.fillRect(ox, oy, w, h);

            // printable area inside the margins
            g.setColor(Color.white);
            // Margins are subtracted in label units before scaling, and the origin then shifts by
            // the scaled left and top margins.
            w = (int)((ps.width - ps.left - ps.right) / scale);
            h = (int)((ps.height - ps.top - ps.bottom) / scale);
            ox += (int)(ps.left / scale);
            oy += (int)(ps.top / scale);
            g.fillRect(ox, oy, w, h);

            if (img != null) {
                // The destination arguments are corners, not a size, so the whole source image is
                // stretched to the printable area without keeping its aspect ratio.
                g.drawImage(img, ox, oy, w + ox, h + oy, 0, 0, img.getWidth(), img.getHeight(), null);
            }
        }
    }
}
