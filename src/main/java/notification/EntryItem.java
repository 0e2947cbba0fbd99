/*
 * An immutable list entry carrying a title, optional photo bytes, a phone string, flek, an
 * examination id and a control date; isSection returns false.
 */
package notification;

public class EntryItem implements Item {
	
	public final String title;
	public final byte[] photo;
	public final String tlp;
	public final Long flek;
	public final Long idPeriksa;
	public final String tglKontrol;

	/**
	 * Stores the photo array reference as given, without copying.
	 */
	public EntryItem(String title, byte[] photo, String tlp, Long flek, Long idPeriksa, String tglKontrol) {
		this.title = title;
		this.photo = photo;
		this.tlp = tlp;
		this.flek = flek;
		this.idPeriksa = idPeriksa;
		this.tglKontrol = tglKontrol;
	}

	@Override
	public boolean isSection() {
		return false;
	}

}
