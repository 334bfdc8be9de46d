/*
 * Handles command presses: a command labelled "Download" asks the platform to open a web page, and
 * a failure is ignored so the application keeps running. Any other command ends the MIDlet.
 */
import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

final class DownloadCommandListener implements CommandListener
{
    private final MIDlet midlet;    
    DownloadCommandListener(MIDlet midlet)
    {
	    this.midlet = midlet;
    }
    
    public final void commandAction(Command cmd, Displayable dis)
    {
	    // Commands are matched by label text, so every command with any other label exits.
	    if(cmd.getLabel().equals("Download"))
        {
            try {
	    	midlet.platformRequest("http://games.example/");
	        } catch (ConnectionNotFoundException ex) {
	        // no browser available: stay in the application
	    }        
        }
        else
        {
            midlet.notifyDestroyed();
        }
    }
}
