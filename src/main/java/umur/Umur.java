/*
 * Mutable holder with no checks; id, status and created_at stay 0, 0 and null unless set, since
 * the filling constructor sets only the age parts and the patient id.
 */
package umur;

/**
 * A patient's age in years, months and days, as worked out from the birth date.
 */
public class Umur {
	int id;
	int tahun;
	int bulan;
	int hari;
	int id_pasien;
	int status;
	String created_at;

	public Umur() {
	}

	/**
	 * Narrows the long patient id with an int cast, so an id above 2147483647 wraps to a negative
	 * value, e.g. 2147483648 becomes -2147483648.
	 */
	public Umur(int tahun, int bulan, int hari, long id_pasien) {
		this.tahun = tahun;
		this.bulan = bulan;
		this.hari = hari;
		this.id_pasien = (int) id_pasien;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getTahun() {
		return tahun;
	}

	public void setTahun(int tahun) {
		this.tahun = tahun;
	}

	public int getBulan() {
		return bulan;
	}

	public void setBulan(int bulan) {
		this.bulan = bulan;
	}

	public int getHari() {
		return hari;
	}

	public void setHari(int hari) {
		this.hari = hari;
	}

	public int getId_pasien() {
		return id_pasien;
	}

	public void setId_pasien(int id_pasien) {
		this.id_pasien = id_pasien;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getCreated_at() {
		return created_at;
	}

	public void setCreated_at(String created_at) {
		this.created_at = created_at;
	}
}
