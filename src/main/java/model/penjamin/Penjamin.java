package model.penjamin;

import model.CDx.CDX;

/**
 * A guarantor (penjamin): master data with a name and kode, kept and sent like an ICD record.
 */
public class Penjamin extends CDX {

	public Penjamin() {
	}

	public Penjamin(String name, String kode, int status, String user_name) {
		super(name, kode, user_name, status);
	}

	public Penjamin(int id, String name, String kode, int status) {
		super(id, name, kode);
		setStatus(status);
	}
}
