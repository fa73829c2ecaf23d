import java.util.Random;

import javax.microedition.lcdui.Graphics;

public abstract class Fish {

	// Per-level tables
	public static final int[] SPEED_STEPS = new int[] {900, 900, 600, 600, 300};
	public static final int[] WIDTHS = new int[] {6, 9, 10, 16, 19};
	public static final int[] HEIGHTS = new int[] {5, 7, 9, 11, 13};
	public static final int[] Y_OFFSETS = new int[] {0, 5, 12, 21, 32};
	public static final int[] HUNGER_COSTS = new int[] {80, 120, 195, 220, 260};
	protected static final int MAX_LANES = HUNGER_COSTS.length;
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

	public static boolean overlaps(Fish sc,Fish bc){
		int sxf = 0;
		int sxl = 0;
		int bxf = 0;
		int bxl = 0;
		
		// front half of the first fish, depending on its facing
		switch (sc.facing) {
		case FACING_LEFT:
			sxf = (sc.posX);
			sxl = (sc.posX + (Fish.WIDTHS[sc.level] * 500));
			break;
		case FACING_RIGHT:
			sxf = (sc.posX + (Fish.WIDTHS[sc.level] * 500));
			sxl = (sc.posX + (Fish.WIDTHS[sc.level] * 1000));
			break;
		}
		bxf = (bc.posX);
		bxl = (bc.posX + (Fish.WIDTHS[bc.level] * 1000));
		if (sxf <= bxf && sxl >= bxf){
			return true;
		}
		if (sxf <= bxl && sxl >= bxl){
			return true;
		}
		if (bxf <= sxf && bxl >= sxf){
			return true;
		}
		if (bxf <= sxl && bxl >= sxl){
			return true;
		}
		return false;
	}
}
