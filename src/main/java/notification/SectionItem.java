package notification;

/**
 * Header row of the notification list.
 */
public class SectionItem implements Item {

	public final String title;

	public SectionItem(String title) {
		this.title = title;
	}

	@Override
	public boolean isSection() {
		return true;
	}

}
