/*
 * Turns an exported XML file of project hours into an Excel sheet and then opens it in Excel. The
 * constructor reads the XML into XmlToObjectsProjektstunden and sizes the sheet from its project
 * subtype list and its element count. It then writes, in a fixed order, the page header, four
 * header rows, one data row per element, the footer and a subtotal row. Finally openDocument
 * writes the file and reopens it through COM automation to set widths, print titles, the auto
 * filter, borders and cell comments, then saves it and shows Excel. The layout is six text columns
 * (indexes 0 to 5), one hours column per subtype from index 6, and a Total column last.
 */
package excel.projektstunden;

import com.jacob.activeX.ActiveXComponent;
import com.jacob.com.Dispatch;
import com.jacob.com.Variant;

import de.archimedon.base.util.DateUtil;
import de.archimedon.base.util.excel.excelExporter.XmlExportToExcelMaker;

import excel.ExcelExport;
import excel.XmlExportHelper;

import java.io.File;
import java.text.DateFormat;
import java.util.List;
import java.util.Locale;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFooter;
import org.apache.poi.hssf.usermodel.HSSFHeader;

import xmlObjekte.XmlArbeitspaket;
import xmlObjekte.XmlProject;
import xmlObjekte.XmlProjektElementPersonStundenMonat;
import xmlObjekte.XmlStundenMonat;

public class ExcelProjektstunden extends ExcelExport {

	/**
	 * Six fixed columns, one per project subtype, plus the Total column; with 3 subtypes this is
	 * 10, and Total has index 9.
	 */
	private final int spaltenanzahl;
	/**
	 * Four header rows plus one per element, which is also the 1-based Excel row of the last data
	 * row; with 10 elements it is 14, and data runs from row 5 to 14.
	 */
	private final int zeilenanzahl;

	public ExcelProjektstunden(String dateiName) throws Exception {
		super(dateiName);

		XmlToObjectsProjektstunden xmlObjects = new XmlToObjectsProjektstunden(dateiName);
		spaltenanzahl = 7 + xmlObjects.getProjektuntertypenList().size();
		zeilenanzahl = 4 + xmlObjects.size();
		// The maker gets the Excel file name derived from the XML name, the sheet size computed
		// above and the shared style singleton.
		XmlExportToExcelMaker exportToExcelMaker = new XmlExportToExcelMaker(XmlExportHelper.getInstance().convertXmlFilenameToExcelFilename(dateiName), "PGY Project hours", spaltenanzahl,
				zeilenanzahl, StylesProjektstunden.getInstance(), true);

		setHeaderOfSheet(exportToExcelMaker, xmlObjects);
		setHeaderRowOfSheet(exportToExcelMaker, xmlObjects);
		fillDocument(exportToExcelMaker, xmlObjects);
		setFooter(exportToExcelMaker);
		// The subtotal row must follow fillDocument because it is inserted as the next row after
		// the data.
		setzteTeilergebnis(exportToExcelMaker);
		// This must come last: it writes the file that is then reopened through COM.
		openDocument(exportToExcelMaker, xmlObjects);
	}

	/**
	 * Start: the argument is the path of the XML file, relative to the working directory.
	 */
	public static void main(String[] args) throws Exception {
		new ExcelProjektstunden(args[0]);
	}

