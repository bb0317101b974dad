/*
 * Replacement on Apache POI for the style base class of the base library, which no registry
 * serves: only what the export calls. Each public style is created once and reused.
 */
package de.archimedon.base.util.excel.excelExporter;

import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.VerticalAlignment;

public abstract class AbstractExcelStyles {

	/**
	 * The XmlExportToExcelMaker hands its workbook over when it is built.
	 */
	HSSFWorkbook workbook;

	private HSSFCellStyle headerBoldNormalCenterTopStyle;
	private HSSFCellStyle normalLeftStyle;
	private HSSFCellStyle normalRightStyle;
	private HSSFCellStyle normalCenterStyle;
	private HSSFCellStyle doubleNormalRightStyle;

	public AbstractExcelStyles(HSSFWorkbook workbook) {
		this.workbook = workbook;
	}

	protected HSSFCellStyle createCellStyle() {
		return workbook.createCellStyle();
	}

	protected HSSFFont createKursivFont(int punkte) {
		HSSFFont font = workbook.createFont();
		font.setItalic(true);
		font.setFontHeightInPoints((short) punkte);
		return font;
	}

	protected HSSFFont createBoldNormalFont(int punkte) {
		HSSFFont font = workbook.createFont();
		font.setBold(true);
		font.setFontHeightInPoints((short) punkte);
		return font;
	}

	/**
	 * A number with two decimals.
	 */
	protected short getDoubleFormat() {
		return workbook.createDataFormat().getFormat("0.00");
	}

	// Fett, Zentriert, Oben, Textumbruch
	public HSSFCellStyle getHeaderBoldNormalCenterTopStyle() {
		if (headerBoldNormalCenterTopStyle == null) {
			headerBoldNormalCenterTopStyle = createCellStyle();
			headerBoldNormalCenterTopStyle.setFont(createBoldNormalFont(10));
			headerBoldNormalCenterTopStyle.setAlignment(HorizontalAlignment.CENTER);
			headerBoldNormalCenterTopStyle.setVerticalAlignment(VerticalAlignment.TOP);
			headerBoldNormalCenterTopStyle.setWrapText(true);
		}
		return headerBoldNormalCenterTopStyle;
	}

	public HSSFCellStyle getNormalLeftStyle() {
		if (normalLeftStyle == null) {
			normalLeftStyle = createAusgerichtetStyle(HorizontalAlignment.LEFT);
		}
		return normalLeftStyle;
	}

	public HSSFCellStyle getNormalRightStyle() {
		if (normalRightStyle == null) {
			normalRightStyle = createAusgerichtetStyle(HorizontalAlignment.RIGHT);
		}
		return normalRightStyle;
	}

	public HSSFCellStyle getNormalCenterStyle() {
		if (normalCenterStyle == null) {
			normalCenterStyle = createAusgerichtetStyle(HorizontalAlignment.CENTER);
		}
		return normalCenterStyle;
	}

	public HSSFCellStyle getDoubleNormalRightStyle() {
		if (doubleNormalRightStyle == null) {
			doubleNormalRightStyle = createAusgerichtetStyle(HorizontalAlignment.RIGHT);
			doubleNormalRightStyle.setDataFormat(getDoubleFormat());
		}
		return doubleNormalRightStyle;
	}

	private HSSFCellStyle createAusgerichtetStyle(HorizontalAlignment ausrichtung) {
		HSSFCellStyle style = createCellStyle();
		style.setAlignment(ausrichtung);
		return style;
	}
}
