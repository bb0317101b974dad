/*
 * Replacement for a constants interface of the server package, which no registry serves. The
 * export uses none of its constants, so it stays empty.
 */
package de.archimedon.emps.server.dataModel.xml.vorlage.interfaces;

public interface XmlVorlageTagAttributeNameConstants {
}
