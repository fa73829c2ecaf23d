import java.util.Random;

import javax.microedition.lcdui.Graphics;

public class FishSpawner
{
	public Bubble bubbles[];


	public static Random random = new Random();
	/**
	 * Read once when the spawner is built; a later change to HungryFishCanvas.player is not seen
	 * here.
	 */
	private PlayerFish player = HungryFishCanvas.player;
	public int activeCount;

	public long lastSpawnTime;
	public static final long SPAWN_DELAY_MS = 2000;

///////////////////////////////////////////////////////////////////////////

	public FishSpawner()
	{
		super();

		bubbles = new Bubble[7];
		for (int i=0; i<7; i++)
		{
			bubbles[i] = null;
		}
		// -1 means nothing has spawned yet, so the first update spawns at once.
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
			Bubble bubble = null;
			//Pick a start position;
			int k = 0;
			// This loop ends because activeCount below 7 means a slot is still null. That holds
			// only while this block and remove keep activeCount equal to the number of non-null
			// slots.
			while (bubble == null)
			{
				k = Math.abs(random.nextInt() % (7));

				if (bubbles[k] == null)
				{
					// Slot k gives a second argument of k*14 plus 0 to 3, so slot 3 gives 42 to
					// 45. The first argument is not passed through Math.abs, so it ranges from -2
					// to 2.
					bubble = new Bubble(random.nextInt() % (3), k*14 + Math.abs(random.nextInt() % 4), 55);
				}
			}

			bubbles[k] = bubble;
		}
		//Iterate through the current active bubbles
		for (int i=0; i<7; i++)
		{
			if (bubbles[i]!=null)
			{
				bubbles[i].move();
				if (bubbles[i].x > SoftKeyCanvas.width || bubbles[i].x < (-Bubble.imageWidth)|| bubbles[i].y < 0)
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
		Bubble bubble = bubbles[index];
		if (player.level <= 2)
		{
			hit = overlaps(bubble.x, bubble.x+Bubble.imageWidth, bubble.y, bubble.y+Bubble.imageHeight, player.posX/1000, player.posX/1000+Fish.WIDTHS[player.level], player.posY/1000, player.posY/1000+Fish.HEIGHTS[player.level]);
		}
		else
		{
			// Larger fish are hit only by their middle half: for width 40 the box runs from 10 to
			// 30 past posX.
			hit = overlaps(bubble.x, bubble.x+Bubble.imageWidth, bubble.y, bubble.y+Bubble.imageHeight, player.posX/1000+Fish.WIDTHS[player.level]/4, player.posX/1000+(3*Fish.WIDTHS[player.level]/4), player.posY/1000+Fish.HEIGHTS[player.level]/4, player.posY/1000+(3*Fish.HEIGHTS[player.level]/4));

		}
		return hit;
	}
	///////////////////////////////////////////////////////////////////////////

	public static boolean overlaps(int left1, int right1, int top1, int bottom1, int left2, int right2, int top2, int bottom2)
	{
		boolean overlaps = false;

		// Edges are inclusive, so boxes that only touch count as overlapping.
		if ((left2 <= right1) && (right2 >= left1) && (top2 <= bottom1) && (bottom2 >= top1))
		{
			overlaps = true; // the boxes share a point: a corner inside, one inside the other, or the two crossing
		}
		return overlaps;
	}

	///////////////////////////////////////////////////////////////////////////

	public void remove(int index)
	{
		bubbles[index] = null;
		activeCount -= 1;
	}
	///////////////////////////////////////////////////////////////////////////

	public void paint(Graphics g)
	{
		for (int i=0; i<7; i++)
		{
			if (bubbles[i]!=null)
			{
				// Drifter.draw leaves a clip the size of one fish, so the full screen is restored
				// first.
				g.setClip(0, 0, SoftKeyCanvas.width, SoftKeyCanvas.height);
				// Bubble y is relative to the play area below the status bar.
				g.drawImage(Bubble.bubbleImage, bubbles[i].x, bubbles[i].y+HungryFishCanvas.STATUS_BAR_HEIGHT, Graphics.TOP|Graphics.LEFT);
			}
		}
	}
	///////////////////////////////////////////////////////////////////////////

}
