/*
 * Plays the game's user-facing jobs in one emulator session, one test per job. Method names are
 * sorted, so the jobs run in number order over the same game state. Each test drives the game with
 * key presses through Phone, then polls game fields or screen pixels until the expected outcome
 * appears, failing when a wait times out.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

/** The jobs of the game, played in one session in job order, as a user would play them. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameTest extends Phone {

	/**
	 * Colours of single screen pixels, without alpha, that mark the heading, logo, status bar and
	 * score card at the points the tests sample.
	 */
	static final int HEADING = 0xFFD000, LOGO = 0x004080, STATUS_BAR = 0x007FFF, SCORE_CARD = 0x000000;

	@BeforeClass
	public static void startGame() {
		start();
	}

	@Test
	public void job01StartShowsSplashThenMenu() {
		GameThread thread = GameThread.instance;
		// The splash must be the first non-null screen captured by start(), before it waits on for
		// the menu.
		assertSame(thread.splash, firstScreen);
		Carousel menu = thread.menu;
		String[] items = {"New", "About", "Help", "Exit"};
		for (int i = 0; i < items.length; i++) {
			assertEquals(items[i], ((MenuItem) menu.getItem(i)).text);
		}
		assertEquals("Back", menu.leftSoftKey.text);
		assertEquals("Select", menu.rightSoftKey.text);
		// Polled because painting runs on another thread and may lag behind the menu becoming
		// current.
		waitFor("the heading on screen", () -> pixel(48, 8) == HEADING);
	}

	@Test
	public void job02MenuMovesWrapsActivatesAndGoesBack() {
		Carousel menu = GameThread.instance.menu;
		// Selection starts on New, index 0, so UP wraps to the last item, 3, and DOWN wraps back
		// to 0.
		press(UP);
		waitFor("wrap to Exit", () -> menu.getSelectedIndex() == 3);
		press(DOWN);
		waitFor("wrap to New", () -> menu.getSelectedIndex() == 0);
		press(DOWN);
		waitFor("About", () -> menu.getSelectedIndex() == 1);
		// Each of these keys must open About from the selected item, and RIGHT_SOFT on About
		// returns to the menu before the next key is tried.
		for (int key : new int[] {RIGHT_SOFT, FIRE, '5'}) {
			press(key);
			waitFor("About by key " + key, () -> current() == GameThread.instance.aboutScreen);
			press(RIGHT_SOFT);
			waitFor("the menu again", () -> current() == menu);
		}
		// LEFT_SOFT is Back, which returns to the splash, and the 7 key leaves the splash for the
		// menu.
		press(LEFT_SOFT);
		waitFor("the splash", () -> current() == GameThread.instance.splash);
		waitFor("the logo on screen", () -> pixel(48, 30) == LOGO);
		press('7');
		waitFor("the menu from the splash", () -> current() == menu);
	}

	@Test
	public void job03NewGameGetsReadyThenPlays() {
		menu();
		choose(0);
		waitFor("the game", () -> current() == game());
		// shown is false while Get Ready plays and turns true when it ends and the soft keys
		// appear.
		assertFalse(game().shown);
		waitFor("Get Ready to end", () -> game().shown);
		assertSame(GameThread.menuCommand, game().leftSoftKey);
		assertSame(GameThread.pauseCommand, game().rightSoftKey);
		waitFor("the status bar on screen", () -> pixel(43, 5) == STATUS_BAR);
		// Hunger must stay put while the soft keys are shown, since play only starts when a key
		// slides them away.
		int hunger = game().hunger;
		sleep(300);
		assertEquals(hunger, game().hunger);
		press(UP);
		waitFor("the soft keys to slide away", () -> !game().shown);
		waitFor("play to start", () -> game().hunger < hunger);
		// frameCount is static and counts over the whole session, so only its growth over one
		// second is checked: at 60 ms a frame that is about 16, capped here at 20.
		long frames = HungryFishCanvas.frameCount;
		sleep(1000);
		assertTrue("a frame every 60 ms", HungryFishCanvas.frameCount - frames <= 20);
	}

	@Test
	public void job04SwimStaysInsideTheSea() {
		play();
		PlayerFish fish = HungryFishCanvas.player;
		// keyPressed without keyReleased holds the key, so the fish keeps moving until the wait is
		// met.
		display().keyPressed(RIGHT);
		// Positions are in thousandths of a pixel, so the fish stops with its right side on the
		// 96-wide edge, at (96 - width) * 1000.
		waitFor("the right edge", () -> fish.posX == (96 - Fish.WIDTHS[fish.level]) * 1000);
		display().keyReleased(RIGHT);
		display().keyPressed('2');
		waitFor("the top of the sea", () -> fish.posY == 0);
		display().keyReleased('2');
		assertEquals(Fish.FACING_RIGHT, fish.facing);
		display().keyPressed('4');
		// Holding 4 turns the fish left and moves it off the right edge, below 87000.
		waitFor("a turn to the left", () -> fish.facing == Fish.FACING_LEFT && fish.posX < 87000);
		display().keyReleased('4');
	}

	@Test
	public void job05EatASmallerDrifter() {
		play();
		PlayerFish fish = HungryFishCanvas.player;
		Drifter[] drifters = smallDrifters();
		Drifter prey = drifters[0];
		int hunger = game().hunger;
		// The drifters are size 0 after smallDrifters, and this one is placed 1 pixel below and 5
		// ahead of the fish, facing it, to be eaten.
		prey.facing = Fish.FACING_LEFT;
		prey.posY = fish.posY + 1000;
		prey.posX = fish.posX + 5000;
		// Score 1 means only this drifter was eaten, since play() began a fresh game at 0.
		waitFor("the drifter to be eaten", () -> score() == 1);
		assertFalse(prey.active);
		assertTrue(game().hunger > hunger);
		waitFor("the drifter to come back", () -> prey.active);
	}

	@Test
	public void job06PauseAndResume() {
		play();
		// RIGHT_SOFT is Pause while playing, and once paused it becomes Resume, with Menu on the
		// left.
		press(RIGHT_SOFT);
		waitFor("Menu and Resume", () -> game().rightSoftKey == GameThread.resumeCommand);
		assertSame(GameThread.menuCommand, game().leftSoftKey);
		// The short sleep lets a frame in progress finish before hunger is sampled, so the 300 ms
		// check sees no change while paused.
		sleep(100);
		int hunger = game().hunger;
		sleep(300);
		assertEquals(hunger, game().hunger);
		press(RIGHT_SOFT);
		waitFor("play to go on", () -> game().hunger < hunger);
	}

	@Test
	public void job07MenuFromTheGame() {
		play();
		press(RIGHT_SOFT);
		waitFor("the pause", () -> game().leftSoftKey == GameThread.menuCommand);
		press(LEFT_SOFT);
		Carousel menu = GameThread.instance.menu;
		waitFor("the main menu", () -> current() == menu);
		// Back from the menu returns to the same paused game, still showing Resume.
		press(LEFT_SOFT);
		waitFor("the paused game", () -> current() == game());
		assertSame(GameThread.resumeCommand, game().rightSoftKey);
		// Moved to 0 so that a new game shows as the player reset to 48000, the middle of the
		// 96-wide sea.
		HungryFishCanvas.player.posX = 0;
		press(LEFT_SOFT);
		waitFor("the main menu", () -> current() == menu);
		choose(0);
		waitFor("a fresh game", () -> current() == game() && HungryFishCanvas.player.posX == 48000);
		assertEquals(0, score());
		assertFalse(game().shown);
		waitFor("the end of Get Ready", () -> game().shown);
	}

	@Test
	public void job08StarvingAtSizeZeroEndsTheGame() {
		play();
		// With best 1000 and size 0, hunger 0 starves the fish. Score 0 does not beat 1000, so the
		// result shows the best-score label and " 1000", five characters wide.
		SaveData.score = 1000;
		HungryFishCanvas.player.level = 0;
		game().hunger = 0;
		// Game over leaves Menu on the left and no right soft key.
		waitFor("game over", () -> game().leftSoftKey == GameThread.menuCommand && game().rightSoftKey == null);
		assertEquals(Resources.bestScoreLabel, game().resultTitle);
		assertEquals(" 1000", game().resultDetail);
		waitFor("the score card on screen", () -> pixel(90, 5) == SCORE_CARD);
		press(LEFT_SOFT);
		waitFor("the main menu", () -> current() == GameThread.instance.menu);
	}

	@Test
	public void job10AboutShowsVersionAndCopyright() {
		menu();
		choose(1);
		waitFor("About", () -> current() == GameThread.instance.aboutScreen);
		HelpScreen about = GameThread.instance.aboutScreen;
		assertEquals("About", about.title);
		// Runs of spaces are collapsed so the check ignores where the text was wrapped.
		String shown = String.join(" ", about.lines).replaceAll(" +", " ").trim();
		assertEquals("Hungry Fish v.05.00.04. Copyright 2003 Examplesoft, All rights reserved", shown);
		press(RIGHT_SOFT);
		waitFor("the menu", () -> current() == GameThread.instance.menu);
	}

	@Test
	public void job11HelpScrollsBothWays() {
		menu();
		choose(2);
		waitFor("Help", () -> current() == GameThread.instance.helpScreen);
		HelpScreen help = GameThread.instance.helpScreen;
		assertTrue(help.canScrollDown());
		assertFalse(help.canScrollUp());
		waitFor("the down arrow on screen", () -> pixel(27, 57) == 0xFFFFFF);
		// The help scrolls one line a press until its last line sits on the bottom row: for
		// example 12 lines on 5 rows take 7 presses.
		int pages = help.lines.size() - help.linesPerPage;
		for (int i = 1; i <= pages; i++) {
			press(DOWN);
			int line = i;
			waitFor("line " + line, () -> help.firstLine == line);
		}
		assertFalse(help.canScrollDown());
		// At the end DOWN changes nothing, and UP moves back one line to pages - 1.
		press(DOWN, UP);
		waitFor("a line back", () -> help.firstLine == pages - 1);
		assertTrue(help.canScrollUp());
		press(RIGHT_SOFT);
		waitFor("the menu", () -> current() == GameThread.instance.menu);
	}

	@Test
	public void job14CheatCodesSetSizeAndScore() {
		play();
		// *593#n* sets the size to n; *591#n* sets the score to n and ends the game, after which
		// the fish is at size 0.
		type("*593#3*");
		waitFor("size 3", () -> HungryFishCanvas.player.level == 3);
		type("*591#42*");
		waitFor("game over", () -> game().rightSoftKey == null);
		assertEquals(42, score());
		assertEquals(0, HungryFishCanvas.player.level);
	}

	@Test
	public void job15PhonePausesAndResumesTheMidlet() throws Exception {
		play();
		display().keyPressed(RIGHT);
		// The held key must reach the player before the phone pauses, so the test can check that
		// startApp clears it.
		waitFor("the key held", () -> HungryFishCanvas.player.rightPressed);
		MIDletBridge.getMIDletAccess().pauseApp();
		// Pausing drops the loop thread, so hunger stays still until startApp restarts it and
		// releases held keys.
		assertNull(game().thread);
		sleep(100);
		int hunger = game().hunger;
		sleep(300);
		assertEquals(hunger, game().hunger);
		MIDletBridge.getMIDletAccess().startApp();
		assertFalse(HungryFishCanvas.player.rightPressed);
		waitFor("the loop to go on", () -> game().hunger < hunger);
	}
}
