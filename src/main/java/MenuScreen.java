import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

/**
   CLASS DESCRIPTION
   Base-class for menu screens, receives all scrolling events and draws all items
*/
public abstract class MenuScreen extends SoftKeyCanvas implements Runnable, ShowListener {

	private int selectedIndex;

	private Vector items;
	Thread thread = null;
	private Vector itemListeners = new Vector();
	/**
	 * Both flags start true, so the menu thread's first pass moves back one item and then forward
	 * one. With wrap-around on, the selection ends where it started.
	 */
	boolean scrollUpRequested = true;
	boolean scrollDownRequested = true;
	public static Label selectCommand = new Label(Resources.selectLabel);
	public static Label backCommand = new Label(Resources.backLabel);
	public boolean wrapAround = true;
	public Displayable previous;

	/**
	   DESCRIPTION
	   Constructor
	*/
	public MenuScreen() {
		rightSoftKey = selectCommand;
		leftSoftKey = backCommand;
		addListener(this);
		selectedIndex = 0;
		items = new Vector();
	}

	/**
	   DESCRIPTION
	   Adds items to the screen
	*/
	public void addItem(VisibleSprite item) {
		items.addElement(item);
	}

	/**
	   DESCRIPTION
	   Removes items from the screen
	*/
	public void removeItem(VisibleSprite item) {
		items.removeElement(item);
	}

	/**
	   DESCRIPTION
	   Is item part of this menu
	*/
	public boolean containsItem(VisibleSprite item) {
		return items.contains(item);
	}

	/**
	   DESCRIPTION
	   How many items does this menu contain
	*/
	public int itemCount() {
		return items.size();
	}

	/**
	   DESCRIPTION
	   Canvas loses focus or visibility
	 */
	protected void hideNotify() {
		thread = null;
	}

	/**
	   Description
	   Canvas gets focus and visibility
	 */
	protected void showNotify() {
		if (thread == null) {
			thread = new Thread(this);
			thread.start();
		}
	}

	/**
	   DESCRIPTION
	   Menu thread
	*/
	public void run() {
		// The loop never waits, so it repaints continuously until hideNotify clears thread.
		while (thread == Thread.currentThread()) {
			handleScrollRequests();
			repaint();
			if (Display.getDisplay(HungryFishMIDlet.instance).
			getCurrent() == this) {
				serviceRepaints();
			}
		}
	}

	/**
	   DESCRIPTION
	   Process pending scroll requests set by key events.
	*/
	public void handleScrollRequests() {
		if (scrollUpRequested) {
			selectPrevious();
			scrollUpRequested = false;
		}
		if (scrollDownRequested) {
			selectNext();
			scrollDownRequested = false;
		}
	}

	/**
	   DESCRIPTION
	   Draw menu items
	*/
	public void paint(Graphics g) {
		super.paint(g);
		paintItems(g);
	}

	public void paintItems(Graphics g) {
		for (Enumeration e = items.elements(); e.hasMoreElements();) {
			VisibleSprite item = (VisibleSprite) e.nextElement();
			if (item.isVisible()) {
				item.draw(g);
			}
		}
	}

	/**
	   DESCRIPTION
	   Get index of current selected item
	*/
	public int getSelectedIndex() {
		return selectedIndex;
	}

	/**
	   DESCRIPTION
	   Get current selected item
	*/
	public VisibleSprite getSelectedItem() {
		// Vector.elementAt throws when the menu has no items.
		return (VisibleSprite) items.elementAt(getSelectedIndex());
	}

	/**
	   DESCRIPTION
	   Get item at index
	*/
	public VisibleSprite getItem(int index) {
		return (VisibleSprite) items.elementAt(index);
	}

