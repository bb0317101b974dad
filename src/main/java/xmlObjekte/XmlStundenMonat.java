package xmlObjekte;

/**
 * A month_booking_sum element: the booked hours of one month.
 */
public class XmlStundenMonat {

	private String unit;
	private String monat;
	private String year;
	private double dezimalstunden;

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public void setMonat(String monat) {
		this.monat = monat;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public double getDezimalstunden() {
		return dezimalstunden;
	}

	/**
	 * Takes the hours as decimal text, e.g. 12.5.
	 */
	public void setDezimalstunden(String dezimalstunden) {
		this.dezimalstunden = Double.parseDouble(dezimalstunden);
	}
}
