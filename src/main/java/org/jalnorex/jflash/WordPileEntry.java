/*
 * Tracks one dictionary entry's recognition and recall counts and its last success time.
 * Serialization writes the five counters, the time in milliseconds and the entry's index instead
 * of the entry itself, so the matching GismuModel must exist before reading.
 */
package org.jalnorex.jflash;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Date;

public class WordPileEntry implements Serializable {
    
    public GismuEntry ge;
    public int totalRecognitionSuccesses;
    public int totalRecognitionFailures;
    public int totalRecallSuccesses;
    public int totalRecallFailures;
    public int successesSinceLastFailure;
    public Date lastSuccess;

    private void writeObject(ObjectOutputStream oos) throws IOException
    {
	oos.writeInt(totalRecognitionSuccesses);
	oos.writeInt(totalRecognitionFailures);
	oos.writeInt(totalRecallSuccesses);
	oos.writeInt(totalRecallFailures);
	oos.writeInt(successesSinceLastFailure);
	if (lastSuccess != null)
	    oos.writeLong(lastSuccess.getTime());
	else
	    oos.writeLong(0l);
	oos.writeInt(ge.index);
    }

    private void readObject(ObjectInputStream ois) throws IOException
    {
	totalRecognitionSuccesses = ois.readInt();
	totalRecognitionFailures = ois.readInt();	
	totalRecallSuccesses = ois.readInt();
	totalRecallFailures = ois.readInt();
	successesSinceLastFailure = ois.readInt();
	lastSuccess = new Date(ois.readLong());
	// Resolves the index through the first model built, which gives null if no model exists yet.
	ge = GismuModel.getEntryAt(ois.readInt());
    }	

    public WordPileEntry(GismuEntry _ge)
    {
	ge = _ge;
	totalRecognitionSuccesses = totalRecognitionFailures = 0;
	totalRecallSuccesses = totalRecallFailures = 0;
    }

}
