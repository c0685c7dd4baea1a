/*
 * Holds the parsed dictionary entries in load order and looks them up by position, by exact gismu,
 * or by substring across the fields the caller flags. The first model constructed is kept in a
 * static slot, so code with no model reference, such as entry deserialization, can turn a stored
 * index back into an entry.
 */
package org.jalnorex.jflash;

import java.util.Enumeration;
import java.util.Vector;

public class GismuModel {
    private Vector entries;
    private static GismuModel staticGM;

    public GismuEntry entryAt(int i)
    {
	return ((GismuEntry)entries.elementAt(i));
    }
    
    public static GismuEntry getEntryAt(int i)
    {
	// Returns null until some GismuModel has been constructed.
	if (staticGM == null)
	    return null;
	else
	    return ((GismuEntry)staticGM.entries.elementAt(i));
    }

    public int getSize()
    {
	return entries.size();
    }

    public GismuEntry find(String findme)
    {
	Enumeration ee = entries.elements();

	while (ee.hasMoreElements()) {
	    GismuEntry ge = (GismuEntry)ee.nextElement();
	    if (ge.gismu.equals(findme))
		return ge;
	}
	return null;
    }

    public GismuEntry[] findPartial(String findme, boolean gismu, boolean rafsi1, boolean rafsi2, boolean rafsi3)
    {
	Vector v = new Vector(5);

	Enumeration ee = entries.elements();
	while (ee.hasMoreElements()) {
	    GismuEntry ge = (GismuEntry)ee.nextElement();
	    // A field is tested only when its flag is set, and an entry is added once even if several
	    // fields match; an empty findme matches every entry that has a flagged field.
	    if ((gismu && ge.gismu.indexOf(findme) >= 0) ||
		(rafsi1 && ge.rafsi1.indexOf(findme) >= 0) ||
		(rafsi2 && ge.rafsi2.indexOf(findme) >= 0) ||
		(rafsi3 && ge.rafsi3.indexOf(findme) >= 0))
		v.addElement(ge);
	}
	GismuEntry[] ge = new GismuEntry[v.size()];
	for (int i = 0; i < v.size(); i++)
	    ge[i] = (GismuEntry)v.elementAt(i);

	return ge;
    }

    public void add(GismuEntry newentry)
    {
	entries.addElement(newentry);
    }
    
    public GismuModel()
    {
	entries = new Vector(1000);

	if (staticGM == null)
	    staticGM = this;
    }

}
