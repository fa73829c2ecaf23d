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
		level = Math.abs(random.nextInt()%5);
		facing = Math.abs(random.nextInt()%2)==0?0:1;
		posY = Math.abs(random.nextInt()%((SoftKeyCanvas.height-10-HEIGHTS[level])*1000));
		switch (facing)
		{
		case 0:
			posX = SoftKeyCanvas.width*1000;
			break;
		case 1:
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
		case 0:
			posX -= SPEED_STEPS[level];
			break;
		case 1:
			posX += SPEED_STEPS[level];
			break;
		}
		if (posX < -WIDTHS[level]*1000 || posX > SoftKeyCanvas.width*1000)
			reset();
	}
	///////////////////////////////////////////////////////////////////////////
	
	public void draw(Graphics g)
	{
		g.setClip(posX/1000, 10+(posY/1000), WIDTHS[level], HEIGHTS[level]);
		int x2 = 0;
		if (active)	x2 += WIDTHS[level]*2;
		if (facing==0) x2 += WIDTHS[level];
		g.drawImage(Resources.fishImage, posX/1000-x2, 10+posY/1000-Y_OFFSETS[level], Graphics.TOP|Graphics.LEFT);
	}
}
