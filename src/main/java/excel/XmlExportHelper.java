package excel;

/**
 * Helpers shared by the exports of XML files to Excel.
 */
public class XmlExportHelper {

	private static XmlExportHelper instance;

	private XmlExportHelper() {
	}

	public static XmlExportHelper getInstance() {
		if (instance == null) {
			instance = new XmlExportHelper();
		}
		return instance;
	}

	/**
	 * The Excel file lies beside the XML file: the same path with .xml replaced by .xls.
	 */
	public String convertXmlFilenameToExcelFilename(String xmlDateiname) {
		return xmlDateiname.replaceFirst("\\.xml$", ".xls");
	}
}
