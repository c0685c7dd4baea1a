/*
 * Checks three parts of jFlash that lie below its windows: the levels FlashLevelsModel reads, an
 * ExaminationSet asked and finished over a pile of four shipped entries, and a pile written to
 * userdata and read back by learner and pile name.
 */
package org.jalnorex.jflash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.List;

import org.junit.Test;

/**
 * The levels read from the shipped levels.xml, an examination set's course through a pile, and a
 * pile written to userdata/ and read back.
 */
public class LevelsAndPilesTest {

    @Test
    public void levelsResolveTheirPilesAndTypes() throws Exception {
        FlashLevelsModel flm = new FlashLevelsModel();
        FlashLevel known = flm.getLevelAt(0), recognised = flm.getLevelAt(1), newWord = flm.getLevelAt(2);

        assertEquals("Known Recognised NewWord", flm.getPileName(0) + " " + flm.getPileName(1) + " " + flm.getPileName(2));
        assertEquals(FlashLevel.TYPE_RECALL, known.type);
        assertEquals(FlashLevel.TYPE_RECOGNISE, recognised.type);
        // Known keeps its right answers and sends wrong ones to Recognised; NewWord sends right
        // ones to Recognised and keeps wrong ones.
        assertSame(known, known.match);
        assertSame(recognised, known.dontmatch);
        assertSame(recognised, newWord.match);
        assertSame(newWord, newWord.dontmatch);
    }

    @Test
    public void setAsksFromTheEndAndMovesEachWordOn() throws Exception {
        GismuModel gm = GismuListTest.shippedList();
        WordPile pile = new WordPile(), right = new WordPile(), wrong = new WordPile();
        for (int i = 0; i < 4; i++)
            pile.addEntry(new WordPileEntry(gm.entryAt(i)));
        WordPileEntry first = pile.getEntryAt(0), second = pile.getEntryAt(1), third = pile.getEntryAt(2), fourth = pile.getEntryAt(3);
        pile.matchPile = right;
        pile.dontmatchPile = wrong;
        FlashLevel level = new FlashLevel();
        level.type = FlashLevel.TYPE_RECALL;
        // The set takes its mode from the level given to the pile.
        WordPile.setLevelForPile(pile, level);

        // A set of three takes the pile's first three entries and asks them from the last: third,
        // second, first; fourth is never asked.
        ExaminationSet set = new ExaminationSet(pile, 3);
        assertEquals(FlashLevel.TYPE_RECALL, set.mode);
        assertSame(third, set.getNextWordPileEntry());
        set.markAsMatched(true);
        assertSame(second, set.getNextWordPileEntry());
        set.markAsMatched(false);
        assertSame(first, set.getNextWordPileEntry());
        set.markAsMatched(true);
        assertNull(set.getNextWordPileEntry());
        // Two right out of three shows as 67%, and the error already counts in the pile's
        // totalErrors before finishSet.
        assertEquals("2 correct out of 3(67%) (1 errors) (1 left)", set.getExaminationStatus());
        assertEquals(1, pile.totalErrors);

        // finishSet moves right answers to matchPile in the order asked and wrong ones to
        // dontmatchPile. Only the unasked fourth stays, too few for a set of two.
        set.finishSet();
        assertEquals(List.of(third, first), right.words);
        assertEquals(List.of(second), wrong.words);
        assertEquals(List.of(fourth), pile.words);
        assertThrows(ExaminationSetException.class, () -> new ExaminationSet(pile, 2));
    }

    @Test
    public void pileIsWrittenAndReadBack() throws Exception {
        GismuModel gm = GismuListTest.shippedList();
        WordPile pile = new WordPile();
        pile.addEntry(new WordPileEntry(gm.entryAt(5)));
        pile.addEntry(new WordPileEntry(gm.entryAt(2)));
        pile.getEntryAt(1).totalRecognitionFailures = 3;
        new File("userdata").mkdir();

        // The file name drops the space and the exclamation mark from the pile name.
        assertTrue(pile.write("learner", "Test pile!"));
        assertTrue(new File("userdata/learner.Testpile.data").exists());
        WordPile read = WordPile.read("learner", "Test pile!");
        assertEquals(2, read.getSize());
        assertEquals(gm.entryAt(5).gismu, read.getEntryAt(0).ge.gismu);
        assertEquals(gm.entryAt(2).gismu, read.getEntryAt(1).ge.gismu);
        // The failure count is written and read back with the entry; a pile with no file reads
        // back as null.
        assertEquals(3, read.getEntryAt(1).totalRecognitionFailures);
        assertNull(WordPile.read("learner", "No such pile"));
    }
}
