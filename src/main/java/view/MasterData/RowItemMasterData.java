package view.MasterData;

/**
 * Row of a master-data list: the name, and for penjamin, layanan and ICD rows also id and kode.
 */
public class RowItemMasterData {
	private String name;
	private int id;
	private String kode;

	public RowItemMasterData(String name) {
		this.name = name;
	}

	public RowItemMasterData(String name, int id, String kode) {
		this.name = name;
		this.id = id;
		this.kode = kode;
	}

	public String getName() {
		return name;
	}

	public int getId() {
		return id;
	}

	public String getKode() {
		return kode;
	}
}
