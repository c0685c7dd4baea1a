/*
 * Stores one user's active pile number as a single int in userdata/<userName>.state; userName must
 * be set before either call.
 */
package org.jalnorex.jflash;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class JFlashState {

    public void saveState()
    {
	try {
	    DataOutputStream dos = new DataOutputStream (new FileOutputStream ("userdata"+File.separator+userName+".state"));
	    dos.writeInt(activePile);
	    dos.close();
	} catch (IOException ioe) {
	    ioe.printStackTrace();
	}

    }

    public boolean loadState()
    {
	try  {
	    DataInputStream dis = new DataInputStream (new FileInputStream ("userdata"+File.separator+userName+".state"));
	    // Any IOException, including a missing or truncated file, makes loadState return false and
	    // leaves activePile unchanged, so the caller can pick a default.
	    activePile = dis.readInt();
	    dis.close();
	    return true;
	}
	catch (IOException ioe) {	    
	    System.out.println("No state file found");
	    return false;
	}
    }

    public int activePile;
    public String userName;
}
