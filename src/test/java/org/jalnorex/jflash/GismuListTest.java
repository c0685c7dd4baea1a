package org.jalnorex.jflash;

import static org.junit.Assert.assertEquals;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The fixed columns of a gismu list line, and the search over them. Every GismuModel here is the
 * shipped list: the first one made is the one WordPileEntry reads entries back from.
 */
public class GismuListTest {

    static GismuModel shippedList() throws IOException {
        return GismuParser.parseStream(new BufferedReader(new FileReader("org/jalnorex/jflash/gismu")));
    }

    static List<String> gismu(GismuEntry[] entries) {
        List<String> gismu = new ArrayList<>();
        for (GismuEntry entry : entries)
            gismu.add(entry.gismu);
        return gismu;
    }

    @Test
    public void entryCutsItsColumnsAndToleratesAShortLine() throws IOException {
        GismuEntry hupta = shippedList().find("hupta");
        assertEquals("hup", hupta.rafsi1);
        assertEquals("hut", hupta.rafsi2);
        assertEquals("hupt", hupta.rafsi3);
        assertEquals("house", hupta.keyword.trim());
        assertEquals("x1 is a house that shelters x2", hupta.places);
        assertEquals("wakli qelmo", hupta.xref);

        GismuEntry shortLine = new GismuEntry(0, hupta.actualEntry.substring(0, 60));
        assertEquals("hupta", shortLine.gismu);
        assertEquals("house", shortLine.keyword.trim());
        assertEquals("", shortLine.places);
        assertEquals("", shortLine.xref);
    }

    @Test
    public void findPartialLooksOnlyInTheFieldsAskedFor() throws IOException {
        // "em" stands in wemci's gismu, qelmo's rafsi 1, hexne's rafsi 2 and wespo's rafsi 3.
        GismuModel gm = shippedList();
        assertEquals(List.of("wemci"), gismu(gm.findPartial("em", true, false, false, false)));
        assertEquals(List.of("qelmo"), gismu(gm.findPartial("em", false, true, false, false)));
        assertEquals(List.of("hexne"), gismu(gm.findPartial("em", false, false, true, false)));
        assertEquals(List.of("wespo"), gismu(gm.findPartial("em", false, false, false, true)));
        assertEquals(List.of("qelmo", "hexne", "wemci", "wespo"), gismu(gm.findPartial("em", true, true, true, true)));
    }
}
