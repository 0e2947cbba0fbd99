/*
 * Lets the logged-in user add and edit penjamin records through a form placed above a list of that
 * user's own entries. The list is rebuilt from dbHelper.penjaminWhereUser for the session user
 * name whenever data changes. Tapping a row locks the form and copies the row's name, kode and id
 * into the fields. The Update button then unlocks only the name and clears status, while the Add
 * button unlocks both fields, blanks them and sets status. Save reads status to choose between
 * insert and update, so Add or Update picks the mode before Save is pressed.
 */
package view.penjamin;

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
import model.penjamin.Penjamin;

import source.example.personaldoctorassistance.R;

import view.MasterData.AdapterMasterData;
import view.MasterData.RowItemMasterData;

public class InputPenjamin extends Fragment {
	private DatabaseHelper dbHelper;
	/**
	 * True makes Save insert a new record, false makes it update the record held in id; it starts
	 * true so a fresh form inserts.
	 */
	private boolean status = true;

	private Button btnSave;

	private String txtNamaString;

	private EditText ekode, eNama;
	private ImageButton btnAdd, btnUpdate;
	private ListView listPenjamin;

	private List<RowItemMasterData> rowItems;
	/**
	 * Written as the status value of every record this fragment creates or updates.
	 */
	private static final int STATUS_ROW = 0;
	/**
	 * Database id of the last tapped row, read by UpdatePenjamin; it keeps its default 0 until a
	 * row is tapped.
	 */
	private int id;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.crud_penjamin_layout, container,
				false);
		dbHelper = new DatabaseHelper(getActivity());
		btnAdd = (ImageButton) view.findViewById(R.id.insertPenjamin);
		btnUpdate = (ImageButton) view.findViewById(R.id.updatePenjmain);
		eNama = (EditText) view.findViewById(R.id.eNamaPenjamin);
		ekode = (EditText) view.findViewById(R.id.eKodePenjamin);
		listPenjamin = (ListView) view.findViewById(R.id.listPenjamin);
		btnSave = (Button) view.findViewById(R.id.btnSavePenjamin);

		Log.d("Username", getUserName());
		
		SetListAdapter();

		listPenjamin.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView,
					int position, long id) {
				// Locks the form before filling it, so a tapped row stays read-only until Update
				// or Add is pressed.
				SettingInput(false);
				getIDNamaAdapter(itemView);
			}

		});

		// Starts in insert mode with both fields and Save enabled, matching the initial status of
		// true.
		SettingInput(true);

		btnAdd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SettingInput(true);

				status = true;
				ekode.setText("");
				eNama.setText("");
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
					SaveToPenjamin();
				} else {
					UpdatePenjamin();
				}

				// Runs after either save path whether or not validation passed, so the list
				// reloads and the form is re-enabled in every case.
				SetListAdapter();
				SettingInput(true);

			}
		});

		return view;
	}

	/**
	 * Copies the tapped row's text views into the form; item_id must hold a decimal integer or
	 * Integer.valueOf throws NumberFormatException.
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
	 * Builds three parallel lists from one query, then joins them index by index into
	 * RowItemMasterData rows, so index i of each list belongs to the same record; a new adapter
	 * replaces the old one on every call.
	 */
	private void SetListAdapter() {
		rowItems = new ArrayList<RowItemMasterData>();
		List<String> aDataNama = new ArrayList<String>();
		List<String> aDataKode = new ArrayList<String>();
		List<Integer> aDataId = new ArrayList<Integer>();

		for (Penjamin penjamin : dbHelper.penjaminWhereUser(getUserName())) {
			aDataNama.add(penjamin.getName());
			aDataId.add(penjamin.getId());
			aDataKode.add(penjamin.getKode());
			Log.d("KODE PENJAMIN", penjamin.getKode());
		}

		for (int i = 0; i < aDataNama.size(); i++) {
			RowItemMasterData mD = new RowItemMasterData(aDataNama.get(i),
					aDataId.get(i), aDataKode.get(i));
			rowItems.add(mD);
		}

		AdapterMasterData adapter = new AdapterMasterData(getActivity(),
				R.layout.crud_penjamin_layout, rowItems);
		listPenjamin.setFastScrollEnabled(true);
		listPenjamin.setAdapter(adapter);
		listPenjamin.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

	}

	/**
	 * The SessionManager instance is not kept; the name is read from the static getUserDetails map
	 * under the "name" key.
	 */
	String getUserName() {
		new SessionManager(getActivity());
		return SessionManager.getUserDetails().get("name");
	}

	private void SaveToPenjamin() {

		boolean validationKode = true;

		String namaPenjamin = eNama.getText().toString();
		String kodePenjamin = ekode.getText().toString();

		// The duplicate check runs before the empty checks and compares exactly, case included:
		// with existing kodes A1 and B2, entering A1 shows the duplicate toast and nothing is
		// stored, while a1 passes.
		for (Penjamin penjamin : dbHelper.penjaminWhereUser(getUserName())) {

			if (kodePenjamin.equals(penjamin.getKode())) {
				validationKode = false;
			}
		}

		if (!validationKode) {
			MessageConstans.ToastView(getActivity(), "Kode tidak boleh sama");
		} else if (namaPenjamin.equals("")) {
			MessageConstans.ToastView(getActivity(), "Nama Penjamin tidak boleh kosong!");
		} else if (kodePenjamin.equals("")) {
			MessageConstans.ToastView(getActivity(), "Kode Penjamin tidak boleh kosong!");
		} else {

			// The user name is stored with the record, so it appears in this user's
			// penjaminWhereUser list; no id is passed.
			Penjamin penjamin = new Penjamin(namaPenjamin, kodePenjamin, STATUS_ROW,
					getUserName());
			dbHelper.createPenjamin(penjamin);
			MessageConstans.ToastView(getActivity(), "Data Berhasil di Simpan di Database");
			eNama.setText("");
			ekode.setText("");
			SettingInput(true);
			SetListAdapter();
		}
	}

	/**
	 * No duplicate-kode check is made here; in update mode SettingUpdate has disabled the kode
	 * field, so the kode comes from the tapped row.
	 */
	private void UpdatePenjamin() {
		String namaPenjamin = eNama.getText().toString();
		String kodePenjamin = ekode.getText().toString();

		if (namaPenjamin.equals("")) {
			MessageConstans.ToastView(getActivity(), "Nama Penjamin tidak boleh kosong!");
		} else if (kodePenjamin.equals("")) {
			MessageConstans.ToastView(getActivity(), "Kode Penjamin tidak boleh kosong!");
		} else {

			// Picks the record by the id of the last tapped row; the user name is not passed.
			Penjamin penjamin = new Penjamin(id, namaPenjamin, kodePenjamin, STATUS_ROW);
			dbHelper.updatePenjamin(penjamin);
			MessageConstans.ToastView(getActivity(), "Update Data Berhasil");
			eNama.setText("");
			ekode.setText("");
			// Save re-enables the form afterwards, so its next entry is a new penjamin.
			status = true;
			SettingInput(false);
			SetListAdapter();
		}
	}

	/**
	 * Toggles both fields and Save together: true for entering data, false for viewing a tapped
	 * row read-only.
	 */
	private void SettingInput(boolean b) {
		ekode.setEnabled(b);
		eNama.setEnabled(b);
		btnSave.setEnabled(b);
	}

	/**
	 * Update mode keeps kode locked so that only the name can be changed.
	 */
	private void SettingUpdate() {
		ekode.setEnabled(false);
		eNama.setEnabled(true);
		btnSave.setEnabled(true);
	}

	@Override
	public void onDestroy() {
		// dbHelper is closed in onPause, onStop and onDestroy alike.
		dbHelper.close();
		super.onDestroy();
	}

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
