/*
 * Checked exception thrown when an examination set cannot be filled.
 */
package org.jalnorex.jflash;

public class ExaminationSetException extends Exception {

    public ExaminationSetException(String s) {
        super(s);
    }
}
