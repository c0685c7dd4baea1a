/*
 * Runs jFlash through its Go and Quit buttons and its entry screen. userdata is emptied before
 * each test, so a new jFlash starts with every entry in NewWord, pile 2, beside Known and
 * Recognised at 0 and 1. enter types an answer and fires Enter, answerRestRight finishes a set,
 * and piles and shownCount read the piles and the main screen's counts. Quit is exercised in a
 * child JVM started on this class's main, and that JVM's last printed line is checked against the
 * piles a later jFlash reads back.
 */
package org.jalnorex.jflash;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

/**
 * jFlash's jobs through its own buttons and entry screen, on the shipped levels.xml (Known,
 * Recognised, NewWord) and gismu list, in the working directory target/classes.
 */
public class JFlashTest {

    @Rule
    public OnEventThread onEventThread = new OnEventThread();

    jFlash jf;

    @Before
    public void clearUserdata() {
        // Relative to the working directory; mkdir does nothing if the folder exists, and deleting
        // its files means no saved piles are read at start.
        File userdata = new File("userdata");
        userdata.mkdir();
        for (File file : userdata.listFiles())
            file.delete();
    }

    @After
    public void close() {
        if (jf != null)
            jf.dispose();
    }

    /** Types text into the entry screen and presses Enter. */
    static void enter(jFlash jf, String text) {
        jf.entryScreen.entryArea.setText(text);
        jf.entryScreen.entryArea.postActionEvent();
    }

    /** Answers the rest of the set right, until the main screen is back. */
    static void answerRestRight(jFlash jf) {
        // Each word takes two Enters, the keyword as the answer and an empty one to go on; the
        // keyword is right only where the level wants it, as NewWord's does.
        while (jf.entryScreen.isVisible()) {
            enter(jf, jf.entryScreen.wpe.ge.keyword);
            enter(jf, "");
        }
    }

    static String piles(jFlash jf) {
        String piles = "active " + jf.state.activePile;
        for (WordPile pile : jf.wordPiles) {
            piles += " |";
            for (int i = 0; i < pile.getSize(); i++)
                piles += " " + pile.getEntryAt(i).ge.gismu;
        }
        return piles;
    }

    /**
     * Column 0 shows a pile's size and column 1 its error count, as the answers test reads them.
     */
    static String shownCount(jFlash jf, int pile, int column) {
        return jf.mainScreen.numberLabels[pile][column].getText();
    }

    @Test
    public void startPutsEveryEntryIntoNewWordAndWritesIt() throws Exception {
        jf = new jFlash();

        Set<String> inNewWord = new HashSet<>();
        for (int i = 0; i < jf.wordPiles[2].getSize(); i++)
            inNewWord.add(jf.wordPiles[2].getEntryAt(i).ge.gismu);
        assertEquals(24, jf.gm.getSize());
        assertEquals(24, inNewWord.size());
        assertEquals(0, jf.wordPiles[0].getSize() + jf.wordPiles[1].getSize());
        assertTrue(new File("userdata/learner.NewWord.data").exists());
        assertEquals("0", shownCount(jf, 0, 0));
        assertEquals("0", shownCount(jf, 1, 0));
        assertEquals("24", shownCount(jf, 2, 0));
        assertEquals("0", shownCount(jf, 2, 1));
        // The active-pile marker sits on NewWord's row, so a fresh start makes pile 2 active.
        assertEquals(jf.mainScreen.numberLabels[2][1].getY(), jf.mainScreen.activePileLabel.getY());

        // A pile file cut short stops the next start, which leaves it as it was.
        Path newWord = Path.of("userdata/learner.NewWord.data");
        // Only the first 100 bytes are kept; jf still holds the first instance, so close disposes
        // it while jFlash::new is left to throw.
        byte[] cut = Arrays.copyOf(Files.readAllBytes(newWord), 100);
        Files.write(newWord, cut);
        assertThrows(RuntimeException.class, jFlash::new);
        assertArrayEquals(cut, Files.readAllBytes(newWord));
    }

    @Test
    public void goAsksTwentyWordsOfNewWordShowingTheGismu() {
        jf = new jFlash();
        jf.goButton.doClick();

        assertFalse(jf.mainScreen.isVisible());
        assertTrue(jf.entryScreen.isVisible());
        assertEquals("Testing pile NewWord", jf.entryScreen.statusLabel2.getText());
        // The set takes NewWord's first twenty entries and asks them from index 19 downward.
        assertEquals(jf.wordPiles[2].getEntryAt(19).ge.gismu, jf.entryScreen.givenWordLabel.getText());
        assertTrue(jf.entryScreen.statusLabel.getText().endsWith("(20 left)"));
    }

