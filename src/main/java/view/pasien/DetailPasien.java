/*
 * Shows one patient's record from the local database and provides the actions for it. onCreateView
 * binds the views and the button handlers, then shows the first patient of the logged-in user;
 * onStart may then show the patient whose id came in the arguments. The selected id lives in
 * id_pasien, and every button reads it through getIdPasien. Adding an examination, adding history
 * and updating are passed to the host activity through the three listener interfaces. Deletion
 * stays in this fragment: it confirms in a dialog, removes the rows, and then rebuilds both panes
 * with ReplaceFragment.
 */
package view.pasien;

import Constants.ConstansFunction;
import Constants.MessageConstans;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import model.PDA.AdapterPasienDialog;
import model.PDA.DatabaseHelper;
import model.Pasien.Pasien;
import model.kunjungan.Kunjungan;
import model.penjamin.Penjamin;

import source.example.personaldoctorassistance.R;

import umur.Umur;

public class DetailPasien extends Fragment{
	
	/**
	 * Bundle key that onStart reads to choose which patient to show.
	 */
	public final static String  IDPASIEN   = "idpasien";
	public final static String  STATUS     = "status";
	
   	private TextView eNama,eJekel,eTgl,eTempt,eTelp,
   	  				 ePeserta,eKartu,ePenjamin,
   	  				 eAlamat,eStatus,ePerusahaan,eUmur,
   	  				 eParent,showParent;
   	private ImageView photo;
	private Button btnAddPemeriksaan,
					 btnAddHistory;
	private ImageButton btnUpdatePasien,
						btnDeletePasien;
	/**
	 * Fallback id for onStart when no arguments exist; it is used only when it is not -1.
	 */
	private int mCurrentPosition = -1;
	/**
	 * Id of the patient on screen; -1 means none has been chosen, and then the action buttons are
	 * disabled.
	 */
	private int id_pasien        = -1;
	private ProgressDialog pDialog = null;
	private DatabaseHelper dbHelper;
	private OnItemSelectedListenerPemeriksaan listnerPemeriksaan;
	private OnItemSelectedListenerHistory     listnerHistory;
	private OnItemSelectedListenerUpdatePasien  listnerUpdatePasien;
	private PopupWindow pWindo;
	/**
	 * Shared with ProgressDeletePasien, which sets it to "success" and returns it as the task
	 * result.
	 */
	private String s = ""; 
	
	
	public DetailPasien() {
	}

	public static interface OnItemSelectedListenerPemeriksaan {
        public void onRssItemSelectedPemeriksaan(int id);
    }
	
	public static interface OnItemSelectedListenerHistory {
        public void onRssItemSelectedHistory(int idPasien);
    }
	
	public static interface OnItemSelectedListenerUpdatePasien {
        public void onRssItemSelectedUpdatePasien(int idPasien);
    }
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated views have to be bound before any set* helper or showPasien runs, because
		// those only write into these fields.
		View view = inflater.inflate(R.layout.detail_pasien_layout,container,false);
		dbHelper = new DatabaseHelper(getActivity());
		
		eNama        = (TextView)view.findViewById(R.id.textDetailNama);
    	eJekel       = (TextView)view.findViewById(R.id.textDetailJekel);
    	eTgl         = (TextView)view.findViewById(R.id.textDetailTgl);
    	eTempt       = (TextView)view.findViewById(R.id.textDetailTempat);
    	eTelp        = (TextView)view.findViewById(R.id.textDetailTelp);
    	ePeserta     = (TextView)view.findViewById(R.id.textDetailPeserta);
    	eKartu       = (TextView)view.findViewById(R.id.textDetailKartu);
    	ePenjamin    = (TextView)view.findViewById(R.id.textDetailPenjamin);
    	eAlamat      = (TextView)view.findViewById(R.id.textDetailAlamat);
    	eStatus      = (TextView)view.findViewById(R.id.textDetailStatus);
    	ePerusahaan  = (TextView)view.findViewById(R.id.textDetailPerusahaan);
    	eUmur        = (TextView)view.findViewById(R.id.textDetailUmur);
    	eParent      = (TextView)view.findViewById(R.id.textDetailParent);
    	showParent   = (TextView)view.findViewById(R.id.TextShow);
    	btnAddPemeriksaan = (Button)view.findViewById(R.id.btnAddPemeriksaan);
    	btnAddHistory     = (Button)view.findViewById(R.id.btnAddHistory);
    	photo        = (ImageView)view.findViewById(R.id.foto);
    	btnUpdatePasien = (ImageButton)view.findViewById(R.id.update);
    	btnDeletePasien = (ImageButton)view.findViewById(R.id.delete);
    	
