package view.pasien;

/**
 * Row of a patient list: photo bytes, names and the patient id. toString is the shown name, which
 * the lists' search filter matches against.
 */
public class RowItemPasien {
	private byte[] photo;
	private String namaPasien;
	private String namaBelakang;
	private int id;

	public RowItemPasien(byte[] photo, String namaPasien, String namaBelakang, int id) {
		this.photo = photo;
		this.namaPasien = namaPasien;
		this.namaBelakang = namaBelakang;
		this.id = id;
	}

	public byte[] getPhoto() {
		return photo;
	}

	public String getNamaPasien() {
		return namaPasien;
	}

	public String getNamabelakang() {
		return namaBelakang;
	}

	public int getId() {
		return id;
	}

	@Override
	public String toString() {
		return namaPasien + " " + namaBelakang;
	}
}
