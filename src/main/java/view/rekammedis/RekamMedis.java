/*
 * Shows one patient's visit history as a list and opens a popup with the full examination when a
 * row is tapped. onResume reads the patient id from the arguments, then showDataRekamMedis loads
 * the patient's visits, looks up each visit's pemeriksaan for diagnosa and terapi, and fills the
 * list; onPause and onStop empty the backing lists again. A tap passes the row position to
 * getRekamMedis, which uses the parallel aDataidPeriksa list to reload that examination with its
 * layanan names and ICD name and hands everything to showDetailHistory. decodeFile shrinks the
 * stored photo before it is displayed.
 */
package view.rekammedis;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import model.CDx.CDX;
import model.PDA.DatabaseHelper;
import model.kunjungan.Kunjungan;
import model.pemeriksaan.Pemeriksaan;

import pelayanan.Layanan;
import pelayanan.LayananHasPasien;

import source.example.personaldoctorassistance.R;

public class RekamMedis extends Fragment {
	private DatabaseHelper dbHelper;
	/**
	 * Patient whose history is listed; set in onResume before any query runs.
	 */
	public long idPasien;
	public static final String ARG_POSITION = "position";

	private ListView listRekamMedis;
	private List<RowItemrekamMedis> rowItems;

	/**
	 * -1 means no stored position. onResume uses it only when no arguments were passed.
	 */
	private int mCurrentPosition = -1;

	/**
	 * Parallel lists: index i of each belongs to the i-th visit returned by getHistory and to list
	 * row i.
	 */
	private List<String> aDataWaktuKunjungan = new ArrayList<String>();
	private List<Integer> aDataidPeriksa = new ArrayList<Integer>();
	private List<String> aPeriksa = new ArrayList<String>();
	private List<String> aTerapi = new ArrayList<String>();

