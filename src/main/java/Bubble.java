/*
 * Animates a rising bubble drawn from one shared image. The position is kept in thousandths of a
 * pixel; move() advances it each tick and now and then re-randomises the velocity, and draw()
 * places the image at the whole-pixel position.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Bubble{

	public static Image bubbleImage = null;
	public static int imageWidth, imageHeight;
	
	static{
		try{
		bubbleImage = Resources.bubblesImage; 
		imageWidth = bubbleImage.getWidth();
		imageHeight = bubbleImage.getHeight();
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	public int x, y;
	public int maxStepDelay = 30;
	public int stepCounter = 0;
	public int velocityX = 0;
	public int velocityY = 0;

	/**
	 * Fixed-point position (pixels times 1000), so that small velocities can add up; x and y are
	 * recalculated from these after every move.
	 */
	public int preciseX;
	public int preciseY;
	
	public Bubble(){
		this(0, 0);
	}
	
	public Bubble(int x, int y){
		this(0, x, y);
	}

	public Bubble(int direction, int x, int y) {
		this.x = x;
		this.y = y;
		preciseX = x * 1000;
		preciseY = y * 1000;
	}

	public void draw(Graphics g){
		//draw bubble image to xy location
		g.setClip(x, y, imageWidth, imageWidth);
		g.drawImage(bubbleImage, x, y, (Graphics.TOP | Graphics.LEFT));
	}

	public void move(){
		//propel bubble upward
		if(stepCounter >= maxStepDelay){
			velocityX += (FishSpawner.random.nextInt() % 100);
			velocityY = -200 - Math.abs(FishSpawner.random.nextInt() % 100);
			stepCounter = 0;
		}else{
			stepCounter++;
		}
		preciseX += velocityX;
		preciseY += velocityY;
		x = (preciseX/1000);
		y = (preciseY/1000);
	}
}
