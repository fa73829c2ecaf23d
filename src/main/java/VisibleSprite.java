/*
 * Abstract base that gives a sprite an integer position and a visibility flag; subclasses supply
 * draw().
 */
import javax.microedition.lcdui.Graphics;

public abstract class VisibleSprite {

	private int x;
	private int y;
	private boolean visible = true;

	/**
	 * Nothing here checks the visible flag before drawing.
	 */
	public abstract void draw(Graphics g);

	public void hide() {
		visible = false;
	}

	public void show() {
		visible = true;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setX(int x) {
		this.x = x;
	}

	public void setY(int y) {
		this.y = y;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}
}