	private void setHeaderOfSheet(XmlExportToExcelMaker exportToExcelMaker, XmlToObjectsProjektstunden xmlObjects) {

		DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT);
		HSSFHeader header = exportToExcelMaker.getHeader();
		// The printed date uses the default locale's short format, while the From and To cells
		// below use the long English format.
		header.setRight(HSSFHeader.font("Arial", "Bold") + HSSFHeader.fontSize((short) 12) + "printed: " + df.format(xmlObjects.getErstellungsDatum()));
		header.setCenter(HSSFHeader.font("Arial", "Bold") + HSSFHeader.fontSize((short) 12) + "PGY Project hours");
	}

	private void setHeaderRowOfSheet(XmlExportToExcelMaker exportToExcelMaker, XmlToObjectsProjektstunden xmlObjects) {
		HSSFCellStyle schriftBoldCenter = StylesProjektstunden.getInstance().getHeaderBoldNormalCenterTopStyle();
		HSSFCellStyle schriftBoldDunkelCenter = StylesProjektstunden.getInstance().getHeaderBoldNormalDunkelCenterTopStyle();
		HSSFCellStyle schriftKleinKursivLeftTopWrapStyle = StylesProjektstunden.getInstance().getKleinKursivLeftTopWrapStyle();

		// The first two rows put three label cells above the cost centre code and the period
		// bounds, filling columns from left to right after each insertRow.
		exportToExcelMaker.insertRow();

		exportToExcelMaker.writeNewCell("SAP k\u00f3d n\u00e1kladov\u00e9ho strediska\nSAP Resp.CC code", schriftKleinKursivLeftTopWrapStyle);

		exportToExcelMaker.writeNewCell("From", schriftKleinKursivLeftTopWrapStyle);
		exportToExcelMaker.writeNewCell("To", schriftKleinKursivLeftTopWrapStyle);

		exportToExcelMaker.insertRow();

		exportToExcelMaker.writeNewCell("400-300", schriftBoldCenter);
		exportToExcelMaker.writeNewCell(DateFormat.getDateInstance(DateFormat.LONG, Locale.ENGLISH).format(xmlObjects.getStartDatum()), schriftBoldCenter);
		DateUtil dateUtil = new DateUtil(xmlObjects.getEndeDatum());
		dateUtil.makeOnlyDate();
		exportToExcelMaker.writeNewCell(DateFormat.getDateInstance(DateFormat.LONG, Locale.ENGLISH).format(dateUtil), schriftBoldCenter);
		
		// RowHeader 1
		exportToExcelMaker.insertRow();
		// Six blank cells push "Invoicing" into column 6, the first subtype column.
		exportToExcelMaker.writeNewCell("", schriftBoldCenter);
		exportToExcelMaker.writeNewCell("", schriftBoldCenter);
		exportToExcelMaker.writeNewCell("", schriftBoldCenter);
		exportToExcelMaker.writeNewCell("", schriftBoldCenter);
		exportToExcelMaker.writeNewCell("", schriftBoldCenter);
		exportToExcelMaker.writeNewCell("", schriftBoldCenter);
		exportToExcelMaker.writeNewCell("Invoicing", schriftBoldCenter);


		// RowHeader 2
		exportToExcelMaker.insertRow();
		exportToExcelMaker.writeNewCell("Project", schriftBoldCenter);
		exportToExcelMaker.writeNewCell("Project name", schriftBoldCenter);
		exportToExcelMaker.writeNewCell("WP number", schriftBoldCenter);
		exportToExcelMaker.writeNewCell("WP name", schriftBoldCenter);
		exportToExcelMaker.writeNewCell("Employee", schriftBoldCenter);

		exportToExcelMaker.writeNewCell("Country", schriftBoldCenter);

		// Subtype headings follow list order, and fillDocument walks the same list, so each row's
		// hours land under the matching heading.
		for (String put : xmlObjects.getProjektuntertypenList()) {
			exportToExcelMaker.writeNewCell(put, schriftBoldCenter);
		}

		exportToExcelMaker.writeNewCell("Total", schriftBoldDunkelCenter);
		
		// 6 plus the subtype count equals spaltenanzahl - 1, the index of the Total column.
		exportToExcelMaker.addMergedRegion(2, 6,2, 6+xmlObjects.getProjektuntertypenList().size());
	}

	/**
	 * Writes one row per element: six text cells, one hours value per subtype and a SUM formula in
	 * the Total column.
	 */
	private void fillDocument(XmlExportToExcelMaker exportToExcelMaker, XmlToObjectsProjektstunden xmlObjects) {
		HSSFCellStyle normalLeftStyle = StylesProjektstunden.getInstance().getNormalLeftStyle();
		HSSFCellStyle normalRightStyle = StylesProjektstunden.getInstance().getNormalRightStyle();
		HSSFCellStyle normalCenterStyle = StylesProjektstunden.getInstance().getNormalCenterStyle();
		HSSFCellStyle doubleNormalRightStyle = StylesProjektstunden.getInstance().getDoubleNormalRightStyle();
		HSSFCellStyle doubleBoldRightDunkelStyle = StylesProjektstunden.getInstance().getDoubleBoldRightDunkelStyle();

		for (XmlProjektElementPersonStundenMonat element : xmlObjects) {
			exportToExcelMaker.insertRow();

			String projektuntertyp = "";
			XmlArbeitspaket xmlArbeitspaket = element.getXmlArbeitspaket();
			// Ordinary work packages show the number of the last parent project and the name of
			// the first; a missing or empty parent list leaves both cells blank.
			if (xmlArbeitspaket != null && !xmlArbeitspaket.getArbeitspaketTyp().equals("virtual_work_package_ressource")) {
				List<XmlProject> xmlParentProjectList = xmlArbeitspaket.getParentProjekteList();
				if (xmlParentProjectList != null && !xmlParentProjectList.isEmpty()) {
					exportToExcelMaker.writeNewCell(xmlParentProjectList.get(xmlParentProjectList.size() - 1).getNummer(), normalLeftStyle);
					exportToExcelMaker.writeNewCell(xmlParentProjectList.get(0).getName(), normalLeftStyle);
				} else {
					exportToExcelMaker.writeNewCell("", normalLeftStyle);
					exportToExcelMaker.writeNewCell("", normalLeftStyle);
				}
				exportToExcelMaker.writeNewCell(xmlArbeitspaket.getNummer(), normalRightStyle);
				exportToExcelMaker.writeNewCell(xmlArbeitspaket.getName(), normalLeftStyle);
				exportToExcelMaker.writeNewCell(element.getXmlPerson().getNachname() + ", " + element.getXmlPerson().getVorname(), normalLeftStyle);
				exportToExcelMaker.writeNewCell(xmlArbeitspaket.getProjektuntertyp(), normalCenterStyle);
				projektuntertyp = xmlArbeitspaket.getProjektuntertyp();
			} else if (xmlArbeitspaket != null && xmlArbeitspaket.getArbeitspaketTyp().equals("virtual_work_package_ressource")) {
				exportToExcelMaker.writeNewCell("", normalLeftStyle);
				exportToExcelMaker.writeNewCell("", normalLeftStyle);
				exportToExcelMaker.writeNewCell(xmlArbeitspaket.getNummer(), normalLeftStyle);
				exportToExcelMaker.writeNewCell(xmlArbeitspaket.getName(), normalLeftStyle);
				exportToExcelMaker.writeNewCell(element.getXmlPerson().getNachname() + ", " + element.getXmlPerson().getVorname(), normalLeftStyle);
				exportToExcelMaker.writeNewCell(xmlArbeitspaket.getProjektuntertyp(), normalCenterStyle);
				projektuntertyp = xmlArbeitspaket.getProjektuntertyp();
			} else {
				exportToExcelMaker.writeNewCell("-", normalLeftStyle);
				exportToExcelMaker.writeNewCell("-", normalLeftStyle);
				exportToExcelMaker.writeNewCell("-", normalLeftStyle);
				exportToExcelMaker.writeNewCell("-", normalLeftStyle);
				exportToExcelMaker.writeNewCell("-", normalLeftStyle);
				exportToExcelMaker.writeNewCell("-", normalLeftStyle);
			}

			// Stunden je Projektuntertyp
			for (String putString : xmlObjects.getProjektuntertypenList()) {
				// Only the column matching the package's subtype gets hours, the sum of all its
				// month entries (3.5 and 4.0 give 7.5); every other column gets 0.
				if (putString.equals(projektuntertyp)) {
					double dezimalstunden = 0.0d;

					for (XmlStundenMonat xmlStundenMonat : element.getXmlStundenMonatList()) {
						dezimalstunden += xmlStundenMonat.getDezimalstunden();
					}
					exportToExcelMaker.writeNewCell(dezimalstunden, doubleNormalRightStyle);
				} else {
					exportToExcelMaker.writeNewCell(0d, doubleNormalRightStyle);
				}
			}

			// Formel für Summe
			int selectedRow = exportToExcelMaker.getSelectedRow();
			String spaltenName = exportToExcelMaker.getSpaltenName(this.spaltenanzahl - 2);
			HSSFCell zelle = exportToExcelMaker.insertCell();
			zelle.setCellStyle(doubleBoldRightDunkelStyle);
			zelle.setCellFormula("SUM(G" + (selectedRow + 1) + ":" + spaltenName + (selectedRow + 1) + ")");
		}
	}

	private void setFooter(XmlExportToExcelMaker exportToExcelMaker) {
		HSSFFooter footer = exportToExcelMaker.getFooter(exportToExcelMaker.getSelectedSheet());
		// Excel fills in the page codes when printing, so every page shows its own number and the
		// total.
		footer.setRight(HSSFFooter.font("Arial", "Bold") + HSSFFooter.fontSize((short) 12) + "page " + HSSFFooter.page() + " of " + HSSFFooter.numPages());
	}

	/**
	 * Adds a comment to column 1 of each data row, listing the package's parent projects one per
	 * line as number and name, then a last line made of the last parent's number, a dot, and the
	 * package number and name.
	 */
	private void kommentareEinfuegen(Dispatch sheet, XmlExportToExcelMaker exportToExcelMaker, XmlToObjectsProjektstunden xmlObjects) {
		// Starts at 4 because the four header rows come first; the counter advances once per
		// element, just as fillDocument writes one row per element.
		int zeile = 4;

		for (XmlProjektElementPersonStundenMonat element : xmlObjects) {
			String comment = "";
			String nummerName = "";
			int length = -1;
			int height = 1;

			// Zeilen ohne Kommentar trotzdem mitzaehlen, damit die Kommentare in der richtigen Zeile landen
			if (element.getXmlArbeitspaket() == null || element.getXmlArbeitspaket().getArbeitspaketTyp().equals("virtual_work_package_ressource")) {
				zeile++;
				continue;
			}

			List<XmlProject> parentProjekteList = element.getXmlArbeitspaket().getParentProjekteList();
			String lastNumber = "";
			
			// length tracks the longest line and height counts lines, starting at 1 for the
			// package line, to size the comment box.
			for (XmlProject xmlProject : parentProjekteList) {
				nummerName = xmlProject.getNummer() + " " + xmlProject.getName();
				comment = comment + nummerName + "\n";
				if (nummerName.length() > length) {
					length = nummerName.length();
				}
				height++;
				lastNumber = xmlProject.getNummer();
			}
			
			// With no parent projects lastNumber stays empty, so this line starts with a dot.
			nummerName = lastNumber + "." + element.getXmlArbeitspaket().getNummer() + " " + element.getXmlArbeitspaket().getName();
			comment = comment + nummerName + "\n";
			
			if (nummerName.length() > length) {
				length = nummerName.length();
			}

			// The box is 5 units per character of the longest line by 11 per line; two parents and
			// a 30-character longest line give 150 by 33.
			exportToExcelMaker.addComment(sheet, comment, 1, zeile++, length * 5, height * 11);
		}
	}

	/**
	 * Appends one row after the data: six empty cells under the text columns, then a formula for
	 * each column from index 6 through Total.
	 */
	private void setzteTeilergebnis(XmlExportToExcelMaker exportToExcelMaker) {
		exportToExcelMaker.insertRow();
		exportToExcelMaker.insertCell();
		exportToExcelMaker.insertCell();
		exportToExcelMaker.insertCell();
		exportToExcelMaker.insertCell();
		exportToExcelMaker.insertCell();
		exportToExcelMaker.insertCell();

		for (short i = 6; i < this.spaltenanzahl; i++) {
			HSSFCell zelle = exportToExcelMaker.insertCell();
			zelle.setCellStyle(StylesProjektstunden.getInstance().getDoubleBoldRightDunkelStyle());
			// SUBTOTAL with function 9 sums rows 5 to zeilenanzahl but skips rows hidden by the
			// auto filter; with 10 elements the first column reads SUBTOTAL(9,G5:G14).
			zelle.setCellFormula("SUBTOTAL(9," + exportToExcelMaker.getSpaltenName(i) + "5:" + exportToExcelMaker.getSpaltenName(i) + this.zeilenanzahl + ")");
		}
	}

	private void openDocument(XmlExportToExcelMaker exportToExcelMaker, XmlToObjectsProjektstunden xmlObjects) throws Exception {
		exportToExcelMaker.createFreezePane(0, 4);
		// The file must be written before the COM Open below, which builds its path by joining the
		// working directory with the maker's file name.
		exportToExcelMaker.writeDocument();
		ActiveXComponent excel = new ActiveXComponent("Excel.Application");
		Dispatch workbooks = excel.getProperty("Workbooks").toDispatch();
		Dispatch work = Dispatch
				.call(workbooks, "Open", new Object[] { System.getProperty("user.dir") + File.separator + exportToExcelMaker.getDateiname() }).toDispatch();
		Dispatch sheet = Dispatch.get(work, "ActiveSheet").toDispatch();

		exportToExcelMaker.setCellBreite(sheet, 0, 100);
		exportToExcelMaker.setCellBreite(sheet, 1, 100);

		exportToExcelMaker.setCellHoehe(sheet, 1, 1, 20);

		// Rows 1 to 4 are the four header rows, repeated on each printed page.
		exportToExcelMaker.setPrintTitleRows(sheet, 1, 4);

		// The filter covers every column from 0 to the Total column and starts at the header rows.
		exportToExcelMaker.setAutoFilter2(sheet, 0, this.spaltenanzahl - 1, 4);
		exportToExcelMaker.setAutoSizeForColumn(sheet);
		exportToExcelMaker.zoomWidhtToOnePage(sheet, this.spaltenanzahl);

		// These indexes match the layout built earlier: data rows 4 to zeilenanzahl - 1, column
		// headings in row 3, subtotals in row zeilenanzahl, and hours from column 6.
		exportToExcelMaker.setBorderOnZellen(sheet, 0, 4, this.spaltenanzahl - 1, this.zeilenanzahl - 1, 2);

		exportToExcelMaker.setBorderOnZellenAußen(sheet, 0, 0, 0, 1, 2);
		exportToExcelMaker.setBorderOnZellenAußen(sheet, 0, 0, 1, 1, 2);
		exportToExcelMaker.setBorderOnZellenAußen(sheet, 0, 0, 2, 1, 2);

		exportToExcelMaker.setBorderOnZellen(sheet, 0, 3, this.spaltenanzahl - 1, 3, 3);

		exportToExcelMaker.setBorderOnZellenAußen(sheet, 6, 2, this.spaltenanzahl - 1, this.zeilenanzahl - 1, 3);
		exportToExcelMaker.setBorderOnZellenAußen(sheet, this.spaltenanzahl - 1, 4, this.spaltenanzahl - 1, this.zeilenanzahl - 1, 3);
		exportToExcelMaker.setBorderOnZellen(sheet, 6, this.zeilenanzahl, this.spaltenanzahl - 1, this.zeilenanzahl, 3);

		// Comments go in through the open COM sheet, so they reach the file only through the Save
		// below.
		kommentareEinfuegen(sheet, exportToExcelMaker, xmlObjects);

		Dispatch.call(work, "Save");
		excel.setProperty("Visible", new Variant(true));

		exportToExcelMaker.releaseExcel();
	}
}
