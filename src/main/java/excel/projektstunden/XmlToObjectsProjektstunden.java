/*
 * Reads an XML file with SAX inside the constructor and turns it into a sorted list of per-person
 * work-package records that callers then iterate. Parsing is a small state machine: startElement
 * and endElement move aktuellerContainer and aktuellerTag between known elements. characters
 * collects text and writes it into whichever object the current container holds, and endElement
 * finishes each object and hangs it on its parent. Header dates and a deduplicated, sorted list of
 * project sub types are kept alongside. All results exist once the constructor returns, and the
 * getters, iterator and size only read them.
 */
package excel.projektstunden;

import de.archimedon.emps.server.dataModel.xml.vorlage.interfaces.XmlVorlageAttributeValueConstants;
import de.archimedon.emps.server.dataModel.xml.vorlage.interfaces.XmlVorlageTagAttributeNameConstants;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import xmlObjekte.XmlArbeitspaket;
import xmlObjekte.XmlHelpers;
import xmlObjekte.XmlPerson;
import xmlObjekte.XmlProject;
import xmlObjekte.XmlProjektElementPersonStundenMonat;
import xmlObjekte.XmlStundenMonat;

public class XmlToObjectsProjektstunden extends DefaultHandler implements Iterable<XmlProjektElementPersonStundenMonat>, XmlVorlageTagAttributeNameConstants, XmlVorlageAttributeValueConstants {

	/**
	 * Filled in document order as each work_package element closes, then sorted in the
	 * constructor.
	 */
	private List<XmlProjektElementPersonStundenMonat> list;
	/**
	 * Objects under construction. Each is replaced when its start tag opens and kept after its end
	 * tag, so xmlPerson still holds the last person read when later work packages close.
	 */
	private XmlProjektElementPersonStundenMonat xmlProjektElementPersonStundenMonat;
	private XmlPerson xmlPerson;
	private XmlArbeitspaket xmlArbeitspaket;
	private XmlProject xmlProject;
	private XmlStundenMonat xmlStundenMonat;
	/**
	 * Each distinct project_sub_type text, added on end tags and sorted after parsing.
	 */
	private List<String> projektuntertypenList;
	private Date erstellungsDatum;
	private Date startDatum;
	private Date endeDatum;

	// Zum Parsen

	private Map<String, String> attributeMap;

	/**
	 * Names the element whose children are being read. It starts in the root state, and from there
	 * only header and data_of_one_person are recognised.
	 */
	private String aktuellerContainer = "root_xml_vorlage";
	/**
	 * Name of the most recently opened element; characters uses it to pick the field the text
	 * belongs to.
	 */
	private String aktuellerTag;
	/**
	 * Text gathered since the last end tag, because SAX may deliver one text node across several
	 * characters calls.
	 */
	private String tempCharacterString = "";


