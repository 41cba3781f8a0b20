/*
 * Builds a small sheet with text, a merge, sizes and styles, exports it and reads the workbook
 * back from the returned URL. It also checks that closing the exporter deletes its temporary file.
 */
package kd.bos.mc.common.tool.export;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.Collections;

import kd.bos.entity.MainEntityType;
import kd.bos.mc.common.entity.export.ExcelFont;
import kd.bos.mc.common.entity.export.ExcelStyle;

import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.VerticalAlignment;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ExcelExporterTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void exportWritesUploadsAndReadsBack() throws Throwable {
        // Points the attachment directory at the temporary folder, so the returned URL is a file
        // URL under it.
        System.setProperty("mc.attachment.dir", folder.getRoot().getPath());
        String url;
        File tempFile;
        try (ExcelExporter exporter = new ExcelExporter("检测结果")) {
            // The temporary file is kept so the test can check that it exists before close and is
            // gone after.
            tempFile = exporter.tempFile;
            exporter.createCell("检测报告", 0, 0);
            exporter.createCells(Arrays.asList("检测项", "结果"), 1);
            exporter.createCells(Arrays.asList("环境检测", "成功"), 2);
            // Merges row 0, columns 0 to 1, which the sheet reports as A1:B1.
            exporter.setCellRange(Collections.singletonList(new Integer[]{0, 0, 0, 1}));
            // The width is given in characters; POI stores 1/256 of a character, hence the
            // expected 20 * 256.
            exporter.setCellWidth(Collections.singletonMap(0, 20));
            exporter.setRowHight(Collections.singletonMap(1, 30f));
            exporter.setRowStyle(1, new ExcelStyle(IndexedColors.GREY_25_PERCENT,
                    new ExcelFont("宋体", IndexedColors.RED, true), HorizontalAlignment.CENTER, VerticalAlignment.TOP));
            exporter.setCellStyle(2, 1, new ExcelStyle(null, new ExcelFont(" ", IndexedColors.BLUE, true), null, null));
            url = exporter.exportExcel(new MainEntityType("mc_validate_result", "mc"), "检测结果.xlsx");
            assertTrue(tempFile.exists());
        }
        assertFalse(tempFile.exists());
        // The URL is built under the attachment directory, with the form's app and entity in the
        // path and the entity number in the file name.
        assertTrue(url.startsWith(folder.getRoot().toURI().toString()));
        assertTrue(url.contains("/mc/mc/mc/mc_validate_result_"));

        try (InputStream in = new URL(url).openStream(); XSSFWorkbook workbook = new XSSFWorkbook(in)) {
            XSSFSheet sheet = workbook.getSheet("检测结果");
            assertEquals("检测报告", sheet.getRow(0).getCell(0).getStringCellValue());
            assertEquals("结果", sheet.getRow(1).getCell(1).getStringCellValue());
            assertEquals("成功", sheet.getRow(2).getCell(1).getStringCellValue());
            assertEquals("A1:B1", sheet.getMergedRegion(0).formatAsString());
            assertEquals(20 * 256, sheet.getColumnWidth(0));
            assertEquals(30f, sheet.getRow(1).getHeightInPoints(), 0.01);

            XSSFCellStyle header = sheet.getRow(1).getCell(1).getCellStyle();
            assertEquals(IndexedColors.GREY_25_PERCENT.getIndex(), header.getFillForegroundColor());
            assertEquals("宋体", header.getFont().getFontName());
            assertEquals(IndexedColors.RED.getIndex(), header.getFont().getColor());
            assertTrue(header.getFont().getBold());
            assertEquals(HorizontalAlignment.CENTER, header.getAlignment());
            assertEquals(VerticalAlignment.TOP, header.getVerticalAlignment());
            // Wrap text is on although ExcelStyle has no such setting, so the exporter turns it on
            // for styled cells.
            assertTrue(header.getWrapText());

            // a blank font name leaves the font alone
            XSSFCellStyle result = sheet.getRow(2).getCell(1).getCellStyle();
            // Bold is off although the ExcelFont asked for bold: with a blank name, no part of the
            // font is applied.
            assertFalse(result.getFont().getBold());
            assertTrue(result.getWrapText());
        }
    }
}
