/*
 * Displays a vertical menu as a three-slot carousel with an animated scroll: a title icon or label
 * at the top, the current item between its neighbours, and a scrollbar thumb at the right.
 * selectNext and selectPrevious queue scroll steps in position. handleScrollRequests then
 * completes one step per SCROLL_DURATION and stores the pixel shift in scrollOffset, which
 * paintItems applies to every slot. paint slides the thumb using the same elapsed time. The layout
 * is fixed to the 96 by 65 SoftKeyCanvas size.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Carousel extends MenuScreen {

	public Image icon;

	public String label;

	public static Font labelFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD | Font.STYLE_ITALIC, Font.SIZE_SMALL);

	/**
	 * Icon and label exclude each other: setting one clears the other, so paint draws only one
	 * title.
	 */
	public void setIcon(Image icon) {
		this.icon = icon;
		label = null;
	}

	public void setLabel(String label) {
		icon = null;
		this.label = label;
	}

	/**
	 * Start time of the current scroll step, or -1 when no step is running.
	 */
	long scrollStart = -1;
	public final static long SCROLL_DURATION = 500;

	/**
	 * Pending scroll steps: positive after selectNext, negative after selectPrevious. It moves one
	 * toward zero each time a step completes.
	 */
	int position;

	public void handleScrollRequests() {

		super.handleScrollRequests();

		long now = System.currentTimeMillis();
		// item offset in pixels for the current scroll step
		int dx = 0;

		// Pixels one step moves the items. A wrap between the last and first item uses 26, because
		// paintItems draws the wrapped neighbour 7 pixels further out (1 instead of 8, 53 instead
		// of 46).
		int offset = 19;
		if (resolveIndex(-position) == 0 && position < 0)
		{
			offset = 26;
		}
		if (resolveIndex(-position) == itemCount() - 1 && position > 0) {
			offset = 26;
		}

		if (position != 0)
		{
			if (scrollStart == -1)
			{
				scrollStart = now;
			}
			if (position > 0) {
				// A step ends after SCROLL_DURATION. If more steps are queued the clock restarts;
				// after the last one it resets to -1.
				if (now - scrollStart > SCROLL_DURATION) {
					position--;
					if (position == 0) {
                        scrollStart = -1;
                    }
                    else {
                        scrollStart = now;
                    }
					dx = 0;
				}
				else {
					// Linear shift across the step. For example, offset 19 at 250 ms elapsed gives
					// -19*250/500 = -9 pixels.
					dx = -1 * offset * (int) (now - scrollStart) / (int) SCROLL_DURATION;
				}

			}
			if (position < 0) {
				if (now - scrollStart > SCROLL_DURATION) {
					position++;
					if (position == 0) {
                        scrollStart = -1;
                    }
                    else {
                        scrollStart = now;
                    }
					dx = 0;
				}
				else {
					dx = offset * (int) (now - scrollStart) / (int) SCROLL_DURATION;
				}
			}

		}
		else
		{
			scrollStart = -1;
		}

		scrollOffset = dx;
	}

	int scrollOffset;

	public void paint(Graphics g) {

		g.setClip(0, 0, SoftKeyCanvas.width, SoftKeyCanvas.height);
		g.setColor(0x0000FF);
		g.fillRect(0, 0, SoftKeyCanvas.width, SoftKeyCanvas.height);

		g.setColor(0x000066);
		g.drawRect(0, 0, SoftKeyCanvas.width - 1, SoftKeyCanvas.height - 1);

		g.setColor(0x000000);

		/* DRAW MENU ITEMS */
		super.paint(g);

		// Resets the clip to the full screen before drawing the title.
		g.setClip(0, 0, SoftKeyCanvas.width, SoftKeyCanvas.height);
		/* DRAW CAROUSEL */
		if (icon != null) {
			g.drawImage(icon, SoftKeyCanvas.width / 2, 3, Graphics.HCENTER | Graphics.TOP);
		}
		if (label != null) {
			g.setFont(labelFont);
			g.drawString(label, SoftKeyCanvas.width / 2, 5, Graphics.HCENTER | Graphics.TOP);
		}

		g.setClip(0, 0, SoftKeyCanvas.width, SoftKeyCanvas.height);

		// Scrollbar track, drawn through a 3-pixel-wide clip at x 88.
		int x = 88;
		int y = 14 + 4;
		int height = 32;
		g.setClip(x, y, 3, height);
		g.drawImage(Resources.scrollbarImage, x, y, Graphics.TOP | Graphics.LEFT);

		int item_height = 20;

        x = 83;
        y = 24 - 6;

		g.setClip(x, y, 15, item_height + 2 * 6);

		int itemY = 0, iconY = 0;
        boolean overEnd = false, overTop = false;
		if (position > 0) {
			// Thumb shift grows with elapsed time and is scaled to one track slot per item. For
			// example, with 4 items at 250 ms it is 20*250/500/4 = 2 pixels, and iconY is five
			// times that (12). itemCount must be nonzero.
			itemY = item_height * (int) (System.currentTimeMillis() - scrollStart) / (int) (SCROLL_DURATION) / itemCount();
			iconY = 5 * item_height * (int) (System.currentTimeMillis() - scrollStart) / (int) (SCROLL_DURATION) / itemCount();
		}
		if (position < 0) {
			itemY = -item_height * (int) (System.currentTimeMillis() - scrollStart) / (int) (SCROLL_DURATION) / itemCount();
			iconY = -5 * item_height * (int) (System.currentTimeMillis() - scrollStart) / (int) (SCROLL_DURATION) / itemCount();
		}

		int realIndex = resolveIndex(-position);
		// During a wrap, two thumbs are drawn with the fivefold shift: one at the real index and
		// one at an index beyond the track (count+4 or -5). One thumb slides in from past the
		// opposite end while the other leaves.
		overEnd = realIndex == 0 && iconY != 0 && position < 0;
		overTop = realIndex == itemCount() - 1 && iconY != 0 && position > 0;



        if (overEnd) {
			drawThumb(itemCount() + 5 - 1, iconY, g);
		}

		if (overTop) {
			drawThumb(-5, iconY, g);
		}

		if (!overEnd && !overTop) {
			drawThumb(realIndex, itemY, g);
		}
		else {
			drawThumb(realIndex, iconY, g);
		}

	}

	/**
	 * Centres the thumb on slot realIndex of a 20-pixel track that starts at y 24, then adds
	 * offset. For example, 4 items, index 1 and offset 0 give 24 + 5 + 2 - thumbHeight/2.
	 */
	public void drawThumb(int realIndex, int offset, Graphics g) {
		int item_height = 20;
		g.drawImage(Resources.scrollImage, 87,
			24 + (realIndex) * item_height / itemCount() + offset +
			item_height / itemCount() / 2 - Resources.scrollImage.getHeight() / 2,
					Graphics.LEFT | Graphics.TOP);
	}

	/**
	 * Draws the current item at y 27 and its neighbours at 8 and 46, all shifted by scrollOffset.
	 * Neighbour text shows only while a scroll runs. At the first or last item, the wrapper image
	 * marks the wrap and that neighbour is drawn 7 pixels further out with its text shown.
	 */
	public void paintItems(Graphics g) {
		/* Draw Current Item */
		g.setClip(4, 21, 90, 28);
		VisibleSprite curSprite = getItemRelative(-position);
		curSprite.setY(27 + scrollOffset);
		curSprite.draw(g);

		/* DRAW ITEM ABOVE CURRENT ONE */

		if (resolveIndex(-position) > 0) {
			VisibleSprite upperSprite = getItemRelative(-1 - position);
			upperSprite.setY(8 + scrollOffset);
			if (position != 0)
				((MenuItem) upperSprite).showText();
			else
				((MenuItem) upperSprite).hideText();

			upperSprite.draw(g);
		}
		else
		{
			g.drawImage(Resources.wrapperImage, 7, 14 + scrollOffset, Graphics.LEFT | Graphics.TOP);

			VisibleSprite upperSprite = getItemRelative(-1 - position);
			upperSprite.setY(1 + scrollOffset);
			((MenuItem) upperSprite).showText();

			upperSprite.draw(g);
		}

		/* DRAW ITEM UNDER CURRENT ONE */

		if (resolveIndex(-position) < itemCount() - 1)
		{
			VisibleSprite downSprite = getItemRelative(+1 - position);
			downSprite.setY(46 + scrollOffset);
			downSprite.show();
			if (position != 0)
				((MenuItem) downSprite).showText();
			else
				((MenuItem) downSprite).hideText();

			downSprite.draw(g);
		}
		else
		{
			g.drawImage(Resources.wrapperImage, 7, 40 + scrollOffset, Graphics.LEFT | Graphics.TOP);

			VisibleSprite downSprite = getItemRelative(+1 - position);
			downSprite.setY(53 + scrollOffset);
			((MenuItem) downSprite).showText();

			downSprite.draw(g);
		}

	}

	/**
	 * Always reports the key as handled. A step is queued only when the superclass accepts the
	 * move.
	 */
	public boolean selectPrevious() {
        if (super.selectPrevious()) {
            position--;
        }
		return true;
	}

	public boolean selectNext() {
        if (super.selectNext()) {
            position++;
        }
		return true;
	}

	public void notifyShow(boolean isShow, boolean isAnimation) {
	}


	/**
	 * Non-MenuItem sprites are dropped silently, because paintItems casts every neighbour to
	 * MenuItem.
	 */
	public void addItem(VisibleSprite item) {
		if (item instanceof MenuItem) {
			super.addItem(item);
			item.setX(7);
		}
	}

}
