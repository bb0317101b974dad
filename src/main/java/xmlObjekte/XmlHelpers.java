package xmlObjekte;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Helpers for reading values out of the XML files.
 */
public class XmlHelpers {

	private static XmlHelpers instance;

	private XmlHelpers() {
	}

	public static XmlHelpers getInstance() {
		if (instance == null) {
			instance = new XmlHelpers();
		}
		return instance;
	}

	/**
	 * Parses a date in the form yyyy-MM-dd; text that doesn't parse gives null.
	 */
	public Date createDateFromString(String datum) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd").parse(datum);
		} catch (ParseException e) {
			return null;
		}
	}
}
