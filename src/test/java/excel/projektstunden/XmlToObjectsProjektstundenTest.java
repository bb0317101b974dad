/*
 * Reads the example file and two small files written into a temporary folder through
 * XmlToObjectsProjektstunden. It checks the header dates, the list of sub types and the values of
 * each element in iteration order. The helpers at the end build work_package XML and collect the
 * work package numbers in the order the reader returns them.
 */
package excel.projektstunden;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import xmlObjekte.XmlArbeitspaket;
import xmlObjekte.XmlProjektElementPersonStundenMonat;
import xmlObjekte.XmlStundenMonat;

public class XmlToObjectsProjektstundenTest {

	/**
	 * The rule makes a new folder for each test and deletes it afterwards, so the files the tests
	 * write never meet.
	 */
	@Rule
	public TemporaryFolder ordner = new TemporaryFolder();

	@Test
	public void liestBeispiel() throws Exception {
		XmlToObjectsProjektstunden xmlObjects = new XmlToObjectsProjektstunden("example/projektstunden.xml");

		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		// Formatting back with the same pattern compares only the day, whatever the time part of
		// the Date.
		assertEquals("2026-12-01", format.format(xmlObjects.getErstellungsDatum()));
		assertEquals("2026-09-01", format.format(xmlObjects.getStartDatum()));
		assertEquals("2026-11-30", format.format(xmlObjects.getEndeDatum()));
		// Expected in alphabetical order, each sub type once.
		assertEquals(Arrays.asList("Development", "Overhead", "Research"), xmlObjects.getProjektuntertypenList());
		// Iteration follows the work package number as text: R-1 comes before WP-01 because R
		// sorts before W.
		assertEquals(Arrays.asList("R-1", "WP-01", "WP-02", "WP-03"), arbeitspaketnummern(xmlObjects));

		Iterator<XmlProjektElementPersonStundenMonat> iterator = xmlObjects.iterator();
		// The virtual work package comes first, as R-1 above shows, and its parent list is empty
		// rather than null.
		XmlProjektElementPersonStundenMonat virtuell = iterator.next();
		assertEquals("virtual_work_package_ressource", virtuell.getXmlArbeitspaket().getArbeitspaketTyp());
		assertEquals(0, virtuell.getXmlArbeitspaket().getParentProjekteList().size());

		XmlProjektElementPersonStundenMonat svoboda = iterator.next();
		assertEquals("Svoboda", svoboda.getXmlPerson().getNachname());
		assertEquals("Petr", svoboda.getXmlPerson().getVorname());
		XmlArbeitspaket arbeitspaket = svoboda.getXmlArbeitspaket();
		assertEquals("Research", arbeitspaket.getProjektuntertyp());
		assertEquals("1", arbeitspaket.getNummer());
		assertEquals("Concept", arbeitspaket.getName());
		// Index 0 is the outermost project and index 1 the next level down.
		assertEquals("P-100", arbeitspaket.getParentProjekteList().get(0).getNummer());
		assertEquals("Drive train", arbeitspaket.getParentProjekteList().get(1).getName());
		double summe = 0;
		for (XmlStundenMonat monat : svoboda.getXmlStundenMonatList()) {
			summe += monat.getDezimalstunden();
		}
		// The hours of all months of this entry add up to 23.75; the tolerance allows for rounding
		// in double sums.
		assertEquals(23.75, summe, 0.0001);
	}

	/**
	 * Indentation between elements is no value, and a sub type read in several pieces around an
	 * entity reference is one sub type.
	 */
	@Test
	public void liestEingerueckteDateiMitZeichenreferenz() throws Exception {
		File xml = ordner.newFile("eingerueckt.xml");
		// Each element is indented, so whitespace-only text stands between the tags; it must not
		// end up as a value.
		String inhalt = "<root>\n  <data_of_one_person>\n    <person>\n      <forename>Petr</forename>\n    </person>\n"
				+ "    <work_package type=\"work_package\">\n      <project_sub_type>R&amp;D</project_sub_type>\n    </work_package>\n"
				+ "  </data_of_one_person>\n</root>\n";
		Files.write(xml.toPath(), inhalt.getBytes(StandardCharsets.UTF_8));

		XmlToObjectsProjektstunden xmlObjects = new XmlToObjectsProjektstunden(xml.getPath());
		XmlProjektElementPersonStundenMonat element = xmlObjects.iterator().next();
		assertEquals("Petr", element.getXmlPerson().getVorname());
		// &amp; must come back as & with the text on both sides joined, not as a single piece.
		assertEquals("R&D", element.getXmlArbeitspaket().getProjektuntertyp());
		assertEquals(Arrays.asList("R&D"), xmlObjects.getProjektuntertypenList());
	}

	/**
	 * By work package number, then by number; a work package without work package number comes
	 * last.
	 */
	@Test
	public void sortiertNachArbeitspaketnummerDannNummer() throws Exception {
		File xml = ordner.newFile("sortierung.xml");
		// One person with four packages: number 2 with WP-05, 9 without a work package number, 1
		// with WP-05 and 3 with WP-03. The expected order is 3 (WP-03), then 1 before 2 (both
		// WP-05), and 9 last.
		String inhalt = "<root>\n<header>\n</header>\n<data_of_one_person>\n<person>\n<surname>A</surname>\n</person>\n"
				+ arbeitspaket("2", "<work_package_number>WP-05</work_package_number>\n")
				+ arbeitspaket("9", "")
				+ arbeitspaket("1", "<work_package_number>WP-05</work_package_number>\n")
				+ arbeitspaket("3", "<work_package_number>WP-03</work_package_number>\n")
				+ "</data_of_one_person>\n</root>\n";
		Files.write(xml.toPath(), inhalt.getBytes(StandardCharsets.UTF_8));

		List<String> nummern = new ArrayList<String>();
		for (XmlProjektElementPersonStundenMonat element : new XmlToObjectsProjektstunden(xml.getPath())) {
			nummern.add(element.getXmlArbeitspaket().getNummer());
		}
		assertEquals(Arrays.asList("3", "1", "2", "9"), nummern);
	}

	/**
	 * Builds one work_package of sub type Development. The second argument is inserted as it
	 * stands, so an empty string gives a package with no work_package_number element.
	 */
	private static String arbeitspaket(String nummer, String arbeitspaketnummer) {
		return "<work_package type=\"work_package\">\n<project_sub_type>Development</project_sub_type>\n<number>" + nummer + "</number>\n"
				+ arbeitspaketnummer + "</work_package>\n";
	}

	/**
	 * Keeps the iteration order, so the list shows the order in which the reader sorted the work
	 * packages.
	 */
	private static List<String> arbeitspaketnummern(XmlToObjectsProjektstunden xmlObjects) {
		List<String> nummern = new ArrayList<String>();
		for (XmlProjektElementPersonStundenMonat element : xmlObjects) {
			nummern.add(element.getXmlArbeitspaket().getArbeitspaketnummer());
		}
		return nummern;
	}
}
