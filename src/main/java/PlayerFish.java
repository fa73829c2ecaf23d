/*
 * A fish steered by four pressed flags. move() shifts its fixed-point position (thousandths of a
 * pixel) by the level's speed and clamps it to the play area below the status bar. draw() clips to
 * one frame of the shared fish sheet.
 */
import javax.microedition.lcdui.Graphics;

class PlayerFish extends Fish {

	// controls
	public boolean leftPressed = false;
	public boolean rightPressed = false;
	public boolean upPressed = false;
	public boolean downPressed = false;

	public PlayerFish() {
	}

	/**
	   DESCRIPTION
	   Move with position controlled by the keys
	 */
	public void move() {
		if (upPressed) {
			posY -= SPEED_STEPS[level];
			if (posY < 0) {
				posY = 0;
			}
		}
		if (downPressed) {
			posY += SPEED_STEPS[level];
			// The lowest top edge is the screen height minus the status bar minus the fish height,
			// scaled by 1000, so the whole fish stays visible.
			if (posY > (
			HungryFishCanvas.height -
			HungryFishCanvas.STATUS_BAR_HEIGHT -
			HEIGHTS[level]) * 1000) {
				posY = (
				HungryFishCanvas.height -
				HungryFishCanvas.STATUS_BAR_HEIGHT -
				HEIGHTS[level]) * 1000;
			}
		}
		if (leftPressed) {
			facing = FACING_LEFT;
			posX -= SPEED_STEPS[level];
			if (posX < 0) {
				posX = 0;
			}
		}
		if (rightPressed) {
			facing = FACING_RIGHT;
			posX += SPEED_STEPS[level];
			if (posX >
			(
			HungryFishCanvas.width -
			WIDTHS[level]) * 1000) {
				posX = (
				HungryFishCanvas.width -
				WIDTHS[level]) * 1000;
			}
		}
	}

	/**
	   Description
	   Reset at game start
	 */
	public void reset() {
		leftPressed = rightPressed = upPressed = downPressed = false;
		level = 1;
		// Multiplying by 500 is half of the 1000 scale, so the left edge starts at mid-screen and
		// the top starts halfway down its vertical range.
		posX = HungryFishCanvas.width*500;
		posY = (
		HungryFishCanvas.height-HungryFishCanvas.STATUS_BAR_HEIGHT-HEIGHTS[level])*500;
		active = true;
	}

	/**
	   DESCRIPTION
	   Draws representation of fish to screen
	 */
	public void draw(Graphics g) {
		// The clip is the fish's on-screen box, so only one frame of the sheet shows.
		g.setClip(posX/1000,
		HungryFishCanvas.STATUS_BAR_HEIGHT + posY/1000,
		WIDTHS[level],
		HEIGHTS[level]);
		// Frames sit side by side, each WIDTHS[level] wide. Being active skips four frames and
		// facing left one more. For example, width 20, active and facing left gives offset 100, so
		// sheet columns 100-119 land in the clip.
		int offset = 0;
		if (active) {
			offset = (WIDTHS[level]<<2);
		}
		if (facing == FACING_LEFT) {
			offset += WIDTHS[level];
		}
		g.drawImage(Resources.fishImage,
			posX/1000 - offset ,
			HungryFishCanvas.STATUS_BAR_HEIGHT + posY/1000 - Y_OFFSETS[level],
			Graphics.TOP|Graphics.LEFT);
	}
}
