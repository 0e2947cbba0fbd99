/*
 * Holds one row of the visit-history list: visit time, diagnosa, terapi and an id. Each
 * constructor fills only some fields, and the rest keep their defaults, null for strings and 0 for
 * id. AdapterRekamMedis reads the three strings through the getters.
 */
package view.rekammedis;

public class RowItemrekamMedis {

	public String waktuKunjungan;
	public String diagnosa;
	public String terapi;
	public int id;

	
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	/**
	 * Only waktuKunjungan is set; diagnosa and terapi stay null and id stays 0.
	 */
	public RowItemrekamMedis(String waktuKunjungan){
		this.waktuKunjungan = waktuKunjungan;
	}

	public RowItemrekamMedis(String waktuKujungan, int id, String diagnosa) {
		super();
		this.waktuKunjungan = waktuKujungan;
		this.id = id;
		this.diagnosa = diagnosa;
	}

	public RowItemrekamMedis(String waktuKujungan, String diagnosa,
			String terapi) {
		super();
		this.waktuKunjungan = waktuKujungan;
		this.diagnosa = diagnosa;
		this.terapi = terapi;
	}

	@Override
	public String toString() {
		// Joins the three fields with no separator, so ("a", "b", "c") gives "abc" and an unset
		// field appears as "null".
		return this.waktuKunjungan + this.diagnosa + this.terapi;
	}

	
	public String getWaktuKunjungan() {
		return waktuKunjungan;
	}

	public void setWaktuKunjungan(String waktuKunjungan) {
		this.waktuKunjungan = waktuKunjungan;
	}

	public String getDiagnosa() {
		return diagnosa;
	}

	public void setDiagnosa(String diagnosa) {
		this.diagnosa = diagnosa;
	}

	public String getTerapi() {
		return terapi;
	}

	public void setTerapi(String terapi) {
		this.terapi = terapi;
	}

}
