package xmlObjekte;

import java.util.ArrayList;
import java.util.List;

/**
 * One entry of the export: a person, one of its work packages and the monthly hours booked on it.
 */
public class XmlProjektElementPersonStundenMonat {

	private XmlPerson xmlPerson;
	private XmlArbeitspaket xmlArbeitspaket;
	private XmlProject xmlProject;
	private List<XmlStundenMonat> xmlStundenMonatList = new ArrayList<XmlStundenMonat>();

	public XmlPerson getXmlPerson() {
		return xmlPerson;
	}

	public void setXmlPerson(XmlPerson xmlPerson) {
		this.xmlPerson = xmlPerson;
	}

	public XmlArbeitspaket getXmlArbeitspaket() {
		return xmlArbeitspaket;
	}

	public void setXmlArbeitspaket(XmlArbeitspaket xmlArbeitspaket) {
		this.xmlArbeitspaket = xmlArbeitspaket;
	}

	public XmlProject getXmlProject() {
		return xmlProject;
	}

	public List<XmlStundenMonat> getXmlStundenMonatList() {
		return xmlStundenMonatList;
	}

	public void addXmlStundenMonat(XmlStundenMonat xmlStundenMonat) {
		xmlStundenMonatList.add(xmlStundenMonat);
	}
}
