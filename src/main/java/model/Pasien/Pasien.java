/*
 * A patient record with public fields plus getters and setters, covering name, sex, birth data,
 * address, insurance and access details, and the photo bytes. The two long constructors fill
 * different identity fields: one takes id_pasien, the other takes id_user, idAccess and user_name.
 * Both reset status_sync to 0. saveDatatoServer flattens a given patient into HTTP form pairs,
 * sending the photo as Base64 text.
 */
package model.Pasien;

import android.util.Base64;
import android.util.Log;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class Pasien {
	public String namaPasien;
	public String jekel;
	public String tglLahir;
	public String alamat;
	public String noKartu;
	public String namaPeserta;
	public String telp;
	public String status;
	public String temp_lahir;
	public String nama_belakang;
	public String nama_perusahaan;
	public String kota;
	/**
	 * Only the setter assigns this, and saveDatatoServer does not send it.
	 */
	public String path_photo;

	public String getPath_photo() {
		return path_photo;
	}

	public void setPath_photo(String path_photo) {
		this.path_photo = path_photo;
	}

	public long getIdAccess() {
		return idAccess;
	}

	public void setIdAccess(long idAccess) {
		this.idAccess = idAccess;
	}

	public int getIdumur() {
		return idumur;
	}

	public void setIdumur(int idumur) {
		this.idumur = idumur;
	}

	/**
	 * Set by both long constructors and sent as id_parent.
	 */
	public int idParent;
	public int getIdParent() {
		return idParent;
	}

	public void setIdParent(int idParent) {
		this.idParent = idParent;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String user_name;
	public int idPenjamin;
	public int id_user;
	public int id_pasien;
	/**
	 * Raw image bytes. saveDatatoServer Base64-encodes them, and encoding reads the array's
	 * length, so photo must be non-null before sending.
	 */
	public byte[] photo;
	/**
	 * Day, month and year of birth are kept as separate ints alongside the tglLahir string, and
	 * each is sent as its own pair.
	 */
	public int hari_lahir;
	public int bulan_lahir;
	public int tahun_lahir;
	/**
	 * Both long constructors set this to 0. Its accessors are spelled getStatus_Sync and
	 * setStatus_Sync.
	 */
	public int status_sync;
	public int idumur;
	public long idAccess;

	public int getId_user() {
		return id_user;
	}

	public void setId_user(int id_user) {
		this.id_user = id_user;
	}

	public String getKota() {
		return kota;
	}

	public void setKota(String kota) {
		this.kota = kota;
	}

	public byte[] getPhoto() {
		return photo;
	}

	public void setPhoto(byte[] photo) {
		this.photo = photo;
	}

	public String getNama_belakang() {
		return nama_belakang;
	}

	public void setNama_belakang(String nama_belakang) {
		this.nama_belakang = nama_belakang;
	}

	public String getNama_perusahaan() {
		return nama_perusahaan;
	}

	public void setNama_perusahaan(String nama_perusahaan) {
		this.nama_perusahaan = nama_perusahaan;
	}

	public String getTemp_lahir() {
		return temp_lahir;
	}

	public void setTemp_lahir(String temp_lahir) {
		this.temp_lahir = temp_lahir;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public int getId_pasien() {
		return id_pasien;
	}

	public void setId_pasien(int id_pasien) {
		this.id_pasien = id_pasien;
	}

	public Pasien() {

	}

	public Pasien(int id_pasien) {
		this.id_pasien = id_pasien;
	}

	public Pasien(long idAccess) {
		this.idAccess = idAccess;
	}

	public Pasien(String user_name) {
		this.user_name = user_name;
	}

	/**
	 * Builds a patient known by id_pasien; id_user, idAccess and user_name keep their defaults.
	 * The nama_Perusahaan parameter is stored in nama_perusahaan.
	 */
	public Pasien(int id_pasien, String namaPasien, String jekel,
				  String tglLahir, String alamat, String telp, int idPenjamin,
				  String namaPeserta, String noKartu, String status,
				  String temp_lahir, String nama_belakang,
				  String nama_Perusahaan, String kota, byte[] photo,
				  int hari_lahir, int bulan_lahir, int tahun_lahir, int idParent) {
		this.namaPasien = namaPasien;
		this.jekel = jekel;
		this.tglLahir = tglLahir;
		this.alamat = alamat;
		this.telp = telp;
		this.idPenjamin = idPenjamin;
		this.namaPeserta = namaPeserta;
		this.noKartu = noKartu;
		this.id_pasien = id_pasien;
		this.status = status;
		this.temp_lahir = temp_lahir;
		this.nama_belakang = nama_belakang;
		this.nama_perusahaan = nama_Perusahaan;
		this.kota = kota;
		this.photo = photo;
		this.hari_lahir = hari_lahir;
		this.bulan_lahir = bulan_lahir;
		this.tahun_lahir = tahun_lahir;
		this.status_sync = 0;
		this.idParent =idParent;
	}

	public int getStatus_Sync() {
		return status_sync;
	}

	public void setStatus_Sync(int status_sync) {
		this.status_sync = status_sync;
	}

	/**
	 * Builds a patient without id_pasien, which stays 0, and sets id_user, user_name and idAccess
	 * instead; the int idAccess widens to the long field.
	 */
	public Pasien(String namaPasien, String jekel, String tglLahir,
				  String alamat, String telp, int idPenjamin, String namaPeserta,
				  String noKartu, int id_user, String status, String temp_lahir,
				  String nama_belakang, String nama_Perusahaan, String kota,
				  byte[] photo, int idParent, int idAccess, int hari_lahir, int bulan_lahir,
				  int tahun_lahir, String user_name) {
		this.namaPasien = namaPasien;
		this.jekel = jekel;
		this.tglLahir = tglLahir;
		this.alamat = alamat;
		this.telp = telp;
		this.idPenjamin = idPenjamin;
		this.namaPeserta = namaPeserta;
		this.noKartu = noKartu;
		this.status = status;
		this.temp_lahir = temp_lahir;
		this.nama_belakang = nama_belakang;
		this.nama_perusahaan = nama_Perusahaan;
		this.kota = kota;
		this.photo = photo;
		this.id_user = id_user;
		this.idParent=idParent;
		this.idAccess = idAccess;
		this.status_sync = 0;
		this.hari_lahir = hari_lahir;
		this.bulan_lahir = bulan_lahir;
		this.tahun_lahir =tahun_lahir;
		this.user_name = user_name;
	}

	public int getHari_lahir() {
		return hari_lahir;
	}

	public void setHari_lahir(int hari_lahir) {
		this.hari_lahir = hari_lahir;
	}

	public int getBulan_lahir() {
		return bulan_lahir;
	}

	public void setBulan_lahir(int bulan_lahir) {
		this.bulan_lahir = bulan_lahir;
	}

	public int getTahun_lahir() {
		return tahun_lahir;
	}

	public void setTahun_lahir(int tahun_lahir) {
		this.tahun_lahir = tahun_lahir;
	}

	public String getNamaPasien() {
		return namaPasien;
	}

	public void setNamaPasien(String namaPasien) {
		this.namaPasien = namaPasien;
	}

	public String getJekel() {
		return jekel;
	}

	public void setJekel(String jekel) {
		this.jekel = jekel;
	}

	public String getTglLahir() {
		return tglLahir;
	}

	public void setTglLahir(String tglLahir) {
		this.tglLahir = tglLahir;
	}

	public String getAlamat() {
		return alamat;
	}

	public void setAlamat(String alamat) {
		this.alamat = alamat;
	}

	public String getTelp() {
		return telp;
	}

	public void setTelp(String telp) {
		this.telp = telp;
	}

	public int getIdPenjamin() {
		return idPenjamin;
	}

	public void setIdPenjamin(int idPenjamin) {
		this.idPenjamin = idPenjamin;
	}

	public String getNamaPeserta() {
		return namaPeserta;
	}

	public void setNamaPeserta(String namaPeserta) {
		this.namaPeserta = namaPeserta;
	}

	public String getNoKartu() {
		return noKartu;
	}

	public void setNoKartu(String noKartu) {
		this.noKartu = noKartu;
	}

	/**
	 * Reads from the pasien argument, not this, and appends 22 pairs to params in place. The int
	 * and long fields are converted with String.valueOf, so an unset id is sent as "0".
	 */
	public void saveDatatoServer(List<NameValuePair> params,
								 JSONObject jsObject, Pasien pasien,String userName, String kode) {
		params.add(new BasicNameValuePair("nama_depan", pasien.getNamaPasien()));
		params.add(new BasicNameValuePair("nama_belakang", pasien
				.getNama_belakang()));
		params.add(new BasicNameValuePair("jenis_kelamin", pasien.getJekel()));
		params.add(new BasicNameValuePair("tgl_lahir", pasien.getTglLahir()));
		// tglLahir must be non-null here, since Android's Log rejects a null message.
		Log.d("tglLahir", pasien.getTglLahir());
		params.add(new BasicNameValuePair("alamat", pasien.getAlamat()));
		params.add(new BasicNameValuePair("telp", pasien.getTelp()));
		// kode comes only from the caller; Pasien has no field for it.
		params.add(new BasicNameValuePair("kode", kode));
		params.add(new BasicNameValuePair("id_user", String.valueOf(pasien
				.getId_user())));
		params.add(new BasicNameValuePair("nm_peserta", pasien
				.getNamaPeserta()));
		params.add(new BasicNameValuePair("no_kartu", pasien.getNoKartu()));
		params.add(new BasicNameValuePair("status", pasien.getStatus()));
		params.add(new BasicNameValuePair("temp_lahir", pasien.getTemp_lahir()));
		params.add(new BasicNameValuePair("nm_perusahaan", pasien
				.getNama_perusahaan()));
		params.add(new BasicNameValuePair("kota", pasien.getKota()));
		params.add(new BasicNameValuePair("id_parent", String.valueOf(pasien
				.getIdParent())));
		params.add(new BasicNameValuePair("id_access", String.valueOf(pasien
				.getIdAccess())));
		// The patient's id_pasien is sent under id_device, the same key CDX uses for its id.
		params.add(new BasicNameValuePair("id_device", String.valueOf(pasien
				.getId_pasien())));
		params.add(new BasicNameValuePair("hari_lahir", String.valueOf(pasien
				.getHari_lahir())));
		params.add(new BasicNameValuePair("bulan_lahir", String.valueOf(pasien
				.getBulan_lahir())));
		params.add(new BasicNameValuePair("tahun_lahir", String.valueOf(pasien
				.getTahun_lahir())));
		// The userName argument is sent, not the user_name field.
		params.add(new BasicNameValuePair("user_name", userName));
		// Base64.DEFAULT pads the output and breaks it into lines, so the photo value contains
		// newline characters.
		String img = Base64.encodeToString(pasien.getPhoto(), Base64.DEFAULT);
		params.add(new BasicNameValuePair("photo", img));
	}
}
