/*
 * Holds the font of exported cells as a serializable value that ExcelStyle carries.
 * ExcelExporterTest shows that a blank name leaves the cell's font unchanged.
 */
package kd.bos.mc.common.entity.export;

import java.io.Serializable;

import org.apache.poi.ss.usermodel.IndexedColors;

/**
 * Font of exported cells: its name, colour and weight.
 */
public class ExcelFont implements Serializable {

    private static final long serialVersionUID = -3528160389231715902L;

    private String fontName;

    /**
     * A POI indexed colour, which the test checks against the index of the written font colour.
     */
    private IndexedColors color;

    private boolean bold;

    public ExcelFont(String fontName, IndexedColors color, boolean bold) {
        super();
        this.fontName = fontName;
        this.color = color;
        this.bold = bold;
    }

    public String getFontName() {
        return fontName;
    }

    public IndexedColors getColor() {
        return color;
    }

    public boolean isBold() {
        return bold;
    }

}
