/*
 * A fragment that lets the logged-in user list, add and edit their service records, kept through
 * DatabaseHelper. onCreateView binds the views, fills the list with the user's records and hooks
 * up the buttons. The status flag, set by the add and update buttons, decides whether save inserts
 * a new record or updates an existing one. Tapping a row copies its name, code and id into the
 * form and locks the inputs; pressing update then unlocks only the name. After each successful
 * save or update, the form is cleared and the list is reloaded from the database.
 */
package view.layanan;

import Constants.MessageConstans;

import android.app.Fragment;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import model.PDA.DatabaseHelper;
import model.PDA.SessionManager;

import pelayanan.Layanan;

import source.example.personaldoctorassistance.R;

import view.MasterData.AdapterMasterData;
import view.MasterData.RowItemMasterData;

public class InputLayanan extends Fragment {

    private DatabaseHelper dbHelper;
    private EditText ekode, eNama;
    private ListView listLayanan;
    private ImageButton btnAdd, btnUpdate;
    private Button btnSave;
    private String txtNamaString;
    /**
     * Id of the row last tapped, parsed from its hidden id text; UpdateLayanan writes to this id.
     */
    private int id;
    /**
     * True makes save insert a new record and false makes it update the record with the stored id;
     * the add button sets it true and the update button sets it false.
     */
    private boolean status = true;
    private List<RowItemMasterData> rowItems;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.crud_layanan_layout, container, false);
        dbHelper = new DatabaseHelper(getActivity());
        btnAdd = (ImageButton) view.findViewById(R.id.insertLayanan);
        btnUpdate = (ImageButton) view.findViewById(R.id.updateLayanan);
        eNama = (EditText) view.findViewById(R.id.eNamaLayanan);
        ekode = (EditText) view.findViewById(R.id.eKodeLayanan);
        listLayanan = (ListView) view.findViewById(R.id.listLayanan);
        btnSave = (Button) view.findViewById(R.id.btnSaveLayanan);
        SetListAdapter();

        //setting adapter listview nama
        listLayanan.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int arg2, long arg3) {
                // Inputs are disabled before the row is copied in, so a tapped row stays read-only
                // until the update button is pressed.
                SettingInput(false);
                getIDNamaAdapter(view);
            }
        });
        // The form starts enabled for a new entry, which matches the initial status of true.
        SettingInput(true);
        // clear the form for a new entry
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingInput(true);
                status = true;
                eNama.setText("");
                ekode.setText("");
                ekode.requestFocus();
            }
        });
        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingUpdate();
                status = false;
            }
        });
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (status) {
                    SaveLayanan();
                } else {
                    UpdateLayanan();
                }
            }
        });
        return view;
    }

    /**
     * A SessionManager is created for the activity and not kept, then the user name is read from
     * the static getUserDetails map under the key "name".
     */
    String getUserName() {
        new SessionManager(getActivity());
        return SessionManager.getUserDetails().get("name");
    }

    /**
     * Reads the name, code and id TextViews from the tapped row's view; Integer.valueOf throws
     * NumberFormatException if the id text is not a whole number.
     */
    private void getIDNamaAdapter(View v) {
        TextView txtNamaPenjamin = (TextView) v.findViewById(R.id.item_nama);
        txtNamaString = txtNamaPenjamin.getText().toString();
        eNama.setText(txtNamaString);
        TextView txtKodePenjamin = (TextView) v.findViewById(R.id.item_kode);
        String txtKodeString = txtKodePenjamin.getText().toString();
        ekode.setText(txtKodeString);
        TextView txtId = (TextView) v.findViewById(R.id.item_id);
        String txtIdString = txtId.getText().toString();
        id = Integer.valueOf(txtIdString);
    }

    /**
     * Rebuilds rowItems from scratch on each call. The three lists are filled in the same order,
     * so index i in each belongs to the same record, for example name "X", id 3 and code "A01"
     * become one row.
     */
    private void SetListAdapter() {
        rowItems = new ArrayList<RowItemMasterData>();
        List<String> aDataNama = new ArrayList<String>();
        List<Integer> aDataId = new ArrayList<Integer>();
        List<String> aDataKode = new ArrayList<String>();
        for (Layanan layanan : dbHelper.LayananWhereUser(getUserName())) {
            aDataNama.add(layanan.getName());
            aDataId.add(layanan.getId());
            aDataKode.add(layanan.getKode());
        }
        for(int i=0;i<aDataNama.size();i++){
            RowItemMasterData mD = new RowItemMasterData(aDataNama.get(i),aDataId.get(i),aDataKode.get(i));
            rowItems.add(mD);
        }
        AdapterMasterData adapter = new AdapterMasterData(getActivity(), R.layout.crud_layanan_layout, rowItems);
        // Set the adapter
        listLayanan.setFastScrollEnabled(true);
        listLayanan.setAdapter(adapter);
        listLayanan.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
    }

    /**
     * The code must not match any of this user's existing codes. The match uses equals, so it is
     * exact and case-sensitive: with "A01" stored, typing "A01" is rejected and clears the code
     * field, while "a01" is accepted.
     */
    private void SaveLayanan() {
        boolean validationKode = true;
        String namaLayanan = eNama.getText().toString();
        String kodeLayanan = ekode.getText().toString();

        List<Layanan> listLayanan = dbHelper.LayananWhereUser(getUserName());
        for (Layanan layanan : listLayanan) {
            if(kodeLayanan.equals(layanan.getKode())) {
                Log.d("DATA LAYANAN", layanan.getKode());
                validationKode = false;
            }
        }

        // The duplicate check runs before the empty checks, so an empty code that matches a stored
        // empty code gets the duplicate message.
        if (!validationKode) {
            MessageConstans.ToastView(getActivity(), "Kode tidak boleh sama");
            ekode.setText("");
        } else if (namaLayanan.equals("")) {
            MessageConstans.ToastView(getActivity(), "Nama Layanan tidak boleh kosong!");
        } else if (kodeLayanan.equals("")) {
            MessageConstans.ToastView(getActivity(), "Kode Layanan tidak boleh kosong!");
        } else {
            Log.d("DATA", kodeLayanan);
            // The record stores the user name, which is how LayananWhereUser finds it for this
            // user.
            Layanan layanan = new Layanan(namaLayanan, ekode.getText().toString(), getUserName());
            dbHelper.createLayanan(layanan);
            MessageConstans.ToastView(getActivity(), "Data Berhasil di Simpan di Database");
            eNama.setText("");
            ekode.setText("");
            SettingInput(true);
            SetListAdapter();
        }
    }

    /**
     * There is no duplicate check here because the code field is disabled in update mode and keeps
     * the tapped row's code; the record is rebuilt from id, name and code without the user name.
     */
    private void UpdateLayanan() {
        String namaLayanan = eNama.getText().toString();
        String kodeLayanan = ekode.getText().toString();
        Log.d("Kode Layanan", kodeLayanan);
        if (namaLayanan.equals("")) {
            MessageConstans.ToastView(getActivity(), "Nama Penjamin tidak boleh kosong!");
        } else if (kodeLayanan.equals("")) {
            MessageConstans.ToastView(getActivity(), "Kode Layanan tidak boleh kosong!");
        } else {
            Layanan layanan = new Layanan(id, namaLayanan, ekode.getText().toString());
            dbHelper.updateLayanan(layanan);
            MessageConstans.ToastView(getActivity(), "Update Data Berhasil");
            eNama.setText("");
            ekode.setText("");
            // Inputs are disabled again but status stays false, so the add or update button must
            // be pressed before the next save.
            SettingInput(false);
            SetListAdapter();
        }
    }

    private void SettingInput(boolean b) {
        eNama.setEnabled(b);
        ekode.setEnabled(b);
        btnSave.setEnabled(b);
    }

    /**
     * Only the name and the save button are enabled; the code stays fixed during an update.
     */
    private void SettingUpdate() {
        ekode.setEnabled(false);
        eNama.setEnabled(true);
        btnSave.setEnabled(true);
    }

    @Override
    public void onDestroy() {
        dbHelper.close();
        super.onDestroy();
    }

    /**
     * The helper is closed on pause, and again on stop and destroy, so close can run several times
     * in one lifecycle.
     */
    @Override
    public void onPause() {
        super.onPause();
        dbHelper.close();
    }

    @Override
    public void onStop() {
        super.onStop();
        dbHelper.close();
    }
}