	private TextView empty;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.rekam_medis_layout, container,
				false);
		dbHelper = new DatabaseHelper(getActivity());

		empty = (TextView) view.findViewById(R.id.empty);

		listRekamMedis = (ListView) view.findViewById(R.id.listRekamMedis);
		listRekamMedis.setEmptyView(empty);

		listRekamMedis.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView,
					int position, long id) {
				TextView waktuKunjungan = (TextView) itemView
						.findViewById(R.id.rkWaktuKunjungan);

				String aWaktuKunjungan = waktuKunjungan.getText().toString();

				getRekamMedis(aWaktuKunjungan, position);
			}

		});

		return view;
	}

	/**
	 * Builds a focusable popup centred on screen; the numeric fields go through String.valueOf
	 * because TextView.setText(int) would take an int as a string resource id.
	 */
	private void showDetailHistory(String anamnesa, String diagnosa,
			String terapi, String layanan, int tinggi, int berat, int suhu,
			String tensi, String lain, String aIcd, byte[] photo,
			String waktuKunjungan, String ket, String usia, String tglControl) {

		LayoutInflater inflater = (LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View layout = inflater.inflate(R.layout.detail_history_layout,
				(ViewGroup) getActivity().findViewById(R.id.layout_main));

		pWindo = new PopupWindow(layout, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, true);
		pWindo.showAtLocation(layout, Gravity.CENTER, 0, 0);
		pWindo.setOutsideTouchable(true);

		TextView tAnamesa = (TextView) layout.findViewById(R.id.textAnamnesa);
		TextView tDiagnosa = (TextView) layout.findViewById(R.id.textDiagnosa);
		TextView tTerapi = (TextView) layout.findViewById(R.id.textTerapi);
		TextView jenisPelayanan = (TextView) layout
				.findViewById(R.id.texthistoryjenislayanan);
		TextView tTinggi = (TextView) layout.findViewById(R.id.textHisTinggi);
		TextView tBerat = (TextView) layout.findViewById(R.id.textHisBerat);
		TextView tSuhu = (TextView) layout.findViewById(R.id.textHisSuhu);
		TextView tTensi = (TextView) layout.findViewById(R.id.textHisTensi);
		TextView tLain = (TextView) layout.findViewById(R.id.textHisLain);
		TextView tICD = (TextView) layout.findViewById(R.id.textHisIcd);
		TextView tUsia = (TextView) layout.findViewById(R.id.textHisUsia);
		TextView tKet = (TextView) layout.findViewById(R.id.textHisKet);
		ImageView foto = (ImageView) layout.findViewById(R.id.fotoHistory);
		TextView tTglControl = (TextView) layout
				.findViewById(R.id.textTglControl);

		tAnamesa.setText(anamnesa);
		tDiagnosa.setText(diagnosa);
		tTerapi.setText(terapi);
		jenisPelayanan.setText(layanan);
		tTinggi.setText(String.valueOf(tinggi));
		tBerat.setText(String.valueOf(berat));
		tSuhu.setText(String.valueOf(suhu));
		tTensi.setText(String.valueOf(tensi));
		tLain.setText(String.valueOf(lain));
		tICD.setText(aIcd);
		tKet.setText(ket);
		tUsia.setText(usia);
		tTglControl.setText(tglControl);

		// A null or undecodable photo yields null here and the pemeriksaan drawable is shown
		// instead; the else branch decodes the bytes a second time.
		if (decodeFile(photo) == null) {
			Bitmap theImage = BitmapFactory.decodeResource(getResources(),
					R.drawable.pemeriksaan);
			foto.setImageBitmap(theImage);
		} else {
			foto.setImageBitmap(decodeFile(photo));
		}

		Button btnClose = (Button) layout.findViewById(R.id.popup_closer);
		btnClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				pWindo.dismiss();
			}
		});
	}

	/**
	 * Required because showDataRekamMedis appends to these lists on every onResume. Without
	 * clearing on pause and stop, each return to the fragment would duplicate the rows.
	 */
	private void clearDataRekamMedis() {
		aDataidPeriksa.clear();
		aDataWaktuKunjungan.clear();
		aPeriksa.clear();
		aTerapi.clear();
	}

	// Setter untuk Id Pasien
	private void setIdPasien(long idPasien) {
		this.idPasien = idPasien;
	}

	// Getter untuk Pasien
	private long getIdPasien() {
		return idPasien;
	}

	// Getter untuk pemeriksaan
	private long getIdPemeriksaan(int position) {
		// position is the tapped list row, which matches this index because rows are built in the
		// same order as aDataidPeriksa.
		return aDataidPeriksa.get(position);
	}

	/**
	 * The row loop reads aPeriksa and aTerapi at the same index as the visit times, so it expects
	 * every visit's pemeriksaan id to return exactly one record; if one returns none, get(i) runs
	 * past the end of those lists.
	 */
	private void showDataRekamMedis() {

		for (Kunjungan aKunjungan : dbHelper.getHistory(getIdPasien())) {
			aDataWaktuKunjungan.add(aKunjungan.getWaktu_kunjugan());
			aDataidPeriksa.add(aKunjungan.getId_pemeriksaan());
		}

		for (Integer idPeriksa : aDataidPeriksa) {

			for (Pemeriksaan abPeriksa : dbHelper.getPemeriksaan(idPeriksa)) {
				aPeriksa.add(abPeriksa.getDiagnosa());
				aTerapi.add(abPeriksa.getTerapi());
			}

		}

		rowItems = new ArrayList<RowItemrekamMedis>();

		for (int i = 0; i < aDataWaktuKunjungan.size(); i++) {
			RowItemrekamMedis item = new RowItemrekamMedis(
					aDataWaktuKunjungan.get(i), aPeriksa.get(i),
					aTerapi.get(i));
			rowItems.add(item);
		}

		AdapterRekamMedis adapter = new AdapterRekamMedis(getActivity(),
				R.layout.rekam_medis_layout, rowItems);
		listRekamMedis.setAdapter(adapter);
	}

	/**
	 * The ARG_POSITION argument carries the patient id. The history is reloaded on every resume,
	 * as onPause and onStop clear it.
	 */
	@Override
	public void onResume() {
		super.onResume();
		Bundle args = getArguments();
		if (args != null) {
			// Bundle.getLong returns 0 when the key is missing, so arguments without ARG_POSITION
			// select patient id 0.
			setIdPasien(args.getLong(ARG_POSITION));
		} else if (mCurrentPosition != -1) {
			setIdPasien(mCurrentPosition);
		}
		showDataRekamMedis();
	}

	// Get History rekam medis anmnesa
	private void getRekamMedis(String waktuKunjungan, int position) {
		// Defaults shown when no pemeriksaan matches: empty texts, zero measurements, ICD 0 and a
		// null photo.
		String anemnesa = "";
		String diagnosa = "";
		String terapi = "";
		int tinggi = 0;
		int berat = 0;
		int suhu = 0;
		String tensi = "";
		String ket = "";
		String usia = "";
		int icd = 0;
		String lain = "";
		String tglControl = "";
		String ss = "";

		byte[] photo = null;

		// If several records come back, the last one's values win for each field, while layanan
		// names from all of them accumulate in ss.
		for (Pemeriksaan periksa : dbHelper.getPemeriksaan(getIdPemeriksaan(position))) {
			
			anemnesa = periksa.getAnemnesa();
			diagnosa = periksa.getDiagnosa();
			terapi = periksa.getTerapi();
			tinggi = periksa.getTinggi();
			berat = periksa.getBerat();
			suhu = periksa.getSuhu();
			tensi = periksa.getTensi();
			lain = periksa.getLain();
			icd = periksa.getIdIcd();
			photo = periksa.getPhoto();
			ket = periksa.getKet();
			usia = periksa.getUsia();
			tglControl = periksa.getTgl_control();
			// get layanan berdasarkan pemeriksaan

			Kunjungan k = dbHelper.KunjunganWherePeriksa(periksa.getId());

			for (LayananHasPasien l : dbHelper.LayananHasPasienWhereKunjungan(k
					.getId())) {
				for (Layanan layanan : dbHelper.getLayanan(l.getIdLayanan())) {
					ss += layanan.getName() + "\n";
				}
			}
		}
		String nameIcd = "";
		// The last matching CDX name wins; nameIcd stays empty when none matches.
		for (CDX xIcd : dbHelper.getCdx(icd)) {
			nameIcd = xIcd.getName();
		}

		showDetailHistory(anemnesa, diagnosa, terapi, ss, tinggi, berat, suhu,
				tensi, lain, nameIcd, photo, waktuKunjungan, ket, usia,
				tglControl);

	}

	/**
	 * Kept as a field so the close button's listener can dismiss the popup.
	 */
	private PopupWindow pWindo;

	private Bitmap decodeFile(byte[] f) {
		// A null photo becomes an empty stream, which BitmapFactory cannot decode, so the method
		// returns null and the caller shows the default image.
		ByteArrayInputStream imageStream = new ByteArrayInputStream(f == null ? new byte[0] : f);
		// Find the sample size from the image dimensions
		BitmapFactory.Options o = new BitmapFactory.Options();
		// The first pass only fills outWidth and outHeight; reset then rewinds the
		// ByteArrayInputStream to its start so the second pass reads the same bytes.
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(imageStream, null, o);
		imageStream.reset();
		int scale = 1;
		// Doubles scale while one more halving would keep both sides at least 70 pixels: a 600x400
		// image goes to 2 (300x200), then 4 (150x100), then stops because the next step, 75x50,
		// has a side below 70.
		while (true) {
			if (o.outWidth / scale / 2 >= 70 && o.outHeight / scale / 2 >= 70)
				scale *= 2;
			else
				break;
		}

		// Decode with inSampleSize
		BitmapFactory.Options o2 = new BitmapFactory.Options();
		// Always a power of two, since scale only doubles from 1; the 600x400 example decodes at
		// 150x100.
		o2.inSampleSize = scale;
		return BitmapFactory.decodeStream(imageStream, null, o2);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		dbHelper.close();
	}

	@Override
	public void onPause() {
		super.onPause();
		dbHelper.close();
		// Emptying the lists here pairs with the reload in onResume, so the list is rebuilt from
		// scratch on return.
		clearDataRekamMedis();
	}

	@Override
	public void onStop() {
		super.onStop();
		dbHelper.close();
		clearDataRekamMedis();
	}

}
