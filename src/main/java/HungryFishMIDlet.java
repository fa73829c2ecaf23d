/*
 * Entry point of the app. On the first startApp it starts a GameThread, which shows the splash and
 * builds the screens. Resources.enabled serves as a first-start flag and is cleared here, so a
 * later startApp, after a pause, only restores the game screen if that is the current one.
 * onDisplay and onHide carry out the display-listener calls that the screens use.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class HungryFishMIDlet extends MIDlet implements DisplayListener
{
    GameThread gameThread;
    public static HungryFishMIDlet instance;


    protected void destroyApp(boolean unconditional) throws MIDletStateChangeException
    {
    }
///////////////////////////////////////////////////////////////////////////
    
    protected void pauseApp()
    {
        // Only the game screen is told to hide, and only when it is the screen currently shown.
        if (Display.getDisplay(this).getCurrent() == GameThread.gameScreen)
                GameThread.gameScreen.hideNotify();
    }
///////////////////////////////////////////////////////////////////////////
    
    protected void startApp() throws MIDletStateChangeException
    {
        if (Resources.enabled)
        {
            instance = this;
            Resources.enabled = false;
            gameThread = new GameThread(this);
            // The lowest priority keeps this thread from competing with the user interface.
            gameThread.setPriority(Thread.MIN_PRIORITY);
            gameThread.start();
        }
        else
            if (Display.getDisplay(this).getCurrent() == GameThread.gameScreen)
            {
                GameThread.gameScreen.clearKeys();
                GameThread.gameScreen.showNotify();
            }
    }
///////////////////////////////////////////////////////////////////////////
    
    public void onDisplay(Displayable nextDisplayable)
    {
        Display.getDisplay(this).setCurrent(nextDisplayable);
    }
///////////////////////////////////////////////////////////////////////////
    
    public void onHide()
    {
        // notifyDestroyed ends the MIDlet without calling destroyApp.
        notifyDestroyed();
    }
}
