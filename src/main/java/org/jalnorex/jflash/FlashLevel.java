package org.jalnorex.jflash;

/**
 * One pile level read from levels.xml. match and dontmatch link to the next level after a right or
 * wrong answer.
 */
public class FlashLevel {
    
    /**
     * These two values are only compared for equality and must stay distinct.
     */
    public final static int TYPE_RECALL    = 64255;
    public final static int TYPE_RECOGNISE = 56063;
    
    public String name;
    
    /* 
     * The examination type, can be one of:
     *
     * FlashLevel.TYPE_RECOGNISE
     * FlashLevel.TYPE_RECALL
     */
    public int type;
    
    /* How many correct answers is required? */
    public int count;
    
    /* match and dontmatch indicate the piles to go to */
    /* used to read the XML */
    public String matchString, dontmatchString;
    
    /* actual vars */
    public FlashLevel match;
    public FlashLevel dontmatch;
    
}
