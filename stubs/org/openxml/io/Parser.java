/*
 * Stand-in for OpenXML's Parser type, which no registry here serves: only the member that
 * FlashLevelsModel calls.
 */
package org.openxml.io;

import java.io.IOException;

import org.w3c.dom.Document;

public interface Parser {

    Document parseDocument() throws IOException;
}
