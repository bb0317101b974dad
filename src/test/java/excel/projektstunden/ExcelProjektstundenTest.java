/*
 * Runs the whole export once before the tests. It copies the example XML into target/export,
 * deletes any old .xls and calls ExcelProjektstunden.main while System.out is sent into a buffer.
 * It then opens the written workbook. One test reads cells, merges, formulas, header, footer and
 * frozen rows through POI. The other test checks the lines that Dispatch printed for each COM
 * call. The workbook and the captured text are static, so both tests share them, and the workbook
 * is closed after the last test.
 */
package excel.projektstunden;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.util.CellRangeAddress;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * One export of a copy of the example under target/: the style singleton allows one export per
 * JVM.
 */
public class ExcelProjektstundenTest {

	/**
	 * Both fields are set only in exportieren and are only read by the tests.
	 */
	private static HSSFWorkbook workbook;
	private static String ausgabe;

	@BeforeClass
	public static void exportieren() throws Exception {
		Path ordner = Files.createDirectories(Paths.get("target", "export"));
		Files.copy(Paths.get("example", "projektstunden.xml"), ordner.resolve("projektstunden.xml"), StandardCopyOption.REPLACE_EXISTING);
		// With the old file gone, a workbook found afterwards can only come from this run.
		Files.deleteIfExists(ordner.resolve("projektstunden.xls"));

		// The real stream is kept so that finally restores it even when main throws; without that,
		// all later output of the JVM would land in the buffer.
		PrintStream systemOut = System.out;
		ByteArrayOutputStream puffer = new ByteArrayOutputStream();
		// Dispatch writes each call as a println line; autoflush and UTF-8 keep the captured text
		// complete and decodable with the same charset further down.
		System.setOut(new PrintStream(puffer, true, "UTF-8"));
		try {
			// The workbook opened below is expected at this path with .xls in place of .xml.
			ExcelProjektstunden.main(new String[] { "target/export/projektstunden.xml" });
		} finally {
			System.setOut(systemOut);
		}
		ausgabe = new String(puffer.toByteArray(), StandardCharsets.UTF_8);
		try (FileInputStream in = new FileInputStream("target/export/projektstunden.xls")) {
			workbook = new HSSFWorkbook(in);
		}
	}

	@AfterClass
	public static void schliessen() throws Exception {
		workbook.close();
	}

