/*
 * Stand-in for OpenXML's DOMFactory, which no registry here serves: only the member that
 * FlashLevelsModel calls. The parsing is handed on to the JDK's own DOM parser.
 */
package org.openxml;

import java.io.Reader;

import org.openxml.io.Parser;
import org.openxml.parser.XMLParser;

public class DOMFactory {

    /**
     * A parser for the one XML document that reader holds; sourceName, which may be null, names
     * that document.
     */
    public static Parser createParser(Reader reader, String sourceName) {
        return new XMLParser(reader, sourceName);
    }
}
