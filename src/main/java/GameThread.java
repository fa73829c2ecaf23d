/*
 * Builds the app's screens and connects how they lead to each other. The constructor shows a
 * splash canvas at once, then runs init on a background thread after two seconds. init loads saved
 * data, creates the shared soft-key labels, the game canvas and a carousel menu with four items,
 * waits up to one more second, then sets splash.ready and signals the splash thread, which
 * switches the display to the menu. The static fields let other classes reach the game screen, the
 * labels and the display listener.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameThread extends Thread
{
    // These are global so they can be seen and turned off as
    // the menu system changes.
    public static HungryFishCanvas gameScreen;
    public SplashCanvas splash;
    HelpScreen aboutScreen;
    HelpScreen helpScreen;
    Carousel menu;
    MenuItem playButton;
    MenuItem aboutButton;
    MenuItem helpButton;
    MenuItem exitButton;
    // These are commands used by all of the menus.
    public static Label okCommand;
    public static Label backCommand;
    public static Label selectCommand;
    public static Label playCommand;
    public static Label menuCommand;
    public static Label resumeCommand;
    public static Label pauseCommand;
    // This helps functions find their way back to the "midlet"
    public static DisplayListener midlet;
    public static GameThread instance;
    /**
     * The canvas has its own thread that waits on the canvas's monitor. Each key press or signal
     * wakes it, and it shows the menu only once ready is true.
     */
    private static class SplashCanvas extends Canvas implements Runnable
    {
        Image logo;
        public Thread thread;
        public boolean ready;
		private final GameThread owner;

///////////////////////////////////////////////////////////////////////////
        public SplashCanvas(GameThread owner)
        {
            this.owner = owner;
            thread = null;
            ready = false;
            try
            {
                logo = Image.createImage("/logo.png");
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            System.out.println("w = "+Resources.width+"; h = "+Resources.height);
        }
///////////////////////////////////////////////////////////////////////////

        protected void paint(Graphics g)
        {
            g.drawImage(logo, 0,0, Graphics.TOP|Graphics.LEFT);
        }
///////////////////////////////////////////////////////////////////////////

        public void showNotify()
        {
            // Starting only when the field is null keeps a single waiting thread while the canvas
            // is shown. After hideNotify clears it, the next showNotify starts a fresh one.
            if (thread == null)
            {
                thread = new Thread(this);
                thread.start();
            }
        }
///////////////////////////////////////////////////////////////////////////

        public void hideNotify()
        {
            thread = null;
        }
///////////////////////////////////////////////////////////////////////////

        public synchronized void keyPressed(int keyCode)
        {
            notify();
        }
///////////////////////////////////////////////////////////////////////////

        public void run()
        {
            // The check runs after each wake-up, so the thread ends once hideNotify has cleared
            // the field or a newer thread has replaced it.
            while (thread == Thread.currentThread())
            {
                synchronized (this)
                {
                    try
                    {
                        // wait releases the monitor, so the synchronized keyPressed and signal can
                        // call notify while this thread is blocked.
                        wait();
                    }
                    catch (InterruptedException e)
                    {
                        e.printStackTrace();
                    }
                    // A key pressed before init finishes wakes the thread, but ready is still
                    // false, so it simply waits again.
                    if (ready)
                        GameThread.midlet.onDisplay(owner.menu);
                }
            }
        }
///////////////////////////////////////////////////////////////////////////

        public synchronized void signal()
        {
            notify();
        }
    }
///////////////////////////////////////////////////////////////////////////

    public GameThread(DisplayListener midlet)
    {
        GameThread.midlet = midlet;
        instance = this;
        splash = new SplashCanvas(this);
        // serviceRepaints makes the splash paint before the background setup takes processor time.
        GameThread.midlet.onDisplay(splash);
        splash.serviceRepaints();
        // Let splash screen get displayed but lets all other initialization
        // run in the background.
        new Thread(new Runnable()
        {
            public void run()
            {
                try
                {
                    System.gc();
                    // The two-second sleep keeps the splash on screen. Any exception from init is
                    // caught here, and only a message is printed.
                    Thread.sleep(2000);
                    init();
                    System.gc();
                }
                catch(Exception e)
                {
                    System.out.println("Can't create Thread");
                }
            }
        }).start();
    }
    public void init()
    {
        try {
            // If loading fails, a message is printed and startup goes on without stopping.
            SaveData.load();
        } catch (Exception e) {
            System.out.println("read() didn't work");
        }
        okCommand = new Label(Resources.okLabel);
        selectCommand = new Label(Resources.selectLabel);
        backCommand = new Label(Resources.backLabel);
        menuCommand = new Label(Resources.menuLabel);
        playCommand = new Label(Resources.newLabel);
        resumeCommand = new Label(Resources.resumeLabel);
        pauseCommand = new Label(Resources.pauseLabel);
        // This builds the game screen
        gameScreen = new HungryFishCanvas();
        gameScreen.leftSoftKey = menuCommand;
        gameScreen.rightSoftKey = resumeCommand;
        // On the game screen, the menu command records the game as the menu's previous screen
        // before showing the menu. The play command resets the game and shows it again.
        gameScreen.addListener(new ShowAdapter()
        {
            public void onSelect(Label c)
            {
                if (c == menuCommand)
                {
                    menu.previous = gameScreen;
                    midlet.onDisplay(menu);
                }
                if (c == playCommand)
                {
                    gameScreen.reset();
                    midlet.onDisplay(gameScreen);
                }
            }
        });
        // The four items share the icons image and 16-by-16 sizes. They differ only in their label
        // and in the first number, which steps by 16.
        playButton = new MenuItem(Resources.newLabel, Resources.iconsImage, 16, 0, 16, 16);
        aboutButton = new MenuItem(Resources.aboutLabel, Resources.iconsImage, 32, 0, 16, 16);
        helpButton = new MenuItem(Resources.helpLabel, Resources.iconsImage, 0, 0, 16, 16);
        exitButton = new MenuItem(Resources.exitLabel, Resources.iconsImage, 48, 0, 16, 16);
        menu = new Carousel();
        // The heading image is used when it was loaded, and the text title is used otherwise.
        if (Resources.headingImage != null)
        {
            menu.setIcon(Resources.headingImage);
        }
        else
        {
            menu.setLabel(Resources.gameTitle);
        }
        menu.addItem(playButton);
        menu.addItem(aboutButton);
        menu.addItem(helpButton);
        menu.addItem(exitButton);
        // The menu's previous screen starts as the splash, and the game screen's menu command
        // later replaces it.
        menu.previous = splash;
        menu.addItemListener(new ItemListener()
        {
            public void onItemSelected(VisibleSprite item)
            {
                if (item == playButton)
                {
                    gameScreen.reset();
                    midlet.onDisplay(gameScreen);
                }
                if (item == aboutButton)
                {
                    // Each selection builds a new HelpScreen and drops the last one, so memory is
                    // collected first on this small device.
                    System.gc();
                    aboutScreen = new HelpScreen(Resources.aboutLabel);
                    aboutScreen.setText(Resources.copyrightText);
                    aboutScreen.previous = menu;
                    midlet.onDisplay(aboutScreen);
                }
                if (item == helpButton)
                {
                    System.gc();
                    helpScreen = new HelpScreen(Resources.helpLabel);
                    helpScreen.setText(Resources.helpText);
                    helpScreen.previous = menu;
                    midlet.onDisplay(helpScreen);
                }
                // Exit ends the MIDlet through the listener and shows no further screen.
                if (item == exitButton)
                    midlet.onHide();
            }
        });

        // Let splash screen linger for a while.
        synchronized(this)
        {
            // wait needs the monitor held by the surrounding synchronized block. It returns after
            // at most one second, which keeps the splash up for that long.
            try
            {
                this.wait(1000);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        // Let the splash screen move on to the menu
        splash.ready = true;
        // ready is set just before this, so the woken splash thread sees it as true and moves to
        // the menu.
        splash.signal();
    }
///////////////////////////////////////////////////////////////////////////

}
