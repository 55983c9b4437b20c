/*
 * Keeps per-printer settings in memory and persists them to one file by Java object serialization,
 * along with the last saved printer and a default path. Settings for a printer come from the
 * stored map, or else from LabelPrinterService defaults. Save and load handle the same three
 * objects in the same order: the map, the default printer, then the default path.
 */
package labelprinter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

public class PrintSettingsService {

    private final File settingsFile;
    private String defaultPrinter = null;
    private String defaultPath = null;
    /**
     * Keyed by printer name, and replaced as a whole by load.
     */
    private Map<String, PrintSettings> settingsMap = new HashMap<>();
    private final LabelPrinterService printService;

    public PrintSettingsService(File settingsFile, LabelPrinterService printService) {
        this.settingsFile = settingsFile;
        this.printService = printService;
    }

    public String getDefaultPrinter() {
        return defaultPrinter;
    }

    public String getDefaultPath() {
        return defaultPath;
    }

    /**
     * Written to the file only on the next save.
     */
    public void setDefaultPath(String defaultPath) {
        this.defaultPath = defaultPath;
    }

    /**
     * Returns the stored instance itself, so changing it changes the in-memory entry.
     */
    public PrintSettings getSettings(String printer) {
        if (settingsMap.containsKey(printer)) {
            return settingsMap.get(printer);
        }
        return printService.getDefaultSettings(printer);
    }

    public void save(PrintSettings s) throws IOException {
        // Saving makes this printer the default, replaces any earlier entry for it and rewrites
        // the whole file.
        defaultPrinter = s.printer;
        settingsMap.put(s.printer, s);
        try (FileOutputStream fileOut = new FileOutputStream(settingsFile);
                ObjectOutputStream objectOut = new ObjectOutputStream(fileOut)) {
            objectOut.writeObject(settingsMap);
            objectOut.writeObject(defaultPrinter);
            objectOut.writeObject(defaultPath);
        }
    }

    /**
     * A missing file throws. If a later read fails, fields read before it are already replaced.
     */
    public void load() throws IOException, ClassNotFoundException {
        try (FileInputStream fileIn = new FileInputStream(settingsFile);
                ObjectInputStream objectIn = new ObjectInputStream(fileIn)) {
            settingsMap = (Map<String, PrintSettings>) objectIn.readObject();
            defaultPrinter = (String) objectIn.readObject();
            defaultPath = (String) objectIn.readObject();
        }
    }
}
