import java.util.Random;

import javax.microedition.lcdui.Graphics;

public class FishSpawner
{
	public Bubble fish[];


	public static Random random = new Random();
	private PlayerFish stage = HungryFishCanvas.player;
	public int activeCount;

	public long lastSpawnTime;
	public static final long SPAWN_DELAY_MS = 2000;

///////////////////////////////////////////////////////////////////////////

	public FishSpawner()
	{
		super();

		fish = new Bubble[7];
		for (int i=0; i<7; i++)
		{
			fish[i] = null;
		}
		lastSpawnTime = -1;
	}
	///////////////////////////////////////////////////////////////////////////

	/** Spawns and moves the bubbles. Every bubble that touches the player's
      fish is removed; returns how many of them were eaten while the player's
      fish was at level 1 or below.
   */
	public int update()
	{
		int hits = 0;
		long now = System.currentTimeMillis();

		if ( (activeCount < 7) && ((lastSpawnTime == -1) || ((now - lastSpawnTime) >= SPAWN_DELAY_MS)))
		{
			lastSpawnTime = now;
			//start a new bubble
			activeCount += 1;
			Bubble theFish = null;
			//Pick a start position;
			int k = 0;
			while (theFish == null)
			{
				k = Math.abs(random.nextInt() % (7));

				if (fish[k] == null)
				{
					theFish = new Bubble(random.nextInt() % (3), k*14 + Math.abs(random.nextInt() % 4), 55);
				}
			}

			fish[k] = theFish;
		}
		Fish player = HungryFishCanvas.player;
		//Iterate through the current active fish
		for (int i=0; i<7; i++)
		{
			if (fish[i]!=null)
			{
				fish[i].move();
				if (fish[i].x > SoftKeyCanvas.width || fish[i].x < (-Bubble.imageWidth)|| fish[i].y < 0)
				{
					remove(i);
				}
				else
				{
					//Check to see if the bubble touches the player's fish
					if (isHit(i))
					{
						remove(i);
						//Only counted while the player's fish is still small
						if (player.level <= 1)
							hits += 1;
					}
				}
			}
		}
		return hits;
	}
	///////////////////////////////////////////////////////////////////////////

	public boolean isHit(int index)
	{
		boolean hit;
		Bubble theFish = fish[index];
		int gotEaten = 0;
		if (stage.level <= 2)
		{
			hit = overlaps(theFish.x, theFish.x+Bubble.imageWidth, theFish.y, theFish.y+Bubble.imageHeight, stage.posX/1000, stage.posX/1000+Fish.WIDTHS[stage.level], stage.posY/1000, stage.posY/1000+Fish.HEIGHTS[stage.level]);
		}
		else
		{
			hit = overlaps(theFish.x, theFish.x+Bubble.imageWidth, theFish.y, theFish.y+Bubble.imageHeight, stage.posX/1000+Fish.WIDTHS[stage.level]/4, stage.posX/1000+(3*Fish.WIDTHS[stage.level]/4), stage.posY/1000+Fish.HEIGHTS[stage.level]/4, stage.posY/1000+(3*Fish.HEIGHTS[stage.level]/4));

		}
		return hit;
	}
	///////////////////////////////////////////////////////////////////////////

	public static boolean overlaps(int left1, int left2, int top1, int top2, int right1, int right2, int bottom1, int bottom2)
	{
		boolean overlaps = false;

		int leftLeft = 0;
		int rightLeft = 0;
		if ((right1 >= left1) && (right1 <= left2) && (bottom1 <= top2) && (bottom1 >= top1))
		{
			overlaps = true;
		}
		else if ((right2 >= left1) && (right2 <= left2) && (bottom1 <= top2) && (bottom1 >= top1))
		{
			overlaps = true;
		}
		else if ((right1 >= left1) && (right1 <= left2) && (bottom2 <= top2) && (bottom2 >= top1))
		{
			overlaps = true;
		}
		else if ((right2 >= left1) && (right2 <= left2) && (bottom2 <= top2) && (bottom2 >= top1))
		{
			overlaps = true;
		}
		else if ((right1 <= left2) && (right2 >= left1) && (bottom1 <= top2) && (bottom2 >= top1))
		{
			overlaps = true; // no corner inside: the bubble inside the fish, or the two crossing
		}
		return overlaps;
	}

	///////////////////////////////////////////////////////////////////////////

	public void remove(int index)
	{
		fish[index] = null;
		activeCount -= 1;
	}
	///////////////////////////////////////////////////////////////////////////

	public void paint(Graphics g)
	{
		for (int i=0; i<7; i++)
		{
			if (fish[i]!=null)
			{
				g.setClip(0, 0, SoftKeyCanvas.width, SoftKeyCanvas.height);
				g.drawImage(Bubble.bubbleImage, fish[i].x, fish[i].y+10, Graphics.TOP|Graphics.LEFT);
			}
		}
	}
	///////////////////////////////////////////////////////////////////////////

}
