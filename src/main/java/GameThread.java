import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameThread extends Thread
{
    // These are are global so they can be seen and turned off as
    // the menu system changes.
    public static HungryFishCanvas navigator;
    public SplashCanvas splash;
    HelpScreen infoScreen;
    HelpScreen helpScreen;
    Carousel menu;
    MenuItem playButton;
    MenuItem helpButton;
    MenuItem infoButton;
    MenuItem exitButton;
    // These are commands used by all of the menus.
    public static Label menuCommand;
    public static Label infoCommand;
    public static Label helpCommand;
    public static Label playCommand;
    public static Label startCommand;
    public static Label exitCommand;
    public static Label backCommand;
    // This helps functions find their way back to the "midlet"
    public static DisplayListener midlet;
    public static GameThread instance;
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
            while (thread == Thread.currentThread())
            {
                synchronized (this)
                {
                    try
                    {
                        wait();
                    }
                    catch (InterruptedException e)
                    {
                        e.printStackTrace();
                    }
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
                    Thread.currentThread().sleep(2000);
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
            SaveData.load();
        } catch (Exception e) {
            System.out.println("read() didn't work");
        }
        menuCommand = new Label(Resources.okLabel);
        helpCommand = new Label(Resources.selectLabel);
        infoCommand = new Label(Resources.backLabel);
        startCommand = new Label(Resources.menuLabel);
        playCommand = new Label(Resources.newLabel);
        exitCommand = new Label(Resources.resumeLabel);
        backCommand = new Label(Resources.pauseLabel);
        // This builds the game screen
        navigator = new HungryFishCanvas();
        navigator.leftSoftKey = startCommand;
        navigator.rightSoftKey = exitCommand;
        navigator.addListener(new ShowAdapter()
        {
            public void onSelect(Label c)
            {
                if (c == startCommand)
                {
                    ((MenuScreen) menu).displayable = navigator;
                    midlet.onDisplay(menu);
                }
                if (c == playCommand)
                {
                    navigator.reset();
                    midlet.onDisplay(navigator);
                }
            }
        });
        playButton = new MenuItem(Resources.newLabel, Resources.iconsImage, 16, 0, 16, 16);
        helpButton = new MenuItem(Resources.aboutLabel, Resources.iconsImage, 32, 0, 16, 16);
        infoButton = new MenuItem(Resources.helpLabel, Resources.iconsImage, 0, 0, 16, 16);
        exitButton = new MenuItem(Resources.exitLabel, Resources.iconsImage, 48, 0, 16, 16);
        menu = new Carousel();
        if (Resources.headingImage != null)
        {
            menu.setIcon(Resources.headingImage);
        }
        else
        {
            menu.setLabel(Resources.gameTitle);
        }
        menu.addItem(playButton);
        menu.addItem(helpButton);
        menu.addItem(infoButton);
        menu.addItem(exitButton);
        ((MenuScreen) menu).displayable = splash;
        ((MenuScreen) menu).addItemListener(new ItemListener()
        {
            public void onItemSelected(VisibleSprite item)
            {
                if (item == playButton)
                {
                    navigator.reset();
                    midlet.onDisplay(navigator);
                }
                if (item == helpButton)
                {
                    System.gc();
                    infoScreen = new HelpScreen(Resources.aboutLabel);
                    infoScreen.setText(Resources.copyrightText);
                    infoScreen.previous = menu;
                    midlet.onDisplay(infoScreen);
                }
                if (item == infoButton)
                {
                    System.gc();
                    helpScreen = new HelpScreen(Resources.helpLabel);
                    helpScreen.setText(Resources.helpText);
                    helpScreen.previous = menu;
                    midlet.onDisplay(helpScreen);
                }
                if (item == exitButton)
                    midlet.onHide();
            }
        });

        // Let splash screen linger for a while.
        synchronized(this)
        {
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
        splash.signal();
    }
///////////////////////////////////////////////////////////////////////////

}
