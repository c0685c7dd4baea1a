/*
 * Reads a text list with one entry per line into a new GismuModel, numbering kept lines from 0 in
 * read order, then closes the reader.
 */
package org.jalnorex.jflash;

import java.io.BufferedReader;
import java.io.IOException;

public class GismuParser {
    public static GismuModel parseStream(BufferedReader br) throws IOException
    {
	GismuModel gm = new GismuModel();
	
	String fieldname, line;
	// The first line is consumed here, so it never becomes an entry.
	fieldname = br.readLine();
	line = "";
	int count = 0;
	while ((line = br.readLine()) != null) {
	    if (line.length() < 40) continue; /* too short for a keyword, such as a blank line */
	    GismuEntry ge = new GismuEntry(count++,line);
	    gm.add(ge);
	}
	br.close();
	return gm;		
    }

}
