import javax.microedition.lcdui.Displayable;

public interface DisplayListener {
	public void onDisplay(Displayable prev);
	public void onHide();
}
