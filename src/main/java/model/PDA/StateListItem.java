/*
 * Holds a list entry's title, id and a selection flag that starts false; toString returns the
 * title, so views that render items by toString show it.
 */
package model.PDA;

public class StateListItem {
	public String itemTitle;
	public boolean isItemSelected;
	public long id;
	public StateListItem(String itemTitle,long id)
	{
		this.itemTitle = itemTitle;
		this.isItemSelected = false;
		this.id=id;
	}

	public String toString(){
		return this.itemTitle;
	}

}
