/*
 * Edits one stored patient record. onStart fills the form from the database using the id in the
 * "idpasien" argument, and it does this only once per view. The user can then change fields, pick
 * a birth date (which recomputes the age), take or choose a photo, or pick a parent participant
 * from a popup list. The update button validates the form and then starts a background task. That
 * task writes the patient and age rows, writes the photo file, and replaces the list and detail
 * fragments. The static bm field carries the photo across the camera round trip, onResume and the
 * save.
 */
package view.pasien;

import Constants.ConstansFunction;
import Constants.MessageConstans;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import model.PDA.AdapterPasienDialog;
import model.PDA.DatabaseHelper;
import model.Pasien.DatePickerFragment;
import model.Pasien.Pasien;
import model.penjamin.Penjamin;

import source.example.personaldoctorassistance.R;

import umur.Umur;

/**
 * Needs an arguments Bundle holding IDPASIEN before onStart; without one, the form stays empty and
 * the save writes id 0.
 */
public class UpdatePasien extends Fragment {
	private int mCurrentPosition = -1;
	// True once this view holds the record, so a return from the camera or gallery keeps the edits.
	private boolean formLoaded;
	/**
	 * Argument key that onStart reads to find which patient to load.
	 */
	public static final String IDPASIEN = "idpasien";
	private EditText tNamaPasien;
	private EditText tTempLahir;
	private EditText tTlp;
	private EditText tNamaPeserta;
	private EditText tKartuPeserta;
	private EditText tNamaPerusahaan;
	private EditText tAlamat;
	private EditText tKota;
	private Spinner tPenjamin;
	private Pasien aPasien;
	private DatabaseHelper dbHelper;
	private RadioGroup tStatus;
	private RadioGroup tJekel;
	private EditText tNamaBelakang;
	private RadioButton rbP;
	private RadioButton rbA;
	private RadioButton rbS;
	private RadioButton rbI;
	private Button btnUpdate;
	private ImageView imgFoto;
	private Button tBtnAddPhoto;
	/**
	 * Request codes passed to startActivityForResult in selectImage and matched again in
	 * onActivityResult.
	 */
	private final int REQUEST_CAMERA = 0;
	private String dateTime = "";
	/**
	 * Static, so it is shared with the static decodeBitmap and outlives the view: it holds the
	 * stored, camera or gallery photo until getPhotoPasien encodes it, and onPostExecute nulls it
	 * after a save.
	 */
	private static Bitmap bm;
	private final int SELECT_FILE = 1;
	private RadioButton rbLaki;
	private RadioButton rbPerempuan;
	/**
	 * Age in years, months and days that saveTableUmur writes; setDataUmur loads them from the
	 * stored row and the date picker callback recomputes them.
	 */
	private int age;
	private int days;
	private int month;
	private EditText tumur;
	private EditText tUmurBulan;
	private EditText tUmurHari;
	/**
	 * Set only by validationInput; the update button starts the save task only when it is true.
	 */
	boolean statusInput = false;
	private Button btnDate;
	private ProgressDialog pDialog = null;
	/**
	 * Birth year, day and month saved in the record; bulan_lahir holds the zero-based month that
	 * the date picker reports.
	 */
	private int tahun_lahir;
	private String s = "";
	private int id_pasien;
	private Button btnParent;
	private PopupWindow pWindo;
	/**
	 * Id of the patient whose name becomes the participant name; setNamaPeserta resets it to 0
	 * when status P is checked.
	 */
	private int idParent;
	private int hari_lahir;
	private int bulan_lahir;
	/**
	 * True until a photo is taken or picked; while it is true, setPhotoPasien copies the stored
	 * photo into bm, so a new photo is not replaced by the old one.
	 */
	private boolean stat_photo = true;
	private boolean stat_penjamin = false;
	/**
	 * Target of the JPEG written in doInBackground; only the camera branch of onActivityResult
	 * assigns it.
	 */
	private File destinationFile;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.update_pasien_layout,
				container, false);
		// A new view starts empty, so the record must be loaded again in onStart even if an
		// earlier view of this fragment had loaded it.
		formLoaded = false;
		dbHelper = new DatabaseHelper(getActivity());
		aPasien = new Pasien();
		tNamaPasien = (EditText) rootView.findViewById(R.id.eNamaPasienUpdate);
		tTempLahir = (EditText) rootView.findViewById(R.id.etempLahirUpdate);
		tTlp = (EditText) rootView.findViewById(R.id.etlpUpdate);
		tNamaPeserta = (EditText) rootView
				.findViewById(R.id.eNamaPesertaUpdate);
		tKartuPeserta = (EditText) rootView.findViewById(R.id.enoKartuUpdate);
		tNamaPerusahaan = (EditText) rootView
				.findViewById(R.id.eInstansiUpdate);
		tAlamat = (EditText) rootView.findViewById(R.id.ealamatUpdate);
		tKota = (EditText) rootView.findViewById(R.id.eKotaUpdate);
		tNamaBelakang = (EditText) rootView
				.findViewById(R.id.eNamaBelakangUpdate);
		tumur = (EditText) rootView.findViewById(R.id.eUmurUpdate);
		tUmurBulan = (EditText) rootView.findViewById(R.id.eBulanUpdate);
		tUmurHari = (EditText) rootView.findViewById(R.id.eHariUpdate);
		btnParent = (Button) rootView.findViewById(R.id.btnParentUpdate);
		imgFoto = (ImageView) rootView.findViewById(R.id.fotoUpdate);
		tJekel = (RadioGroup) rootView.findViewById(R.id.rjekelUpdate);
		tStatus = (RadioGroup) rootView.findViewById(R.id.rStatusUpdate);
		btnDate = (Button) rootView.findViewById(R.id.btnDateUpdate);
		btnUpdate = (Button) rootView.findViewById(R.id.btnUpdatePasien);
		tBtnAddPhoto = (Button) rootView.findViewById(R.id.btnAddPhotoUpdate);
		rbLaki = (RadioButton) rootView.findViewById(R.id.rlakilakiUpdate);
		rbPerempuan = (RadioButton) rootView
				.findViewById(R.id.rperempuanUpdate);
		rbP = (RadioButton) rootView.findViewById(R.id.rPUpdate);
		rbI = (RadioButton) rootView.findViewById(R.id.rIUpdate);
		rbA = (RadioButton) rootView.findViewById(R.id.rAUpdate);
		rbS = (RadioButton) rootView.findViewById(R.id.rSUpdate);
		tPenjamin = (Spinner) rootView.findViewById(R.id.epenjaminUpdate);

		// load spinner penjamin
		List<String> list = new ArrayList<String>();
		// Item 0 is the "Pilih Penjamin" placeholder that validationInput rejects; the rest are
		// the penjamin names of the logged-in user, which getIdPenjamin later maps back to an id
		// by name.
		List<Object> aData = new ArrayList<Object>();
		aData.add("Pilih Penjamin");
		for (Penjamin penjamin : dbHelper
				.penjaminWhereUser(ConstansFunction.getUserName())) {
			aData.add(penjamin.getName());
		}

		ArrayAdapter<Object> dataAdapter = new ArrayAdapter<Object>(
				getActivity(), android.R.layout.simple_spinner_item, aData);

		// Drop down layout style - list view with radio button
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// attaching data adapter to spinner
		tPenjamin.setAdapter(dataAdapter);

		tPenjamin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}

		});

		rbP.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {

				// Runs whenever any status button is checked or unchecked. With P, the participant
				// is the patient themself, so the full name is copied and the parent button is
				// hidden.
				setNamaPeserta();
			}
		});
		rbI.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				setNamaPeserta();
			}
		});
		rbS.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				setNamaPeserta();
			}
		});
		rbA.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				setNamaPeserta();
			}
		});
		btnDate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showDatePicker();
			}
		});
		// The save task runs only when every validation check passes; on a failure,
		// validationInput has already shown a toast.
		btnUpdate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				validationInput();

				if (statusInput) {
					ProgressUpdatePasien updatePasien = new ProgressUpdatePasien();
					updatePasien.execute(s);
				}
			}
		});
		tBtnAddPhoto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectImage();
			}
		});

		// Opens the popup from which a status-P patient is chosen as the parent participant.
		btnParent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				displayMasterPasien(v);
			}
		});
		return rootView;
	}

	/**
	 * onPreExecute and onPostExecute run on the UI thread around doInBackground, so the progress
	 * dialog covers the database and file writes.
	 */
	private class ProgressUpdatePasien extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			pDialog = new ProgressDialog(getActivity());
			pDialog.setMessage("Simpan Data ...");
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {

			// Builds the record from the form, plus fields not shown as text: dateTime, the birth
			// parts, idParent and the JPEG bytes from getPhotoPasien.
			Pasien pasien = new Pasien(getIdPasien(), getNamaPasien(),
					getJekel(), getTglLahir(), getAlamat(), getTelp(),
					getIdPenjamin(), getNamaPeserta(), getNoKartu(),
					getValueStatus(), getTempLahir(), getNamaBelakang(),
					getNamaPerusahaan(), getKota(), getPhotoPasien(),
					getHariLahir(), getBulanLahir(), getTahunLahir(), idParent);
			long idPasien = dbHelper.UpdatePasien(pasien);

			// save data umur
			if (idPasien > 0) {
				saveTableUmur();
			}

			// tulis photo ke sd card
			try (FileOutputStream out = new FileOutputStream(destinationFile)) {

				// JPEG, as the file's .jpg name says.
				bm.compress(Bitmap.CompressFormat.JPEG, 70, out);
				out.flush();

			} catch (Exception e) {

			}
			s = "success";
			return s;
		}

		@Override
		protected void onPostExecute(String result) {
			// doInBackground returns "success" whenever it completes. clearImage nulls the static
			// bm, so the next form opened does not start with this photo.
			if (result.equals("success")) {
				replaceFragment();
				statusInput = true;
				clearImage();
			}
			pDialog.dismiss();
			MessageConstans.ToastView(getActivity(), "Update Data Berhasil");

		}

	}

	/**
	 * Assigns null to the shared bm and returns that null.
	 */
	private Bitmap clearImage() {
		return bm = null;
	}

	/**
	 * For any status other than P, the participant name and idParent keep their current values
	 * until a parent is chosen from the popup.
	 */
	public void setNamaPeserta() {
		if (rbP.isChecked()) {
			tNamaPeserta.setText(tNamaPasien.getText().toString() + " "
					+ tNamaBelakang.getText().toString());
			btnParent.setVisibility(View.INVISIBLE);
			idParent = 0;
		} else {
			btnParent.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Stops a return from the camera, gallery or date picker from reloading the record over
		// unsaved edits.
		if (formLoaded) {
			return;
		}
		Bundle args = getArguments();
		if (args != null) {

			// Bundle.getInt returns 0 when the key is absent, so a Bundle without IDPASIEN loads
			// id 0.
			setIdPasien(args.getInt(IDPASIEN));
			setFormValue(getIdPasien());
		} else if (mCurrentPosition != -1) {
			setFormValue(getIdPasien());
		}
		formLoaded = true;
	}

	@Override
	public void onResume() {
		super.onResume();

		// Shows the photo again once the fragment returns to the foreground, for example after the
		// camera activity.
		if (bm != null) {
			imgFoto.setImageBitmap(bm);
		}
	}

	/**
	 * set form value
	 */

	private void setIdPasien(int id_pasien) {
		this.id_pasien = id_pasien;
	}

	private void setNamaPasien(String s) {
		tNamaPasien.setText(s);
	}

	private void setNamaBelakang(String s) {
		tNamaBelakang.setText(s);
	}

	private void setBtnDate(String s) {
		btnDate.setText(s);
	}

	private void setTempLahir(String s) {
		tTempLahir.setText(s);
	}

	private void setTelp(String s) {
		tTlp.setText(s);
	}

	private void setNamaPerusahaan(String s) {
		tNamaPerusahaan.setText(s);
	}

	private void setKartuPeserta(String s) {
		tKartuPeserta.setText(s);
	}

	private void setKota(String s) {
		tKota.setText(s);
	}

	private void setAlamat(String s) {
		tAlamat.setText(s);
	}

	private void setPeserta(String s) {
		tNamaPeserta.setText(s);
	}

	private void setHariLahir(int hari_lahir) {
		this.hari_lahir = hari_lahir;
	}

	private void setBulanLahir(int bulan_lahir) {
		this.bulan_lahir = bulan_lahir;
	}

	private void setTahunLahir(int tahun_lahir) {
		this.tahun_lahir = tahun_lahir;
	}

	private boolean isStoredPhoto() {

		return stat_photo;
	}

	private boolean isSelectedPenjamin() {
		return stat_penjamin;
	}

	/**
	 * Decodes the stored JPEG bytes; the image view always shows them, but bm takes them only
	 * while isStoredPhoto is true.
	 */
	private void setPhotoPasien(byte[] outImage) {

		ByteArrayInputStream imageStream = new ByteArrayInputStream(outImage);
		BitmapFactory.Options btmapOptions = new BitmapFactory.Options();
		Bitmap theImage = BitmapFactory.decodeStream(imageStream, null,
				btmapOptions);

		if (isStoredPhoto()) {
			bm = theImage;
		}
		imgFoto.setImageBitmap(theImage);
	}

	private int getIdPasien() {
		return id_pasien;
	}

	private void setCheckedStatus(String status) {
		if (status.equals("P")) {
			rbP.setChecked(true);
		} else if (status.equals("I")) {
			rbI.setChecked(true);
		} else if (status.equals("S")) {
			rbS.setChecked(true);
		} else {
			rbA.setChecked(true);
		}
	}

	/**
	 * Any value other than "Laki-Laki", including an empty one, checks the Perempuan button.
	 */
	private void setJekel(String jekel) {
		if (jekel.equals("Laki-Laki")) {
			rbLaki.setChecked(true);
		} else {
			rbPerempuan.setChecked(true);
		}
	}

	/**
	 * Shows the stored age row in the three age fields; setFormValue calls it after loading the
	 * record.
	 */
	private void settingUmur() {
		Umur aUmur = dbHelper.getUmur(getIdPasien());
		String tahun = String.valueOf(aUmur.getTahun());
		String bulan = String.valueOf(aUmur.getBulan());
		String hari = String.valueOf(aUmur.getHari());
		tumur.setText(tahun);
		tUmurBulan.setText(bulan);
		tUmurHari.setText(hari);
	}

	@SuppressWarnings("unchecked")
	private void setSelectionPenjamin(int idpenjamin) {
		// Selects the row holding the stored penjamin's name, as getIdPenjamin reads it back by
		// name. A penjamin not in the list, such as id 0, leaves the "Pilih Penjamin" placeholder.
		int position = ((ArrayAdapter<Object>) tPenjamin.getAdapter())
				.getPosition(dbHelper.getPenjaminWhereId(idpenjamin).getName());
		tPenjamin.setSelection(Math.max(position, 0));
	}

	/**
	 * get form value
	 */

	private int getHariLahir() {
		return hari_lahir;
	}

	private int getBulanLahir() {
		return bulan_lahir;
	}

	private int getTahunLahir() {
		return tahun_lahir;
	}

	/**
	 * Reads the patient id as text from the row's item_id_pasien view; the click handler parses it
	 * with Integer.valueOf.
	 */
	private String getIdParent(View rowView) {
		TextView txtIdPasien = (TextView) rowView
				.findViewById(R.id.item_id_pasien);
		return txtIdPasien.getText().toString();
	}

	private String getSpinnerValue() {
		return tPenjamin.getSelectedItem().toString();
	}

	/**
	 * Maps the selected spinner text back to an id; validationInput has already rejected the
	 * placeholder before a save reaches this.
	 */
	private int getIdPenjamin() {
		return dbHelper.getValueId(getSpinnerValue());
	}

	private String getNamaPasien() {
		return tNamaPasien.getText().toString();
	}

	private String getAlamat() {
		return tAlamat.getText().toString();
	}

	private String getTglLahir() {
		return dateTime;
	}

	private String getTempLahir() {
		return tTempLahir.getText().toString();
	}

	private String getTelp() {
		return tTlp.getText().toString();
	}

	private String getNamaPeserta() {
		return tNamaPeserta.getText().toString();
	}

	/**
	 * Full name, first plus last joined by one space, of another patient, used as the participant
	 * name for a chosen parent.
	 */
	private String getNamaPeserta(int id) {
		Pasien p = dbHelper.getPasien(id);
		return p.getNamaPasien() + " " + p.getNama_belakang();
	}

	private String getNoKartu() {
		return tKartuPeserta.getText().toString();
	}

	private String getNamaPerusahaan() {
		return tNamaPerusahaan.getText().toString();
	}

	private String getJekel() {
		return getValueJekel();
	}

	private String getKota() {
		return tKota.getText().toString();
	}

	private String getNamaBelakang() {
		return tNamaBelakang.getText().toString();
	}

	/**
	 * When no photo has been set, a bundled default drawable is loaded into bm, so the file write
	 * in doInBackground also gets an image. The record stores quality-100 JPEG bytes.
	 */
	private byte[] getPhotoPasien() {
		if (bm == null) {
			bm = BitmapFactory.decodeResource(getResources(),
					R.drawable.anonymous3);
		}
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.JPEG, 100, stream);

		byte[] imageinByte = stream.toByteArray();

		return imageinByte;
	}

	/**
	 * Loads the stored age so that a save without a new birth date writes the same age back
	 * through saveTableUmur.
	 */
	private void setDataUmur(long idPasien) {
		Umur u = dbHelper.getUmur(idPasien);
		age = u.getTahun();
		month = u.getBulan();
		days = u.getHari();
	}

	/**
	 * Writes age, month and days for the current patient id, whether they were loaded by
	 * setDataUmur or recomputed by the date picker.
	 */
	private long saveTableUmur() {
		Umur umurData = new Umur(age, month, days, getIdPasien());
		long idUMur = dbHelper.UpdateUMur(umurData);
		return idUMur;
	}

	public void validationInput() {
		// Checks run in order and only the first failure is shown. statusInput is true only when
		// every check of this call passes.
		statusInput = false;
		// The placeholder text counts as no penjamin chosen.
		if (getSpinnerValue().equals("Pilih Penjamin")) {
			MessageConstans.ToastView(getActivity(),
					"Penjamin tidak boleh kosong");
		} else if (getNamaPasien().equals("")) {
			MessageConstans.ToastView(getActivity(),
					"Nama pasien tidak boleh kosong");
		} else if (getNamaBelakang().equals("")) {
			MessageConstans.ToastView(getActivity(),
					"Nama pasien tidak boleh kosong");
		} else if (getTempLahir().equals("")) {
			MessageConstans.ToastView(getActivity(),
					"Tempat lahir tidak boleh kosong");
		} else if (getJekel().equals("")) {
			MessageConstans.ToastView(getActivity(),
					"Jenis Kelamin tidak boleh kosong");
		} else if (getAlamat().equals("")) {
			MessageConstans
					.ToastView(getActivity(), "Alamat tidak boleh kosong");
		} else if (getKota().equals("")) {
			MessageConstans.ToastView(getActivity(), "Kota tidak boleh kosong");
		} else if (getTelp().equals("")) {
			MessageConstans.ToastView(getActivity(), "Telp tidak boleh kosong");
		} else if (getNoKartu().equals("")) {
			MessageConstans.ToastView(getActivity(),
					"No Kartu tidak boleh kosong");
		} else if (getNamaPerusahaan().equals("")) {
			MessageConstans.ToastView(getActivity(),
					"Nama Perusahaan tidak boleh kosong");
		} else if (getValueStatus().equals("")) {
			MessageConstans.ToastView(getActivity(),
					"status tidak boleh kosong");
		} else if (getNamaPeserta().equals("")) {
			MessageConstans.ToastView(getActivity(),
					"Nama Peserta tidak boleh kosong");
		} else if (tahun_lahir > Calendar.getInstance().get(Calendar.YEAR)) {
			MessageConstans.ToastView(getActivity(),
					"tgl lahir tidak boleh lebih dari tahun sekarang");
		} else {
			statusInput = true;
		}

	}


	/**
	 * Runs two separate transactions: MasterPasien replaces the content of contentPasien and a new
	 * DetailPasien replaces the content of content.
	 */
	private void replaceFragment() {

		FragmentTransaction transactionPasien = getFragmentManager()
				.beginTransaction();
		Fragment fragPasien = new MasterPasien();
		transactionPasien.replace(R.id.contentPasien, fragPasien);
		transactionPasien.commit();

		DetailPasien newFragment = new DetailPasien();

		FragmentTransaction transaction = getFragmentManager()
				.beginTransaction();
		transaction.replace(R.id.content, newFragment);

		transaction.commit();

	}

	/**
	 * The names are set before setCheckedStatus because checking P copies them into the
	 * participant field. setSelectionPenjamin relies on the spinner adapter built in onCreateView,
	 * which runs before onStart.
	 */
	private void setFormValue(int id_pasien) {
		Pasien p = dbHelper.getPasien(id_pasien);
		setNamaPasien(p.getNamaPasien());
		setNamaBelakang(p.getNama_belakang());
		// Keeps the stored date string, birth parts and parent, so saving without picking a new
		// date or parent writes them back unchanged.
		dateTime = p.getTglLahir();
		setHariLahir(p.getHari_lahir());
		setBulanLahir(p.getBulan_lahir());
		setTahunLahir(p.getTahun_lahir());
		idParent = p.getIdParent();
		setBtnDate(p.getTglLahir());
		setTempLahir(p.getTemp_lahir());
		setTelp(p.getTelp());
		setNamaPerusahaan(p.getNama_perusahaan());
		setKartuPeserta(p.getNoKartu());
		Log.d("kartu peserta", p.getNoKartu());
		setAlamat(p.getAlamat());
		setKota(p.getKota());
		setPeserta(p.getNamaPeserta());
		setSelectionPenjamin(p.getIdPenjamin());
		setCheckedStatus(p.getStatus());
		setJekel(p.getJekel());
		settingUmur();
		setPhotoPasien(p.getPhoto());
		setDataUmur(id_pasien);

	}

	public String getValueStatus() {
		switch (tStatus.getCheckedRadioButtonId()) {
		case R.id.rPUpdate:
			aPasien.setStatus("P");
			break;
		case R.id.rSUpdate:
			aPasien.setStatus("S");
			break;
		case R.id.rIUpdate:
			aPasien.setStatus("I");
			break;
		case R.id.rAUpdate:
			aPasien.setStatus("A");
			break;
		default:
			aPasien.setStatus("");
			break;
		}
		return aPasien.getStatus();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		dbHelper.close();

	}

	/**
	 * Receives the picked date with a zero-based month. It stores the birth parts, formats
	 * dateTime and recomputes years, months and days of age from today's Calendar.
	 */
	DatePickerDialog.OnDateSetListener ondate = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year,
				int monthOfYear, int dayOfMonth) {

			// One-based month for the display string; the zero-based value is still used for
			// storage and the age arithmetic.
			int aMontOfYear = monthOfYear + 1;

			setHariLahir(dayOfMonth);
			setBulanLahir(monthOfYear);
			setTahunLahir(year);

			String aHari = "";
			String aBulan = "";

			if (dayOfMonth < 10) {
				aHari = "0" + String.valueOf(dayOfMonth);
			} else {
				aHari = String.valueOf(dayOfMonth);
			}

			if (aMontOfYear < 10) {
				aBulan = "0" + String.valueOf(aMontOfYear);
			} else {
				aBulan = String.valueOf(aMontOfYear);
			}

			// Zero-padded with spaces around the dashes: day 5 of month index 2 gives the year
			// followed by " - 03 - 05".
			dateTime = year + " - " + aBulan + " - " + aHari;

			// menghitung umur otomatis
			Calendar c = Calendar.getInstance();
			int mYear = c.get(Calendar.YEAR);
			int mMonth = c.get(Calendar.MONTH);
			int mDay = c.get(Calendar.DAY_OF_MONTH);

			// Example: 30 calendar years apart, born month index 5 day 20, today month index 2 day
			// 10. month = -3, so age becomes 29 and month = 12 - 5 + 2 = 9; then 10 < 20 drops it
			// to 8.
			age = mYear - year;
			month = 0;
			days = 0;

			month = mMonth - monthOfYear;
			if (month < 0) {

				age = age - 1;
				month = 12 - monthOfYear + mMonth;

				if (mDay < dayOfMonth) {

					month = month - 1;
				}
			} else if (month == 0) {
				if (mDay < dayOfMonth) {
					age = age - 1;
					month = 11;
				}
			} else if (mDay < dayOfMonth) {
				// Day of birth not reached yet in the current month
				month = month - 1;
			}

			// hari
			if (mDay > dayOfMonth) {
				days = mDay - dayOfMonth;
			} else if (mDay < dayOfMonth) {
				int today = mDay;
				c.add(Calendar.MONTH, -1);
				days = c.getActualMaximum(Calendar.DAY_OF_MONTH) - dayOfMonth
						+ today;
			} else {
				days = 0;
				if (month == 12) {
					age = age + 1;
					month = 0;
				}
			}

			String tahun = age + "";
			String bulan = month + "";
			String hari = days + "";
			setTahunUmur(tahun);
			setBulanUmur(bulan);
			setHariUmur(hari);
			setButtonDate(dateTime);
		}
	};

	/**
	 * show tanggal dipicker
	 */
	private void showDatePicker() {

		// Opens the picker on today's date, with a zero-based month under the keys year, month and
		// day; the chosen date goes to ondate.
		DatePickerFragment date = new DatePickerFragment();
		/**
		 * Set Up Current Date Into dialog
		 */
		Calendar calender = Calendar.getInstance();
		Bundle args = new Bundle();
		args.putInt("year", calender.get(Calendar.YEAR));
		args.putInt("month", calender.get(Calendar.MONTH));
		args.putInt("day", calender.get(Calendar.DAY_OF_MONTH));
		date.setArguments(args);
		/**
		 * Set Call back to capture selected date
		 */
		date.setCallBack(ondate);
		date.show(getActivity().getFragmentManager(), "Date Picker");
	}

	private void setTahunUmur(String s) {
		tumur.setText(s);

	}

	private void setBulanUmur(String s) {
		tUmurBulan.setText(s);

	}

	private void setHariUmur(String s) {
		tUmurHari.setText(s);

	}

	private void setButtonDate(String s) {
		btnDate.setText(s);

	}

	/**
	 * Returns "Laki-Laki", "Perempuan", or "" when neither button is checked; the result is kept
	 * in the scratch aPasien object.
	 */
	public String getValueJekel() {
		switch (tJekel.getCheckedRadioButtonId()) {
		case R.id.rlakilakiUpdate:
			aPasien.setJekel("Laki-Laki");
			break;
		case R.id.rperempuanUpdate:
			aPasien.setJekel("Perempuan");
			break;
		default:
			aPasien.setJekel("");
			break;
		}
		return aPasien.getJekel();
	}

	/**
	 * Timestamp of eight date digits, an underscore and six time digits, used as the photo file
	 * name.
	 */
	String getTimeNow() {
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
				.format(new Date());
		return timeStamp;
	}

	/**
	 * add new photo
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == REQUEST_CAMERA) {

				// Per-patient folder PDA/<id> under external storage; it must exist before
				// doInBackground opens destinationFile there.
				File folderImage = new File(Environment
						.getExternalStorageDirectory()
						+ File.separator
						+ "PDA/" + getIdPasien());
				if (!folderImage.exists()) {
					folderImage.mkdirs();
					Log.d("Status", "folder PDA telah di buat");
				}

				if (data != null) {
					String fileName = getTimeNow();

					// file extension
					String fileNameExtension = ".jpg";

					// Root path
					File sdCard = Environment
							.getExternalStorageDirectory();

					// Define image storage folder
					String imageStrogeFolder = File.separator + "PDA/"
							+ getIdPasien() + File.separator;

					// destination file for the photo
					destinationFile = new File(sdCard, imageStrogeFolder
							+ fileName + fileNameExtension);

					Log.d("Lokasi Foto", "the destination file:"
							+ destinationFile);

					// The camera returns only the small bitmap in the "data" extra, and that
					// bitmap becomes bm, the image that is saved.
					if (data.getExtras() != null) {
						// show thumbmnail image
						bm = (Bitmap) data.getExtras().get("data");
						imgFoto.setImageBitmap(bm);

						stat_photo = false;

					}
				}

			} else if (requestCode == SELECT_FILE) {
				// decodeBitmap both returns the image shown here and assigns the static bm, so a
				// gallery pick saves an image reduced toward 70x70.
				Uri selectedImageUri = data.getData();

				String tempPath = getPath(selectedImageUri, getActivity());
				imgFoto.setImageBitmap(decodeBitmap(tempPath, 70, 70));
				stat_photo = false;

			}
		}
	}

	/**
	 * Resolves a content Uri to a file path by reading the first row's MediaStore DATA column;
	 * managedQuery ties the cursor's lifetime to the activity.
	 */
	public String getPath(Uri uri, Activity activity) {
		String[] projection = { MediaStore.MediaColumns.DATA };
		Cursor cursor = activity
				.managedQuery(uri, projection, null, null, null);
		int column_index = cursor
				.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		return cursor.getString(column_index);

	}

	/**
	 * Example: a 4000x3000 photo with 70x70 requested gives halves of 2000 and 1500. The sample
	 * size doubles to 32, where 1500 / 32 = 46 is no longer above 70, so the decoded image is
	 * about 125x93.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {

		final int height = options.outHeight; // Original photo height
		final int width = options.outWidth; // original photo width
		int inSampleSize = 1; // The initial sampling

		// If you need compression
		if (height > reqHeight || width > reqWidth) {
			final int halfHeight = height / 2; // Half the original height
			final int halfWidth = width / 2; // Half the original width

			// Find the largest power of 2 that keeps both halved dimensions
			// above the requested size.
			while ((halfHeight / inSampleSize) > reqHeight
					&& (halfWidth / inSampleSize) > reqWidth) {
				inSampleSize *= 2;

			}
		}

		return inSampleSize;
	}

	/**
	 * Two passes: the first reads only the bounds into options, the second decodes with the sample
	 * size computed from them.
	 */
	public static Bitmap decodeBitmap(String res, int reqWidth, int reqHeight) {
		// First decoding width and height pictures
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;

		// Set status inJustDecodeBounds = true . Do not allocate RAM to display
		// Set status inJustDecodeBounds = false . Cap RAM to display
		BitmapFactory.decodeFile(res, options);

		// Set status value inSampleSize , then want things compression image
		options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

		// options , set parameters inJustDecodeBounds = false, to decode bitmap
		options.inJustDecodeBounds = false;

		// Assigns the shared static bm as well as returning it, which is how a gallery pick
		// reaches getPhotoPasien.
		bm = BitmapFactory.decodeFile(res, options);
		return bm;
	}

	/**
	 * Dispatches on the item label. The camera uses request code REQUEST_CAMERA and the gallery
	 * chooser uses SELECT_FILE; Cancel only closes the dialog.
	 */
	private void selectImage() {
		final CharSequence[] items = { "Take Photo", "Choose from Library",
				"Cancel" };

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("Add Photo!");
		builder.setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int item) {
				if (items[item].equals("Take Photo")) {
					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					startActivityForResult(intent, REQUEST_CAMERA);
				} else if (items[item].equals("Choose from Library")) {
					Intent intent = new Intent(
							Intent.ACTION_PICK,
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					intent.setType("image/*");
					startActivityForResult(
							Intent.createChooser(intent, "Select File"),
							SELECT_FILE);
				} else if (items[item].equals("Cancel")) {
					dialog.dismiss();
				}
			}
		});
		builder.show();

	}

	/**
	 * Shows a focusable popup listing status-P patients, with a live search. Clicking a row sets
	 * idParent and the participant name, then closes the popup.
	 */
	private void displayMasterPasien(View view) {
		LayoutInflater inflater = (LayoutInflater) getActivity()
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.dialog_master_pasien_layout,
				(ViewGroup) getActivity().findViewById(R.id.layout_main), false);

		// Fixed size of 370 by 350 pixels; true makes the popup focusable so the search field can
		// take typing.
		pWindo = new PopupWindow(layout, 370, 350, true);

		pWindo.showAtLocation(layout, Gravity.CENTER, 0, 0);
		pWindo.setOutsideTouchable(true);

		// get list of pasien
		List<String> aDataNama = new ArrayList<String>();
		List<String> aDataNamaBelakang = new ArrayList<String>();
		List<byte[]> aDataPhoto = new ArrayList<byte[]>();
		List<Integer> aDataId = new ArrayList<Integer>();
		// Only patients whose status is P are offered as parents. Their fields are gathered into
		// parallel lists of equal length, which the next loop joins index by index.
		for (Pasien pasien : dbHelper.WhereStatus("P")) {
			aDataNama.add(pasien.getNamaPasien());
			aDataNamaBelakang.add(pasien.getNama_belakang());
			aDataId.add(pasien.getId_pasien());
			aDataPhoto.add(pasien.getPhoto());
		}
		final List<RowItemPasien> rowItems = new ArrayList<RowItemPasien>();
		for (int i = 0; i < aDataNama.size(); i++) {
			RowItemPasien item = new RowItemPasien(aDataPhoto.get(i),
					aDataNama.get(i), aDataNamaBelakang.get(i), aDataId.get(i));

			rowItems.add(item);
		}

		Button btnClose = (Button) layout.findViewById(R.id.popup_closer);
		ListView listPasien;
		final AdapterPasienDialog adapter;
		listPasien = (ListView) layout.findViewById(R.id.listpasienDialog);
		adapter = new AdapterPasienDialog(getActivity(),
				R.layout.dialog_master_pasien_layout, rowItems);
		listPasien.setAdapter(adapter);

		// search view
		EditText eSearch = (EditText) layout.findViewById(R.id.esearchDialog);
		eSearch.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Each keystroke re-filters the adapter with the full current text.
				adapter.getFilter().filter(s);
			}
		});

		listPasien.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View itemView,
					int arg2, long arg3) {
				// The id comes from the clicked row view, not from the position, so it stays
				// correct while the list is filtered.
				idParent = Integer.valueOf(getIdParent(itemView));
				setPeserta(getNamaPeserta(idParent));
				pWindo.dismiss();

			}
		});

		btnClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				pWindo.dismiss();

			}
		});

	}

}
