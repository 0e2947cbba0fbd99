/*
 * Lets the user list, add and edit ICD entries that are stored per user name in the local
 * database. onCreateView wires up the list and the add, update and save buttons. The shared status
 * flag decides whether save inserts or updates. The id of the clicked row, copied from that row's
 * hidden id view, tells UpdateICD which record to change. After each successful write the inputs
 * are cleared and the list is rebuilt from the database.
 */
package view.ICD;

import Constants.MessageConstans;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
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

import model.CDx.CDX;
import model.PDA.DatabaseHelper;
import model.PDA.SessionManager;

import source.example.personaldoctorassistance.MainActivity;
import source.example.personaldoctorassistance.R;

import view.MasterData.AdapterMasterData;
import view.MasterData.RowItemMasterData;

public class InputICD extends Fragment {
	/**
	 * Created in onCreateView and closed in onPause, onStop and onDestroy; listing, saving and
	 * updating all go through it.
	 */
	private DatabaseHelper dbHelper;
	// true: save a new ICD, false: update the selected one
	private boolean status = true;
	private EditText eNama, ekode;
	private Button btnSave;
	private String txtNamaString;
	/**
	 * Database id of the row last clicked, parsed in getIDNamaAdapter; it stays 0 until a row is
	 * clicked and is the record UpdateICD writes to.
	 */
	private int id;	
	private List<RowItemMasterData> rowItems;
	private ListView listIcd;
	private Handler sycnIcdHandler;
	private ImageButton btnAdd,btnUpdate;
	private ProgressDialog pdDialog;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.crud_icd_layout, container, false);
		
		dbHelper = new DatabaseHelper(getActivity());
		
		btnAdd = (ImageButton) view.findViewById(R.id.insertIcd);
		btnUpdate = (ImageButton) view.findViewById(R.id.updateIcd);
		eNama = (EditText) view.findViewById(R.id.eNamaICD);
		ekode = (EditText) view.findViewById(R.id.eKodeICD);
		listIcd = (ListView) view.findViewById(R.id.listIcd);
		btnSave=(Button) view.findViewById(R.id.btnSaveIcd);
		
		SetListAdapter();
		// Clicking a row locks the inputs and copies the row's name, code and id into them, so
		// editing needs the update button next.
		listIcd.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				SettingInput(false);
				getIDNamaAdapter(view);
			}
		});
		// Starts in insert mode with the inputs enabled, matching the initial true value of
		// status.
		SettingInput(true);
		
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
		
		// Update mode unlocks only the name; the code stays disabled, so the record keeps the code
		// copied from the clicked row.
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
				if (status)
					SaveICD();
				else
					UpdateICD();
			}
		});	
		
		return view;
	}
	/**
	 * The logged-in name limits both the listing and the duplicate check to this user's ICDs, and
	 * it is stored with each new ICD.
	 */
	String getUserName() 
	{
		new SessionManager(getActivity());
		return SessionManager.getUserDetails().get("name");
	}
	/**
	 * Reads back the TextViews that AdapterMasterData filled for the clicked row; item_id holds
	 * the id as decimal text, so Integer.valueOf turns "12" back into 12.
	 */
	private void getIDNamaAdapter(View v) {
		TextView txtNamaIcd = (TextView) v.findViewById(R.id.item_nama);
		txtNamaString = txtNamaIcd.getText().toString();
		eNama.setText(txtNamaString);
		
		TextView txtKodeIcd=(TextView) v.findViewById(R.id.item_kode);
		String txtKodeString = txtKodeIcd.getText().toString();
		ekode.setText(txtKodeString);
		
		TextView txtId = (TextView) v.findViewById(R.id.item_id);
		String txtIdString = txtId.getText().toString();
		id = Integer.valueOf(txtIdString);
	}
	/**
	 * Builds three parallel lists in query order and pairs them by index, so position i in each
	 * list belongs to the same ICD. The whole adapter is replaced each time, which is how saves
	 * and updates refresh the list.
	 */
	private void SetListAdapter() {
		rowItems = new ArrayList<RowItemMasterData>();
		List<String> aDataNama = new ArrayList<String>();
		List<Integer> aDataId = new ArrayList<Integer>();
		List<String> aDataKode= new ArrayList<String>();
		
		for (CDX icd : dbHelper.IcdWhereUser(getUserName())) {
			aDataNama.add(icd.getName());
			aDataId.add(icd.getId());
			aDataKode.add(icd.getKode());
		}

		for (int i = 0; i < aDataNama.size(); i++) {
			RowItemMasterData rowItem = new RowItemMasterData(
					aDataNama.get(i),aDataId.get(i), aDataKode.get(i));
			rowItems.add(rowItem);
		}

		AdapterMasterData adapter = new AdapterMasterData(getActivity(),
				R.layout.crud_icd_layout, rowItems);
		listIcd.setFastScrollEnabled(true);
		listIcd.setAdapter(adapter);
		listIcd.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

	}
	
	private void SaveICD(){
		Integer.valueOf(MainActivity.id).intValue();
		// Scans all of this user's ICDs; an exact, case-sensitive code match blocks the insert.
		boolean validationKode = true;
		String namaIcd = eNama.getText().toString();
		String kodeIcd = ekode.getText().toString();
		for (CDX icd : dbHelper.IcdWhereUser(getUserName())) {
		  if (kodeIcd.equals(icd.getKode())) {
			  validationKode = false;
		  }
		}
		
		// The duplicate check runs before the empty checks, so a code that already exists is
		// reported and cleared even when the name is also empty.
		if (!validationKode) {
			MessageConstans.ToastView(getActivity(), "Kode tidak boleh sama");
			ekode.setText("");
		  } else if (namaIcd.equals("")) {

			MessageConstans.ToastView(getActivity(), "Nama ICD tidak boleh kosong!");

		} else if (kodeIcd.equals("")) {
			MessageConstans.ToastView(getActivity(), "Kode ICD tidak boleh kosong!");
		}
		else{
			CDX aIcd = new CDX(namaIcd,kodeIcd,getUserName());
			dbHelper.createCDx(aIcd);
			MessageConstans.ToastView(getActivity(), "Data Berhasil di Simpan di Database");
			
			eNama.setText("");
			ekode.setText("");
			SettingInput(true);
			SetListAdapter();
		}
	}
	private void UpdateICD()
	{
		String namaIcd = eNama.getText().toString();
		String kodeIcd = ekode.getText().toString();
		
		if (namaIcd.equals("")) {

			MessageConstans.ToastView(getActivity(), "Nama ICD tidak boleh kosong!");

		} else if (kodeIcd.equals("")) {
			MessageConstans.ToastView(getActivity(), "Kode ICD tidak boleh kosong!");
		}
		else{
			// Uses the id from the last clicked row. Codes are not checked for duplicates here,
			// because update mode keeps the code field locked.
			CDX icd = new CDX(id,namaIcd, kodeIcd);
			dbHelper.updateICD(icd);
			MessageConstans.ToastView(getActivity(), "Update Data Berhasil");
			eNama.setText("");
			ekode.setText("");
			// Goes back to the locked state until a row is clicked or add is pressed; status stays
			// false.
			SettingInput(false);
			SetListAdapter();
		}
	}
	private void SettingUpdate(){
		ekode.setEnabled(false);
		eNama.setEnabled(true);
		btnSave.setEnabled(true);
	}
	/**
	 * Enables or disables both inputs and the save button together.
	 */
	private void SettingInput(boolean iSetting){
		eNama.setEnabled(iSetting);
		ekode.setEnabled(iSetting);
		btnSave.setEnabled(iSetting);
	}
	@Override
	public void onDestroy() {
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
