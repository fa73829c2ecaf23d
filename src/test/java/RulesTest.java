/*
 * Checks the rules the job tests rest on, partly on fish made for the test and partly in the
 * running game: the eating contest, bubble hits, menu wrapping, growing and shrinking with hunger,
 * knock-outs, bubble feeding, the best-score record, cheat keys and text wrapping. Some tests that
 * change shared state, such as the player's fish, the menu's wrap or the saved score, put it back
 * in finally blocks so that later tests see the game as before.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.Test;

/** The rules that the jobs rest on, in the running game. */
public class RulesTest extends Phone {

	@BeforeClass
	public static void startGame() {
		start();
	}

	/**
	 * Sets size, facing and position, in thousandths of a pixel, in place and returns the same
	 * fish, so a fish can be built and placed in one expression.
	 */
	static <F extends Fish> F fish(F fish, int level, int facing, int x, int y) {
		fish.level = level;
		fish.facing = facing;
		fish.posX = x;
		fish.posY = y;
		return fish;
	}

	@Test
	public void biggerFishWinsOnlyWithItsFrontHalf() {
		Drifter small = fish(new Drifter(), 0, Fish.FACING_LEFT, 20000, 0);
		// a size-2 fish is 10 wide: facing right, its front half is 15..20 when it starts at 10
		Drifter big = fish(new Drifter(), 2, Fish.FACING_RIGHT, 10000, 0);
		assertSame(big, Fish.contest(small, big));
		assertSame(big, Fish.contest(big, small));
		big.facing = Fish.FACING_LEFT;
		// Facing left from 10, the big fish's front half is 10..15, short of the small fish at 20,
		// so nobody wins.
		assertNull(Fish.contest(small, big));
		big.posX = 30000;
		// At 30 the big fish spans 30..40, past the small one.
		assertFalse(Fish.overlaps(big, small));
		big.posX = 24000;
		// At 24, facing left, its front half 24..29 reaches the small fish starting at 20, so it
		// wins again.
		assertSame(big, Fish.contest(small, big));
		// Equal sizes give no winner, and a disabled fish cannot win either.
		small.level = 2;
		assertNull(Fish.contest(small, big));
		small.level = 0;
		big.disable();
		assertNull(Fish.contest(small, big));
	}

	@Test
	public void bubbleHitsTheWholeSmallFishButOnlyTheMiddleOfABigOne() {
		// Two 0..5 boxes meet boxes starting at 4 or reaching in from -5, but not ones starting at
		// 6 on either axis.
		assertTrue(FishSpawner.overlaps(0, 5, 0, 5, 4, 10, 4, 10));
		assertTrue(FishSpawner.overlaps(0, 5, 0, 5, -5, 1, 4, 10));
		assertFalse(FishSpawner.overlaps(0, 5, 0, 5, 6, 10, 4, 10));
		assertFalse(FishSpawner.overlaps(0, 5, 0, 5, 4, 10, 6, 10));
		FishSpawner spawner = new FishSpawner();
		PlayerFish player = HungryFishCanvas.player;
		// The player is the game's shared fish, so its size and position are restored in finally.
		int level = player.level, x = player.posX, y = player.posY;
		try {
			// The fish sits at 40, 20 in pixels, the scale the bubbles here are given in.
			fish(player, 2, Fish.FACING_RIGHT, 40000, 20000);
			spawner.bubbles[0] = new Bubble(36, 16);
			assertTrue(spawner.isHit(0));
			// At size 4 the bubble near the fish's corner no longer hits; only the bubbles nearer
			// its middle, at 42, 19 and 46, 24, do.
			player.level = 4;
			assertFalse(spawner.isHit(0));
			spawner.bubbles[0] = new Bubble(42, 19);
			assertTrue(spawner.isHit(0));
			spawner.bubbles[0] = new Bubble(46, 24);
			assertTrue("a bubble inside the middle", spawner.isHit(0));
		} finally {
			fish(player, level, player.facing, x, y);
		}
	}

	@Test
	public void menuIndexWrapsOnlyWhenAllowed() {
		menu();
		MenuScreen menu = GameThread.instance.menu;
		select(0);
		// With wrap on and four items, -1 and -5 both give the last index, 3, and 4 gives the
		// first, 0.
		assertEquals(3, menu.resolveIndex(-1));
		assertEquals(3, menu.resolveIndex(-5));
		assertEquals(0, menu.resolveIndex(4));
		assertEquals(2, menu.resolveIndex(2));
		menu.setWrapAround(false);
		try {
			// Without wrap, indices out of range give -1, and selectPrevious on the first item
			// stays there.
			assertEquals(-1, menu.resolveIndex(-1));
			assertEquals(-1, menu.resolveIndex(4));
			assertEquals(3, menu.resolveIndex(3));
			menu.selectPrevious();
			assertEquals(0, menu.getSelectedIndex());
		} finally {
			// Wrapping is restored for the tests and jobs after this one.
			menu.enableWrap();
		}
	}

