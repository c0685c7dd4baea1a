/*
 * Loads the list of flash levels from levels.xml and links them into a graph of piles. The file is
 * looked up under the package path first and then in the working directory, and it is parsed into
 * a DOM. Each Level element becomes a FlashLevel in document order. A second pass turns each
 * level's match and dontmatch names into references to the levels with those names.
 */
package org.jalnorex.jflash;

import java.util.Vector;

import org.openxml.DOMFactory;
import org.openxml.io.Parser;
import org.openxml.parser.XMLParser;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class FlashLevelsModel {

    public Vector levels;

    public int getSize() {
        return levels.size();
    }

    public String getPileName(int i) {
        FlashLevel fl = (FlashLevel) levels.elementAt(i);

        return fl.name;
    }

    public FlashLevel getLevelAt(int i) {
        return (FlashLevel) levels.elementAt(i);
    }

    public FlashLevelsModel()
            throws java.io.IOException, java.io.FileNotFoundException {
        /* add all the levels that flash knows, read from levels.xml */

        java.io.BufferedReader xmlbr;

        try {
            // Relative paths resolve against the working directory; if both lookups fail, the
            // FileNotFoundException from the second one propagates out of the constructor.
            xmlbr = new java.io.BufferedReader(new java.io.FileReader("org/jalnorex/jflash/levels.xml"));
        } catch (java.io.FileNotFoundException fnfe) {
            /* fall back to the current directory */
            xmlbr = new java.io.BufferedReader(new java.io.FileReader("levels.xml"));
        }

        levels = new Vector(10);

        Parser p = DOMFactory.createParser(xmlbr, null);
        Document levelsDocument;

        /* init source document */
        if (p instanceof XMLParser) {
            XMLParser xp = (XMLParser) p;
            levelsDocument = xp.parseDocument(null, null);
        } else {
            levelsDocument = p.parseDocument();
        }
        xmlbr.close();

        /*
         * parse into something like:

        <Levels>
        <Level name="initially_match" count="10" type="TYPE_RECOGNITION" match="maybe_match" dontmatch="dunno" />
         */

        NodeList nl = levelsDocument.getElementsByTagName("Level");
        int nListLen = nl.getLength();

        for (int i = 0; i < nListLen; i++) {
            Node n = nl.item(i);

            NamedNodeMap nnm = n.getAttributes();

            Node name, count, type, match, dontmatch;
            // Every Level element needs all five attributes: a missing one makes getNamedItem
            // return null and the reads below throw. count must also parse as an int.
            name = nnm.getNamedItem("name");
            count = nnm.getNamedItem("count");
            type = nnm.getNamedItem("type");
            match = nnm.getNamedItem("match");
            dontmatch = nnm.getNamedItem("dontmatch");


            FlashLevel fl = new FlashLevel();

            fl.name = name.getNodeValue();
            fl.count = Integer.parseInt(count.getNodeValue());
            // Only the exact text TYPE_RECALL selects recall; any other value, such as
            // TYPE_RECOGNITION, selects recognise.
            fl.type = type.getNodeValue().equals("TYPE_RECALL") ? FlashLevel.TYPE_RECALL : FlashLevel.TYPE_RECOGNISE;
            fl.matchString = match.getNodeValue();
            fl.dontmatchString = dontmatch.getNodeValue();

            levels.addElement(fl);
        } /* for i<nListLen */

        /* now resolv match and dontmatch strings into FlashLevels */
        for (int i = 0; i < nListLen; i++) {
            // Links are resolved by scanning every level for a matching name. A name with no level
            // leaves that link null, and a duplicated name resolves to the last level carrying it.
            FlashLevel fl = (FlashLevel) levels.elementAt(i);

            for (int j = 0; j < nListLen; j++) {
                FlashLevel sfl = (FlashLevel) levels.elementAt(j);

                if (fl.matchString.equals(sfl.name)) {
                    fl.match = sfl;
                } else if (fl.dontmatchString.equals(sfl.name)) {
                    fl.dontmatch = sfl;
                }
            }
        }
    }
}
