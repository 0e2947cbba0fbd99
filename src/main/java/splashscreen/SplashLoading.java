/*
 * Splash activity that starts PDAService, then either finishes at once, when
 * SessionManager.checkLogin reports true, or posts a register request built from the stored user
 * name and password. When that request succeeds, a background ThreadCreateTablePda uploads every
 * local row still marked STATUS_SEND_TO_SERVER and opens MainActivity; on a connection error only
 * MainActivity opens. Visits go first, each bundling its patient, parent, guarantor, age,
 * examination and ICD data, and each accepted visit then uploads its own service rows. Guarantor,
 * service and ICD master rows follow. All uploads share dbHelper and jsonParser, and a row is
 * flagged STATUS_ROW_UPDATE only after the server answers with success 1.
 */
package splashscreen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import model.CDx.CDX;
import model.PDA.DatabaseHelper;
import model.PDA.SessionManager;
import model.Pasien.Pasien;
import model.kunjungan.Kunjungan;
import model.pemeriksaan.Pemeriksaan;
import model.penjamin.Penjamin;
import model.syncron.AsyncHttpConnection;
import model.syncron.BaseUrl;
import model.syncron.JSONParser;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import pelayanan.Layanan;
import pelayanan.LayananHasPasien;

import service.PDAService;

import source.example.personaldoctorassistance.MainActivity;
import source.example.personaldoctorassistance.R;

import umur.Umur;

/**
 * Splash screen that decides, from the login session and the register request, whether to sync
 * local data before handing over to MainActivity.
 */
public class SplashLoading extends Activity {

    /**
     * Created in onCreate and used by both this activity and the sync thread for every lookup and
     * status update; closed in onDestroy.
     */
    private DatabaseHelper dbHelper;
    private SessionManager session;
    private Handler pdaHandler;
    /**
     * Assigned in cekUser before the connection is created, because AsyncHttpConnection receives
     * it in its constructor and reports progress through it.
     */
    private Handler userHandler;
    private Handler layananHandler;
    private Handler penjamiHandler;
    private Handler icdHandler;

    int statusSuccess;
    /**
     * Status of a local row that has not yet been accepted by the server; every upload loop
     * selects rows with this value.
     */
    private final int STATUS_SEND_TO_SERVER = 0;
    /**
     * Status written into a row once the server reports success for it, so later loops skip that
     * row.
     */
    private final int STATUS_ROW_UPDATE = 1;

    /**
     * One parser shared by all upload methods; its calls return the reply synchronously, and the
     * sync thread runs them one after another.
     */
    private JSONParser jsonParser = new JSONParser();

    /**
     * Key read from each server reply; only the value 1 counts as success.
     */
    private static final String TAG_SUCCESS = "success";

    /**
     * PDAService is started before the session check, so it starts in both branches below.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.splashscreen_open);
        startService(new Intent(this, PDAService.class));
        dbHelper = new DatabaseHelper(this);

         /*Session Manager*/
        session = new SessionManager(this);

