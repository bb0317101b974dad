/*
 * Supplies the project hours sheet's extra cell styles as a lazily created singleton on top of
 * AbstractExcelStyles. Each getter builds its style on first use with the inherited factory
 * methods and returns the same object afterwards, so every cell shares one style object instead of
 * getting its own.
 */
package excel.projektstunden;

import de.archimedon.base.util.excel.excelExporter.AbstractExcelStyles;

import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hssf.util.HSSFColor;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.VerticalAlignment;

public class StylesProjektstunden extends AbstractExcelStyles {

	/**
	 * Only the first getInstance call creates this; the workbook passed on any later call is
	 * ignored, and the no-argument form passes null.
	 */
	private static StylesProjektstunden stylesProjektstunden;

	/**
	 * Each cached style stays null until its getter first runs.
	 */
	private HSSFCellStyle kleinKursivLeftTopWrapStyle;
	private HSSFCellStyle headerBoldNormalDunkelCenterTop;
	private HSSFCellStyle doubleBoldRightDunkelStyle;

	private StylesProjektstunden(HSSFWorkbook workbook) {
		super(workbook);
	}

	public static StylesProjektstunden getInstance() {
		return getInstance(null);
	}

	public static StylesProjektstunden getInstance(HSSFWorkbook workbook) {
		if (stylesProjektstunden == null) {
			stylesProjektstunden = new StylesProjektstunden(workbook);
		}
		return stylesProjektstunden;
	}

	// Klein,Kursiv, Links, Oben, Textumbruch
	public HSSFCellStyle getKleinKursivLeftTopWrapStyle() {
		if (kleinKursivLeftTopWrapStyle == null) {
			kleinKursivLeftTopWrapStyle = createCellStyle();
			// The six-point italic font marks the small label cells above the cost centre and
			// period values.
			kleinKursivLeftTopWrapStyle.setFont(createKursivFont(6));
			kleinKursivLeftTopWrapStyle.setAlignment(HorizontalAlignment.LEFT);
			kleinKursivLeftTopWrapStyle.setVerticalAlignment(VerticalAlignment.TOP);
			kleinKursivLeftTopWrapStyle.setWrapText(true);
		}
		return kleinKursivLeftTopWrapStyle;

	}

	public HSSFCellStyle getHeaderBoldNormalDunkelCenterTopStyle() {
		if (headerBoldNormalDunkelCenterTop == null) {
			headerBoldNormalDunkelCenterTop = createCellStyle();
			headerBoldNormalDunkelCenterTop.setFont(createBoldNormalFont(10));
			headerBoldNormalDunkelCenterTop.setAlignment(HorizontalAlignment.CENTER);
			headerBoldNormalDunkelCenterTop.setVerticalAlignment(VerticalAlignment.TOP);
			headerBoldNormalDunkelCenterTop.setWrapText(true);
			// The grey fill appears only because the pattern is solid foreground; it sets the
			// Total heading apart from the other headings.
			headerBoldNormalDunkelCenterTop.setFillForegroundColor(HSSFColor.HSSFColorPredefined.GREY_25_PERCENT.getIndex());
			headerBoldNormalDunkelCenterTop.setFillPattern(FillPatternType.SOLID_FOREGROUND);
		}
		return headerBoldNormalDunkelCenterTop;
	}

	public HSSFCellStyle getDoubleBoldRightDunkelStyle() {
		if (doubleBoldRightDunkelStyle == null) {
			doubleBoldRightDunkelStyle = createCellStyle();
			doubleBoldRightDunkelStyle.setFont(createBoldNormalFont(8));
			doubleBoldRightDunkelStyle.setAlignment(HorizontalAlignment.RIGHT);
			doubleBoldRightDunkelStyle.setVerticalAlignment(VerticalAlignment.TOP);
			// Shares the inherited number format with the other hours styles; Total cells and the
			// subtotal row use it.
			doubleBoldRightDunkelStyle.setDataFormat(getDoubleFormat());
			doubleBoldRightDunkelStyle.setFillForegroundColor(HSSFColor.HSSFColorPredefined.GREY_25_PERCENT.getIndex());
			doubleBoldRightDunkelStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND);
		}
		return doubleBoldRightDunkelStyle;
	}

}