	/**
	   DESCRIPTION
	   Resolves index based on integer 'offset' movement and
		the wrap-around function (if enabled)
	*/
	public int resolveIndex(int offset) {
		// Wrap-around needs at least one item, because zero items divide by zero below. Without
		// wrap-around, -1 signals "no move".
		int index = getSelectedIndex() + offset;
		if (index >= itemCount()) {
			if (wrapAround) {
				index = index % itemCount();
			} else {
				index = -1;
			}
		}
		if (index < 0) {
			if (!wrapAround) {
				return -1;
			}
			// This adds enough whole multiples of the count to make the index non-negative. With 3
			// items, -1 becomes 2 and -4 becomes 2.
			index += itemCount() *
			(-(index + 1) / itemCount() + 1);
		}
		return index;
	}

	/**
	   DESCRIPTION
	   Get item at relative offset from current selection
	 */
	public VisibleSprite getItemRelative(int offset) {
		// With wrap-around off, an out-of-range offset gives -1, and elementAt(-1) throws.
		return (VisibleSprite) items.elementAt(
				resolveIndex(offset));
	}

	/**
	   DESCRIPTION
	   Raw key event, key mapping logic resides here.
	*/
	public void keyPressed(int keyCode) {
		// The base class sees every key before the menu's own mapping.
		super.keyPressed(keyCode);
		switch (keyCode) {
			case KEY_NUM5:
				activateSelected();
				break;
			default:
				int key = getGameAction(keyCode);
				switch (key) {
				case UP:
					// Scrolls are only flagged here and applied by the menu thread. Several
					// presses between passes make a single step.
					scrollUpRequested = true;
					break;
				case DOWN:
					scrollDownRequested = true;
					break;
				case FIRE:
					activateSelected();
					break;
				}
				break;
		}
	}
    
    /**
       DESCRIPTION
       Add selection listener
    */
	public void addItemListener(ItemListener listener) {
		itemListeners.addElement(listener);
	}
    
    /**
       DESCRIPTION
       Selection listener
    */
	public void onSelect(Label item) {
		if (item == selectCommand) {
			activateSelected();
		}
		if (item == backCommand) {
			// Back returns to the displayable stored in previous.
			GameThread.midlet.onDisplay(previous);
		}
	}
    
    /**
       DESCRIPTION
       Activates the selected item
    */
	public void activateSelected() {
		notifyItemSelected(getSelectedItem());
	}
    
    /**
       DESCRIPTION
       Notifies all selection listeners
    */
	public void notifyItemSelected(VisibleSprite item) {
		// Listeners are called in the order they were added.
		Enumeration e = itemListeners.elements();
		while (e.hasMoreElements()) {
			((ItemListener) e.nextElement()).onItemSelected(item);
		}
	}
    
    /**
       DESCRIPTION
       Enables or disables wrap-around
    */
	public void setWrapAround(boolean enabled) {
		wrapAround = enabled;
	}
    
    /**
       DESCRIPTION
       Enables wrap
    */
	public void enableWrap() {
		setWrapAround(true);
	}
    
    /**
       DESCRIPTION
       Iterate-up index
    */
	public boolean selectPrevious() {
		int temp = resolveIndex(-1);
		if (temp != -1) {
			selectedIndex = temp;
			return true;
		}
		return false;
	}
    
    /**
       DESCRIPTION
       Iterate-down index
    */
	public boolean selectNext() {
		int temp = resolveIndex(1);
		if (temp != -1) {
			selectedIndex = temp;
			return true;
		}
		return false;
	}
    
    /**
       DESCRIPTION
       Hides all menu items 
    */
	public void hideAllItems() {
		Enumeration e = items.elements();
		while (e.hasMoreElements())
          ((VisibleSprite)e.nextElement()).hide();
	}
    
    /**
       DESCRIPTION
       Toggle softkeys
    */
	public void setSelectEnabled(boolean enabled) {
		rightSoftKey = enabled ? selectCommand : null;
	}
	public void setBackEnabled(boolean enabled) {
		leftSoftKey = enabled ? backCommand : null;
	}
	public abstract void notifyShow(boolean isShow, boolean isAnimation);

}
