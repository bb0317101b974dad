/*
 * Holds one person's forename, surname, personnel number and title as strings; only the two name
 * parts have getters, so the number and title can be set but not read back.
 */
package xmlObjekte;

/**
 * The person of a data_of_one_person element.
 */
public class XmlPerson {

	private String vorname;
	private String nachname;
	private String personalnumber;
	private String titel;

	public String getVorname() {
		return vorname;
	}

	public void setVorname(String vorname) {
		this.vorname = vorname;
	}

	public String getNachname() {
		return nachname;
	}

	public void setNachname(String nachname) {
		this.nachname = nachname;
	}

	public void setPersonalnumber(String personalnumber) {
		this.personalnumber = personalnumber;
	}

	public void setTitel(String titel) {
		this.titel = titel;
	}
}
