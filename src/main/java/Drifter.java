/*
 * A fish that crosses the screen sideways at a speed set by its level and starts over with a new
 * random level, side and height once it has fully left the screen. Positions are kept in
 * thousandths of a pixel, so each move can step by a fraction of a pixel, and draw divides by
 * 1000. enable runs reset before the base enable.
 */
import javax.microedition.lcdui.Graphics;

class Drifter extends Fish
{
	///////////////////////////////////////////////////////////////////////////
	
	public Drifter()
	{
		super();
	}
	///////////////////////////////////////////////////////////////////////////
	
	/**
	 * Picks a random size, direction and height and puts the drifter at the
	 * screen edge it enters from (facing 0: from the right, facing 1: from the left).
	 */
	public void reset()
	{
		level = Math.abs(random.nextInt()%LEVEL_COUNT);
		facing = Math.abs(random.nextInt()%2)==0?FACING_LEFT:FACING_RIGHT;
		// The bound is the play-area height minus this level's fish height, so the fish always
		// fits fully below the status bar.
		posY = Math.abs(random.nextInt()%((SoftKeyCanvas.height-HungryFishCanvas.STATUS_BAR_HEIGHT-HEIGHTS[level])*1000));
		switch (facing)
		{
		case FACING_LEFT:
			posX = SoftKeyCanvas.width*1000;
			break;
		case FACING_RIGHT:
			posX = -WIDTHS[level]*1000;
			break;
		}
		active = true;
	}
	///////////////////////////////////////////////////////////////////////////
	
	public void enable()
	{
		reset();
		super.enable();
	}
	///////////////////////////////////////////////////////////////////////////
	
	public void move()
	{
		switch (facing)
		{
		case FACING_LEFT:
			posX -= SPEED_STEPS[level];
			break;
		case FACING_RIGHT:
			posX += SPEED_STEPS[level];
			break;
		}
		// The limits match the start positions from reset, and the comparisons are strict, so a
		// fish that has just been reset is not reset again at once.
		if (posX < -WIDTHS[level]*1000 || posX > SoftKeyCanvas.width*1000)
			reset();
	}
	///////////////////////////////////////////////////////////////////////////
	
	public void draw(Graphics g)
	{
		g.setClip(posX/1000, HungryFishCanvas.STATUS_BAR_HEIGHT+(posY/1000), WIDTHS[level], HEIGHTS[level]);
		int offset = 0;
		// The offset picks a frame column: being active skips two widths and facing left skips
		// one. With width 20, an active fish facing left gets an offset of 60, which shifts the
		// fourth frame into the clip.
		if (active)	offset += WIDTHS[level]*2;
		if (facing==FACING_LEFT) offset += WIDTHS[level];
		g.drawImage(Resources.fishImage, posX/1000-offset, HungryFishCanvas.STATUS_BAR_HEIGHT+posY/1000-Y_OFFSETS[level], Graphics.TOP|Graphics.LEFT);
	}
}
