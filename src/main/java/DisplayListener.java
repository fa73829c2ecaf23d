/*
 * Receives the Displayable being shown next, and a notice when hidden.
 */
import javax.microedition.lcdui.Displayable;

public interface DisplayListener {
	public void onDisplay(Displayable next);
	public void onHide();
}
