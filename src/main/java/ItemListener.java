/**
 * Callback interface that receives the sprite chosen when an item is selected.
 */
public interface ItemListener {
	public void onItemSelected(VisibleSprite selected);
}