	public XmlToObjectsProjektstunden(String xmlFilename) throws ParserConfigurationException, SAXException, IOException {
		list = new ArrayList<XmlProjektElementPersonStundenMonat>();
		projektuntertypenList = new ArrayList<String>();
		attributeMap = new HashMap<String, String>();
		
		File xmlDatei = new File(xmlFilename);
		SAXParserFactory factory = SAXParserFactory.newInstance();
		// Keine externen Entities/DTDs nachladen
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		SAXParser saxParser = factory.newSAXParser();
		// parse calls the handler methods synchronously, so list and projektuntertypenList are
		// complete before the sorts below run.
		saxParser.parse(xmlDatei, this);

		// Orders records by work package number, then by the package's own number, with null
		// records and missing values placed last; ties fall through to the parent project number.
		// For example, two packages with equal work package numbers and numbers 1 and 2 sort 1
		// before 2, and a package without a work package number follows one that has it.
		Collections.sort(list, new Comparator<XmlProjektElementPersonStundenMonat>() {
			@Override
			public int compare(XmlProjektElementPersonStundenMonat o1, XmlProjektElementPersonStundenMonat o2) {
				if(o1 == null && o2 == null) {
					return 0;
				}
				else if(o1 == null) {
					return 1;
				}
				else if(o2 == null) {
					return -1;
				}
				else if(o1.getXmlArbeitspaket() != null && o2.getXmlArbeitspaket() != null) {
					XmlArbeitspaket ap1 = o1.getXmlArbeitspaket();
					XmlArbeitspaket ap2 = o2.getXmlArbeitspaket();
					if(ap1.getArbeitspaketnummer() != null && ap2.getArbeitspaketnummer() != null) {
						if(!(ap1.getArbeitspaketnummer().equals(ap2.getArbeitspaketnummer()))) {
							return ap1.getArbeitspaketnummer().compareTo(ap2.getArbeitspaketnummer());
						}
						else if(ap1.getNummer() != null && ap2.getNummer() != null) {
							return ap1.getNummer().compareTo(ap2.getNummer());
						}
						else if(ap1.getNummer() == null) {
							return 1;
						}
						else if(ap2.getNummer() == null) {
							return -1;
						}
					}
					else if(ap1.getArbeitspaketnummer() == null && ap2.getArbeitspaketnummer() != null){
						return 1;
					}
					else if(ap2.getArbeitspaketnummer() == null && ap1.getArbeitspaketnummer() != null){
						return -1;
					}
				}
				else if(o1.getXmlArbeitspaket() == null && o2.getXmlArbeitspaket() != null) {
					return 1;
				}
				else if(o2.getXmlArbeitspaket() == null && o1.getXmlArbeitspaket() != null) {
					return -1;
				}
				
				// Wenn es doch mal gleiche Arbeitspakte geben sollte
				if(o1.getXmlProject() != null && o2.getXmlProject() != null) {
					// Reached when the work package fields gave no decision, including when
					// neither record has a work package.
					return o1.getXmlProject().getNummer().compareTo(o2.getXmlProject().getNummer());
				}
				else if(o1.getXmlProject() == null && o2.getXmlProject() != null) {
					return 1;
				}
				else if(o2.getXmlProject() == null && o1.getXmlProject() != null) {
					return -1;
				}
				
				// Both records lack a project here, so they count as equal, and the stable
				// Collections.sort keeps their parse order.
				return 0;
			}
		});

		// Natural String order, by character code.
		Collections.sort(projektuntertypenList);
	}

	@Override
	public String toString() {
		return "{";
	}

	@Override
	public void startElement(String namespaceURI, String localName, String qualifiedName, Attributes attributes) {
		// A parser that is not namespace aware reports an empty localName, so the qualified name
		// is used instead.
		String elementName = "".equals(localName) ? qualifiedName : localName;


		// From the root only the two top blocks change state; other elements at this level are
		// ignored. Because the checks below are separate ifs, the element that just switched the
		// state is seen again by the new container and becomes aktuellerTag there.
		if(aktuellerContainer.equals("root_xml_vorlage")) {
			if(elementName.equals("header")) {
				aktuellerTag 		= elementName;
				aktuellerContainer 	= "header";
			} else if(elementName.equals("data_of_one_person")) {
				aktuellerTag 		= elementName;
				aktuellerContainer 	= "data_of_one_person";
			}
		}

		if(aktuellerContainer.equals("header")) {
			aktuellerTag = elementName;
		}
		else if(aktuellerContainer.equals("data_of_one_person")) {
			aktuellerTag = elementName;
			// The person is created on its start tag and filled by characters. It is not stored on
			// its own but attached to each work package that closes later in the same block.
			if(elementName.equals("person")){
				aktuellerContainer 	= "person";
				xmlPerson = new XmlPerson();
			}
			else if(elementName.equals("work_package")){
				aktuellerContainer 	= "work_package";
				xmlArbeitspaket = new XmlArbeitspaket();
				xmlProjektElementPersonStundenMonat = new XmlProjektElementPersonStundenMonat();
				this.attributeMap = getAttributes(attributes);
				xmlArbeitspaket.setArbeitspaketTyp(this.attributeMap.get("type"));
			}
		}
		else if(aktuellerContainer.equals("person")) {
			aktuellerTag = elementName;
		}
		else if(aktuellerContainer.equals("work_package")) {
			aktuellerTag = elementName;
			if(elementName.equals("parent_project_elements")){
				aktuellerContainer 	= "parent_project_elements";
			}
			else if(elementName.equals("month_booking_sum")){
				aktuellerContainer 	= elementName;
				xmlStundenMonat = new XmlStundenMonat();
				Map<String, String> attributeMap = getAttributes(attributes);
				xmlStundenMonat.setUnit(attributeMap.get("unit"));
				xmlStundenMonat.setMonat(attributeMap.get("month"));
				xmlStundenMonat.setYear(attributeMap.get("year"));
			}
		}
		else if(aktuellerContainer.equals("month_booking_sum")) {
			aktuellerTag = elementName;
		}

		// PARENTS
		else if(aktuellerContainer.equals("parent_project_elements")) {
			aktuellerTag = elementName;

			// Only project children of parent_project_elements are collected. Each becomes a
			// parent of the current work package when it closes.
			if(elementName.equals("project")){
				aktuellerContainer = "project";
				xmlProject = new XmlProject();
			}
		}
		else if(aktuellerContainer.equals("project")) {
			aktuellerTag = elementName;
		}
	}

