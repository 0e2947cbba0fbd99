/*
 * Holds one visit record as public fields with matching accessors. The record links a patient, an
 * examination, a user and a numeric access id, and keeps the visit time and creation time as plain
 * strings. SaveDatatoServer turns a record into request parameters by appending name-value pairs
 * to a list the caller owns, and leaves the record itself unchanged.
 */
package model.kunjungan;

import android.util.Log;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class Kunjungan {
    /**
     * Sent to the server under the key id_device, not id.
     */
    public int id;
    public String user_name;
    public int status;
    public int id_pasien;
    public int id_pemeriksaan;
    public int id_user;
    /**
     * Stored as long, but the seven-argument constructor takes it as int and widens it. A value
     * above Integer.MAX_VALUE can reach this field only through the long constructors or the
     * setter.
     */
    public long id_access;
    public String waktu_kunjugan;
    public String created_at;

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setId_access(long id_access) {
        this.id_access = id_access;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getId_access() {
        return id_access;
    }

    public int getId_user() {
        return id_user;
    }

    public void setId_user(int id_user) {
        this.id_user = id_user;
    }

    public String getWaktu_kunjugan() {
        return waktu_kunjugan;
    }




    public void setWaktu_kunjugan(String waktu_kunjugan) {
        this.waktu_kunjugan = waktu_kunjugan;
    }

    public Kunjungan() {
    }

    public Kunjungan(long id_access) {
        this.id_access = id_access;
    }

    /**
     * Leaves id, id_pasien, id_pemeriksaan and id_user at 0 and both time strings null.
     */
    public Kunjungan(int status, long id_access, String user_name) {
        this.status = status;
        this.id_access = id_access;
        this.user_name = user_name;
    }

    /**
     * Sets neither status nor id, so both stay 0. The parameter order differs from the field
     * order, with the visit time second and user_name last, so callers must follow the parameter
     * list.
     */
    public Kunjungan(int id_pasien, String waktuKunjungan, int id_pemerksaan, int id_access, int id_user, String created_at, String user_name) {
        this.waktu_kunjugan = waktuKunjungan;
        this.id_pasien = id_pasien;
        this.id_pemeriksaan = id_pemerksaan;
        this.id_user = id_user;
        this.id_access = id_access;
        this.created_at = created_at;
        this.user_name = user_name;
    }



    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }



    public int getId_pasien() {
        return id_pasien;
    }

    public void setId_pasien(int id_pasien) {
        this.id_pasien = id_pasien;
    }



    public int getId_pemeriksaan() {
        return id_pemeriksaan;
    }

    public void setId_pemeriksaan(int id_pemeriksaan) {
        this.id_pemeriksaan = id_pemeriksaan;
    }


    /**
     * Reads every value from aKunjungan rather than from this, and fills user_name from the
     * userName argument instead of the record's own field. Pairs are only appended, so a reused
     * list keeps what it already held. Numbers go through String.valueOf, so a status of 0 is sent
     * as "0", while a null visit time or created_at is passed in as a null value.
     */
    public void SaveDatatoServer(List<NameValuePair> params, JSONObject jsObject, Kunjungan aKunjungan, String userName) {

        params.add(new BasicNameValuePair("id_pasien", String.valueOf(aKunjungan.getId_pasien())));

        Log.d("Data", String.valueOf(aKunjungan.getId_pasien()));
        params.add(new BasicNameValuePair("id_pasien", String.valueOf(aKunjungan.getId_pasien())));
        params.add(new BasicNameValuePair("id_periksa", String.valueOf(aKunjungan.getId_pemeriksaan())));
        // The server receives the key waktu_kunj, not the field name.
        params.add(new BasicNameValuePair("waktu_kunj", aKunjungan.getWaktu_kunjugan()));
        params.add(new BasicNameValuePair("id_user", String.valueOf(aKunjungan.getId_user())));
        params.add(new BasicNameValuePair("status", String.valueOf(aKunjungan.getStatus())));
        params.add(new BasicNameValuePair("id_access", String.valueOf(aKunjungan.getId_access())));
        params.add(new BasicNameValuePair("id_device", String.valueOf(aKunjungan.getId())));

        params.add(new BasicNameValuePair("created_at", aKunjungan.getCreated_at()));
        params.add(new BasicNameValuePair("user_name", userName));

    }

}
