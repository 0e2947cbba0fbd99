/*
 * Holds one examination record as public fields with matching accessors. Besides free-text
 * findings, diagnosis, therapy and notes, it keeps integer height, weight and temperature, a
 * blood-pressure string, an ICD id, an optional photo as raw bytes, and bookkeeping values such as
 * status, access id, user name and creation time. Records are built through the long constructors
 * or field by field. SaveDataToServer flattens a record into name-value pairs on a list the caller
 * owns, encoding the photo as Base64 text so the binary data travels as a string parameter.
 */
package model.pemeriksaan;

import android.util.Base64;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class Pemeriksaan {
    /**
     * Sent to the server under the key id_device, not id.
     */
    public int id;
    public String anemnesa;
    public String diagnosa;
    public String ket;
    public String terapi;
    public int tinggi;
    /**
     * Held as int, so a temperature cannot keep a fractional part here.
     */
    public int suhu;
    public int berat;
    /**
     * Blood pressure is kept as text, so a reading written as 120/80 needs no parsing.
     */
    public String tensi;
    public String lain;
    public int idIcd;
    /**
     * Raw image bytes. Null means no photo, and SaveDataToServer sends that as an empty string.
     */
    public byte[] photo;
    public int status;
    public String username;
    public long id_access;
    public String created_at;
    public long idPeriksa;
    public int flek;
    public String usia;
    public String tgl_control;

    public int getFlek() {
        return flek;
    }

    public void setFlek(int flek) {
        this.flek = flek;
    }

    public String getTgl_control() {
        return tgl_control;
    }

    public void setTgl_control(String tgl_control) {
        this.tgl_control = tgl_control;
    }

    public String getUsia() {
        return usia;
    }

    public void setUsia(String usia) {
        this.usia = usia;
    }

    public String getKet() {
        return ket;
    }

    public void setKet(String ket) {
        this.ket = ket;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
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

    public void setId_access(long id_access) {
        this.id_access = id_access;
    }

    public byte[] getPhoto() {
        return photo;
    }

    public void setPhoto(byte[] photo) {
        this.photo = photo;
    }

    public int getIdIcd() {
        return idIcd;
    }

    public void setIdIcd(int idIcd) {
        this.idIcd = idIcd;
    }

    public int getTinggi() {
        return tinggi;
    }

    public void setTinggi(int tinggi) {
        this.tinggi = tinggi;
    }

    public int getBerat() {
        return berat;
    }

    public void setBerat(int berat) {
        this.berat = berat;
    }

    public String getTensi() {
        return tensi;
    }

    public void setTensi(String tensi) {
        this.tensi = tensi;
    }

    public int getSuhu() {
        return suhu;
    }

    public void setSuhu(int suhu) {
        this.suhu = suhu;
    }

    public String getLain() {
        return lain;
    }

    public void setLain(String lain) {
        this.lain = lain;
    }






    public Pemeriksaan (){}

    /**
     * Overload resolution decides which field is set. new Pemeriksaan(3) binds to this int
     * constructor and sets flek, while new Pemeriksaan(3L) binds to the long one and sets
     * id_access. An int access id therefore needs a cast or an L suffix to reach the long
     * constructor.
     */
    public Pemeriksaan (int flek){
        this.flek = flek;
    };

    public Pemeriksaan (long id_access){
        this.id_access = id_access;
    };

    /**
     * Sets status to 0 and leaves id, created_at and flek at their defaults. The access id arrives
     * as int and is widened to long. The parameter order is height, weight, then temperature,
     * which differs from the field order tinggi, suhu, berat, so callers must follow the
     * parameters.
     */
    public Pemeriksaan (String anemnesa, String diagnosa, String terapi, int tinggi, int berat, int suhu, String tensi, String lain, int idIcd, byte[] photo, int id_acceess,
                        String usia,  String ket, String tgl_control, String username){
        this.anemnesa = anemnesa;
        this.diagnosa = diagnosa;
        this.terapi = terapi;
        this.tinggi = tinggi;
        this.suhu = suhu;
        this.berat = berat;
        this.tensi = tensi;
        this.lain = lain;
        this.idIcd = idIcd;
        this.photo = photo;
        this.status = 0;
        this.id_access = id_acceess;
        this.usia = usia;
        this.ket = ket;
        this.tgl_control = tgl_control;
        this.username = username;

    }

    /**
     * Behaves like the fifteen-argument constructor, and also sets created_at from the extra last
     * argument.
     */
    public Pemeriksaan (String anemnesa, String diagnosa, String terapi, int tinggi, int berat, int suhu, String tensi, String lain, int idIcd, byte[] photo, int id_acceess,
                        String usia,  String ket, String tgl_control, String username, String created_at){
        this.anemnesa = anemnesa;
        this.diagnosa = diagnosa;
        this.terapi = terapi;
        this.tinggi = tinggi;
        this.suhu = suhu;
        this.berat = berat;
        this.tensi = tensi;
        this.lain = lain;
        this.idIcd = idIcd;
        this.photo = photo;
        this.status = 0;
        this.id_access = id_acceess;
        this.usia = usia;
        this.ket = ket;
        this.tgl_control = tgl_control;
        this.username = username;
        this.created_at = created_at;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAnemnesa() {
        return anemnesa;
    }

    public void setAnemnesa(String anemnesa) {
        this.anemnesa = anemnesa;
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


    /**
     * Reads from aPemeriksaan rather than this, and fills user_name from the userName argument
     * instead of the record's username field. Pairs are only appended, so a reused list keeps its
     * earlier entries. Values wrapped in String.valueOf turn a null string into the text "null".
     * By contrast, anemnesa, diagnosa, terapi, tgl_control and ket are passed through unchanged
     * and may be null.
     */
    public void SaveDataToServer(List<NameValuePair> params, JSONObject jsObject, Pemeriksaan aPemeriksaan, String userName) {

        // The server receives the key anamnesa, not the field's spelling anemnesa.
        params.add(new BasicNameValuePair("anamnesa", aPemeriksaan.getAnemnesa()));
        params.add(new BasicNameValuePair("diagnosa", aPemeriksaan.getDiagnosa()));
        params.add(new BasicNameValuePair("terapi", aPemeriksaan.getTerapi()));
        params.add(new BasicNameValuePair("tinggi", String.valueOf(aPemeriksaan.getTinggi())));
        params.add(new BasicNameValuePair("berat", String.valueOf(aPemeriksaan.getBerat())));
        params.add(new BasicNameValuePair("tensi", String.valueOf(aPemeriksaan.getTensi())));
        params.add(new BasicNameValuePair("suhu", String.valueOf(aPemeriksaan.getSuhu())));
        params.add(new BasicNameValuePair("lain", String.valueOf(aPemeriksaan.getLain())));
        params.add(new BasicNameValuePair("id_device", String.valueOf(aPemeriksaan.getId())));
        params.add(new BasicNameValuePair("id_access", String.valueOf(aPemeriksaan.getId_access())));
        params.add(new BasicNameValuePair("created_at", String.valueOf(aPemeriksaan.getCreated_at())));
        params.add(new BasicNameValuePair("lain", String.valueOf(aPemeriksaan.getLain())));
        params.add(new BasicNameValuePair("id_icd", String.valueOf(aPemeriksaan.getIdIcd())));
        params.add(new BasicNameValuePair("tgl_control", aPemeriksaan.getTgl_control()));
        params.add(new BasicNameValuePair("ket", aPemeriksaan.getKet()));
        params.add(new BasicNameValuePair("usia", String.valueOf(aPemeriksaan.getUsia())));
        params.add(new BasicNameValuePair("user_name", userName));
        // Base64.DEFAULT wraps longer output and ends it with a newline. For example, a 3-byte
        // photo becomes 4 characters plus a trailing line break. A null photo is sent as the empty
        // string rather than being left out.
        String img = aPemeriksaan.getPhoto() == null ? "" : Base64.encodeToString(aPemeriksaan.getPhoto(), Base64.DEFAULT);
        params.add(new BasicNameValuePair("photo", img));
    }


}
