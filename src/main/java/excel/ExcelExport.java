package excel;

/**
 * Base class of the Excel exports: keeps the name of the file that is exported.
 */
public class ExcelExport {

	protected final String dateiName;

	public ExcelExport(String dateiName) {
		this.dateiName = dateiName;
	}
}