	/**
	 * Clears and refills the single attributeMap field and returns it, so every caller gets the
	 * same map object and must read values before the next call. Attributes with a null local name
	 * are skipped, and an empty one falls back to the qualified name, as for elements.
	 */
	public Map<String, String> getAttributes(Attributes attributes) {
		attributeMap.clear();
		if(attributes != null) {
			for(int i = 0; i<attributes.getLength(); i++) {
				String attributeName = attributes.getLocalName(i);
				if(attributeName != null) {
					if("".equals(attributeName)){
						attributeName = attributes.getQName(i);
					}
					attributeMap.put(attributeName, attributes.getValue(i));
				}
			}
		}
		return attributeMap;
	}

	@Override
	public void endElement(String namespaceURI, String localName, String qualifiedName) {
		String elementName = "".equals(localName) ? qualifiedName : localName;

		// State is restored by the closing element's name alone, whatever container is current.
		// Leaf elements such as name or number change nothing here.
		if(elementName.equals("header")) {
			aktuellerTag 		= "root_xml_vorlage";
			aktuellerContainer 	= "root_xml_vorlage";
		} else if(elementName.equals("data_of_one_person")) {
			aktuellerTag 		= "root_xml_vorlage";
			aktuellerContainer 	= "root_xml_vorlage";
		}
		else if(elementName.equals("person")){
			aktuellerTag 		= "data_of_one_person";
			aktuellerContainer 	= "data_of_one_person";
		}
		else if(elementName.equals("work_package")){
			aktuellerTag 		= "data_of_one_person";
			aktuellerContainer 	= "data_of_one_person";
			xmlProjektElementPersonStundenMonat.setXmlArbeitspaket(xmlArbeitspaket);
			xmlProjektElementPersonStundenMonat.setXmlPerson(xmlPerson);
			list.add(xmlProjektElementPersonStundenMonat);
		}
		else if(elementName.equals("month_booking_sum")){
			aktuellerTag 		= "work_package";
			aktuellerContainer 	= "work_package";
			xmlProjektElementPersonStundenMonat.addXmlStundenMonat(xmlStundenMonat);
		}
		else if(elementName.equals("parent_project_elements")){
			aktuellerTag 		= "work_package";
			aktuellerContainer 	= "work_package";
		}
		else if(elementName.equals("project")){
			aktuellerTag 		= "parent_project_elements";
			aktuellerContainer 	= "parent_project_elements";
			xmlArbeitspaket.addParentProjekteList(xmlProject);
		}
		else if(elementName.equals("project_sub_type") && !this.tempCharacterString.isEmpty()){
			// Only the end tag holds the whole text, so the sub type enters the list here.
			if(!projektuntertypenList.contains(this.tempCharacterString)) {
				projektuntertypenList.add(this.tempCharacterString);
			}
		}

		// Cleared after every end tag so the next element's text starts empty.
		this.tempCharacterString = "";
	}