        // When checkLogin returns true the activity finishes without any request or sync;
        // otherwise cekUser contacts the server and decides where to go next.
        if (session.checkLogin()){
            finish();
        }else {
            cekUser();
        }
    }

    /**
     * Uploads the guarantor, service and ICD master rows in that order, then sleeps one second; an
     * interruption only ends the sleep early and is ignored.
     */
    class ThreadCreateMasterData extends Thread{
        @Override
        public void run() {
            InsertDataPenjamin();
            InsertDataLayanan();
            InsertDataICD();
            try {
                sleep(1000);
            }catch (InterruptedException ex){

            }
        }

    }

    /**
     * The stored user name doubles as the email field of the register request and as the owner
     * filter for every local query in the upload methods.
     */
    private String getUserName(){
        // Reads from the static session details.
        return SessionManager.getUserDetails().get("name");
    }

    /**
     * Sent only as the password field of the register request in cekUser.
     */
    private String getPassword(){
        return SessionManager.getUserDetails().get("password");
    }

    /**
     * Posts the stored credentials and routes the outcome: success starts the sync thread and
     * opens MainActivity, error only opens MainActivity, and DID_START is just logged.
     */
    private void cekUser(){
        // Messages arrive on this activity's thread. DID_SUCCEED carries the response string and
        // DID_ERROR carries the exception.
        userHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what){
                    case AsyncHttpConnection.DID_ERROR:
                        Exception e = (Exception) msg.obj;
                        e.printStackTrace();
                        Log.d("error connection","Connection failed");
                        // A failed connection still moves on to MainActivity, so the app stays
                        // usable without a server.
                        Intent i = new Intent(SplashLoading.this, MainActivity.class);
                        startActivity(i);
                        finish();
                        break;

                    case AsyncHttpConnection.DID_START:
                        Log.d("status cek user","start cek user");
                        break;

                    case AsyncHttpConnection.DID_SUCCEED:
                        String response = (String) msg.obj;
                        Log.d("Respone",response);
                        // The sync thread is started before MainActivity opens and keeps running
                        // after this activity finishes. A connection error (DID_ERROR) skips the sync
                        // entirely and only navigates.
                        ThreadCreateTablePda threadCreateTablePda = new ThreadCreateTablePda();
                        threadCreateTablePda.start();
                        Intent i2 = new Intent(SplashLoading.this, MainActivity.class);
                        startActivity(i2);
                        finish();
                        break;

                }
            }
        };

        // Request body: tag "register", an empty name, the stored user name as email, and the
        // stored password.
        ArrayList<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("tag", "register"));
        params.add(new BasicNameValuePair("name", ""));
        params.add(new BasicNameValuePair("email", getUserName()));
        params.add(new BasicNameValuePair("password", getPassword()));

        // The handler must already be built here; the reply arrives later through userHandler, so
        // cekUser returns before any result is known.
        AsyncHttpConnection conn = new AsyncHttpConnection(userHandler);
        conn.post(BaseUrl.URL_SERVER + BaseUrl.CREATE_USER,params);
    }

    /**
     * The HTTP calls block until a reply arrives, so the whole upload chain runs on this thread
     * instead of the UI thread. Visits are sent before the master tables.
     */
    class ThreadCreateTablePda extends Thread{
        @Override
        public void run() {
            createTabletoSever();
            InsertDataPenjamin();
            InsertDataLayanan();
            InsertDataICD();
        }
    }

    /**
     * Called from createTabletoSever only after the server accepted the visit idKunjungan, and
     * sends each of that visit's service rows with the visit time wktKunjungan.
     */
    private void InsertDataLayananHasPasien(int idKunjungan,String wktKunjungan){
        // One helper instance only fills params for each row; it is not one of the rows being
        // sent.
        LayananHasPasien p = new LayananHasPasien();
        List<NameValuePair> params = new ArrayList<>();
        // Handed to SaveDatatoServer and then replaced by each reply, so from the second row on it
        // holds the previous reply.
        JSONObject json = new JSONObject();
        for (LayananHasPasien aLayananHasPasien : dbHelper.LayananHasPasienWhereKunjungan(idKunjungan)) {
            try {
                // Only rows with status STATUS_SEND_TO_SERVER are sent. updateStatus writes
                // STATUS_ROW_UPDATE, which keeps a row from being uploaded twice.
                if (aLayananHasPasien.getStatus() == STATUS_SEND_TO_SERVER) {
                    params.clear();
                    int idLayanan = aLayananHasPasien.getIdLayanan();
                    String kodeLayanan = "";
                    String nameLayanan = "";
                    // When several service rows match the id, the last one's kode and name win;
                    // when none match, both stay empty strings.
                    for (Layanan l: dbHelper.getLayanan(idLayanan)){
                        kodeLayanan = l.getKode();
                        nameLayanan = l.getName();
                    }

                    p.SaveDatatoServer(params, json, aLayananHasPasien, getUserName(),wktKunjungan,
                            kodeLayanan,nameLayanan);
                    // The blocking request returns the reply parsed as a JSON object, which is
                    // checked for success below.
                    json = jsonParser.makeHttpRequest(BaseUrl.URL_SERVER + BaseUrl.INSERT_LAYANAN_HAS_PASIEN, "POST", params);

                    Log.d("Respon",json.toString());
                    // The row is flagged as synced only when the reply's "success" is exactly 1.
                    // Any other value, or a reply without that key, leaves the status at
                    // STATUS_SEND_TO_SERVER, so the row is picked up again on a later launch.
                    if (json.getInt(TAG_SUCCESS) == 1){
                        updateStatus(aLayananHasPasien.getId(),"layananhaspasien");
                    }
                }
            }catch (JSONException e){

            }catch (Exception e){

            }
        }
    }

    /**
     * Uploads each unsynced visit of the current user in its own create_pda.php request, bundling
     * patient, parent, guarantor, age, examination and ICD data.
     */
    private void createTabletoSever(){
        // One list reused for all visits and cleared per visit, so no fields leak from one request
        // into the next.
        List<NameValuePair> params = new ArrayList<>();
        JSONObject json = new JSONObject();
        // Only visits owned by the current user name are considered; visits already flagged
        // STATUS_ROW_UPDATE are skipped below.
        for (Kunjungan aKunjungan : dbHelper.KunjunganWhereUser(getUserName())) {

                if (aKunjungan.getStatus() == STATUS_SEND_TO_SERVER) {
                    // Each request carries this visit's fields only
                    params.clear();
                    // Insert table Pasien

                    long idPasien = aKunjungan.getId_pasien();
                    long idPemeriksaan = aKunjungan.getId_pemeriksaan();

                    int jmlData = 0;
                    Log.d("Jumlah Data",String.valueOf(jmlData));

                    params.add(new BasicNameValuePair("waktu_kunj", aKunjungan.getWaktu_kunjugan()));
                    params.add(new BasicNameValuePair("user_name", getUserName()));
                    params.add(new BasicNameValuePair("created_at", aKunjungan.getCreated_at()));

                    // The patient is looked up by the visit's patient id, and the parent record by
                    // the patient's parent id, which supplies the parent birth date and name.
                    Pasien p = dbHelper.getPasien(idPasien);
                    params.add(new BasicNameValuePair("nama_depan", p.getNamaPasien()));
                    params.add(new BasicNameValuePair("nama_belakang", p.getNama_belakang()));
                    params.add(new BasicNameValuePair("jenis_kelamin", p.getJekel()));
                    params.add(new BasicNameValuePair("tgl_lahir", p.getTglLahir()));
                    params.add(new BasicNameValuePair("alamat", p.getAlamat()));
                    params.add(new BasicNameValuePair("telp", p.getTelp()));
                    params.add(new BasicNameValuePair("nm_peserta", p.getNamaPeserta()));
                    params.add(new BasicNameValuePair("no_kartu", p.getNoKartu()));
                    params.add(new BasicNameValuePair("status", p.getStatus()));
                    params.add(new BasicNameValuePair("temp_lahir",p.getTemp_lahir()));
                    params.add(new BasicNameValuePair("nm_perusahaan",p.getNama_perusahaan()));
                    params.add(new BasicNameValuePair("kota",p.getKota()));
                    Pasien parent = dbHelper.getPasien(p.getIdParent());
                    params.add(new BasicNameValuePair("tgl_lahir_parent",parent.getTglLahir()));
                    params.add(new BasicNameValuePair("parent",parent.getNamaPasien()));

                    byte[] imgPasien = p.getPhoto();
                    // Base64.DEFAULT pads the output and inserts line breaks. For example, 3 bytes
                    // encode to 4 characters.
                    String img = Base64.encodeToString(imgPasien,Base64.DEFAULT);
                    params.add(new BasicNameValuePair("photo_pasien",img));

                    params.add(new BasicNameValuePair("hari_lahir",String.valueOf(p.getHari_lahir())));
                    params.add(new BasicNameValuePair("bulan_lahir",String.valueOf(p.getBulan_lahir())));
                    params.add(new BasicNameValuePair("tahun_lahir",String.valueOf(p.getTahun_lahir())));

                    // The guarantor is found by the patient's guarantor id, and its kode and name
                    // are sent with the visit.
                    Penjamin aPenjamin = dbHelper.getPenjaminWhereId(p.getIdPenjamin());
                    params.add(new BasicNameValuePair("kode_penjamin",aPenjamin.getKode()));
                    params.add(new BasicNameValuePair("name_penjamin",aPenjamin.getName()));

                    // Update status pasien dan umur
                    Umur u = dbHelper.getUmur(p.getId_pasien());
                    params.add(new BasicNameValuePair("tahun", String.valueOf(u.getTahun())));
                    params.add(new BasicNameValuePair("bulan", String.valueOf(u.getBulan())));
                    params.add(new BasicNameValuePair("hari", String.valueOf(u.getHari())));

                    // Data Pemeriksaan

                    for (Pemeriksaan aPemeriksaan : dbHelper.getPemeriksaan(idPemeriksaan)) {
                        params.add(new BasicNameValuePair("anamnesa", aPemeriksaan.getAnemnesa()));
                        params.add(new BasicNameValuePair("diagnosa", aPemeriksaan.diagnosa));
                        params.add(new BasicNameValuePair("terapi", aPemeriksaan.getTerapi()));
                        params.add(new BasicNameValuePair("tinggi", String.valueOf(aPemeriksaan.getTinggi())));
                        params.add(new BasicNameValuePair("berat", String.valueOf(aPemeriksaan.getBerat())));
                        params.add(new BasicNameValuePair("tensi", String.valueOf(aPemeriksaan.getTensi())));
                        params.add(new BasicNameValuePair("suhu", String.valueOf(aPemeriksaan.getSuhu())));
                        params.add(new BasicNameValuePair("lain", aPemeriksaan.getLain()));
                        params.add(new BasicNameValuePair("usia", aPemeriksaan.getUsia()));
                        params.add(new BasicNameValuePair("ket", aPemeriksaan.getKet()));
                        params.add(new BasicNameValuePair("tgl_control", aPemeriksaan.getTgl_control()));

                        byte[] imgPemeriksaan = aPemeriksaan.getPhoto();
                        String imgPemeriksaanFix = Base64.encodeToString(imgPemeriksaan,Base64.DEFAULT);
                        params.add(new BasicNameValuePair("photo_pemeriksaan",imgPemeriksaanFix));

                        // The service code is the fixed value "101" for every examination.
                        params.add(new BasicNameValuePair("kode_layanan","101"));
                        // A positive ICD id makes the code look up the examination's ICD row by
                        // that id and send its kode and name. Without an ICD, "0" and an empty
                        // name are sent.
                        if (aPemeriksaan.getIdIcd() > 0){
                            // Each ICD row returned for that id adds a kode_icd and name_icd pair;
                            // if none is returned, neither key is sent.
                            for(CDX icd : dbHelper.getCdx(aPemeriksaan.getIdIcd())){
                                params.add(new BasicNameValuePair("kode_icd",icd.getKode()));
                                params.add(new BasicNameValuePair("name_icd",icd.getName()));
                            }
                        }else {
                            params.add(new BasicNameValuePair("kode_icd","0"));
                            params.add(new BasicNameValuePair("name_icd",""));
                        }
                    }

                    // Create pda to sever

                    json = jsonParser.makeHttpRequest(BaseUrl.URL_SERVER + BaseUrl.INSERT_PDA, "POST", params);


                    Log.d("Respon",json.toString());

                    // A reply without the success key throws JSONException, which is caught here;
                    // the visit then keeps its unsent status and is retried on a later launch.
                    try {
                        int success = json.getInt(TAG_SUCCESS);

                        // On success the visit, age and patient rows are flagged in that order,
                        // and only then are the visit's service rows uploaded, so service rows
                        // never go up for a visit the server has not accepted.
                        if (success == 1) {
                            updateStatus(aKunjungan.getId(),"kunjungan");
                            updateStatus(u.getId(), "umur");
                            UpdateStatusSycnPasien(p.getId_pasien());

                            InsertDataLayananHasPasien(aKunjungan.getId(),aKunjungan.getWaktu_kunjugan());
                        }

                    } catch (JSONException e) {

                    }
                }
        }
    }

    /**
     * Marks the patient row as synced by setting its status to STATUS_ROW_UPDATE.
     */
    private void UpdateStatusSycnPasien(int id){
        // Patient rows use their own dbHelper method, keyed by the patient id rather than a row
        // id.
        dbHelper.UpdateStatusPasien(STATUS_ROW_UPDATE,id);
    }

    /**
     * Writes STATUS_ROW_UPDATE into the row with this id in the table named by tableName, such as
     * "kunjungan", "umur" or "icd".
     */
    private void updateStatus(int id, String tableName){
        // All non-patient flags go through this one method, so every table shares the same synced
        // value STATUS_ROW_UPDATE.
        dbHelper.updateStatusSycn(STATUS_ROW_UPDATE,id,tableName);
    }

    /**
     * Uploads the current user's service master rows that are still unsent, one request per row,
     * and flags each row the server accepts.
     */
    private void InsertDataLayanan(){
        Layanan p = new Layanan();
        List<NameValuePair> params = new ArrayList<>();
        JSONObject json = new JSONObject();
        for (Layanan aLayanan : dbHelper.LayananWhereUser(getUserName())) {
            try {
                if (aLayanan.getStatus() == STATUS_SEND_TO_SERVER) {
                    params.clear();

                    // The fresh helper p fills params from aLayanan and the user name; json is
                    // passed in and then replaced by the reply.
                    p.SaveDataToServer(params, json, aLayanan, getUserName());
                    json = jsonParser.makeHttpRequest(BaseUrl.URL_SERVER + BaseUrl.INSERT_LAYANAN, "POST", params);
                    Log.d("Respon Layanan",json.toString());
                    // A reply other than 1 leaves the row unsent, so it is retried on the next
                    // sync.
                    if (json.getInt(TAG_SUCCESS) == 1){
                        updateStatus(aLayanan.getId(),"layanan");
                    }
                }
            }catch (JSONException e){

            }catch (Exception e){

            }
        }
    }

    /**
     * Same per-row upload as InsertDataLayanan, applied to the current user's guarantor rows and
     * posted to INSERT_PENJAMIN.
     */
    private void InsertDataPenjamin(){
        Penjamin p = new Penjamin();
        List<NameValuePair> params = new ArrayList<>();
        JSONObject json = new JSONObject();
        for (Penjamin aPenjamin : dbHelper.penjaminWhereUser(getUserName())) {
            try {
                if (aPenjamin.getStatus() == STATUS_SEND_TO_SERVER) {
                    params.clear();

                    p.SaveDataToServer(params, json, aPenjamin, getUserName());
                    json = jsonParser.makeHttpRequest(BaseUrl.URL_SERVER + BaseUrl.INSERT_PENJAMIN, "POST", params);
                    Log.d("Respon Penjamin",json.toString());
                    if (json.getInt(TAG_SUCCESS) == 1){
                        // Flags the guarantor row in table "penjamin" once the server accepts it.
                        updateStatus(aPenjamin.getId(),"penjamin");
                    }
                }
            }catch (JSONException e){

            }catch (Exception e){

            }
        }
    }

    /**
     * Same per-row upload, applied to the current user's ICD rows and posted to INSERT_ICD;
     * accepted rows are flagged in table "icd".
     */
    private void InsertDataICD(){
        CDX p = new CDX();
        List<NameValuePair> params = new ArrayList<>();
        JSONObject json = new JSONObject();
        for (CDX aICD : dbHelper.IcdWhereUser(getUserName())) {
            try {
                if (aICD.getStatus() == STATUS_SEND_TO_SERVER) {
                    params.clear();

                    // The fresh helper p builds each row's fields, as in the other master-data
                    // uploads.
                    p.SaveDataToServer(params, json, aICD, getUserName());
                    json = jsonParser.makeHttpRequest(BaseUrl.URL_SERVER + BaseUrl.INSERT_ICD, "POST", params);
                    Log.d("Respon ICD",json.toString());
                    if (json.getInt(TAG_SUCCESS) == 1){
                        updateStatus(aICD.getId(),"icd");
                    }
                }
            }catch (JSONException e){

            }catch (Exception e){

            }
        }
    }

    /**
     * Closes the database helper that onCreate opened, before the superclass teardown.
     */
    @Override
    protected void onDestroy() {
        dbHelper.close();
        super.onDestroy();
    }
}
