/*
 * Stand-in for OpenXML's XMLParser, which no registry here serves: only the members that
 * FlashLevelsModel calls, handing the parsing on to the JDK's own DOM parser.
 */
package org.openxml.parser;

import java.io.IOException;
import java.io.Reader;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.openxml.io.Parser;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class XMLParser implements Parser {

    private final InputSource source;

    public XMLParser(Reader reader, String sourceName) {
        source = new InputSource(reader);
        source.setSystemId(sourceName);
    }

    public Document parseDocument() throws IOException {
        try {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(source);
        } catch (ParserConfigurationException | SAXException e) {
            throw new IOException(e);
        }
    }

    /**
     * FlashLevelsModel passes null for both arguments; this stand-in takes nothing from them.
     */
    public Document parseDocument(Object document, Object node) throws IOException {
        return parseDocument();
    }
}
