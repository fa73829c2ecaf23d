/*
 * Wraps the menu up from New to Exit, presses Select and waits until the emulator drops the
 * MIDlet's context.
 */
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest extends Phone {

	@BeforeClass
	public static void startGame() {
		start();
	}

	@Test
	public void job12ExitEndsTheMidlet() {
		press(UP);
		waitFor("Exit", () -> GameThread.instance.menu.getSelectedIndex() == 3);
		press(RIGHT_SOFT);
		waitFor("the MIDlet to end", () -> MIDletBridge.getMIDletContext(HungryFishMIDlet.instance) == null);
	}
}
