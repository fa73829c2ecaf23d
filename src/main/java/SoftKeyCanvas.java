/*
 * Draws the left and right soft-key labels in a bar along the bottom of a 96 by 65 screen, and
 * reports soft-key presses and bar visibility to registered ShowListeners. hide and show start
 * timed slides that paint advances against HungryFishCanvas.now, so paint must run repeatedly for
 * a slide to finish. Listeners get notifyShow with isAnimation true when a slide starts and false
 * when it ends.
 */
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class SoftKeyCanvas extends Canvas {
	public static Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	public static int width = 96, height = 65;

	public Label leftSoftKey, rightSoftKey;

	public Vector listeners = new Vector();

	public SoftKeyCanvas() {
	}

	/**
	 * Start times of running hide or show slides, or -1 when idle. shown turns false only once a
	 * hide slide completes, after which paint draws nothing.
	 */
	public long hideStart = -1, showStart = -1;
	public boolean shown = true;

	int offset;
	int sliderHeight = 12;

	public void paint(Graphics g) {

		if (shown) {

			offset = 0;
			// The bar slides by up to 13 pixels.
			sliderHeight = 12 + 1;

			if (hideStart != -1) {
				long time = HungryFishCanvas.now - hideStart;
				if (time > HIDE_DURATION) {
					hideStart = -1;
					offset = sliderHeight;
					shown = false;
					notifyVisibility(false, false);
				}
				else {
					// For example, 500 ms into the 1000 ms hide gives 13*500/1000 = 6 pixels down.
					offset = (int) (sliderHeight * time / HIDE_DURATION);
				}
			}
			if (showStart != -1) {
				long time = HungryFishCanvas.now - showStart;
				// Uses the remaining time so the bar rises. For example, 100 ms in gives
				// 13*400/500 = 10 pixels.
				time = SHOW_DURATION - time;
				if (time < 0) {
					showStart = -1;
					offset = 0;
					notifyVisibility(true, false);
				}
				else {
					offset = (int) (sliderHeight * time / SHOW_DURATION);
				}
			}


			g.setFont(font);
			g.setColor(0x000000);

			if (rightSoftKey != null) {
				g.drawImage(Resources.softImage, width - 1, height - 15 + offset,
						Graphics.RIGHT | Graphics.TOP);
				g.drawString(rightSoftKey.text, width - 1 - Resources.softImage.getWidth() / 2, height - 12 + offset,
						Graphics.HCENTER | Graphics.TOP);
			}
			if (leftSoftKey != null) {
				g.drawImage(Resources.softImage, 1, height - 15 + offset,
						Graphics.LEFT | Graphics.TOP);
				g.drawString(leftSoftKey.text, 1 + Resources.softImage.getWidth() / 2, height - 12 + offset,
						Graphics.HCENTER | Graphics.TOP);
			}
		}
	}

	// device-specific soft key codes
	public void keyPressed(int key) {
		// Other keys are ignored, as are soft keys without a label.
		switch (key) {
			case -21:
				if (rightSoftKey != null)
					fireRightSoftKey();
				break;

			case -20:
				if (leftSoftKey != null)
					fireLeftSoftKey();
				break;
		}
	}

	public void addListener(ShowListener listener) {
		listeners.addElement(listener);
	}

	public void fireRightSoftKey() {
		notifyListeners(rightSoftKey);
	}

	public void fireLeftSoftKey() {
		notifyListeners(leftSoftKey);
	}

	/**
	 * Calls onSelect on every listener in registration order.
	 */
	public void notifyListeners(Label softKey) {
		Enumeration e = listeners.elements();
		while (e.hasMoreElements()) {
			((ShowListener) e.nextElement()).onSelect(softKey);
		}
	}

	public void notifyVisibility(boolean isShow, boolean isAnimation) {
		Enumeration e = listeners.elements();
		while (e.hasMoreElements()) {
			((ShowListener) e.nextElement()).notifyShow(isShow, isAnimation);
		}
	}

	public static final long HIDE_DURATION = 1000;
	public static final long SHOW_DURATION = 500;

	/**
	 * Ignored while a hide is running; it cancels any show in progress.
	 */
	public void hide() {
		if (hideStart == -1) {
			notifyVisibility(false, true);
			hideStart = HungryFishCanvas.now;
			showStart = -1;
		}
	}

	public void show() {
		if (showStart == -1) {
			// When the bar is already visible, both notifications are sent at once without a
			// slide.
			if (shown) {
				notifyVisibility(true, true);
				notifyVisibility(true, false);
			}
			else {
				notifyVisibility(true, true);
				showStart = HungryFishCanvas.now;
				hideStart = -1;
				shown = true;
			}
		}
	}

	/**
	 * Sets visibility instantly and cancels any slide without notifying listeners.
	 */
	public void setShown(boolean state) {
		shown = state;
		showStart = -1;
		hideStart = -1;
	}

}