	/**
	 * Appends the chunk, then rewrites the matching field with the whole text so far. When text
	 * arrives in several chunks, the last call leaves the complete value.
	 */
	@Override
	public void characters(char[] buf, int offset, int len) throws SAXException {
		final String string = new String(buf, offset, len);

		// Whitespace alone, such as line breaks and indentation between elements, is skipped only
		// while nothing has been gathered yet; inside running text it is kept.
		if(this.tempCharacterString.isEmpty() && string.trim().isEmpty()) {
			this.tempCharacterString = "";
			return;
		}
		else if(this.tempCharacterString.equals("")) {
			this.tempCharacterString = string;
		}
		else {
			this.tempCharacterString += string;
		}

		//----------------------------------------------------------------------------------

		if(aktuellerContainer.equals("header")) {
			// In the header only the three date tags are read, and each is parsed through
			// XmlHelpers into a Date.
			if(!aktuellerTag.equals("header")) {
				if(aktuellerTag.equals("creation_date")) {
					this.setErstellungsDatum(this.tempCharacterString);
				} else if (aktuellerTag.equals("start_date")){
					this.setStartDatum(this.tempCharacterString);
				} else if (aktuellerTag.equals("end_date")){
					this.setEndeDatum(this.tempCharacterString);
				}
			}
		}
		else if(aktuellerContainer.equals("data_of_one_person")) {
			// nicht möglich
			if(aktuellerTag.equals("data_of_one_person")) {
			}
		} else if(aktuellerContainer.equals("person")) {
			// Only the four listed person tags are stored; text of any other child is gathered but
			// dropped.
			if(!aktuellerTag.equals("person")) {
				if(aktuellerTag.equals("forename")) {
					xmlPerson.setVorname(this.tempCharacterString);
				} else if (aktuellerTag.equals("surname")){
					xmlPerson.setNachname(this.tempCharacterString);
				} else if (aktuellerTag.equals("personnel_number")){
					xmlPerson.setPersonalnumber(this.tempCharacterString);
				} else if (aktuellerTag.equals("title")){
					xmlPerson.setTitel(this.tempCharacterString);
				}
			}
		}
		
		else if(aktuellerContainer.equals("work_package")) {
			// Text lying directly in work_package, outside a child element, is ignored. The sub
			// type is stored on the package here and is also collected into projektuntertypenList
			// at its end tag.
			if(!aktuellerTag.equals("work_package")) {
				if(aktuellerTag.equals("project_sub_type")) {
					xmlArbeitspaket.setProjektuntertyp(this.tempCharacterString);
				} else if (aktuellerTag.equals("number")){
					xmlArbeitspaket.setNummer(this.tempCharacterString);
				} else if (aktuellerTag.equals("work_package_number")){
					xmlArbeitspaket.setArbeitspaketnummer(this.tempCharacterString);
				} else if (aktuellerTag.equals("name")){
					xmlArbeitspaket.setName(this.tempCharacterString);
				}
			}
		}
		else if(aktuellerContainer.equals("month_booking_sum")) {
			// Any text inside month_booking_sum is taken as the hours value, whatever the tag.
			xmlStundenMonat.setDezimalstunden(this.tempCharacterString);
		}

		// PARENTS
		else if(aktuellerContainer.equals("project")) {
			// Only project_name and project_number are kept for a parent project.
			if(!aktuellerTag.equals("project")) {
				if(aktuellerTag.equals("project_name")) {
					xmlProject.setName(this.tempCharacterString);
				} else if (aktuellerTag.equals("project_number")){
					xmlProject.setNummer(this.tempCharacterString);
				}
			}
		}
	}

	public Date getErstellungsDatum() {
		return this.erstellungsDatum;
	}

	/**
	 * Converted at once via XmlHelpers, so the getter returns that Date rather than the text.
	 */
	public void setErstellungsDatum(String erstellungsDatum) {
		this.erstellungsDatum = XmlHelpers.getInstance().createDateFromString(erstellungsDatum);
	}


	public Date getStartDatum() {
		return startDatum;
	}

	public void setStartDatum(String startDatum) {
		this.startDatum = XmlHelpers.getInstance().createDateFromString(startDatum);
	}

	public Date getEndeDatum() {
		return endeDatum;
	}

	public void setEndeDatum(String endeDatum) {
		this.endeDatum = XmlHelpers.getInstance().createDateFromString(endeDatum);
	}

	/**
	 * Returns the list field itself, sorted once parsing has finished.
	 */
	public List<String> getProjektuntertypenList() {
		return projektuntertypenList;
	}

	@Override
	public Iterator<XmlProjektElementPersonStundenMonat> iterator() {
		return list.iterator();
	}
	
	public int size(){
		return list.size();
	}
}
