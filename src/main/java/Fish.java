/*
 * Base for every fish: a position, a size level that indexes the per-level tables, a facing and an
 * active flag. Positions are in units 1000 times finer than the WIDTHS and HEIGHTS tables.
 * update() sends an active fish to the subclass's move() and makes an inactive one rise until it
 * reaches the top and becomes active again. contest() and overlaps() decide which of two touching
 * fish eats the other.
 */
import java.util.Random;

import javax.microedition.lcdui.Graphics;

public abstract class Fish {

	// Per-level tables
	public static final int[] SPEED_STEPS = new int[] {900, 900, 600, 600, 300};
	public static final int[] WIDTHS = new int[] {6, 9, 10, 16, 19};
	public static final int[] HEIGHTS = new int[] {5, 7, 9, 11, 13};
	public static final int[] Y_OFFSETS = new int[] {0, 5, 12, 21, 32};
	public static final int[] HUNGER_COSTS = new int[] {80, 120, 195, 220, 260};
	protected static final int LEVEL_COUNT = HUNGER_COSTS.length;
	public static Random random = new Random();
	public int posX = 0;
	public int posY = 0;
	public int level = 0;
	// direction
	public int facing = FACING_RIGHT;
	public static final int FACING_LEFT = 0;
	public static final int FACING_RIGHT = 1;
	// state
	public boolean active = true;

	public abstract void draw(Graphics g);

	public final void update() {
		if (active) {
			move();
		} else {
			tickCooldown();
		}
	}

	public abstract void move();

	public void tickCooldown() {
		// An inactive fish climbs 1000 units per update and is pinned at 0 and revived once it
		// passes the top; from posY 2500 that takes three calls (1500, 500, -500).
		posY -= 1000;
		if (posY < 0) {
			posY = 0;
			enable();
		}
	}

	public void disable() {
		active = false;
	}

	public void enable() {
		active = true;
	}

	public static Fish contest(Fish f1, Fish f2) {
		// A disabled fish can neither eat nor be eaten, and equal levels fall through to null, so
		// same-size fish never eat each other.
		if (!f1.active || !f2.active) {
			return null;
		}
		/**
		  The larger fish wins if its front
		  half overlaps the other fish.
		 */
		if (f1.level > f2.level &&
			overlaps(f1,f2)) {
			return f1;
		} else if (f2.level > f1.level &&
			overlaps(f2,f1)) {
			return f2;
		}
		return null;
	}

	public static boolean overlaps(Fish eater,Fish prey){
		int frontLeft = 0;
		int frontRight = 0;
		int preyLeft = 0;
		int preyRight = 0;
		
		// front half of the first fish, depending on its facing
		switch (eater.facing) {
		case FACING_LEFT:
			frontLeft = (eater.posX);
			frontRight = (eater.posX + (Fish.WIDTHS[eater.level] * 500));
			break;
		case FACING_RIGHT:
			frontLeft = (eater.posX + (Fish.WIDTHS[eater.level] * 500));
			frontRight = (eater.posX + (Fish.WIDTHS[eater.level] * 1000));
			break;
		}
		preyLeft = (prey.posX);
		preyRight = (prey.posX + (Fish.WIDTHS[prey.level] * 1000));
		// The four endpoint tests together catch any overlap of the two closed ranges, including
		// one range inside the other; touching edges count.
		if (frontLeft <= preyLeft && frontRight >= preyLeft){
			return true;
		}
		if (frontLeft <= preyRight && frontRight >= preyRight){
			return true;
		}
		if (preyLeft <= frontLeft && preyRight >= frontLeft){
			return true;
		}
		if (preyLeft <= frontRight && preyRight >= frontRight){
			return true;
		}
		return false;
	}
}
