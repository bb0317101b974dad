/*
 * Holds the values of one work package as plain strings, together with its parent projects, which
 * start as an empty list and grow only through addParentProjekteList, one call per project in the
 * order they are added.
 */
package xmlObjekte;

import java.util.ArrayList;
import java.util.List;

/**
 * A work_package element with its parent projects in the order of the XML file.
 */
public class XmlArbeitspaket {

	private String arbeitspaketTyp;
	private String projektuntertyp;
	private String nummer;
	private String arbeitspaketnummer;
	private String name;
	/**
	 * Never null, so a work package without parent projects gives a list of size 0; the virtual
	 * work package of the example does this.
	 */
	private List<XmlProject> parentProjekteList = new ArrayList<XmlProject>();

	public String getArbeitspaketTyp() {
		return arbeitspaketTyp;
	}

	public void setArbeitspaketTyp(String arbeitspaketTyp) {
		this.arbeitspaketTyp = arbeitspaketTyp;
	}

	public String getProjektuntertyp() {
		return projektuntertyp;
	}

	public void setProjektuntertyp(String projektuntertyp) {
		this.projektuntertyp = projektuntertyp;
	}

	public String getNummer() {
		return nummer;
	}

	public void setNummer(String nummer) {
		this.nummer = nummer;
	}

	public String getArbeitspaketnummer() {
		return arbeitspaketnummer;
	}

	public void setArbeitspaketnummer(String arbeitspaketnummer) {
		this.arbeitspaketnummer = arbeitspaketnummer;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Returns the field itself, so anything added through the returned list changes this work
	 * package.
	 */
	public List<XmlProject> getParentProjekteList() {
		return parentProjekteList;
	}

	public void addParentProjekteList(XmlProject xmlProject) {
		parentProjekteList.add(xmlProject);
	}
}
