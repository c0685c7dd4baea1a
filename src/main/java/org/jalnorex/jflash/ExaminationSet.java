/*
 * Holds the words chosen from one WordPile for a single test run and tracks progress through them.
 * The constructor copies the first ec pile entries in reverse order, and getNextWordPileEntry
 * walks them by entryIndex. markAsMatched records the outcome of the current entry, and finishSet
 * moves each entry out of the pile into its match or dontmatch pile.
 */
package org.jalnorex.jflash;

import java.text.DecimalFormat;
import java.util.Enumeration;
import java.util.Vector;

public class ExaminationSet {
    
    public int mode;
    private Vector set;
    private int errors = 0;
    private WordPile wp;
    
    /**
     * Index of the entry being tested, -1 before the first call to getNextWordPileEntry.
     */
    int entryIndex;
    
    private class ExaminationSetEntry {
        public WordPileEntry wpe;
        public int index;
        public boolean matched;
        
        public ExaminationSetEntry(WordPileEntry newwpe, int ind) {
            wpe = newwpe;
            index = ind;
        }
    }
    
    /* 
     * Returns how many answers were correct, the percentage, the number of
     * errors and how many entries are left.
     */
    public String getExaminationStatus() {
        String result = "", percs = "";
        if (entryIndex >= 0) {
            // With 5 answered (entryIndex 4) and 1 error this gives 80.0, formatted to at least
            // two digits as "80"; a score of 5 would show as "05".
            float perc = 100.0f * (entryIndex + 1 - errors) / (entryIndex + 1);
            percs = new DecimalFormat("00").format(perc);
        }
        result = (entryIndex + 1 - errors) + " correct out of " + (entryIndex + 1) + "(" + percs + "%) (" +
                errors + " errors) (" + (set.size() - entryIndex) + " left)";
        return result;
    }
    
    public WordPile getWordPile() {
        return wp;
    }
    
    public WordPileEntry getNextWordPileEntry() {
        // Returns null once the last entry has been handed out, leaving entryIndex on it.
        if (entryIndex == set.size() - 1) return null;
        entryIndex++;
        ExaminationSetEntry ese = (ExaminationSetEntry) set.elementAt(entryIndex);
        return ese.wpe;
    }
    
    public int getCurrentIndex() {
        return entryIndex;
    }
    
    /**
     * Must follow getNextWordPileEntry, since it marks the entry at entryIndex; a miss counts
     * against both this set and the pile's totalErrors.
     */
    public void markAsMatched(boolean b) {
        ((ExaminationSetEntry) set.elementAt(entryIndex)).matched = b;
        
        if (!b) {
            errors++;
            wp.totalErrors++;
        }
    }
    
    /* move matched to matchPile, dontmatch to dontmatchPile,
     * this does not save the piles!
     */
    public void finishSet() {
        Enumeration ese = set.elements();
        while (ese.hasMoreElements()) {
            ExaminationSetEntry mese = (ExaminationSetEntry) ese.nextElement();
            // Entries never marked keep matched false and so go to the dontmatch pile; every entry
            // is removed from the source pile either way.
            if (mese.matched) {
                wp.matchPile.addEntry(mese.wpe);
                wp.removeEntry(mese.wpe);
            } else {
                wp.dontmatchPile.addEntry(mese.wpe);
                wp.removeEntry(mese.wpe);
            }
        }
    }
    
    public ExaminationSet(WordPile newwp, int ec) throws ExaminationSetException {
        wp = newwp;
        entryIndex = -1;
        
        if (newwp.getSize() < ec) {
            throw new ExaminationSetException("Can't get " + ec + " words to examine, " +
                    "because there aren't that many in the pile: " + newwp + " (" + newwp.getSize() + ")");
        }
        
        set = new Vector(ec);
        // Filling from ec - 1 down to 0 means the first word tested is the pile's entry ec - 1 and
        // the last is entry 0; each entry keeps its original pile index.
        for (int i = ec - 1; i >= 0; i--) set.addElement(new ExaminationSetEntry(newwp.getEntryAt(i), i));
        
        mode = WordPile.getLevelForPile(newwp).type;
    }
}