	@Test
	public void schreibtBlatt() throws Exception {
		// POI counts rows and columns from 0, so getRow(3) is Excel row 4 and getCell(6) is column
		// G.
		HSSFSheet sheet = workbook.getSheet("PGY Project hours");

		assertEquals("From", sheet.getRow(0).getCell(1).getStringCellValue());
		assertEquals("400-300", sheet.getRow(1).getCell(0).getStringCellValue());
		assertEquals("September 1, 2026", sheet.getRow(1).getCell(1).getStringCellValue());
		assertEquals("November 30, 2026", sheet.getRow(1).getCell(2).getStringCellValue());
		assertEquals("Invoicing", sheet.getRow(2).getCell(6).getStringCellValue());
		CellRangeAddress merge = sheet.getMergedRegion(0);
		// Row index 2 with columns 6 to 9 is G3:J3, so the Invoicing label spans all the sub type
		// columns and the Total column.
		assertEquals("G3:J3", merge.formatAsString());
		HSSFRow kopf = sheet.getRow(3);
		assertEquals("Project", kopf.getCell(0).getStringCellValue());
		assertEquals("Development", kopf.getCell(6).getStringCellValue());
		assertEquals("Research", kopf.getCell(8).getStringCellValue());
		assertEquals("Total", kopf.getCell(9).getStringCellValue());

		// The first data row is the virtual work package: it has no parent project, so column A is
		// empty and column C holds R-1, with its 6 hours in column H.
		HSSFRow virtuell = sheet.getRow(4);
		assertEquals("", virtuell.getCell(0).getStringCellValue());
		assertEquals("R-1", virtuell.getCell(2).getStringCellValue());
		assertEquals(6.0, virtuell.getCell(7).getNumericCellValue(), 0.0);

		HSSFRow zeile = sheet.getRow(5);
		assertEquals("P-100-1", zeile.getCell(0).getStringCellValue());
		assertEquals("Vehicle platform", zeile.getCell(1).getStringCellValue());
		assertEquals("1", zeile.getCell(2).getStringCellValue());
		assertEquals("Svoboda, Petr", zeile.getCell(4).getStringCellValue());
		assertEquals("Research", zeile.getCell(5).getStringCellValue());
		// A sub type with no hours holds the number 0.0, not a blank cell.
		assertEquals(0.0, zeile.getCell(6).getNumericCellValue(), 0.0);
		assertEquals(23.75, zeile.getCell(8).getNumericCellValue(), 0.0001);
		// Row index 5 is Excel row 6, so Total sums G6 to I6 of its own row as a formula.
		assertEquals("SUM(G6:I6)", zeile.getCell(9).getCellFormula());

		HSSFRow ohneProjekt = sheet.getRow(7);
		// This work package has no parent project, so the project name in column B stays empty.
		assertEquals("", ohneProjekt.getCell(1).getStringCellValue());
		assertEquals("3", ohneProjekt.getCell(2).getStringCellValue());
		assertEquals("Research", ohneProjekt.getCell(5).getStringCellValue());
		assertEquals(5.0, ohneProjekt.getCell(8).getNumericCellValue(), 0.0);
		assertEquals("SUM(G8:I8)", ohneProjekt.getCell(9).getCellFormula());

		// The data rows are indices 4 to 7, which is Excel rows 5 to 8. SUBTOTAL with function 9
		// sums them and leaves out rows that a filter hides.
		HSSFRow teilergebnis = sheet.getRow(8);
		assertEquals("SUBTOTAL(9,G5:G8)", teilergebnis.getCell(6).getCellFormula());
		assertEquals("SUBTOTAL(9,J5:J8)", teilergebnis.getCell(9).getCellFormula());
		// Nine rows: title, dates, Invoicing, column heads, four work packages and the subtotal
		// row.
		assertEquals(9, sheet.getPhysicalNumberOfRows());

		assertTrue(sheet.getHeader().getCenter().endsWith("PGY Project hours"));
		// The expected date is the file's creation date, 2026-12-01, in the JVM's default short
		// format, so this check follows the locale the tests run in.
		String gedruckt = DateFormat.getDateInstance(DateFormat.SHORT).format(new SimpleDateFormat("yyyy-MM-dd").parse("2026-12-01"));
		assertTrue(sheet.getHeader().getRight().endsWith("printed: " + gedruckt));
		// &P and &N are Excel's header and footer codes for the page number and the page count.
		assertTrue(sheet.getFooter().getRight().endsWith("page &P of &N"));
		// A split at 4 freezes rows 0 to 3, from the title down to the column heads.
		assertEquals(4, sheet.getPaneInformation().getHorizontalSplitPosition());
	}

	@Test
	public void bearbeitetInExcelNach() {
		// Each line that Dispatch prints starts with the whole call path from the application
		// object, so the expected text begins with the same absolute path the export opened.
		String blatt = "Excel.Application.Workbooks.Open(" + Paths.get("target", "export", "projektstunden.xls").toAbsolutePath() + ").ActiveSheet";
		// The filter sits on the head row, which is Excel row 4, across columns A to J.
		assertTrue(ausgabe.contains(blatt + ".Range(A4:J4).AutoFilter()\n"));
		// In Java, \\n is a backslash followed by n, the form Dispatch prints for each line break.
		// The comment lists the parent projects, then the work package, one per line.
		assertTrue(ausgabe.contains(blatt + ".Range(B6).AddComment(P-100 Vehicle platform\\nP-100-1 Drive train\\nP-100-1.1 Concept\\n)\n"));
		assertTrue(ausgabe.contains(blatt + ".Range(B7).AddComment(P-100 Vehicle platform\\nP-100.2 Interface\\n)\n"));
		// B5 is the virtual work package, which has no parent projects and gets no comment.
		assertFalse(ausgabe.contains(blatt + ".Range(B5).AddComment"));
		// These two lines must be the last ones printed: Excel is made visible before the COM
		// thread is released.
		assertTrue(ausgabe.endsWith("Excel.Application.Visible = true\nComThread.Release()\n"));
	}
}
