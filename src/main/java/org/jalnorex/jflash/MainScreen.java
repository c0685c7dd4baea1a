/*
 * Lays out a status panel at fixed positions: one name label per level, stacked downward, then two
 * columns for word and error counts whose labels are created on first update. The widest name
 * label sets rightOfLabels, which anchors both number columns. setActivePile places its marker
 * beside a pile's error label, so setErrorsForPile must have run for that pile first.
 */
package org.jalnorex.jflash;

import javax.swing.JComponent;
import javax.swing.JLabel;

public class MainScreen extends JComponent {

    public MainScreen(FlashLevelsModel _flm)
    {
	flm = _flm;

	int i;
	int startx = 50, starty = 50, originalstarty;
	originalstarty = starty;

	pileLabels = new JLabel[flm.levels.size()];
	for (i = 0; i < flm.levels.size(); i++) {

	    FlashLevel fl = (FlashLevel) flm.levels.elementAt(i);
	    pileLabels[i] = new JLabel(fl.name);
	    add(pileLabels[i]);
	    pileLabels[i].setBounds(startx,starty,pileLabels[i].getPreferredSize().width,pileLabels[i].getPreferredSize().height);
	    // setBounds has just given the label its preferred height, so the next label starts
	    // directly below it.
	    starty += pileLabels[i].getSize().height;
	    if (pileLabels[i].getBounds().x + pileLabels[i].getBounds().width > rightOfLabels)
		rightOfLabels = pileLabels[i].getBounds().x + pileLabels[i].getBounds().width;
	}

	// For each pile, slot 0 holds the word count label and slot 1 the error count label; both stay
	// null until first set.
	numberLabels = new JLabel[flm.levels.size()][2];

	add(wordsInPileLabel = new JLabel("# words"));
	add(errorsInPileLabel = new JLabel("# errors"));
	add(activePileLabel = new JLabel("<------ Active pile"));

	// The headers sit 25 pixels above the first row, e.g. at y 25 when rows start at 50.
	wordsInPileLabel.setBounds(rightOfLabels + 40, originalstarty-25, wordsInPileLabel.getPreferredSize().width,wordsInPileLabel.getPreferredSize().height);
	errorsInPileLabel.setBounds(rightOfLabels + 40 + wordsInPileLabel.getPreferredSize().width + 20, originalstarty-25, errorsInPileLabel.getPreferredSize().width,errorsInPileLabel.getPreferredSize().height);

    }

    public void setWordsForPile(int pile, int value)
    {
	if (numberLabels[pile][0] == null) {
	    numberLabels[pile][0] = new JLabel(""+value);
	    add(numberLabels[pile][0]);
	    numberLabels[pile][0].setBounds(rightOfLabels + 40, pileLabels[pile].getBounds().y, numberLabels[pile][0].getPreferredSize().width,numberLabels[pile][0].getPreferredSize().height);
	}
	numberLabels[pile][0].setText(""+value);
	// Resizing to the preferred size keeps a longer value, e.g. going from 9 to 10, from being
	// clipped.
	numberLabels[pile][0].setSize(numberLabels[pile][0].getPreferredSize());

    }

    public void setErrorsForPile(int pile, int value)
    {
	if (numberLabels[pile][1] == null) {
	    numberLabels[pile][1] = new JLabel(""+value);
	    add(numberLabels[pile][1]);
	    numberLabels[pile][1].setBounds(rightOfLabels + 40 + wordsInPileLabel.getSize().width + 20, pileLabels[pile].getBounds().y, numberLabels[pile][1].getPreferredSize().width,numberLabels[pile][1].getPreferredSize().height);
	}
	numberLabels[pile][1].setText(""+value);
	numberLabels[pile][1].setSize(numberLabels[pile][1].getPreferredSize());
    }

    public void setActivePile(int pile)
    {
	activePileLabel.setBounds(numberLabels[pile][1].getBounds().x + numberLabels[pile][1].getBounds().width, numberLabels[pile][1].getBounds().y, activePileLabel.getPreferredSize().width, activePileLabel.getPreferredSize().height);
	
    }


    JLabel activePileLabel;
    FlashLevelsModel flm;
    JLabel wordsInPileLabel, errorsInPileLabel;
    JLabel[][] numberLabels;
    JLabel[] pileLabels;
    int rightOfLabels = 0;

}
