/*
 * Builds a single-sheet .xlsx workbook in streaming mode and lets callers fill cells, styles,
 * merges and sizes by row and column index. It then writes the workbook to a local temporary file
 * and uploads that file to the attachment file service, returning its full URL. Each instance owns
 * one workbook and one temporary file created in the constructor. Call exportExcel before close,
 * because close disposes the workbook and deletes the file. Rows and cells are created on first
 * use by getRow and getCell.
 */
package kd.bos.mc.common.tool.export;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.MainEntityType;
import kd.bos.fileservice.FileItem;
import kd.bos.fileservice.FileService;
import kd.bos.fileservice.FileServiceFactory;
import kd.bos.mc.common.entity.export.ExcelFont;
import kd.bos.mc.common.entity.export.ExcelStyle;
import kd.bos.url.UrlService;
import kd.bos.util.FileNameUtils;

import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.VerticalAlignment;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.xssf.streaming.SXSSFCell;
import org.apache.poi.xssf.streaming.SXSSFRow;
import org.apache.poi.xssf.streaming.SXSSFSheet;
import org.apache.poi.xssf.streaming.SXSSFWorkbook;
import org.apache.poi.xssf.usermodel.XSSFRichTextString;

public class ExcelExporter implements AutoCloseable {

    private static final String FILE_SUFFIX = ".xlsx";

    SXSSFWorkbook workbook;

    SXSSFSheet sheet;

    File tempFile;

    /**
     * init excel.
     */
    public ExcelExporter() {
        // Keeps at most 5000 rows in memory; older rows are flushed to disk and can no longer be
        // read or recreated, so rows beyond that window must be written and styled in ascending
        // order.
        workbook = new SXSSFWorkbook(5000);
        workbook.setCompressTempFiles(true);
        sheet = workbook.createSheet();
        createTempFile();
    }

    /**
     * init an excel with sheet name.
     */
    public ExcelExporter(String sheetName) {
        workbook = new SXSSFWorkbook(5000);
        workbook.setCompressTempFiles(true);
        sheet = workbook.createSheet(sheetName);
        createTempFile();
    }

    public void createCell(String value, int rowIndex, int cellIndex) {
        SXSSFRow row = getRow(rowIndex);
        SXSSFCell cell = getCell(row, cellIndex);
        cell.setCellValue(new XSSFRichTextString(value));
    }

    public void createCells(List<String> values, int rowIndex) {
        if (values == null || values.isEmpty()) {
            return;
        }
        SXSSFRow row = getRow(rowIndex);
        // Cells fill from column 0 in list order; extra cells left by a longer earlier list on the
        // same row stay in place.
        for (int i = 0; i < values.size(); i++) {
            SXSSFCell cell = getCell(row, i);
            cell.setCellValue(new XSSFRichTextString(values.get(i)));
        }
    }

    public void setRowStyle(int rowIndex, ExcelStyle style) {
        Optional.ofNullable(style).ifPresent(x -> {
            SXSSFRow row = getRow(rowIndex);
            CellStyle cellStyle = getStyle(x);
            // getLastCellNum is the last cell index plus one, or -1 for an empty row, so an empty
            // row gets nothing; with cells at columns 0 and 3 it is 4, and cells 1 and 2 are
            // created and styled too.
            short lastCellNum = row.getLastCellNum();
            for (int i = 0; i < lastCellNum; i++) {
                SXSSFCell cell = getCell(row, i);
                cell.setCellStyle(cellStyle);
            }
        });
    }

    public void setRowWrapText(int rowIndex) {
        SXSSFRow row = getRow(rowIndex);
        // This wrap-only style replaces any style already on the row's cells, so call it before
        // setRowStyle, not after; getStyle already turns wrapping on.
        CellStyle cellStyle = workbook.createCellStyle();
        cellStyle.setWrapText(true);
        short lastCellNum = row.getLastCellNum();
        for (int i = 0; i < lastCellNum; i++) {
            SXSSFCell cell = getCell(row, i);
            cell.setCellStyle(cellStyle);
        }
    }

    public void setCellStyle(int rowIndex, int cellIndex, ExcelStyle style) {
        Optional.ofNullable(style).ifPresent(x -> {
            SXSSFRow row = getRow(rowIndex);
            SXSSFCell cell = getCell(row, cellIndex);
            CellStyle cellStyle = getStyle(style);
            cell.setCellStyle(cellStyle);
        });
    }

    public void setCellRange(List<Integer[]> ranges) {
        if (ranges == null || ranges.isEmpty()) {
            return;
        }
        for (Integer[] range : ranges) {
            CellRangeAddress region =
                new CellRangeAddress(range[0], range[1], range[2], range[3]);
            sheet.addMergedRegion(region);
        }
    }

