/*
 * A fragment that downloads patient records from the server for the current user and merges them
 * into the local database. A confirmation popup appears when the view is created; Yes posts the
 * user name, and a main-thread Handler reacts to the start, error and success messages from the
 * connection. For each record it finds or creates the guarantor (penjamin), patient, ICD code and
 * visit, inserts an age (umur) row, and for new visits starts a background thread that fetches and
 * stores the services linked to that visit. After this the patient list and detail fragments are
 * replaced so they reload from the database.
 */
package view.sync;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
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
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pelayanan.Layanan;
import pelayanan.LayananHasPasien;

import source.example.personaldoctorassistance.R;

import umur.Umur;

import view.pasien.DetailPasien;
import view.pasien.MasterPasien;

/**
 * Depends on getActivity() and getFragmentManager(), so each step must run while the fragment is
 * attached.
 */
public class SyncToServer extends Fragment {
    private DatabaseHelper dbHelper;
    /**
     * Set to true only by the error branch and never reset, so after one failed sync every later
     * tap on the status text starts a new sync.
     */
    private boolean statusTap = false;
    private PopupWindow pWindo;
    private static final String TAG_LAYANANHASPASIEN = "layananhaspasien";
    private Handler userHandler;
    private Handler sycnHandler;
    private ProgressBar aProgressBar;
    private TextView txtStatus;
    // Session Manager Class
    private SessionManager session;
    /**
     * Passed as the status value of every penjamin, ICD, layanan and layanan-has-pasien row
     * created from server data.
     */
    private final int TAG_STATUS = 1;
    private boolean statusSysn=false;