	@Test
	public void fishGrowsWhenOverFedAndShrinksWhenStarving() {
		play();
		PlayerFish player = HungryFishCanvas.player;
		// Hunger above 80000 grows the fish to size 2 and takes hunger to 40000 or less.
		game().hunger = 80001;
		waitFor("growing to size 2", () -> player.level == 2);
		assertTrue(game().hunger <= 40000);
		// At size 4 even 90000 grows nothing, and hunger 0 then shrinks size 2 to 1, refills
		// hunger above 30000 and leaves the game running.
		player.level = 4;
		game().hunger = 90000;
		sleep(300);
		assertEquals(4, player.level);
		player.level = 2;
		game().hunger = 0;
		waitFor("shrinking to size 1", () -> player.level == 1);
		assertTrue(game().hunger > 30000);
		assertTrue(game().rightSoftKey != null);
	}

	@Test
	public void biggerDrifterKnocksThePlayerOutUntilItReachesTheTop() {
		play();
		PlayerFish player = HungryFishCanvas.player;
		Drifter[] drifters = smallDrifters();
		// A size-2 drifter is placed 2 pixels left of the player at its height; the player is
		// knocked out without scoring, then swims again from posY 0.
		fish(drifters[0], 2, Fish.FACING_LEFT, player.posX - 2000, player.posY);
		waitFor("the knock-out", () -> !player.active);
		assertEquals(0, score());
		waitFor("swimming again at the top", () -> player.active);
		assertEquals(0, player.posY);
	}

	@Test
	public void bubblesFeedOnlyASmallFish() {
		play();
		PlayerFish player = HungryFishCanvas.player;
		// At size 1 a bubble is eaten and raises hunger; at size 2 it is still taken, but hunger
		// does not rise.
		for (int level : new int[] {1, 2}) {
			player.level = level;
			FishSpawner spawner = game().spawner;
			// A one-element array lets the lambda keep the last non-null bubble it found.
			Bubble[] found = new Bubble[1];
			waitFor("a bubble", () -> {
				for (Bubble b : spawner.bubbles) {
					found[0] = b != null ? b : found[0];
				}
				return found[0] != null;
			});
			Bubble bubble = found[0];
			int hunger = game().hunger;
			// The bubble is stopped and set 2 pixels up and left of the fish, on the fish's
			// thousandths scale.
			bubble.velocityX = bubble.velocityY = bubble.stepCounter = 0;
			bubble.preciseX = player.posX - 2000;
			bubble.preciseY = player.posY - 2000;
			waitFor("the bubble to be eaten", () -> !Arrays.asList(spawner.bubbles).contains(bubble));
			assertEquals(level == 1, game().hunger > hunger);
		}
	}

	@Test
	public void bestScoreRecordRoundTrip() throws Exception {
		int best = SaveData.score;
		try {
			SaveData.score = 5;
			SaveData.save();
			// Saving twice must leave a single record, and 70000 needs a third byte, so load must
			// read all three.
			SaveData.score = 70000;
			SaveData.save();
			SaveData.score = 0;
			SaveData.load();
			assertEquals(70000, SaveData.score);
			assertEquals(1, RecordStore.openRecordStore(SaveData.RECORD_STORE, false).getNumRecords());
		} finally {
			SaveData.score = best;
			SaveData.save();
		}
	}

	@Test
	public void cheatCodesOnlyFollowTheirExactKeys() {
		HungryFishCanvas game = game();
		PlayerFish player = HungryFishCanvas.player;
		int level = player.level;
		for (String wrong : new String[] {"*58", "*595", "*593#5", "*591#1#"}) {
			for (char c : wrong.toCharArray()) {
				// Keys go straight to the canvas rather than through the display, so its state can
				// be read right after.
				game.keyPressed(c);
				game.keyReleased(c);
			}
			// Each wrong sequence must reset the cheat state and the typed number to 0 and leave
			// the size unchanged.
			assertEquals(wrong, 0, game.cheatState);
			assertEquals(wrong, 0, game.levelInput);
			assertEquals(wrong, level, player.level);
		}
		for (char c : "*591#107".toCharArray()) {
			game.keyPressed(c);
			game.keyReleased(c);
		}
		// *591#107 is still open, at state 5 with 107 typed, and a # at that point resets it.
		assertEquals(5, game.cheatState);
		assertEquals(107, game.levelInput);
		game.keyPressed('#');
		assertEquals(0, game.cheatState);
	}

	/**
	 * A word wider than the screen is among the inputs, and the timeout fails the test if wrapping
	 * loops on it.
	 */
	@Test(timeout = 10000)
	public void textIsWrappedToTheScreenWithAndWithoutCopyright() {
		String word = "Fishfishfishfishfishfishfish";
		for (String text : new String[] {Resources.copyrightText, Resources.helpText, "A " + word,
				"A " + word + " Copyright " + word + " Examplesoft, " + word + " b"}) {
			HelpScreen screen = new HelpScreen("t");
			screen.setText(text);
			StringBuilder joined = new StringBuilder();
			for (Object line : screen.lines) {
				String shown = ((String) line).trim();
				// Each line must be narrower than 90 pixels unless it is the over-wide word alone,
				// and the lines joined back, spaces collapsed, must give the text unchanged.
				assertTrue(shown, HelpScreen.textFont.stringWidth(shown) < 90 || shown.equals(word));
				joined.append(line).append(' ');
			}
			assertEquals(text, joined.toString().replaceAll(" +", " ").trim());
		}
	}
}
