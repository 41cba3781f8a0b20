/*
 * Groups the background, font and alignments that ExcelExporter applies to a row or a single cell.
 * It can be serialized with its ExcelFont.
 */
package kd.bos.mc.common.entity.export;

import java.io.Serializable;

import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.VerticalAlignment;

/**
 * Style of exported cells. A null part leaves that part of the cell's style as it is.
 */
public class ExcelStyle implements Serializable {

    private static final long serialVersionUID = 6263021848135719184L;

    /**
     * Written as the cell's fill foreground colour, which is the colour ExcelExporterTest reads
     * back.
     */
    private IndexedColors backgroundColor;

    private ExcelFont font;

    /**
     * The horizontal alignment; alignmentV below is the vertical one. With CENTER and TOP they
     * come back unchanged from the saved workbook.
     */
    private HorizontalAlignment alignmentH;

    private VerticalAlignment alignmentV;

    public ExcelStyle(IndexedColors backgroundColor, ExcelFont font, HorizontalAlignment alignmentH,
            VerticalAlignment alignmentV) {
        super();
        this.backgroundColor = backgroundColor;
        this.font = font;
        this.alignmentH = alignmentH;
        this.alignmentV = alignmentV;
    }

    public IndexedColors getBackgroundColor() {
        return backgroundColor;
    }

    public ExcelFont getFont() {
        return font;
    }

    public HorizontalAlignment getAlignmentH() {
        return alignmentH;
    }

    public VerticalAlignment getAlignmentV() {
        return alignmentV;
    }

}
