package excel.projektstunden;

import de.archimedon.base.util.excel.excelExporter.AbstractExcelStyles;

import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hssf.util.HSSFColor;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.VerticalAlignment;

/**
 * Style set shared by all cells of the sheet. Each style is created lazily once and reused,
 * because .xls workbooks limit the number of cell styles.
 */
public class StylesProjektstunden extends AbstractExcelStyles {

	/**
	 * A single instance for the whole process, tied to the workbook given on the first call.
	 */
	private static StylesProjektstunden stylesProjektliste;

	private HSSFCellStyle kleinKursivLeftTopWrapStyle;
	private HSSFCellStyle headerBoldNormalCenterTop;
	private HSSFCellStyle doubleBoldRightDunkelStyle;

	private StylesProjektstunden(HSSFWorkbook workbook) {
		super(workbook);
	}

	public static StylesProjektstunden getInstance() {
		return getInstance(null);
	}

	/**
	 * The workbook only takes effect when no instance exists yet; later calls return the existing
	 * instance and ignore the argument.
	 */
	public static StylesProjektstunden getInstance(HSSFWorkbook workbook) {
		if (stylesProjektliste == null) {
			stylesProjektliste = new StylesProjektstunden(workbook);
		}
		return stylesProjektliste;
	}

	// Klein,Kursiv, Links, Oben, Textumbruch
	public HSSFCellStyle getKleinKursivLeftTopWrapStyle() {
		if (kleinKursivLeftTopWrapStyle == null) {
			kleinKursivLeftTopWrapStyle = createCellStyle();
			kleinKursivLeftTopWrapStyle.setFont(createKursivFont(6));
			kleinKursivLeftTopWrapStyle.setAlignment(HorizontalAlignment.LEFT);
			kleinKursivLeftTopWrapStyle.setVerticalAlignment(VerticalAlignment.TOP);
			kleinKursivLeftTopWrapStyle.setVerticalAlignment(VerticalAlignment.TOP);
			kleinKursivLeftTopWrapStyle.setWrapText(true);
		}
		return kleinKursivLeftTopWrapStyle;

	}

	/**
	 * The grey fill marks the Total column header.
	 */
	public HSSFCellStyle getHeaderBoldNormalDunkelCenterTopStyle() {
		if (headerBoldNormalCenterTop == null) {
			headerBoldNormalCenterTop = createCellStyle();
			headerBoldNormalCenterTop.setFont(createBoldNormalFont(10));
			headerBoldNormalCenterTop.setAlignment(HorizontalAlignment.CENTER);
			headerBoldNormalCenterTop.setVerticalAlignment(VerticalAlignment.TOP);
			headerBoldNormalCenterTop.setWrapText(true);
			headerBoldNormalCenterTop.setFillForegroundColor(HSSFColor.HSSFColorPredefined.GREY_25_PERCENT.getIndex());
			headerBoldNormalCenterTop.setFillPattern(FillPatternType.SOLID_FOREGROUND);
		}
		return headerBoldNormalCenterTop;
	}

	/**
	 * Used for the per-row Total formulas and for the subtotal row.
	 */
	public HSSFCellStyle getDoubleBoldRightDunkelStyle() {
		if (doubleBoldRightDunkelStyle == null) {
			doubleBoldRightDunkelStyle = createCellStyle();
			doubleBoldRightDunkelStyle.setFont(createBoldNormalFont(8));
			doubleBoldRightDunkelStyle.setAlignment(HorizontalAlignment.RIGHT);
			doubleBoldRightDunkelStyle.setVerticalAlignment(VerticalAlignment.TOP);
			doubleBoldRightDunkelStyle.setDataFormat(getDoubleFormat());
			doubleBoldRightDunkelStyle.setFillForegroundColor(HSSFColor.HSSFColorPredefined.GREY_25_PERCENT.getIndex());
			doubleBoldRightDunkelStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND);
		}
		return doubleBoldRightDunkelStyle;
	}

}
