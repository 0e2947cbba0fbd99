/*
 * Shows the current user's patients from the local database in a searchable list and passes a
 * tapped patient's id to the host activity. onCreateView first gives any patient with an empty
 * user name to the current user, then loads that user's patients, builds one row per patient and
 * attaches an adapter whose filter follows the search box. A row click reads the id from the row's
 * view and sends it through the OnItemSelectedListenerDetail interface, which onAttach requires
 * the host to implement. The add button swaps in the new-patient form, and the database helper is
 * closed on pause, stop and destroy.
 */
package view.pasien;

import Constants.ConstansFunction;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import model.PDA.AdapterPasien;
import model.PDA.DatabaseHelper;
import model.PDA.SessionManager;
import model.Pasien.DaftarPasienBaru;
import model.Pasien.Pasien;

import source.example.personaldoctorassistance.R;

public class MasterPasien extends Fragment {
    /**
     * Ids of the listed patients, in row order; cleared before each refill so a recreated view
     * does not append to the previous ids.
     */
    private final List<Integer> aDataId = new ArrayList<>();
    //DataBase
    private DatabaseHelper dbHelper;
    /**
     * Set in onAttach and used by sendDataDetail, so forwarding needs the fragment to be attached.
     */
    private OnItemSelectedListenerDetail listenerDetail;
    //Listview
    private ListView listPasien;
    //EditText Search
    private EditText eSearch;
    private TextView empty;
    private List<RowItemPasien> rowItems;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.master_pasien_layout, container, false);
        this.dbHelper = new DatabaseHelper(getActivity());
        ImageButton btnAdd = (ImageButton) view.findViewById(R.id.add);
        View.OnClickListener ClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                changeFragment();

            }
        };
        btnAdd.setOnClickListener(ClickListener);
        // Parallel lists: index i in each holds the same patient, e.g. index 2 gives row 2 its
        // photo, first name, last name and id in the loop below.
        List<String> aDataNama = new ArrayList<>();
        List<String> aDataNamaBelakang = new ArrayList<>();
        final List<byte[]> aDataPhoto = new ArrayList<>();
        List<Pasien> ListPasien = dbHelper.getAllPASIEN();
        // Patients without an owner are assigned to the current user
        for (Pasien pas : ListPasien) {
            // Calls equals on the stored user name, so that value must be non-null.
            if (pas.getUser_name().equals("")) {
                dbHelper.UpdateUserNamePasien(ConstansFunction.getUserName(), pas.getId_pasien());
            }
        }
        // Read only after the updates above, so patients just given to this user are included.
        List<Pasien> myListPasien = dbHelper.getPasienWhereUserName(ConstansFunction.getUserName());
        aDataId.clear();
        for (Pasien pat : myListPasien) {
            aDataNama.add(pat.getNamaPasien());
            aDataNamaBelakang.add(pat.getNama_belakang());
            aDataId.add(pat.getId_pasien());
            aDataPhoto.add(pat.getPhoto());
        }
        rowItems = new ArrayList<>();
        for (int i = 0; i < aDataNama.size(); i++) {
            RowItemPasien item = new RowItemPasien(aDataPhoto.get(i), aDataNama.get(i),
                    aDataNamaBelakang.get(i), aDataId.get(i));
            rowItems.add(item);
        }

        empty = (TextView) view.findViewById(R.id.empty);
        this.listPasien = (ListView) view.findViewById(R.id.listpasien);
        listPasien.setEmptyView(empty);
        // The adapter holds rowItems, and its filter drives the search at the text watcher.
        final AdapterPasien adapter = new AdapterPasien(getActivity(),
                R.layout.master_pasien_layout, rowItems);
        listPasien.setFastScrollEnabled(true);
        listPasien.setAdapter(adapter);

        listPasien.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // Runs before the click listener is attached, so the null view passed here never reaches
        // getIdPasien; under single-choice mode it only marks row 0 as checked.
        this.listPasien
                .performItemClick(
                        null,
                        0,
                        0);
        this.listPasien
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // The id is read from the clicked row's view rather than looked up by
                        // position, so it matches the row the adapter is showing even after the
                        // search filter has narrowed the list.
                        int idPasien = getIdPasien(view);
                        sendDataDetail(idPasien);

                    }
                });
        this.eSearch = (EditText) view.findViewById(R.id.esearch);

        eSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Each change passes the whole current search text to the adapter's filter, not
                // just the typed characters.
                adapter.getFilter().filter(s);

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        return view;
    }

    private int getIdPasien(View v) {
        TextView txtIdPasien = (TextView) v
                .findViewById(R.id.item_id_pasien);
        // A row text that is not a whole number makes Integer.valueOf throw NumberFormatException.
        return Integer.valueOf(txtIdPasien.getText().toString());
    }

    private void changeFragment() {
        // Replaces the content container with the new-patient fragment and adds the transaction to
        // the back stack, so Back returns to this list.
        FragmentTransaction fragmentTran = getFragmentManager().beginTransaction();
        Fragment fragDetailPeriksa = new DaftarPasienBaru();
        fragmentTran.addToBackStack(null);
        fragmentTran.replace(R.id.content, fragDetailPeriksa);
        fragmentTran.commit();
    }

    /**
     * A SessionManager is built with the activity before the static getUserDetails call, whose map
     * supplies the "id" entry.
     */
    String getUserId(){
        new SessionManager(getActivity());
        return SessionManager.getUserDetails().get("id");
    }


	@Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
		// Checks the host once at attach time, so a host without the interface fails here with
		// ClassCastException rather than on the first row click.
		if (!(activity instanceof OnItemSelectedListenerDetail)) {
            throw new ClassCastException(activity.toString()
                    + " must implemenet MyListFragment.OnItemSelectedListener");
        }
        this.listenerDetail = (OnItemSelectedListenerDetail) activity;

    }

    /**
     * Runs sendDataDetail on its own thread with the id captured when the thread is constructed.
     */
    class ThreadToSendDataId extends Thread {
        int idPasien;

        public ThreadToSendDataId(int idPasien) {
            super();
            this.idPasien = idPasien;
        }

        @Override
        public void run() {
            sendDataDetail(idPasien);
        }

    }

    private void sendDataDetail(int id) {
        listenerDetail.onRssItemSelectedDetail(id);
    }

    public interface OnItemSelectedListenerDetail {
        public void onRssItemSelectedDetail(int id);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.dbHelper.close();

    }

    @Override
    public void onPause() {
        super.onPause();
        // The same helper is closed at pause, stop and destroy; onCreateView is the only place
        // that creates it.
        this.dbHelper.close();

    }

    @Override
    public void onStop() {
        super.onStop();
        this.dbHelper.close();
    }


}
