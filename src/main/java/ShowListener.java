/**
 * Callback interface for soft-key selection and for show/hide notifications that carry an
 * animation flag.
 */
public interface ShowListener {
	public void onSelect(Label softKey);

	public void notifyShow(boolean isShow, boolean isAnimation);

}
