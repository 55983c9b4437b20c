/*
 * Builds a Swing panel for choosing a printer, editing its label width, height and four margins in
 * spinners, previewing an image and saving the settings. Choosing a printer runs showPrinter,
 * which gets that printer's PrintSettings from PrintSettingsService, copies its six numbers into
 * the spinners and passes it to the preview. Spinner changes run edit, which writes the values
 * back into that same object, and Save passes it to the service.
 */
package labelprinter;

import java.awt.BorderLayout;
import java.io.File;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SwingUtilities;

public class LabelPrinter extends JPanel {

    /**
     * Labels for the spinners, in the index order that showPrinter and edit use for width, height,
     * left, top, right and bottom, so reordering one means reordering all three.
     */
    private static final String[] FIELD_NAMES = {"Width", "Height", "Left", "Top", "Right", "Bottom"};

    private final PrintSettingsService settingsService;
    private final PrintPreview preview = new PrintPreview();
    final JComboBox<String> printers;
    final JSpinner[] fields = new JSpinner[FIELD_NAMES.length];
    final JButton save = new JButton("Save");
    /**
     * Null until a printer has been shown, and briefly null while showPrinter refills the
     * spinners, which edit treats as a signal to ignore change events.
     */
    private PrintSettings settings = null;

    public LabelPrinter(File settingsFile) {
        super(new BorderLayout());
        LabelPrinterService printService = new LabelPrinterService();
        settingsService = new PrintSettingsService(settingsFile, printService);
        if (settingsFile.exists()) {
            try {
                settingsService.load();
            } catch (Exception ex) {
                JOptionPane.showMessageDialog(this, "Could not load " + settingsFile + ": " + ex);
            }
        }

        JPanel controls = new JPanel();
        printers = new JComboBox<>(printService.getPrinterNames());
        if (settingsService.getDefaultPrinter() != null) {
            printers.setSelectedItem(settingsService.getDefaultPrinter());
        }
        // Added after the default printer is selected, so that selection cannot call showPrinter
        // before the spinners below exist.
        printers.addActionListener(e -> showPrinter());
        controls.add(new JLabel("Printer"));
        controls.add(printers);
        for (int i = 0; i < fields.length; i++) {
            fields[i] = new JSpinner();
            fields[i].addChangeListener(e -> edit());
            controls.add(new JLabel(FIELD_NAMES[i]));
            controls.add(fields[i]);
        }
        JButton openImage = new JButton("Open image");
        openImage.addActionListener(e -> openImage());
        save.addActionListener(e -> save());
        controls.add(openImage);
        controls.add(save);
        add(controls, BorderLayout.NORTH);
        add(preview, BorderLayout.CENTER);
        // Null when no print service is found, in which case no settings are shown and settings
        // stays null.
        if (printers.getSelectedItem() != null) {
            showPrinter();
        }
    }

    private void showPrinter() {
        PrintSettings s = settingsService.getSettings((String) printers.getSelectedItem());
        // stops edit() while the fields are filled
        settings = null;
        int[] values = {s.width, s.height, s.left, s.top, s.right, s.bottom};
        for (int i = 0; i < fields.length; i++) {
            fields[i].setValue(values[i]);
        }
        settings = s;
        preview.setPrintSettings(s);
        preview.repaint();
    }

    private void edit() {
        if (settings == null) {
            return;
        }
        // The casts rely on the spinners' default number model holding Integer values.
        settings.width = (Integer) fields[0].getValue();
        settings.height = (Integer) fields[1].getValue();
        settings.left = (Integer) fields[2].getValue();
        settings.top = (Integer) fields[3].getValue();
        settings.right = (Integer) fields[4].getValue();
        settings.bottom = (Integer) fields[5].getValue();
        preview.repaint();
    }

    private void openImage() {
        JFileChooser chooser = new JFileChooser(settingsService.getDefaultPath());
        if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            preview.setImage(chooser.getSelectedFile());
            // The chosen file's folder becomes the start directory of the next chooser through
            // getDefaultPath.
            settingsService.setDefaultPath(chooser.getSelectedFile().getParent());
            preview.repaint();
        }
    }

    private void save() {
        try {
            settingsService.save(settings);
        } catch (IOException ex) {
            JOptionPane.showMessageDialog(this, "Could not save: " + ex);
        }
    }

    public static void main(String[] args) {
        SwingUtilities.invokeLater(() -> {
            JFrame frame = new JFrame("Label printer");
            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            frame.add(new LabelPrinter(new File(System.getProperty("user.home"), ".labelprinter")));
            frame.setSize(1000, 600);
            frame.setVisible(true);
        });
    }
}