    public void setCellWidth(Map<Integer, Integer> cellWidths) {
        for (Map.Entry<Integer, Integer> entry : cellWidths.entrySet()) {
            int cellIndex = entry.getKey();
            // Column width is measured in 1/256 of a character width, so 20 characters becomes
            // 5120.
            int width = entry.getValue() * 256;
            sheet.setColumnWidth(cellIndex, width);
        }
    }

    public void setRowHight(Map<Integer, Float> rowHeights) {
        for (Map.Entry<Integer, Float> entry : rowHeights.entrySet()) {
            int rowIndex = entry.getKey();
            float height = entry.getValue();
            SXSSFRow row = getRow(rowIndex);
            row.setHeightInPoints(height);
        }
    }

    public String exportExcel(MainEntityType entityType, String fileName) throws Throwable {
        // write temp file.
        try (FileOutputStream stream = new FileOutputStream(tempFile)) {
            // The whole workbook, flushed rows included, is written to the temporary file first
            // because the upload reads from a stream over that file.
            workbook.write(stream);
        }
        // generate file path.
        String path = getExportFileName(entityType, fileName);
        // upload.
        try (FileInputStream inputStream = new FileInputStream(tempFile)) {
            FileService service = FileServiceFactory.getAttachmentFileService();
            // The caller's fileName becomes the stored item's name and is also passed into the
            // generated path.
            String url = service.upload(new FileItem(fileName, path, inputStream));
            return UrlService.getAttachmentFullUrl(url);
        }
    }

    @Override
    public void close() throws IOException {

        if (workbook != null) {
            workbook.close();
            // dispose removes the streaming workbook's own flushed-row files; the export file is
            // deleted separately below.
            workbook.dispose();
        }
        if (tempFile != null) {
            Files.deleteIfExists(tempFile.toPath());
        }

    }

    private void createTempFile() {
        try {
            // The file gets a random UUID prefix and the .xlsx suffix; a failure is rethrown
            // unchecked with only its message, dropping the original stack.
            tempFile = File.createTempFile(UUID.randomUUID().toString(), FILE_SUFFIX);
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    private void setBackgroundColor(CellStyle cellStyle, IndexedColors color) {
        Optional.ofNullable(color).ifPresent(x -> {
            cellStyle.setFillForegroundColor(x.getIndex());
            cellStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND);
        });
    }

    private void setFont(CellStyle cellStyle, ExcelFont excelFont) {
        Optional.ofNullable(excelFont).ifPresent(x -> {
            Font font = workbook.createFont();
            String fontName = x.getFontName();
            // A blank font name skips the rest, since this return leaves only the lambda, so the
            // font already created stays unused and the style keeps its default font.
            if (StringUtils.isBlank(fontName)) {
                return;
            }
            font.setFontName(fontName);
            font.setColor(x.getColor().getIndex());
            font.setBold(x.isBold());
            cellStyle.setFont(font);
        });
    }

    private void setAlignmentH(CellStyle cellStyle, HorizontalAlignment alignment) {
        Optional.ofNullable(alignment).ifPresent(cellStyle::setAlignment);
    }

    private void setAlignmentV(CellStyle cellStyle, VerticalAlignment alignment) {
        Optional.ofNullable(alignment).ifPresent(cellStyle::setVerticalAlignment);
    }

    private CellStyle getStyle(ExcelStyle style) {

        CellStyle cellStyle = workbook.createCellStyle();
        setBackgroundColor(cellStyle, style.getBackgroundColor());
        setFont(cellStyle, style.getFont());
        setAlignmentH(cellStyle, style.getAlignmentH());
        setAlignmentV(cellStyle, style.getAlignmentV());

        // Wrapping is always on for styles built here, whatever the ExcelStyle holds.
        cellStyle.setWrapText(true);

        return cellStyle;
    }

    private SXSSFRow getRow(int rowIndex) {

        SXSSFRow row = sheet.getRow(rowIndex);

        if (row == null) {
            row = sheet.createRow(rowIndex);
        }
        return row;
    }

    private SXSSFCell getCell(SXSSFRow row, int cellIndex) {
        SXSSFCell cell = row.getCell(cellIndex);
        if (cell == null) {
            cell = row.createCell(cellIndex);
        }
        return cell;
    }

    private String getExportFileName(MainEntityType entityType, String filename) {

        RequestContext ctx = RequestContext.getOrCreate();
        String tenantId = ctx.getTenantId();
        String accountId = ctx.getAccountId();
        String appId = entityType.getAppId();
        // Entity name plus a random UUID makes the tag, and so the path, differ on each export of
        // the same entity.
        String tag = entityType.getName() + "_" + UUID.randomUUID();

        return FileNameUtils.getExportFileName(tenantId, accountId, appId, tag, filename);
    }

}
