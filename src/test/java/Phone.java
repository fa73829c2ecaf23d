import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Displayable;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.impl.DeviceImpl;
import org.microemu.device.j2se.J2SEMutableImage;

/**
 * Runs the game in the headless emulator on the phone stand-in, presses its keys
 * and reads its screen, as its user would.
 */
class Phone {
	/**
	 * Key codes this device sends. The soft keys, -20 and -21, match those in
	 * SoftKeyCanvas.keyPressed.
	 */
	static final int LEFT_SOFT = -20, RIGHT_SOFT = -21, UP = -1, DOWN = -2, RIGHT = -4, FIRE = -5;

	/** What the phone showed first. */
	static Displayable firstScreen;

	/** Starts HungryFishMIDlet and waits for its main menu. */
	static void start() {
		// --usesystemclassloader loads the game in this test's class loader, so tests can read its
		// static fields directly.
		Headless.main(new String[] {"-d", "phone/device.xml", "--usesystemclassloader", "HungryFishMIDlet"});
		// The first screen is caught as soon as any screen is current, before the menu replaces
		// it.
		waitFor("a first screen", () -> (firstScreen = current()) != null);
		waitFor("the main menu", () -> GameThread.instance.menu != null && current() == GameThread.instance.menu);
	}

	static DisplayAccess display() {
		return MIDletBridge.getMIDletAccess().getDisplayAccess();
	}

	static Displayable current() {
		return display().getCurrent();
	}

	static void press(int... keys) {
		for (int key : keys) {
			display().keyPressed(key);
			display().keyReleased(key);
		}
	}

	/** Presses the keys of a digit string, '*' and '#' included. */
	static void type(String keys) {
		for (char c : keys.toCharArray()) {
			press(c);
		}
	}

	/**
	 * Polls every 20 ms for up to 10 seconds, then fails and names what was awaited.
	 */
	static void waitFor(String what, BooleanSupplier done) {
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			sleep(20);
		}
	}

	static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	/** The colour that the phone's screen shows at x, y. */
	static int pixel(int x, int y) {
		int[] rgb = new int[1];
		((J2SEMutableImage) DeviceImpl.getEmulatorContext().getDisplayComponent().getDisplayImage())
				.getRGB(rgb, 0, 1, x, y, 1, 1);
		// Alpha is masked off so that colours compare as 0xRRGGBB.
		return rgb[0] & 0xFFFFFF;
	}

	/** A field that the program keeps to itself. */
	@SuppressWarnings("unchecked")
	static <T> T field(Class<?> type, Object owner, String name) {
		try {
			Field f = type.getDeclaredField(name);
			f.setAccessible(true);
			return (T) f.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	static HungryFishCanvas game() {
		return GameThread.gameScreen;
	}

	static int score() {
		return Phone.<Integer>field(HungryFishCanvas.class, game(), "score");
	}

	/** The game's drifters, all made the smallest, so that none eats the player's fish unless a test says. */
	static Drifter[] smallDrifters() {
		Drifter[] drifters = field(HungryFishCanvas.class, game(), "enemies");
		for (Drifter d : drifters) {
			d.level = 0;
		}
		return drifters;
	}

	/** Shows the main menu again, wherever the game is. */
	static void menu() {
		if (current() != GameThread.instance.menu) {
			GameThread.midlet.onDisplay(GameThread.instance.menu);
		}
		waitFor("the main menu", () -> current() == GameThread.instance.menu);
	}

	/** Moves the menu's selection down to the item at index. */
	static void select(int index) {
		MenuScreen menu = GameThread.instance.menu;
		while (menu.getSelectedIndex() != index) {
			// Only moves down, wrapping at the end. It waits for each step so that no key press is
			// lost.
			int next = (menu.getSelectedIndex() + 1) % menu.itemCount();
			press(DOWN);
			waitFor("item " + next, () -> menu.getSelectedIndex() == next);
		}
	}

	/** Selects the menu's item at index and presses Select. */
	static void choose(int index) {
		select(index);
		press(RIGHT_SOFT);
	}

	/** Starts a new game from the menu and waits for "Get Ready!" to end. */
	static void newGame() {
		menu();
		choose(0);
		waitFor("the game", () -> current() == game());
		waitFor("the end of Get Ready", () -> game().shown);
	}

	/** Starts a new game and slides its soft keys away, so that play starts. */
	static void play() {
		newGame();
		// Any key, here '0', makes the soft keys slide away and starts play.
		press('0');
		// Play has started once the keys are hidden and the left soft key holds Pause.
		waitFor("play", () -> !game().shown && game().leftSoftKey == GameThread.pauseCommand);
	}
}