    @Test
    public void answersMoveTheSetToItsPilesAndCountTheErrors() {
        jf = new jFlash();
        jf.goButton.doClick();
        EntryScreen screen = jf.entryScreen;

        WordPileEntry right = screen.wpe;
        // Spaces round the answer and a change of case still count as right.
        enter(jf, "  " + right.ge.keyword.trim().toUpperCase() + " ");
        assertTrue(screen.statusLabel.getText().contains("(0 errors)"));
        enter(jf, "");

        WordPileEntry wrong = screen.wpe;
        enter(jf, "not it");
        // After a wrong answer the entry area holds the trimmed keyword and the answer label turns
        // red.
        assertEquals(wrong.ge.keyword.trim(), screen.entryArea.getText());
        assertEquals(Color.red, screen.answerLabel.getForeground());
        enter(jf, "");

        WordPileEntry empty = screen.wpe;
        enter(jf, "");
        assertTrue(screen.statusLabel.getText().contains("(2 errors)"));
        enter(jf, "");
        answerRestRight(jf);

        assertTrue(jf.mainScreen.isVisible());
        // Of twenty asked, eighteen went right and moved to Recognised; NewWord keeps its four
        // unasked entries plus the two missed, six in all, and its error count shows 2.
        assertTrue(jf.wordPiles[1].words.contains(right));
        assertTrue(jf.wordPiles[2].words.contains(wrong));
        assertTrue(jf.wordPiles[2].words.contains(empty));
        assertEquals("0", shownCount(jf, 0, 0));
        assertEquals("18", shownCount(jf, 1, 0));
        assertEquals("6", shownCount(jf, 2, 0));
        assertEquals("0", shownCount(jf, 1, 1));
        assertEquals("2", shownCount(jf, 2, 1));
    }

    /** The child JVM of quitKeepsThePilesAndTheActivePile: a set, a second Go, then Quit. */
    public static void main(String[] args) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            jFlash jf = new jFlash();
            jf.goButton.doClick();
            answerRestRight(jf);
            // This second Go starts a set on Recognised, and piles is printed while that set is
            // open; Quit follows without answering it.
            jf.goButton.doClick();
            System.out.println(piles(jf));
            jf.quitButton.doClick();
        });
    }

    @Test
    public void quitKeepsThePilesAndTheActivePile() throws Exception {
        // The child runs this class's main with the same java binary and class path; its error
        // output is dropped.
        Process child = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "-cp", System.getProperty("java.class.path"), JFlashTest.class.getName())
                .redirectError(ProcessBuilder.Redirect.DISCARD).start();
        // Reading to end of stream waits until the child closes its output; the last line is what
        // piles printed before Quit.
        String[] printed = new String(child.getInputStream().readAllBytes()).split("\n");
        assertEquals(0, child.waitFor());

        jf = new jFlash();
        // Active pile 1 and an empty Known pile show that both the second Go's choice and the
        // first set's outcome were kept.
        assertTrue(piles(jf).startsWith("active 1 | | "));
        assertEquals(printed[printed.length - 1], piles(jf));
    }

    @Test
    public void goSkipsEmptyPilesAndWrapsRound() {
        jf = new jFlash();
        WordPileEntry known = jf.wordPiles[2].getEntryAt(0);
        // Moving one entry into Known leaves Recognised empty.
        jf.wordPiles[2].removeEntry(known);
        jf.wordPiles[0].addEntry(known);

        // From NewWord, Go passes the empty Recognised pile and asks Known's one word, a recall
        // level that shows the keyword and wants the gismu.
        jf.goButton.doClick();
        assertEquals(0, jf.state.activePile);
        assertEquals("Testing pile Known", jf.entryScreen.statusLabel2.getText());
        assertEquals(known.ge.keyword, jf.entryScreen.givenWordLabel.getText());
        assertTrue(jf.entryScreen.statusLabel.getText().endsWith("(1 left)"));
        enter(jf, known.ge.gismu);
        assertTrue(jf.entryScreen.statusLabel.getText().contains("(0 errors)"));

        // Chosen again from Known, the active pile comes back to NewWord.
        jf.selectActivePile();
        assertEquals(2, jf.state.activePile);
    }
}
