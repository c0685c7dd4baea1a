/*
 * Runs the main window. The constructor loads the levels, builds both screens and the Quit and Go
 * buttons, parses the gismu list, then loads the piles and the saved active pile for the fixed
 * user "learner". Go moves to the next non-empty pile and starts a recognition test of up to 20
 * words. Quit writes every pile and the state, then exits.
 */
package org.jalnorex.jflash;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JFrame;

public class jFlash extends JFrame implements ActionListener, Runnable {
    
    MainScreen mainScreen;
    EntryScreen entryScreen;
    FlashLevelsModel flm;
    JFlashState state;
    GismuModel gm;
    WordPile[] wordPiles;

    JButton quitButton;
    JButton goButton;

    public void run()
    {
	
    }

    public void actionPerformed(ActionEvent ae)
    {
	if (ae.getSource() == quitButton) {
	    int i;
	    // Piles are written under the level names from flm, the same names loadUserPiles reads.
	    for (i = 0; i < wordPiles.length; i++)
		wordPiles[i].write(state.userName, flm.getPileName(i));
	    state.saveState();
	    System.exit(0);
	}
	else if (ae.getSource() == goButton) {
	    selectActivePile();
	    mainScreen.setVisible(false);
	    entryScreen.setVisible(true);
	    try {
		ExaminationSet es;
		// Caps the test at 20 words; e.g. a pile of 12 gives a set of 12.
		if (wordPiles[state.activePile].getSize() < 20)
		    es = new ExaminationSet(wordPiles[state.activePile], wordPiles[state.activePile].getSize());
		else
		    es = new ExaminationSet(wordPiles[state.activePile], 20);
		entryScreen.testRecognition(es);
	    }
	    catch (ExaminationSetException ese) {
		ese.printStackTrace();
		selectActivePile();
	    }
	}
    }

    public void switchToMainScreen()
    {
	mainScreen.setVisible(true);
	entryScreen.setVisible(false);
	goButton.grabFocus();
    }

    public void loadUserPiles(String username)
    {
	int i;
	boolean empty = true;
	
	WordPile wp;
	System.err.println("Loading word piles for "+username+" "+new Date());
	for (i = 0; i < wordPiles.length; i++) {
	    // A missing file yields a fresh empty pile; each pile is tied to its level by position i.
	    wordPiles[i] = WordPile.read(username, flm.getPileName(i));
	    if (wordPiles[i] == null) {
		wordPiles[i] = new WordPile();
	    }
	    WordPile.setLevelForPile(wordPiles[i], flm.getLevelAt(i));
	    if (wordPiles[i].getSize() != 0) 
		empty = false;
	    System.err.println("Loading word pile: "+flm.getPileName(i)+", pile "+i+" has "+wordPiles[i].getSize()+" words");
	}
	System.err.println("Loaded word piles for "+state.userName+" "+new Date());

	// When every pile is empty, the last pile gets all gismu in random order and is saved as
	// "NewWord" at once. It is registered again because the level map is keyed by the pile object,
	// and the old empty pile's entry no longer applies.
	if (empty) {
	    wordPiles[wordPiles.length - 1] = WordPile.constructFromGismu(gm);
	    wordPiles[wordPiles.length -1].write(username, "NewWord");
	    WordPile.setLevelForPile(wordPiles[wordPiles.length-1], flm.getLevelAt(wordPiles.length-1));
	}
	// Links each pile to the piles whose levels are its level's match and dontmatch targets; with
	// no such level a link stays null.
	for (i = 0; i < wordPiles.length; i++) {
	    wp = wordPiles[i];
	    int j;
	    for (j = 0; j < wordPiles.length; j++) {
		if (WordPile.getLevelForPile(wp).match == WordPile.getLevelForPile(wordPiles[j]))
		    wp.matchPile = wordPiles[j];
		else if (WordPile.getLevelForPile(wp).dontmatch == WordPile.getLevelForPile(wordPiles[j]))
		    wp.dontmatchPile = wordPiles[j];
	    }
	}
	showWordPileStats();
    }

    public void showWordPileStats()
    {
	int i;
	
	for (i = 0; i < wordPiles.length; i++) {
	    if (mainScreen != null) {
		mainScreen.setWordsForPile(i, wordPiles[i].getSize());
		mainScreen.setErrorsForPile(i, wordPiles[i].totalErrors);
	    }
	}
	mainScreen.setActivePile(state.activePile);
    }

    public void selectActivePile()
    {
	// Steps to the previous pile, wrapping from 0 to the last, e.g. 0 becomes 5 with six piles,
	// and recurses past empty piles.
	if (state.activePile == 0)
	    state.activePile = wordPiles.length - 1;
	else 
	    state.activePile--;
    
	if (wordPiles[state.activePile].getSize() == 0)
	    selectActivePile();
    }

    public static void main(String[] args)
    {
	new jFlash().setVisible(true);
    }

    public jFlash()
    {	
	super();
	setTitle("jFlash");
	setVisible(false);
	setSize(730,515);
	this.setBackground(new Color(0xcccccc));

	getContentPane().setLayout(null);
	state = new JFlashState();
	try {
	    flm = new FlashLevelsModel();
	}
	catch (Exception e) {
	    e.printStackTrace();
	    System.exit(2);
	}
	mainScreen	= new MainScreen(flm);
	getContentPane().add(mainScreen);
	mainScreen.setBounds(90, 0, this.bounds().width-90, this.bounds().height);

	entryScreen	= new EntryScreen(this, flm);
	getContentPane().add(entryScreen);
	entryScreen.setBounds(90, 0, this.bounds().width-90, this.bounds().height);
	entryScreen.setVisible(false);

	quitButton 	= new JButton("Quit");
	getContentPane().add(quitButton);
	quitButton.setBounds(5,0,quitButton.getPreferredSize().width,quitButton.getPreferredSize().height);
	quitButton.addActionListener(this);

	goButton	= new JButton("Go");
	getContentPane().add(goButton);
	goButton.setBounds(5,quitButton.getSize().height+10, goButton.getPreferredSize().width, goButton.getPreferredSize().height);
	goButton.addActionListener(this);


	System.err.println("Parsing gismu list");
	try {
	    BufferedReader br = null;
	    
	    try {
		// Tries the list under the package path first, then the working directory; any other read
		// error exits with status 2.
		br = new BufferedReader(new FileReader("org/jalnorex/jflash/gismu"));
		gm = GismuParser.parseStream(br);
	    }
	    catch (FileNotFoundException fnfe) {
		br = new BufferedReader(new FileReader("gismu"));
		gm = GismuParser.parseStream(br);
	    }
	    System.err.println("Parsed gismu list");

	}
	catch (IOException ioe) {
	    ioe.printStackTrace();
	    System.exit(2);
	}

	// Must be set before loadUserPiles, whose log reads it, and before loadState, which builds its
	// file name from it.
	state.userName = "learner";
	wordPiles = new WordPile[flm.getSize()];
	loadUserPiles(state.userName);
	if (!state.loadState())
	    state.activePile = wordPiles.length - 1;
	showWordPileStats();
	this.show();
    }

}
