/*
 * Holds one record linking a patient, a visit, a service and an examination, plus a status, an
 * access id and a creation time. Setters and the two constructors fill the fields, and
 * SaveDatatoServer flattens a record into named request parameters for an HTTP post.
 */
package pelayanan;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class LayananHasPasien {

	int 	id;
	int 	idPasien;
	int 	idKunjungan;
	int 	idLayanan;
	int     idPeriksa;
	int     status;
	String  created_at;
	long    id_access;
	
	public String getCreated_at() {
		return created_at;
	}
	public void setCreated_at(String created_at) {
		this.created_at = created_at;
	}
	
	public void setId_access(long id_access) {
		this.id_access = id_access;
	}
	public long getId_access() {
		return id_access;
	}

	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public int getIdPeriksa() {
		return idPeriksa;
	}
	public void setIdPeriksa(int idPeriksa) {
		this.idPeriksa = idPeriksa;
	}
	public LayananHasPasien()
	{}
	public LayananHasPasien(int id, int idPasien, int idKunjungan,int idLayanan,int idPeriksa)
	{
		this.id 		= id;
		this.idPasien 	= idPasien;
		this.idKunjungan= idKunjungan;
		this.idLayanan 	= idLayanan;
		this.idPeriksa  = idPeriksa;
		// Only this constructor sets status, to 1; the no-argument constructor leaves it at the
		// int default 0.
		this.status     =1;
	}
	/**
	 * Fills just status and id_access; the id fields stay 0 and created_at stays null until set.
	 */
	public LayananHasPasien(int status,long id_access)
	{
		this.status = status;
		this.id_access = id_access;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getIdPasien() {
		return idPasien;
	}
	public void setIdPasien(int idPasien) {
		this.idPasien = idPasien;
	}
	public int getIdKunjungan() {
		return idKunjungan;
	}
	public void setIdKunjungan(int idKunjungan) {
		this.idKunjungan = idKunjungan;
	}
	public int getIdLayanan() {
		return idLayanan;
	}
	public void setIdLayanan(int idLayanan) {
		this.idLayanan = idLayanan;
	}
	
	/**
	 * function to add the fields of a record to the request parameters for the server
	 * @param params
	 * @param jsObject
	 * @param aLayananHasPasien
	 * @param userName 
	 * @param wktKunjungan 
	 * @param kodeLayanan 
	 * @param nameLayanan 
	 */
	public void SaveDatatoServer(List<NameValuePair> params,JSONObject jsObject,LayananHasPasien aLayananHasPasien, String userName, String wktKunjungan, String kodeLayanan, String nameLayanan){
		// Fields are read from the passed record rather than from this object, and every number is
		// sent as its decimal string.
		params.add(new BasicNameValuePair("id_pasien",String.valueOf(aLayananHasPasien.getIdPasien())));
		params.add(new BasicNameValuePair("id_periksa",String.valueOf(aLayananHasPasien.getIdPeriksa())));
		params.add(new BasicNameValuePair("waktu_kunj",wktKunjungan));
		params.add(new BasicNameValuePair("id_access",String.valueOf(aLayananHasPasien.getId_access())));
		// The record's own id is sent under the key "id_device", not "id".
		params.add(new BasicNameValuePair("id_device",String.valueOf(aLayananHasPasien.getId())));
		// If setCreated_at was never called, this pair carries a null value.
		params.add(new BasicNameValuePair("created_at",aLayananHasPasien.getCreated_at()));
		params.add(new BasicNameValuePair("id_layanan",String.valueOf(aLayananHasPasien.getIdLayanan())));
		params.add(new BasicNameValuePair("user_name",userName));
		params.add(new BasicNameValuePair("kode_layanan",kodeLayanan));
		params.add(new BasicNameValuePair("name_layanan",nameLayanan));
	}
}