    	// These handlers call the listeners stored in onAttach without a null check, so the
    	// fragment must be attached to an activity that implements all three interfaces.
    	btnAddHistory.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
                listnerHistory.onRssItemSelectedHistory(getIdPasien());
				
			}
		});
   	   	
    	btnAddPemeriksaan.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				listnerPemeriksaan.onRssItemSelectedPemeriksaan(getIdPasien());
				
			}
		});
    	
    	btnUpdatePasien.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				listnerUpdatePasien.onRssItemSelectedUpdatePasien(getIdPasien());
			}
		});
    	
    	btnDeletePasien.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				deletePasien();
				
			}
		});
    	showParent.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialogListParent();
				
			}
		});
    	
    	// The lookup runs twice, and each call returns the first patient of the logged-in user, or
    	// -1 when there is none. With no patient, the buttons are disabled so no handler acts on
    	// id -1.
    	if(validatePasienNull() > 0)
    	{
    	    showPasien(validatePasienNull());
    	}
    	else
    	{
    		settingAction(false);
    	}
    	
		return view;
	}
	
	/**
	 * Enables or disables all four patient actions together; showPasien turns them on after it
	 * fills the views.
	 */
	private void settingAction(boolean state)
	{
		btnAddHistory.setEnabled(state);
		btnAddPemeriksaan.setEnabled(state);
		btnUpdatePasien.setEnabled(state);
		btnDeletePasien.setEnabled(state);
	}
	
	/**
	 * Parses the stored user id with Integer.valueOf, which throws NumberFormatException on a
	 * non-numeric string. For a positive id it stores the first matching patient's id in
	 * id_pasien. Otherwise it returns whatever id_pasien already held.
	 */
	private int validatePasienNull()
	{
		int idUser = Integer.valueOf(ConstansFunction.getUserId());
		if(idUser > 0)
		{
			// only the first patient of the user is taken
			Iterator<Pasien> iterator = dbHelper.getPasienWhereidUser(idUser).iterator();
			if(iterator.hasNext())
			{
				Pasien aPasien = iterator.next();
				id_pasien = aPasien.getId_pasien();
			}
		}
		return id_pasien;
	}
	
	/**
	 * Rebuilds both panes after a deletion: a new MasterPasien goes into contentPasien, and a new
	 * DetailPasien without arguments goes into content. The new DetailPasien falls back to the
	 * user's first patient, or to disabled buttons.
	 */
	private void ReplaceFragment()
	{
		FragmentTransaction transactionPasien = getFragmentManager().beginTransaction();
		
		Fragment fragPasien =  new MasterPasien();
		transactionPasien.replace(R.id.contentPasien, fragPasien);
		transactionPasien.commit();
		
		DetailPasien newFragment = new DetailPasien();
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
        
        // Replace whatever is in the content view with this fragment
        transaction.replace(R.id.content, newFragment);

        // Commit the transaction
        transaction.commit();
	}
	
	/**
	 * Deletes the examination history of every visit that belongs to the patient; the visit rows
	 * themselves are removed separately by DeleteHistoryKunjungan.
	 */
	private void DeletePemeriksaan(int idPasien)
	{
		for(Kunjungan k: dbHelper.KunjunganWhereIdPasien(idPasien))
		{
			dbHelper.DeleteHistoryPemeriksaan(k.getId_pemeriksaan());
		}
	}
	
	private void setNamaPasien(String name)
	{
		eNama.setText(name);
	}
	
	private void setJekel(String jk)
	{
		eJekel.setText(jk);
	}
	
	private void setTglLahir(String tglLahir)
	{
		eTgl.setText(tglLahir);
	}
	
	private void setTelp(String phone)
	{
		eTelp.setText(phone);
		
	}
	private void setTempLahir(String tempLahir)
	{
		eTempt.setText(tempLahir);
	}
	
	/**
	 * A participant name of "-" is shown as is. Otherwise the label shows the parent patient's
	 * first and last name, looked up by idParent.
	 */
	private void setPeserta(String Peserta, int idParent)
	{
		
		if(Peserta.equals("-"))
		{
		   ePeserta.setText(Peserta);
		   
		}
		else
		{
			Pasien pasien = dbHelper.getPasien(idParent);
			
			if(pasien.getNamaPasien().equals("-"))
			{
				ePeserta.setText(pasien.getNamaPasien()+" "+pasien.getNama_belakang());
			}
			else
			{
				ePeserta.setText(	
			    pasien.getNamaPasien()+" "+pasien.getNama_belakang());
			}
		}
	}
    
	private void setKartu(String noKartu)
	{
		eKartu.setText(noKartu);
	}
	
	private void setAlamat(String address)
	{
		eAlamat.setText(address);
	}
	

	private void setPerusahaan(String namaPerusahaan)
	{
		ePerusahaan.setText(namaPerusahaan);
	}
	/**
	 * Shows the insurer's name, looked up by the patient's insurer id.
	 */
	private void setPenjamin(long idPenjamin)
	{
		Penjamin penjamin = dbHelper.getPenjaminWhereId(idPenjamin);
		ePenjamin.setText(penjamin.getName().toString());
	}
	
	private void setNamaParent(int id)
	{
		Pasien p = dbHelper.getPasien(id);
		if(p.getNamaPasien().equals("-"))
		{
			eParent.setText(p.getNamaPasien()+" "+p.getNama_belakang());
		}
		else
		{
		
		  eParent.setText(p.getNamaPasien()+" "+p.getNama_belakang());
		}
		
	}
	/**
	 * Builds the age text from the stored years, months and days. For example, 30, 2 and 5 give
	 * "30 Tahun 2 bulan 5 Hari " with a trailing space.
	 */
	private void setUmurPasien(int idPasien)
	{
		Umur aUmur = dbHelper.getUmur(idPasien);
	    String umur = String.valueOf(aUmur.getTahun())+" "+"Tahun"+" "+String.valueOf(aUmur.getBulan())+" "+"bulan"+" "+String.valueOf(aUmur.getHari())+" "+"Hari"+" ";
		eUmur.setText(umur);
	}
	
	private String validasiStatusPasien(String status)
	{
		String statusPasien = null;
		if(status.equals("S"))
			{
				statusPasien = "Suami";
				showParent.setVisibility(View.INVISIBLE);
			}
			else
			{
				if(status.equals("I"))
				{	
				    statusPasien = "Istri";
				    showParent.setVisibility(View.INVISIBLE);
				}
				else
				{
					if(status.equals("A"))
					{
						statusPasien = "Anak";
						showParent.setVisibility(View.INVISIBLE);
					}
					else
					{	
					   statusPasien = "Peserta";	
					   showParent.setVisibility(View.VISIBLE);
					}
				}
			}
		    return statusPasien;
	}
    
	/**
	 * Decodes the stored bytes into a Bitmap. BitmapFactory returns null for data it cannot
	 * decode, and showPasien replaces that with a default drawable.
	 */
	private Bitmap setPhotoPasien(byte[] outImage)
	{	
		ByteArrayInputStream imageStream = new ByteArrayInputStream(outImage);
		BitmapFactory.Options btmapOptions = new BitmapFactory.Options();
		Bitmap theImage  = BitmapFactory.decodeStream(imageStream,null,btmapOptions);
		
		return theImage;
	}
	
	/**
	 * Returns the displayed label rather than the raw code, so callers compare against the labels
	 * set by validasiStatusPasien.
	 */
	public String getStatus()
	{
		return eStatus.getText().toString();
	}
	/*
	 * menampilkan data pasiena
	 * */
	public void showPasien(int IdPasien)
	{
		
		// Fills every field from a single patient row, then the photo and the age, and only then
		// enables the actions.
		Pasien p = dbHelper.getPasien(IdPasien);	    	
		
			setNamaPasien(p.getNamaPasien()+" "+p.getNama_belakang());
			setJekel(p.getJekel());
			setTglLahir(p.getTglLahir());
			setTempLahir(p.getTemp_lahir());
			setTelp(p.getTelp());
			setPeserta(p.getNamaPeserta(),p.getIdParent());
			setKartu(p.getNoKartu());
			setAlamat(p.getAlamat());
			eStatus.setText(validasiStatusPasien(p.getStatus()));
			setPenjamin(p.getIdPenjamin());
			setPerusahaan(p.getNama_perusahaan());
			setNamaParent(p.getIdParent());
			Bitmap theImage = setPhotoPasien(p.getPhoto());
			if(theImage == null)
			{
				theImage = BitmapFactory.decodeResource(this.getResources(),
					    R.drawable.anonymous3);
			}
			
			photo.setImageBitmap(theImage);
			setUmurPasien(IdPasien);
			settingAction(true);
	}


	/**
	 * Asks for confirmation before deleting. A Peserta may have dependents, so it opens a second
	 * dialog. Any other status deletes the patient row, its examinations and its visit history on
	 * the UI thread, then rebuilds the panes.
	 */
	private void  deletePasien()
	{
		
				final Dialog dialog = new Dialog(getActivity());
				dialog.setContentView(R.layout.dialog_delete_pasien);
				dialog.setTitle("Warning!");
				Button btnYes  = (Button)dialog.findViewById(R.id.deleteYes);
				Button btnNo  = (Button)dialog.findViewById(R.id.deleteNo);
				
				btnYes.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
                        if(getStatus().equals("Peserta"))
                        {

                        	dialogKonfirmasiDelete();
							dialog.dismiss();
                        	
                        }
                        else
                        {
                        	Pasien p = new Pasien(getIdPasien());
							dbHelper.DeletePasien(p);
							DeletePemeriksaan(getIdPasien());
							dbHelper.DeleteHistoryKunjungan(getIdPasien());
							DeletePemeriksaan(getIdPasien());
							ReplaceFragment();
							dialog.dismiss();
                        }
						
						
					}
				});
			
				
				
				
				btnNo.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
					   dialog.dismiss();
					   
					}
				});
				
				dialog.show();
	}
	
	/**
	 * Second confirmation for a Peserta. Yes starts the background cascade delete, No closes the
	 * dialog, and Show closes it and lists the dependents so the user can see what will be
	 * removed.
	 */
	public void dialogKonfirmasiDelete()
	{
		final Dialog dialog = new Dialog(getActivity());
		dialog.setContentView(R.layout.dialog_deleteparent_layout);
		dialog.setTitle("Warning!");
		Button btnYes  = (Button)dialog.findViewById(R.id.yes);
		Button btnNo  = (Button)dialog.findViewById(R.id.No);
		Button btnShow  = (Button)dialog.findViewById(R.id.show);
		btnYes.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ProgressDeletePasien progressDelete = new ProgressDeletePasien();
				progressDelete.execute(s);
				
				
				dialog.dismiss();
			}
		});
	
		
		
		
		btnNo.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			   dialog.dismiss();
			   
			}
		});
		
		btnShow.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			   dialog.dismiss();
			   dialogListParent();
			   
			}
		});
		
		dialog.show();
	}
	
	/**
	 * Opens a focusable 370 by 350 pixel popup centred on screen. It lists the patients whose
	 * parent is the current patient, and when there are none, the empty-data text appears.
	 */
	private void dialogListParent()
	{


		
				LayoutInflater inflater =(LayoutInflater)getActivity()
						.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
				
				View layout = inflater.inflate(R.layout.diaolog_listparent_layout,
						(ViewGroup)getActivity().findViewById(R.id.layout_main));
				pWindo =new PopupWindow(layout,370,350,true);
				pWindo.showAtLocation(layout, Gravity.CENTER, 0, 0);
				pWindo.setOutsideTouchable(true);
				
				// These four lists are filled in step per dependent, so index i refers to the same
				// patient in each of them when the rows are built.
				List<String> aDataNama  = new ArrayList<String>();
				List<String> aDataNamaBelakang  = new ArrayList<String>();
				List<byte[]> aDataPhoto = new ArrayList<byte[]>();
				List<Integer> aDataId  = new ArrayList<Integer>();
			   TextView  emptyData =  (TextView)layout.findViewById(R.id.emptyDataParent);
				Button btnClose =(Button)layout.findViewById(R.id.popup_closer);
				
				ListView listParent = (ListView)layout.findViewById(R.id.listParent);
				listParent.setEmptyView(emptyData);
				
				for(Pasien pasien : dbHelper.WhereIdParent(getIdPasien()))
				{
					aDataNama.add(pasien.getNamaPasien());
					aDataNamaBelakang.add(pasien.getNama_belakang());
					aDataPhoto.add(pasien.getPhoto());
					aDataId.add(pasien.getId_pasien());
				}
				
				List<RowItemPasien> rowItems = new ArrayList<RowItemPasien>();
				 for (int i = 0; i < aDataNama.size(); i++) {
			            RowItemPasien item = new RowItemPasien(aDataPhoto.get(i),aDataNama.get(i),
			            		aDataNamaBelakang.get(i), aDataId.get(i));
			            rowItems.add(item);
				 }
				 
				 AdapterPasienDialog adapter =  new AdapterPasienDialog(getActivity(),
							R.layout.diaolog_listparent_layout,  rowItems);
				
				 listParent.setAdapter(adapter);
				 
					btnClose.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						pWindo.dismiss();
							
						}
					});
	}
	
	/**
	 * Writes the id that every button handler reads through getIdPasien.
	 */
	private void setIdPasien(int idPassien)
	{
		id_pasien = idPassien;
	}

	private int getIdPasien()
	{
		return id_pasien;
	}
	
	/**
	 * showPasien runs inside the constructor, so it runs on the thread that creates this object.
	 * In onStart that is the thread calling start(); the new thread touches no view.
	 */
	class  ThreadShowPasien extends Thread
	{
		int id;
		public ThreadShowPasien(int id)
		{
			this.id = id;
			showPasien(id);
		}
		public void run()
		{
			
		}
		
	}

	/**
	 * Cascade delete for a Peserta. The progress dialog is shown on the UI thread, the database
	 * work runs in the background, and the panes are rebuilt and a toast shown back on the UI
	 * thread.
	 */
	class ProgressDeletePasien extends AsyncTask<String,Void ,String>
	{
		
		
		
		@Override
		protected void onPreExecute() {
			pDialog = new ProgressDialog(getActivity());
			pDialog.setMessage("Hapus Data ...");
			pDialog.show();
		};
		
		@Override
		protected String doInBackground(String... params) {
			
			// Clears examinations, visits, age history and service history for each dependent
			// first. Then DeletePasienStatus removes by parent id, and finally the Peserta's own
			// row and history are deleted.
			for(Pasien aPasien : dbHelper.getPasienWhereIdParent(getIdPasien()))
			{
				DeletePemeriksaan(aPasien.getId_pasien());
				dbHelper.DeleteHistoryKunjungan(aPasien.getId_pasien());
				dbHelper.DeleteHistoryUmur(aPasien.getId_pasien());
				dbHelper.DeleteHistoryLayanan(aPasien.getId_pasien());
			}
			
			dbHelper.DeletePasienStatus(getIdPasien());
			
			Pasien p = new Pasien(getIdPasien());
			dbHelper.DeletePasien(p);
			DeletePemeriksaan(getIdPasien());
			dbHelper.DeleteHistoryKunjungan(getIdPasien());
			dbHelper.DeleteHistoryUmur(getIdPasien());
			dbHelper.DeleteHistoryLayanan(getIdPasien());
			DeletePemeriksaan(getIdPasien());
		
			
			s = "success";
			
			return s;
		}
		
		@Override
		protected void onPostExecute(String result) {
			// ReplaceFragment uses getFragmentManager, so it runs only after the background work,
			// on the UI thread.
			if(result.equals("success"))
			{
				ReplaceFragment();
			}
			pDialog.dismiss();
			MessageConstans.ToastView(getActivity(), "Data Berhasil di hapus");
		};
	
	}

	@Override
	public void onStart() {
		super.onStart();
		// A patient id passed in the arguments overrides the first patient chosen in onCreateView.
		// Bundle.getInt returns 0 when the key is missing.
		Bundle args = getArguments();
	
		if(args != null)
		{
			setIdPasien(args.getInt(IDPASIEN));
			ThreadShowPasien showPasien = new ThreadShowPasien(getIdPasien());
			showPasien.start();
		}
		else if(mCurrentPosition != -1)
		{
			 ThreadShowPasien showPasien = 
					 new ThreadShowPasien(mCurrentPosition);
			 showPasien.start();
		}
	} 


	@Override
	public void onAttach(Activity act) {
        super.onAttach(act);
		
		if(!(act instanceof OnItemSelectedListenerPemeriksaan))
		{
			throw new ClassCastException(act.toString()
					+" must implemenet MyListFragment.OnItemSelectedListener");
		}
		
		listnerPemeriksaan  = (OnItemSelectedListenerPemeriksaan)act;
		listnerHistory      = (OnItemSelectedListenerHistory)act;
		listnerUpdatePasien = (OnItemSelectedListenerUpdatePasien)act;
	}
	
	/**
	 * The helper is closed in onPause, onStop and onDestroy, so the database is released whenever
	 * the fragment leaves the foreground.
	 */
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
