/*
 * Holds per-printer label size, margins and orientation, stored by serialization, with defaults
 * giving a 10 by 10 label without margins.
 */
package labelprinter;

import java.io.Serializable;

public class PrintSettings implements Serializable {
    public String printer;
    public int width = 10;
    public int height = 10;
    public int left = 0;
    public int top = 0;
    public int right = 0;
    public int bottom = 0;
    public int orientation = 0;
}
