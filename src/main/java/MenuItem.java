/*
 * Menu entry drawn as an optional image followed by a text string at the sprite's position. The
 * image is drawn whole, or, when a source offset is given, clipped to an imageWidth by imageHeight
 * window of a larger image. The text follows to its right and can be hidden, as Carousel does for
 * idle neighbours.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MenuItem extends VisibleSprite {
	/** Image */
	public Image image;
	/** Text */
	public String text;

    private boolean visible = true;

	public static Font font = Font.getFont(Font.FACE_SYSTEM,
				Font.STYLE_BOLD, Font.SIZE_SMALL);

    /** text padding **/
	public int textPaddingX = 3,
	           textPaddingY = 3;

	/** Clipping image offset */
	public int imageOffsetX = -1,
			   imageOffsetY = -1,
			   imageWidth = -1,
			   imageHeight = -1;



	/**
	 * Passes -1, -1 to mean draw the whole image, then takes the size from the image so the text
	 * starts after its full width.
	 */
	public MenuItem(String text, Image image) {
		this(text, image, -1, -1, 0, 0);

		if (image != null) {
			imageWidth = this.image.getWidth();
			imageHeight = this.image.getHeight();
        }
	}

	/**
	 * Width and height are kept only when there is an image; without one they stay -1.
	 */
	public MenuItem(String text, Image image, int imageOffsetX, int imageOffsetY, int imageWidth, int imageHeight) {
		this.image = image;
		this.text = text;

		this.imageOffsetX = imageOffsetX;
		this.imageOffsetY = imageOffsetY;

		if (this.image != null) {
			this.imageWidth = imageWidth;
            this.imageHeight = imageHeight;
		}
	}

	/**
	 * Image-less item: draw skips the image and offsets when image is null.
	 */
	public MenuItem(String text, int imageOffsetX, int imageOffsetY)
	{
		image = null;
		this.text = text;
		this.imageOffsetX = imageOffsetX;
		this.imageOffsetY = imageOffsetY;
	}

	public void draw(Graphics g) {

		/* DRAWING IMAGE */
		if (image != null) {
            if (imageOffsetX == -1 && imageOffsetY == -1) {
                g.drawImage(image, getX(), getY(), Graphics.LEFT | Graphics.TOP);
            }
            else {
                // Saves the clip because clipRect only narrows it. The image is shifted so its
                // region at the offset lands on the item, then the clip is restored.
                int clipX = g.getClipX(), clipY = g.getClipY(), clipWidth = g.getClipWidth(), clipHeight = g.getClipHeight();
                g.clipRect(getX(), getY(), imageWidth, imageHeight);
                    g.drawImage(image, getX() - imageOffsetX, getY() - imageOffsetY, Graphics.LEFT | Graphics.TOP);
                g.setClip(clipX, clipY, clipWidth, clipHeight);
            }
        }

        /* DRAWING TEXT */
		g.setFont(font);
        // Without an image the text starts 2 pixels in; with one it starts after imageWidth plus
        // textPaddingX.
        if (visible) {
            if (image != null) {
                g.drawString (text, getX() + imageWidth + textPaddingX, getY() + textPaddingY, Graphics.LEFT | Graphics.TOP);
            }
            else {
                g.drawString(text, getX() + 2, getY() + textPaddingY, Graphics.LEFT | Graphics.TOP);
            }
        }

	}

    public boolean isTextVisible()
    {
        return visible;
    }

    public void setTextVisible(boolean visible)
    {
        this.visible = visible;
    }

    public void showText()
    {
        this.visible = true;
    }

    public void hideText()
    {
        this.visible = false;
    }
}
