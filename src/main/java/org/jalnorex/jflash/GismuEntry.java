/*
 * Parses one fixed-column line of the gismu list into its fields and formats it for display in
 * result lists.
 */
package org.jalnorex.jflash;

public class GismuEntry
        implements java.io.Serializable {

    public int index;

    public String gismu;
    public String rafsi1;
    public String rafsi2;
    public String rafsi3;

    public String keyword;
    public String places;
    public String xref;
    public String actualEntry;

    public String toString() {
        String result = "";

        // Shows "gismu <=> keyword", a tab, then each non-blank rafsi followed by a space.
        result += gismu + " <=> " + keyword + "\t";
        result += ((rafsi1.trim().equals("")) ? "" : rafsi1 + " ") +
                ((rafsi2.trim().equals("")) ? "" : rafsi2 + " ") +
                ((rafsi3.trim().equals("")) ? "" : rafsi3 + " ");

        return result;
    }

    /**
     * Fields sit at fixed character offsets: gismu 0 to 4, rafsi 6 to 8, 10 to 12 and 14 to 17,
     * keyword 19 to 39 untrimmed, places 61 to 157. A line shorter than 40 characters stops at the
     * first field it cannot reach, leaving that field and later ones null. places and xref keep
     * their empty defaults when their columns are missing.
     */
    public GismuEntry(int newindex, String entry) {
        index = newindex;
        places = "";
        xref = "";
        actualEntry = entry;

        try {
            gismu = entry.substring(0, 5);
            rafsi1 = entry.substring(6, 9);
            rafsi2 = entry.substring(10, 13);
            rafsi3 = entry.substring(14, 18).trim();
            keyword = entry.substring(19, 40);

            try {
                places = entry.substring(61, 158).trim();
            } catch (StringIndexOutOfBoundsException e) {
                System.out.println("Hmm .. exception parsing places in " + actualEntry);
            }

            try {
                if (entry.length() > 167) {
                    // Runs from column 168 to the end of the line.
                    xref = entry.substring(168);
                }
            } catch (StringIndexOutOfBoundsException e) {
                ;
            }

        } catch (StringIndexOutOfBoundsException e) {
            System.out.println(e);
        }
    }
}
