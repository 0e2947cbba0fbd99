package pelayanan;

import model.CDx.CDX;

/**
 * A service (layanan): master data with a name and kode, kept and sent like an ICD record.
 * selected is the pick in the examination's layanan dialog.
 */
public class Layanan extends CDX {
	private boolean selected;

	public Layanan() {
	}

	public Layanan(String name, String kode, String user_name) {
		super(name, kode, user_name);
	}

	public Layanan(int id, String name, String kode) {
		super(id, name, kode);
	}

	public Layanan(String name, boolean selected, int id) {
		setName(name);
		setId(id);
		this.selected = selected;
	}

	public Layanan(String name, String kode, int status, String user_name) {
		super(name, kode, user_name, status);
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
