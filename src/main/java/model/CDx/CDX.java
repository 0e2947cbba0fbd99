/*
 * A record for a named code entry, holding a boxed id, name, code, creation time, status, access
 * id and user name. Each constructor fills a different subset of these fields and leaves the rest
 * at their defaults. SaveDataToServer copies one instance's fields into a list of HTTP form
 * name/value pairs.
 */
package model.CDx;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class CDX {
	Integer id;
	String name;
	String kode;
	String created_at;
	int status;
	long idAccess;
	String user_name;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public long getIdAccess() {
		return idAccess;
	}

	public void setIdAccess(long idAccess) {
		this.idAccess = idAccess;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getKode() {
		return kode;
	}

	public void setKode(String kode) {
		this.kode = kode;
	}

	public CDX() {

	}

	public CDX(long id_access) {
		this.idAccess = id_access;
	}

	/**
	 * The int idAccess widens into the long field; id, created_at and user_name are left unset.
	 */
	public CDX(String name, String kode, int idAccess, int status) {
		this.name = name;
		this.idAccess = idAccess;
		this.kode = kode;
		this.status = status;
	}

	/**
	 * The explicit zeros for status and idAccess match the field defaults; id and created_at stay
	 * null.
	 */
	public CDX(String name, String kode, String user_name) {
		this.name = name;

		this.user_name = user_name;
		this.kode = kode;
		this.status = 0;
		this.idAccess = 0;
	}

	public CDX(int id, String name, String kode) {
		this.id = id;
		this.name = name;
		this.kode = kode;
		this.status = 0;
	}

	public CDX(String name, String kode, String user_name, int status) {
		this.name = name;

		this.user_name = user_name;
		this.kode = kode;
		this.status = status;
		this.idAccess = 0;
	}

	/**
	 * Unboxes id, so id must be set first. Only the (int, String, String) constructor and setId
	 * assign it.
	 */
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return this.name;
	}

	/**
	 * Reads every value from aIcd rather than from this, and appends six pairs to params in place.
	 * aIcd must have id set, because getId unboxes it. The user_name pair takes the userName
	 * argument, not aIcd's field.
	 */
	public void SaveDataToServer(List<NameValuePair> params, JSONObject jsObject, CDX aIcd, String userName) {
		params.add(new BasicNameValuePair("name", aIcd.getName()));
		params.add(new BasicNameValuePair("kode", aIcd.getKode()));
		// No constructor assigns created_at, so it stays null unless setCreated_at was called
		// first.
		params.add(new BasicNameValuePair("created_at", aIcd.getCreated_at()));
		params.add(new BasicNameValuePair("id_access", String.valueOf(aIcd.getIdAccess())));
		// The record's id goes out under the key id_device, the same key Pasien uses for its
		// id_pasien.
		params.add(new BasicNameValuePair("id_device", String.valueOf(aIcd.getId())));
		params.add(new BasicNameValuePair("user_name", userName));
	}

	public String getCreated_at() {
		return created_at;
	}

	public void setCreated_at(String created_at) {
		this.created_at = created_at;
	}
}
