/*
 * Keeps an ordered Vector of WordPileEntry objects, with links to the piles an entry goes to on
 * match or mismatch. Each pile's FlashLevel lives in a static map keyed by the pile object, so
 * toString and pile linking need setLevelForPile to have run. Piles are saved and loaded per user
 * and pile name as a serialized Vector under userdata. A first pile can be built from every
 * dictionary entry in random order.
 */
package org.jalnorex.jflash;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Random;
import java.util.Vector;

public class WordPile {
    private static HashMap mapPileToLevel = new HashMap();
    
    public WordPile matchPile, dontmatchPile;

    public int totalErrors;

    public static FlashLevel getLevelForPile(WordPile key)
    {
	return (FlashLevel) mapPileToLevel.get(key);
    }

    public static void setLevelForPile(WordPile key, FlashLevel fl)
    {
	mapPileToLevel.put(key,fl);
    }

    public String toString()
    {
	return ("WordPile "+getLevelForPile(this).name+" has "+words.size()+" entries, and is of type "+Integer.toHexString(getLevelForPile(this).type));
    }

    public int getSize()
    {
	return words.size();
    }

    public Vector words;

    public void addEntry(WordPileEntry wpe)
    {
	words.addElement(wpe);
    }

    public void removeEntry(WordPileEntry wpe)
    {
	words.removeElement(wpe);
    }
    public WordPileEntry getEntryAt(int i)
    {
	return (WordPileEntry) words.elementAt(i);
    }
    
    public WordPileEntry getNextWord()
    {
	// Always takes the front entry; on an empty pile Vector.elementAt throws
	// ArrayIndexOutOfBoundsException.
	return ((WordPileEntry) words.elementAt(0));
    }

    public WordPile()
    {	
	words = new Vector();
    }

    public static WordPile constructFromGismu(GismuModel gm)
    {
	WordPile wp = new WordPile();
	wp.words = new Vector(1300);

	Random rand = new Random();

	int i, c;
	int usedcount = gm.getSize();
	// Marks dictionary positions already drawn, so each entry is added exactly once.
	boolean used[] = new boolean[usedcount];
	
	for (c = usedcount; c > 0; c--) {

	    i = Math.abs(rand.nextInt()) % gm.getSize();
	    
	    // Redraws until an unused position comes up; near the end this takes many tries, e.g. with
	    // 1000 entries the last draw succeeds with chance 1/1000 each time.
	    while (used[i])
		i = Math.abs(rand.nextInt()) % gm.getSize();
	    
	    used[i] = true;

	    WordPileEntry wpe = new WordPileEntry(gm.entryAt(i));
	    wp.words.addElement(wpe);
	}
	
	return wp;
    }

    private static String fixPileName(String pilename)
    {
	// Keeps only letters and digits, so "New Word!" becomes "NewWord" in the file name.
	StringBuffer fixedpilename = new StringBuffer("");
	StringBuffer spn = new StringBuffer(pilename);
	for (int i = 0; i < spn.length(); i++) {
	    if (Character.isLetter(spn.charAt(i)) || Character.isDigit(spn.charAt(i))) 
		fixedpilename.append(spn.charAt(i));
	}
	return fixedpilename.toString();
    }
    
    public boolean write(String username, String pilename)
    {
	try {
	    ObjectOutputStream oos = 
		new ObjectOutputStream 
		(new BufferedOutputStream
		 (new FileOutputStream 
		  ("userdata"+File.separator+username+"."+fixPileName(pilename)+".data")));
	    // Only the Vector is written, not the level or the links; each entry's own writeObject
	    // decides its format.
	    oos.writeObject(words);
	    oos.close();
	}
	catch (Exception e) {
	    e.printStackTrace();
	    return false;
	}
	return true;
    }

    public static WordPile read(String username, String pilename)
    {
	Vector v;
	try {
	    ObjectInputStream ois = 
		new ObjectInputStream 
		(new BufferedInputStream
		 (new FileInputStream 
		  ("userdata"+File.separator+username+"."+fixPileName(pilename)+".data")));
	    v = (Vector) ois.readObject();
	    ois.close();
	}
	catch (FileNotFoundException e) {
	    e.printStackTrace();
	    // A missing file gives null so the caller can start an empty pile.
	    return null;
	}
	catch (Exception e) {
	    // A pile file that is there but can't be read stops the start, so Quit can't overwrite it.
	    throw new RuntimeException("Can't read the "+pilename+" pile of "+username, e);
	}
	WordPile wp = new WordPile();
	wp.words = v;
	
	return wp;
    }
}
