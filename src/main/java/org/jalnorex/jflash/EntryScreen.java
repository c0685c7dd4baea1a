/*
 * Flash-card panel that quizzes an ExaminationSet one word at a time. testRecognition starts a
 * run, and testNextWord pulls the next entry. It builds the labels and entry field the first time
 * after a mode change and otherwise just swaps the given word. Pressing Enter in the entry field
 * alternates between two steps tracked by showResult: first the answer is checked and the result
 * shown, then the next word appears. When the set runs out, finishSet sorts the entries into their
 * follow-up piles and hands control back to jFlash.
 */
package org.jalnorex.jflash;

import java.awt.Color;

import javax.swing.JPanel;

public class EntryScreen extends JPanel implements java.awt.event.ActionListener {

    /**
     * True while waiting for an answer to check; false while a result is on screen and the next
     * Enter should advance.
     */
    boolean showResult;
    String matchWord;

    jFlash jflash;
    javax.swing.JLabel statusLabel, statusLabel2, givenLabel, requiredLabel, givenWordLabel;

    javax.swing.JTextField entryArea;
    javax.swing.JLabel answerLabel;

    ExaminationSet set;
    WordPileEntry wpe;
    int mode;
    boolean modeChanged;

    public void actionPerformed(java.awt.event.ActionEvent event) {
        if (event.getSource() == this.entryArea) {
            // In recognise mode the given word is the gismu and the typed answer must be the
            // keyword; in recall mode it is the reverse. Both sides are trimmed and lower-cased
            // before comparing, so "Abc " typed matches "abc".
            if (showResult) {
                if (mode == FlashLevel.TYPE_RECOGNISE)
                    matchWord = wpe.ge.keyword.trim();
                else
                    matchWord = wpe.ge.gismu.trim();

                String haveHit = entryArea.getText().trim().toLowerCase();
                String needHit = matchWord.toLowerCase();

                if (haveHit.equals(needHit)) {
                    System.err.println("yes");
                    set.markAsMatched(true);
                } else {
                    set.markAsMatched(false);
                    System.err.println("NO \"" + haveHit + "\" is not == \"" + needHit + "\"");
                    Color thisc = entryArea.getForeground();

                    entryArea.setForeground(Color.red);
                    if (mode == FlashLevel.TYPE_RECOGNISE)
                        entryArea.setText(wpe.ge.keyword.trim());
                    else
                        entryArea.setText(wpe.ge.gismu.trim());
                    entryArea.setForeground(thisc);

                    answerLabel.setForeground(Color.red);

                    // A miss also updates the pile entry's own counters, resetting its success
                    // streak to zero; a hit leaves them untouched here.
                    wpe.totalRecognitionFailures++;
                    wpe.successesSinceLastFailure = 0;
                }

                statusLabel.setText(set.getExaminationStatus());
                answerLabel.setText(wpe.ge.gismu + " <-> " + wpe.ge.keyword.trim());
                showResult = false;
            } else {
                // Clearing the answer and restoring black undoes the miss styling before the next
                // word is shown.
                answerLabel.setText("");
                answerLabel.setForeground(Color.black);
                showResult = true;
                repaint();
                testNextWord();
            }
        }
    }

    /**
     * Returns false, after finishSet has already switched screens, when the set has no entries
     * left; otherwise it shows the next word, clears the field and gives it focus.
     */
    public boolean testNextWord() {
        wpe = set.getNextWordPileEntry();
        if (wpe == null) {
            /* finish set */
            finishSet();
            return false;
        }

        // Widgets are rebuilt only when modeChanged is set, because the given and required label
        // texts depend on the mode; testRecognition sets the flag so each new run starts with a
        // fresh layout.
        if (modeChanged) {
            removeAll();

            statusLabel = new javax.swing.JLabel();
            entryArea = new javax.swing.JTextField("");
            answerLabel = new javax.swing.JLabel("");
            statusLabel2 = new javax.swing.JLabel();

            if (mode == FlashLevel.TYPE_RECOGNISE) {
                givenLabel = new javax.swing.JLabel("jalnorex: ");
                requiredLabel = new javax.swing.JLabel("english: ");
                givenWordLabel = new javax.swing.JLabel(wpe.ge.gismu);
            } else {
                givenLabel = new javax.swing.JLabel("english: ");
                requiredLabel = new javax.swing.JLabel("jalnorex: ");
                givenWordLabel = new javax.swing.JLabel(wpe.ge.keyword);
            }

            add(statusLabel);
            add(statusLabel2);
            add(givenLabel);
            add(requiredLabel);
            add(givenWordLabel);
            add(entryArea);
            add(answerLabel);

            statusLabel.setBounds(50, 10, bounds().width, 30);

            // Rows are laid out from x 50: the given row at y 50 and the answer row 30 px below
            // it. The answer label sits 80 px below that, and the second status line is
            // right-aligned, 270 px wide, on the answer label's row.
            givenLabel.setBounds(50, 50, givenLabel.getPreferredSize().width, givenLabel.getPreferredSize().height);
            givenWordLabel.setBounds(50 + givenLabel.getSize().width + 40, 50, givenWordLabel.getPreferredSize().width + 40, givenWordLabel.getPreferredSize().height);

            requiredLabel.setBounds(50, 50 + givenLabel.getSize().height + 30, requiredLabel.getPreferredSize().width, requiredLabel.getPreferredSize().height);
            entryArea.setBounds(
                    requiredLabel.getBounds().x + requiredLabel.getSize().width + 40,
                    requiredLabel.getBounds().y,
                    170,
                    28);
            entryArea.addActionListener(this);

            answerLabel.setBounds(requiredLabel.getBounds().x, requiredLabel.getBounds().y + 80, getBounds().width - 20, 150);

            statusLabel2.setBounds(bounds().width - 270, answerLabel.getBounds().y, 270, 30);

            modeChanged = false;
        }

        if (mode == FlashLevel.TYPE_RECOGNISE) {
            givenWordLabel.setText(wpe.ge.gismu);
        }
        else {
            givenWordLabel.setText(wpe.ge.keyword);
        }

        entryArea.setText("");
        entryArea.grabFocus();

        return true;
    }

    /* 
     * returns false if there are no more entries to test for this set
     */
    public boolean testRecognition(ExaminationSet es) {
        set = es;
        mode = set.mode;

        /* reset all the user interface things */
        modeChanged = true;
        showResult = true;
        // statusLabel is created inside testNextWord on this first call, so its text can only be
        // set afterwards.
        boolean result = testNextWord();
        statusLabel.setText(set.getExaminationStatus());

        /* note that we set 2nd status AFTER testNextWord() has set modeChanged to false */
        statusLabel2.setText("Testing pile " + WordPile.getLevelForPile(set.getWordPile()).name);

        return result;
    }

    /**
     * Piles are moved but not saved here; jFlash is then asked to show pile statistics and return
     * to its main screen.
     */
    public void finishSet() {
        set.finishSet();
        jflash.showWordPileStats();
        jflash.switchToMainScreen();
    }

    public EntryScreen(jFlash jf, FlashLevelsModel flm) {
        super();
        jflash = jf;

        setLayout(null);

        // The null layout means every widget in testNextWord is placed by setBounds. Recall is
        // only the starting mode and is replaced by the set's mode in testRecognition.
        mode = FlashLevel.TYPE_RECALL;
    }
}