    public SyncToServer() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sycn_layout, container, false);
        dbHelper = new DatabaseHelper(getActivity());
        session = new SessionManager(getActivity());

        aProgressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        txtStatus = (TextView) view.findViewById(R.id.txtStatusNotification);
        DialogKonfirmasiSync();
        txtStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps until a sync has failed, so tapping before then does nothing.
                if (statusTap) {
                    SycnToServer();
                }

            }
        });
        return view;
    }


    /**
     * The name, id and password are read from the static SessionManager.getUserDetails() map, not
     * from the session field; a missing key gives null.
     */
    private String getUserName() {
        HashMap<String, String> userDetails = SessionManager.getUserDetails();
        return userDetails.get("name");
    }

    private String getUserId() {
        HashMap<String, String> userDetails = SessionManager.getUserDetails();
        return userDetails.get("id");
    }

    private String getPassword() {
        HashMap<String, String> userDetails = SessionManager.getUserDetails();
        return userDetails.get("password");

    }


    /**
     * Narrows a database row id to int; ids above Integer.MAX_VALUE would wrap to negative values,
     * while a small id such as 5 stays 5.
     */
    private int getIdPenjamin(long idPenjamin){
        return (int) idPenjamin;
    }

    /**
     * Builds the response handler first and only then starts the POST, so the handler already
     * exists when the connection reports its first message.
     */
    private void SycnToServer() {


        // A Handler built with no Looper binds to the calling thread, here the UI thread from a
        // click, so the view updates below run on the UI thread.
        sycnHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                Log.d("value",String.valueOf(msg.what));
                switch (msg.what) {
                    case AsyncHttpConnection.DID_START:
                        aProgressBar.setVisibility(View.VISIBLE);
                        txtStatus.setText("synchron to server");
                        break;
                    // msg.obj holds the Exception; the progress bar is hidden and statusTap is set
                    // so the status text works as a retry button.
                    case AsyncHttpConnection.DID_ERROR:
                        Exception exception = (Exception) msg.obj;
                        exception.printStackTrace();
                        aProgressBar.setVisibility(View.GONE);
                        statusTap = true;
                        txtStatus.setText("Connection failed \nTap untuk mengulangi synchron ke server");
                        break;
                    case AsyncHttpConnection.DID_SUCCEED:

                        // msg.obj holds the raw response body, which must be a JSON object with a
                        // "pda" array.
                        String response = (String) msg.obj;
                        JSONObject jsonObject;
                        try {

                            Log.d("Respone",response);

                            jsonObject = new JSONObject(response);
                            JSONArray jArray = jsonObject.getJSONArray("pda");
                            Log.d("Respone Array", jArray.toString());
                            // The server signals an empty result by putting the string "no data"
                            // as element 0; otherwise element 0 is itself the array of record
                            // objects.
                            if(jArray.get(0).equals("no data")){
                                Toast.makeText(getActivity(), "no data found", Toast.LENGTH_LONG).show();
                                ReplaceFragment();
                            }  else{
                            JSONArray jArrData = jArray.getJSONArray(0);
                            // Declared outside the loop, but every record assigns both ids before
                            // use, either from a match, from a new insert, or 0 for ICD code "0".
                            long idPenjamin=0;
                            long idIcd=0;
                            for (int i = 0; i < jArrData.length(); i++) {
                                JSONObject jObjData = jArrData.getJSONObject(i);
                                // get value from field name
                                boolean statKodePenjamin=true;
                                boolean statKodeIcd=true;

                                boolean statKunjungan=true;
                                //pengecekan kode penjamin

                                List<Penjamin> Allpenjamin= dbHelper.penjaminWhereUser(getUserName());
                                // Every stored guarantor is compared, so when several share the
                                // code the last match in the list sets idPenjamin.
                                for (Penjamin p : Allpenjamin){
                                    if(jObjData.getString("kode_penjamin").equals(p.getKode())){
                                        idPenjamin=p.getId();
                                        statKodePenjamin=false;
                                    }
                                }
                                // Only when no stored code matched is a new guarantor inserted,
                                // and its new row id is used for this patient.
                                if(statKodePenjamin){
                                    Penjamin aPenjamin= new Penjamin(jObjData.getString("name_penjamin"),
                                            jObjData.getString("kode_penjamin"),TAG_STATUS,getUserName());
                                    idPenjamin= dbHelper.createPenjamin(aPenjamin);
                                }
                                //penginputan table pasien
                                String created_at = jObjData.getString("created_at");
                                String namaDepan = jObjData.getString("nama_depan");
                                String namaBelakang = jObjData.getString("nama_belakang");
                                String jekel = jObjData.getString("jenis_kelamin");
                                String tglLahir = jObjData.getString("tgl_lahir");
                                String alamat = jObjData.getString("alamat");
                                String telp = jObjData.getString("telp");
                                String nmPeserta = jObjData.getString("nm_peserta");
                                String noKartu = jObjData.getString("no_kartu");
                                String status = jObjData.getString("status");
                                String tempLahir = jObjData.getString("temp_lahir");
                                String nmPerusahaan = jObjData.getString("nm_perusahaan");
                                String kota = jObjData.getString("kota");
                                String photo = jObjData.getString("photo_pasien");
                                String hari_lahir = jObjData.getString("hari_lahir");
                                String bulan_lahir = jObjData.getString("bulan_lahir");
                                String tahun_lahir = jObjData.getString("tahun_lahir");
                                String parent = jObjData.getString("parent");
                                String tgl_parent = jObjData.getString("tgl_lahir_parent");
                                int idParent;
                                // "No Data" means the patient has no parent; otherwise the parent
                                // is looked up by name and parent birth date, and that row's id is
                                // stored.
                                if(parent.equals("No Data")){
                                    idParent=0;
                                } else{
                                     idParent = dbHelper.WhereNamaAndTgl(parent,tgl_parent).getId_pasien();
                                }

                                Log.d("id parent",String.valueOf(idParent));


                                // The photo arrives as Base64 text and is stored as raw bytes.
                                byte[] ph = Base64.decode(photo, Base64.DEFAULT);

                                //pengecekan pasien
                                Pasien aPasien = dbHelper.WhereNamaAndTgl(namaDepan,namaBelakang,tglLahir);
                                long idPasien;
                                // An id of 0 is taken to mean that no stored patient matched first
                                // name, last name and birth date, so a new patient is created;
                                // otherwise the existing id is reused and the patient fields from
                                // the server are not applied.
                                if(aPasien.getId_pasien()==0)
                                {            Pasien p = new Pasien(namaDepan, jekel, tglLahir, alamat, telp, getIdPenjamin(idPenjamin), nmPeserta,
                                        noKartu, Integer.valueOf(getUserId()), status, tempLahir, namaBelakang, nmPerusahaan, kota, ph,
                                        idParent,0,Integer.valueOf(hari_lahir),Integer.valueOf(bulan_lahir)
                                        ,Integer.valueOf(tahun_lahir) ,getUserName());
                                    idPasien = dbHelper.createPasien(p);
                                }
                                else {
                                     idPasien =aPasien.getId_pasien();
                                }




                                //memasukan nilai umur
                                String tahun = jObjData.getString("tahun");
                                String bulan = jObjData.getString("bulan");
                                String hari = jObjData.getString("hari");
                                Umur u = new Umur(Integer.valueOf(tahun), Integer.valueOf(bulan), Integer.valueOf(hari), idPasien);
                                // An age row is inserted for every record, even when the patient
                                // or visit already exists.
                                dbHelper.InputTableUmur(u);


                                String anamnesa = jObjData.getString("anamnesa");
                                String diagnosa = jObjData.getString("diagnosa");
                                String terapi = jObjData.getString("terapi");
                                String tinggi = jObjData.getString("tinggi");
                                String berat = jObjData.getString("berat");
                                String tensi = jObjData.getString("tensi");
                                String suhu = jObjData.getString("suhu");
                                String lain = jObjData.getString("lain");

                                //untuk mengecek kode icd

                                if(jObjData.getString("kode_icd").equals("0")){
                                    // Code "0" means no diagnosis code, stored as ICD id 0; the
                                    // flag blocks creating an ICD entry for it.
                                    idIcd=0;
                                    statKodeIcd=false;
                                }

                                // As with guarantors, the last matching ICD in the list wins, and
                                // an unmatched code other than "0" is inserted as a new ICD entry.
                                List<CDX> AllIcx= dbHelper.IcdWhereUser(getUserName());
                                for (CDX icd : AllIcx){
                                    if(jObjData.getString("kode_icd").equals(icd.getKode())){
                                        idIcd=icd.getId();
                                        statKodeIcd=false;
                                    }
                                }
                                Log.d("status ICD",String.valueOf(statKodeIcd));
                                if(statKodeIcd){
                                    CDX aIcd= new CDX(jObjData.getString("name_icd"),
                                            jObjData.getString("kode_icd"),getUserName() ,TAG_STATUS);
                                    idIcd=dbHelper.createCDx(aIcd);
                                }
                                String photoPemeriksaan = jObjData.getString("photo_pemeriksaan");
                                String tgl_control = jObjData.getString("tgl_control");
                                String usia = jObjData.getString("usia");
                                String ket = jObjData.getString("ket");



                                byte[] img = Base64.decode(photoPemeriksaan, Base64.DEFAULT);


                                //pemasukan table kunjungan dan pemeriksaan

                                String waktuKunjungan = jObjData.getString("waktu_kunj");
                                List<Kunjungan> allKunjungan= dbHelper.KunjunganWhereUser(getUserName());
                                // A visit counts as a duplicate when any stored visit of this user
                                // has exactly the same waktu_kunj string; duplicates skip the
                                // examination, visit and service inserts.
                                for (Kunjungan kunjungan:allKunjungan){
                                    if(waktuKunjungan.equals(kunjungan.getWaktu_kunjugan())){
                                        statKunjungan=false;
                                    }
                                }
                                if(statKunjungan) {
                                    // Height, weight and temperature must be whole numbers; a
                                    // value such as "36.5" throws NumberFormatException, which
                                    // ends the whole loop, so later records are not processed
                                    // while earlier inserts stay in the database.
                                    Pemeriksaan aPemeriksaan = new Pemeriksaan(anamnesa, diagnosa, terapi, Integer.valueOf(tinggi), Integer.valueOf(berat), Integer.valueOf(suhu),
                                            tensi, lain, (int) idIcd, img, 0, usia, ket, tgl_control,getUserName(),created_at);


                                    // The examination is inserted first because its new row id is
                                    // stored in the visit.
                                    long idPeriksa = dbHelper.createPemeriksaanServer(aPemeriksaan);

                                    Kunjungan k = new Kunjungan((int) idPasien, waktuKunjungan, (int) idPeriksa, 0,
                                            Integer.valueOf(getUserId()),created_at,getUserName());
                                    long idKunjungan = dbHelper.createKunjugan(k);
                                    // Passes the server's record id, used to fetch the linked
                                    // services, and the new local visit id that those services are
                                    // attached to.
                                    new ThreadLayanan(jObjData.getString("id"),idKunjungan).start();//thread untuk insert Layanan

                                }

                                // Runs at the end of each record's pass, inside the loop, so the
                                // list and detail fragments are replaced once per record.
                                ReplaceFragment();
                            }
                            }

                        } catch (JSONException | NumberFormatException e) {
                            // A JSON or number error only prints a stack trace; the UI stays on
                            // the sync screen with the progress bar as it was.
                            e.printStackTrace();
                        }

                        break;
                }

            }

        };

        // The server is asked only for the records of the logged-in user name.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // Building Parameters

        params.add(new BasicNameValuePair("user_name", getUserName()));


        // The connection reports back through sycnHandler with DID_START, then either DID_ERROR or
        // DID_SUCCEED.
        new AsyncHttpConnection(sycnHandler).post(BaseUrl.URL_SERVER + BaseUrl.SYCN_TO_SERVER, params);

    }
    /**
     * Runs the service download off the UI thread, one thread per new visit, sharing this
     * fragment's dbHelper.
     */
    class ThreadLayanan extends Thread {
        String idServer;
        long idKunjungan;

        public ThreadLayanan(String idServer, long idKunjungan) {

            this.idServer=idServer;
            this.idKunjungan=idKunjungan;
        }

        @Override
        public void run() {
            InsertLayananHasPasien(idServer,idKunjungan);
        }
    }
    /**
     * Uses a synchronous request, so it must run on a background thread such as ThreadLayanan.
     */
    private void InsertLayananHasPasien(String idSever,long idKunjugan) {

        try {
            JSONObject json = new JSONObject();
            JSONParser jsonParser = new JSONParser();
            List<NameValuePair> params = new ArrayList<>();
            // The server's record id is sent under the key id_kunjungan.
            params.add(new BasicNameValuePair("id_kunjungan", idSever));
            json = jsonParser.makeHttpRequest(BaseUrl.URL_SERVER + BaseUrl.SYCN_TO_LAYANANHASPASIEN,
                    "POST", params);

            // As in the main response, element 0 of the named array holds the list of service
            // rows.
            JSONArray jArray = json.getJSONArray(TAG_LAYANANHASPASIEN);
            JSONArray arr = jArray.getJSONArray(0);
            Log.d("respon json layanan has pasien", String.valueOf(arr));

            // Each row links one service to the local visit; id_pasien and id_periksa are taken
            // from the server row as they stand, not mapped to local ids.
            for (int i = 0; i < arr.length(); i++) {
                boolean status = true;
                // each thread keeps its own service id
                long idPelayanan = 0;
                final JSONObject aJsonObject = arr.getJSONObject(i);

                String idPasien = aJsonObject.getString("id_pasien");
                String idPeriksa = aJsonObject.getString("id_periksa");
                String kodeLayanan = aJsonObject.getString("kode_layanan");
                String nameLayanan = aJsonObject.getString("name_layanan");

                LayananHasPasien aLayananHasPasien = new LayananHasPasien(TAG_STATUS, 0);
                // A service is matched by code among this user's services, with the last match
                // winning; an unmatched code is inserted as a new service.
                List<Layanan> allLayanan = dbHelper.LayananWhereUser(getUserName());
                for (Layanan p : allLayanan) {
                    if (kodeLayanan.equals(p.getKode())) {
                        status = false;
                        idPelayanan = p.getId();
                    }
                }
                if (status) {
                    Layanan l = new Layanan(nameLayanan, kodeLayanan, TAG_STATUS, getUserName());
                    idPelayanan = dbHelper.createLayanan(l);
                }

                    // A non-numeric id_pasien or id_periksa throws NumberFormatException, which
                    // the JSONException handler below does not catch.
                    dbHelper.createlayananHaPasien(idKunjugan,Integer.valueOf(idPasien),idPelayanan,Integer.valueOf(idPeriksa), aLayananHasPasien);
                }

        }catch (JSONException jsonException){}
    }
    /**
     * Two separate transactions: the patient list goes into contentPasien and a fresh detail view
     * into content, so both read the updated database.
     */
    private void ReplaceFragment(){


        // mengapus fragment dan memuat kembali fragment pasien

        Fragment fragPasien = new MasterPasien();
        FragmentTransaction transactionPasien = getFragmentManager().beginTransaction();
        // Replace whatever is in the fragment_container view with this fragment
        transactionPasien.replace(R.id.contentPasien, fragPasien);
        transactionPasien.commit();

        DetailPasien fragDetailPasien=new DetailPasien();
        FragmentTransaction transactionDetailPasien= getFragmentManager().beginTransaction();
        // Replace whatever is in the fragment_container view with this fragment
        transactionDetailPasien.replace(R.id.content,fragDetailPasien);
        transactionDetailPasien.commit();
    }
    /**
     * Shows the confirmation popup when the view is created; no sync runs until Yes is pressed.
     */
    public void DialogKonfirmasiSync() {

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.dialog_sycntoserver, (ViewGroup) getActivity().findViewById(R.id.dialog_sycn));
        // A focusable 400 by 150 pixel popup centered on screen; being focusable, it takes touch
        // and key input until dismissed.
        pWindo = new PopupWindow(layout, 400, 150, true);
        pWindo.showAtLocation(layout, Gravity.CENTER, 0, 0);


        Button btnYes = (Button) layout.findViewById(R.id.yes);
        Button btnNo = (Button) layout.findViewById(R.id.No);

        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Declining closes the popup and swaps in the detail fragment without contacting
                // the server.
                pWindo.dismiss();
                DetailPasien fragDetailPasien = new DetailPasien();
                FragmentTransaction transactionDetailPasien = getFragmentManager().beginTransaction();
                transactionDetailPasien.replace(R.id.content, fragDetailPasien);
                transactionDetailPasien.commit();

            }
        });


        btnYes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The sync starts before the popup closes; the popup's result is only shown
                // through the status text and progress bar.
                SycnToServer();
                pWindo.dismiss();
            }
        });
    }

    @Override
    public void onDestroy() {
        // Closes the database helper opened in onCreateView.
        dbHelper.close();
        super.onDestroy();
    }
}
