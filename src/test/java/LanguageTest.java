/*
 * Starts the game on a German phone and checks that the menu items, soft keys and the Menu command
 * show German texts.
 */
import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

/** A phone set to German. */
public class LanguageTest extends Phone {

	@BeforeClass
	public static void startGame() {
		// Set before start() so that the game finds the locale when it starts.
		System.setProperty("microedition.locale", "de-DE");
		start();
	}

	@Test
	public void job13GermanPhoneShowsGermanTexts() {
		Carousel menu = GameThread.instance.menu;
		String[] items = {"Neu", "Info", "Hilfe", "Beenden"};
		for (int i = 0; i < items.length; i++) {
			assertEquals(items[i], ((MenuItem) menu.getItem(i)).text);
		}
		assertEquals("Zurück", menu.leftSoftKey.text);
		assertEquals("Wählen", menu.rightSoftKey.text);
		assertEquals("Menü", GameThread.menuCommand.text);
	}
}
