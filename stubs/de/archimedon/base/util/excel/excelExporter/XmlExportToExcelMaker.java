/*
 * Replacement on Apache POI for the sheet maker of the base library, which no registry serves:
 * only what the export calls. It writes one sheet row by row and cell by cell. Its COM methods
 * make Dispatch calls on the sheet they are handed, named as Excel's object model names them;
 * here they run on the JACOB stand-in in stubs/com/jacob.
 */
package de.archimedon.base.util.excel.excelExporter;

import com.jacob.com.ComThread;
import com.jacob.com.Dispatch;

import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFooter;
import org.apache.poi.hssf.usermodel.HSSFHeader;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.ss.util.CellReference;

public class XmlExportToExcelMaker {

	private final String dateiname;
	private final HSSFWorkbook workbook;
	private final HSSFSheet sheet;
	private HSSFRow zeile;
	private int spalte;

	/**
	 * The column and row counts and the flag are not needed by this replacement.
	 */
	public XmlExportToExcelMaker(String dateiname, String sheetName, int spaltenanzahl, int zeilenanzahl, AbstractExcelStyles styles, boolean flag) {
		this.dateiname = dateiname;
		workbook = new HSSFWorkbook();
		sheet = workbook.createSheet(sheetName);
		styles.workbook = workbook;
	}

	public String getDateiname() {
		return dateiname;
	}

	public HSSFSheet getSelectedSheet() {
		return sheet;
	}

	public HSSFHeader getHeader() {
		return sheet.getHeader();
	}

	public HSSFFooter getFooter(HSSFSheet sheet) {
		return sheet.getFooter();
	}

	/**
	 * Appends a row after the last one (the first is row 0) and starts at its column 0.
	 */
	public void insertRow() {
		zeile = sheet.createRow(zeile == null ? 0 : zeile.getRowNum() + 1);
		spalte = 0;
	}

	public int getSelectedRow() {
		return zeile.getRowNum();
	}

	public HSSFCell insertCell() {
		return zeile.createCell(spalte++);
	}

	public void writeNewCell(String text, HSSFCellStyle style) {
		HSSFCell zelle = insertCell();
		zelle.setCellValue(text);
		zelle.setCellStyle(style);
	}

	public void writeNewCell(Double zahl, HSSFCellStyle style) {
		HSSFCell zelle = insertCell();
		zelle.setCellValue(zahl.doubleValue());
		zelle.setCellStyle(style);
	}

	/**
	 * The column letters of a 0-based index: 0 is A, 26 is AA.
	 */
	public String getSpaltenName(int spalte) {
		return CellReference.convertNumToColString(spalte);
	}

	public void addMergedRegion(int zeileVon, int spalteVon, int zeileBis, int spalteBis) {
		sheet.addMergedRegion(new CellRangeAddress(zeileVon, zeileBis, spalteVon, spalteBis));
	}

	public void createFreezePane(int spalte, int zeile) {
		sheet.createFreezePane(spalte, zeile);
	}

	public void writeDocument() throws IOException {
		try (FileOutputStream out = new FileOutputStream(dateiname)) {
			workbook.write(out);
		}
	}

	// ----------------------------------------------------------------------------------
	// COM: columns are 0-based; rows are 0-based where said so, else Excel's 1-based rows

	public void setCellBreite(Dispatch sheet, int spalte, int breite) {
		Dispatch.put(Dispatch.call(sheet, "Columns", getSpaltenName(spalte)).toDispatch(), "ColumnWidth", breite);
	}

	public void setCellHoehe(Dispatch sheet, int excelZeileVon, int excelZeileBis, int hoehe) {
		Dispatch.put(Dispatch.call(sheet, "Rows", excelZeileVon + ":" + excelZeileBis).toDispatch(), "RowHeight", hoehe);
	}

	public void setPrintTitleRows(Dispatch sheet, int excelZeileVon, int excelZeileBis) {
		Dispatch.put(Dispatch.get(sheet, "PageSetup").toDispatch(), "PrintTitleRows", "$" + excelZeileVon + ":$" + excelZeileBis);
	}

	public void setAutoFilter2(Dispatch sheet, int spalteVon, int spalteBis, int excelZeile) {
		Dispatch.call(getRange(sheet, spalteVon, excelZeile, spalteBis, excelZeile), "AutoFilter");
	}

	public void setAutoSizeForColumn(Dispatch sheet) {
		Dispatch.call(Dispatch.get(sheet, "Columns").toDispatch(), "AutoFit");
	}

	/**
	 * The columns are printed one page wide, as many pages tall as needed.
	 */
	public void zoomWidhtToOnePage(Dispatch sheet, int spaltenanzahl) {
		Dispatch pageSetup = Dispatch.get(sheet, "PageSetup").toDispatch();
		Dispatch.put(pageSetup, "Zoom", false);
		Dispatch.put(pageSetup, "FitToPagesWide", 1);
		Dispatch.put(pageSetup, "FitToPagesTall", false);
	}

	/**
	 * All borders of the range, inner ones included; rows are 0-based.
	 */
	public void setBorderOnZellen(Dispatch sheet, int spalteVon, int zeileVon, int spalteBis, int zeileBis, int staerke) {
		Dispatch borders = Dispatch.get(getRange(sheet, spalteVon, zeileVon + 1, spalteBis, zeileBis + 1), "Borders").toDispatch();
		Dispatch.put(borders, "LineStyle", 1);
		Dispatch.put(borders, "Weight", staerke);
	}

	/**
	 * Only the outline of the range; rows are 0-based.
	 */
	public void setBorderOnZellenAußen(Dispatch sheet, int spalteVon, int zeileVon, int spalteBis, int zeileBis, int staerke) {
		Dispatch.call(getRange(sheet, spalteVon, zeileVon + 1, spalteBis, zeileBis + 1), "BorderAround", 1, staerke);
	}

	/**
	 * A comment of the given size on the cell at the 0-based column and row.
	 */
	public void addComment(Dispatch sheet, String text, int spalte, int zeile, int breite, int hoehe) {
		Dispatch zelle = Dispatch.call(sheet, "Range", getSpaltenName(spalte) + (zeile + 1)).toDispatch();
		Dispatch shape = Dispatch.get(Dispatch.call(zelle, "AddComment", text).toDispatch(), "Shape").toDispatch();
		Dispatch.put(shape, "Width", breite);
		Dispatch.put(shape, "Height", hoehe);
	}

	public void releaseExcel() {
		ComThread.Release();
	}

	private Dispatch getRange(Dispatch sheet, int spalteVon, int excelZeileVon, int spalteBis, int excelZeileBis) {
		return Dispatch.call(sheet, "Range", getSpaltenName(spalteVon) + excelZeileVon + ":" + getSpaltenName(spalteBis) + excelZeileBis).toDispatch();
	}
}
