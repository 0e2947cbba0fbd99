/*
 * Records one examination of a patient as an Android Fragment. The form takes history, diagnosis,
 * therapy, vital signs, an ICD code, chosen services, an optional photo and a control date.
 * onStart reads the patient id from the arguments, stores it as text in textId and fills in the
 * patient's computed age. The save button first runs validationInput. If that passes, a background
 * task writes the examination row, then the visit row, then one service-link row per chosen
 * service, and finally swaps in the patient list and detail fragments. Order matters because later
 * inserts read idPeriksa and idKunjungan, which earlier inserts set, and several methods parse the
 * patient id back out of textId.
 */
package view.pemeriksaan;

import Constants.ConstansFunction;
import Constants.MessageConstans;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import model.CDx.CDX;
import model.PDA.DatabaseHelper;
import model.Pasien.DatePickerFragment;
import model.Pasien.Pasien;
import model.kunjungan.Kunjungan;
import model.pemeriksaan.Pemeriksaan;

import pelayanan.Layanan;
import pelayanan.LayananHasPasien;
import pelayanan.PelayananAdapter;

import source.example.personaldoctorassistance.R;

import view.pasien.DetailPasien;
import view.pasien.MasterPasien;

public class PemeriksaanPasien extends Fragment {
	/**
	 * Argument key under which onStart reads the patient id as a long.
	 */
	public static final String ARG_POSITION = "position";
	public static final String ARG_ = "setting";
	public String idPasien = "";
	/**
	 * Only ever -1 in this class, so the fallback branch in onStart is reached only when it is set
	 * from elsewhere.
	 */
	private int mCurrentPosition = -1;
	/**
	 * Passed wherever the model constructors take numeric fields that this screen does not fill.
	 */
	private static final int zeroValue = 0;
	
	private ImageView imgFoto;
	private Button addFoto;
	private Bitmap bitmap;
	
	private DatabaseHelper dbHelper;
	
	private EditText txtAnamnesa, txtDiagnosa, txtTerapi, txtLain;
	private EditText txtKet, txtUsia, txtTinggi, txtBerat, txtSuhu, txtTensi;
	private TextView jenisPelayanan, textId;
	private Spinner spIcd;
	private Button tBtnSave, btnLayanan, btnTglControl;
	private PelayananAdapter dataPelayananAdapter;
	/**
	 * getNamePelayanan and getIdPelayanan are parallel lists: the same index holds the name and
	 * the id of one service ticked in the dialog.
	 */
	private List<String> getNamePelayanan = new ArrayList<String>();
	private List<Integer> getIdPelayanan = new ArrayList<Integer>();
	/**
	 * aData and kodeIcd are parallel. Index 0 is the "Pilih ICD" prompt paired with code
	 * "DEFAULT", and each ICD row follows, so a spinner position indexes kodeIcd directly.
	 */
	private List<String> aData = new ArrayList<String>();
	List<String> kodeIcd = new ArrayList<String>();
	/**
	 * Row ids returned by the examination and visit inserts; saveToKunjungan and
	 * saveToLayananHasPasien read them, so those inserts must run first.
	 */
	private long idKunjungan;
	private long idPeriksa;
	/**
	 * Written by validationInput and read by isValid.
	 */
	private boolean statusInput = false;
	/**
	 * Stays empty until a date is picked, then holds a yyyy-MM-dd string.
	 */
	private String tglKontrol = "";
	/**
	 * Request codes that tell onActivityResult whether the result came from the camera or from the
	 * gallery.
	 */
	private final int SELECT_FILE=1, REQUEST_CAMERA=0;
	private ProgressDialog pDialog = null;
	
	 private File destinationFile;
	 /**
	  * Passed to the save task, which ignores its parameters, and set to "success" inside it.
	  */
	 private String saveResult = "";
		  
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	
		View view = inflater.inflate(R.layout.pemeriksaan_layout, container, false);
		
		// The helper is created with each view and closed in onPause, onStop and onDestroy.
		dbHelper = new DatabaseHelper(getActivity());
		
		
		
		txtAnamnesa = (EditText) view.findViewById(R.id.enamnesa);
		txtDiagnosa = (EditText) view.findViewById(R.id.ediagnosa);
		txtTerapi = (EditText) view.findViewById(R.id.eterapi);
		txtKet = (EditText) view.findViewById(R.id.eKet);
		txtUsia = (EditText) view.findViewById(R.id.eUsia);
		txtTinggi = (EditText) view.findViewById(R.id.eTinggi);
		txtBerat = (EditText) view.findViewById(R.id.eberat);
		txtSuhu = (EditText) view.findViewById(R.id.eSuhu);
		txtTensi = (EditText) view.findViewById(R.id.eTensi);
		txtLain = (EditText) view.findViewById(R.id.eLain);
		spIcd = (Spinner) view.findViewById(R.id.eIcd);
		textId = (TextView) view.findViewById(R.id.textPassingData);
		tBtnSave = (Button) view.findViewById(R.id.btnSave);
		jenisPelayanan = (TextView) view.findViewById(R.id.txtPelayanan);
		imgFoto = (ImageView) view.findViewById(R.id.fotoPemeriksaan);
		addFoto = (Button) view.findViewById(R.id.addFotoPemeriksaan);
		btnTglControl = (Button) view.findViewById(R.id.btnTglControl);
		
		aData.add("Pilih ICD"); // item  awal
	 	kodeIcd.add("DEFAULT");
	    
		// Only ICD rows for the current user name are listed; each adds a "kode | name" label and
		// its bare code at the same index.
		for (CDX icd:dbHelper.IcdWhereUser(ConstansFunction.getUserName())) { // mengambil data dari database
			aData.add(icd.getKode() + " | " +icd.getName());
			kodeIcd.add(icd.getKode());
			
		}
		// Creating adapter for spinner
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, aData);
		 
			// Drop down layout style - list view with radio button
			dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		 
			// attaching data adapter to spinner
			spIcd.setAdapter(dataAdapter);
		
		
		btnLayanan = (Button) view.findViewById(R.id.btnPilihPelayanan);
		
		tBtnSave.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				validationInput();
				if (isValid()) {
					
					// A new task is built on each click because an AsyncTask instance can execute
					// only once.
					ProgreesSaveData saveData = new ProgreesSaveData();
					saveData.execute(saveResult);
					
					
															
				}
			}
		});

		
		btnLayanan.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Cleared before the dialog opens because the "Pilih" handler appends the new
				// choices to these lists; the label follows them until "Pilih" is pressed.
				getNamePelayanan.clear();
				getIdPelayanan.clear();
				jenisPelayanan.setText("");
				
				displayPelayanan(v);
			}
		});
		
		addFoto.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				selectImage();
			}
		});
		
		btnTglControl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showTglControl();
			}
		});
		
		return view;
	}
	/**
	 * textId carries the patient id as text; getIdPasien, saveToKunjungan and getIdAccessPasien
	 * parse it back, so it must hold a number before saving.
	 */
	public void setText(long item) {
	        textId.setText(String.valueOf(item)); 
	        
	}
	  
	  @Override
	public void onStart() {
	        super.onStart();
	        Bundle args = getArguments();
	        if (args != null) { 
	        		
	        		
	        		// The id from the arguments is both shown in textId and used to compute the
	        		// age field.
	        		long id = args.getLong(ARG_POSITION);
	        		Log.d("id pasien", "" + id);
	        		setText(id);
	        		getUsia(id);	
	               
	        } else if (mCurrentPosition != -1) {
	                setText(mCurrentPosition);
	        	
	        	}
	        
	  } 
	  
	  private String getAnamnesa ()
		 {
			return txtAnamnesa.getText().toString();
		}
	 private String getDiagnosa ()
	{
		return txtDiagnosa.getText().toString();
	}

	private String getTerapi ()
	{
		return txtTerapi.getText().toString();
	}
	 private String getTinggi ()
	{
		return txtTinggi.getText().toString();
	}

	private String getBerat ()
	{
		return txtBerat.getText().toString();
	}
	 private String getSuhu ()
	{
		return txtSuhu.getText().toString();
	}

	private String getKeterangan()
	{
		return txtKet.getText().toString();
	}
	 private String getUsia()
	{
		return txtUsia.getText().toString();
	}

	private String getTensi()
	{
		return txtTensi.getText().toString();
	}

	private String getLain()
	{
		return txtLain.getText().toString();
	}
	
	/**
	 * Maps the spinner position to its code. Validation does not check the spinner, so position 0
	 * passes "DEFAULT" to getValueIdICD.
	 */
	private int getIdICD ()
	{
		String aKodeIcd = kodeIcd.get(spIcd.getSelectedItemPosition());
		return dbHelper.getValueIdICD(aKodeIcd);
	}
	
	/**
	 * With no photo chosen, the default drawable is assigned to the bitmap field, so later calls
	 * reuse it; the image is encoded as JPEG at quality 100.
	 */
	private byte[] getPhotoPemeriksaan ()
	{
		if (bitmap == null) {
			bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.pemeriksaan);
		}
		
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		
	   bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);	
	   byte[] imageinByte = stream.toByteArray();
	   return imageinByte;
	}
	
	private void setTglKontrol (String tglKontrol)
	{
		this.tglKontrol = tglKontrol;
	}
	
	private String getTglKontrol(){
		return tglKontrol;
	}
	
	/**
	 * Integer.valueOf throws NumberFormatException when textId is empty or not numeric.
	 */
	private int getIdPasien() {
		return Integer.valueOf(textId.getText().toString());
	}
	public void validationInput(){
		
		 String pelayanan = jenisPelayanan.getText().toString();
		 // Fields are checked in this order, and only the first empty one is reported. statusInput
		 // becomes true only when every check of this call passes.
		 statusInput = false;
		 // "No Data" is the label the "Pilih" handler writes when nothing was ticked, so it counts
		 // as empty.
		 if(pelayanan.equals("No Data") || pelayanan.equals("")){
			 MessageConstans.ToastView(getActivity(),"pelayanan tidak boleh kosong");
		 }else if (getAnamnesa().equals("")) {
			 MessageConstans.ToastView(getActivity(),"Anamnesa tidak boleh kosong");
			
		} else if (getDiagnosa().equals("")){
			MessageConstans.ToastView(getActivity(),"Diagnosa tidak boleh kosong");
			
		} else if (getTerapi().equals("")){
			MessageConstans.ToastView(getActivity(),"Terapi tidak boleh kosong");
			
		} else if (getTinggi().equals("")){
			MessageConstans.ToastView(getActivity(),"Tinggi tidak boleh kosong");
			
		} else if (getBerat().equals("")){
			MessageConstans.ToastView(getActivity(),"Berat tidak boleh kosong");
			
		} else if (getSuhu().equals("")){
			MessageConstans.ToastView(getActivity(),"Suhu tidak boleh kosong");
			
		} else if (getTensi().equals("")){
			MessageConstans.ToastView(getActivity(),"Tensi tidak boleh kosong");
			
		}  else {
			statusInput = true;	
		}
		 
}
	
	/**
	 * Reflects only the most recent validationInput call.
	 */
	private boolean isValid() {
		return statusInput;		
	}
	public long savetoPemeriksaan() {
		
		// Height, weight and temperature go through Integer.parseInt, while validation only checks
		// that they are non-empty. A value such as "36.5" therefore throws NumberFormatException
		// inside the background task.
		Pemeriksaan aPemeriksaan = new Pemeriksaan (getAnamnesa(), getDiagnosa(), getTerapi(),Integer.parseInt(getTinggi()),
																Integer.parseInt(getBerat()), 
																Integer.parseInt(getSuhu()), getTensi(), getLain(), 
																getIdICD(), getPhotoPemeriksaan(), zeroValue, getUsia(), getKeterangan(),
																getTglKontrol(), ConstansFunction.getUserName());
		
		 idPeriksa  = dbHelper.createPemeriksaan(aPemeriksaan);
		 
		 return idPeriksa;
	 }
	/**
	 * Links the patient id from textId, the examination id from idPeriksa and the user id parsed
	 * from ConstansFunction.getUserId().
	 */
	public long saveToKunjungan() {
		
		Kunjungan aKunjungan = new Kunjungan(zeroValue, zeroValue, ConstansFunction.getUserName());
		idKunjungan = dbHelper.createKunjugan(Long.parseLong(textId.getText().toString()), idPeriksa, Integer.valueOf(ConstansFunction.getUserId()), aKunjungan);
		
		return idKunjungan;
	}
	/**
	 * Writes one row per chosen service, each tying together the visit, patient, service and
	 * examination ids. With no ids chosen, no rows are written.
	 */
	private void saveToLayananHasPasien() {
		
		
		for (int i = 0; i < getIdPelayanan.size(); i++) {
			LayananHasPasien aLayananHasPasien = new LayananHasPasien(zeroValue, zeroValue);
			dbHelper.createlayananHaPasien(idKunjungan, getIdPasien(), getIdPelayanan.get(i), idPeriksa, aLayananHasPasien);
					
		}
	}
	  
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		dbHelper.close();
	}
	
	
	/**
	 * Builds a checklist of the current user's services, all initially unticked. The "Pilih"
	 * handler reads the ticks from the adapter's layananList, not from item clicks.
	 */
	private void displayPelayanan(View view) {
		final Dialog dialog = new Dialog(getActivity());
		
		dialog.setContentView(R.layout.layanan_layout_dialog);
		dialog.setTitle("Pelayanan Pasien");
		
		 ArrayList<Layanan> pelayananList = new ArrayList<Layanan>();
		 List<String> aDataName = new ArrayList<String>();
		 List<Integer> aDataId = new ArrayList<Integer>();
		
		
		 for (Layanan layanan:dbHelper.LayananWhereUser(ConstansFunction.getUserName())) {
			 aDataName.add(layanan.getName());
			 aDataId.add(layanan.getId());
		}
		
		
		// Rebuilds Layanan objects from the two parallel lists, each with selected set to false.
		for (int i = 0; i < aDataName.size(); i++) {
			 Layanan dataPelayanan = new Layanan(aDataName.get(i), false, aDataId.get(i));  
	         pelayananList.add(dataPelayanan);
		}
		
        
		dataPelayananAdapter = new PelayananAdapter(getActivity(), R.layout.pelayanan_content, pelayananList);
		
		TextView txtEmpty = (TextView) dialog.findViewById(R.id.emptyLayanan);
		
		ListView listView = (ListView) dialog.findViewById(R.id.listPelayanan);
		listView.setEmptyView(txtEmpty);
		
		// "Pilih" is a list footer, so it scrolls with the items. It is added before setAdapter,
		// which older platform versions require for footers.
		Button done = new Button(getActivity());
		done.setText("Pilih");
		done.setBackgroundResource(R.drawable.button_state);
		
		listView.addFooterView(done);
		
		
		listView.setAdapter(dataPelayananAdapter);
		
		// Empty handler; item clicks do nothing here.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
			}
		});
		
		done.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				ArrayList<Layanan> layananList = dataPelayananAdapter.layananList;
					
					for (int j = 0; j < layananList.size(); j++) {
						Layanan aLayanan = layananList.get(j);
						
						if(aLayanan.isSelected()) {
							getNamePelayanan.add(aLayanan.getName());
							getIdPelayanan.add(aLayanan.getId());
							
						}
					}
					
					// Joins one line per chosen name. For example, "Umum" and "Lab" give
					// "Umum\nLab\n", and no choice gives "No Data", which validation rejects.
					String ss = "";
					for (String stringPelayanan: getNamePelayanan) {
						ss += stringPelayanan + "\n";
					}
					
					if(ss.equals(""))
					 {
						 ss = "No Data";
					 }
					
					jenisPelayanan.setText(ss);
					
					dialog.dismiss();
				}
			});
				
		dialog.show();
			
		}
	
	/**
	 * The choice is dispatched by comparing the item's label text, so the labels here and in the
	 * checks must match.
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
	 
	      
	 @Override
	 public void onActivityResult(int requestCode, int resultCode, Intent data) {
	    
	     super.onActivityResult(requestCode, resultCode, data);
	     // Any result other than RESULT_OK is ignored, leaving the previous bitmap in place.
	     if (resultCode == Activity.RESULT_OK) {
	    	 
	         if (requestCode == REQUEST_CAMERA) {
	        	// buat folder photo
	        	 File folderImage = new File(Environment.getExternalStorageDirectory() + File.separator +"PDA/"+ getIdAccessPasien());
	        	     if(!folderImage.exists()){
	        	        folderImage.mkdirs();
	        	        Log.d("Status", "folder PDA telah di buat");
	        	     }
	        	     if (data != null) {
	        	    	 
	        	    	 
			        
			         	// Names the file with a yyyyMMdd_HHmmss timestamp plus .jpg, so shots
			         	// taken in different seconds get different names.
			         	String fileName = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
			    		String fileNameExtension = ".jpg";
			    		
			    		File sdCard = Environment.getExternalStorageDirectory();
			    		String imageStrogeFolder = File.separator +"PDA/"+ getIdAccessPasien() + File.separator;
			    		destinationFile = new File (sdCard, imageStrogeFolder + fileName + fileNameExtension); 
			    		
			    		Log.d("Lokasi Foto", "the destination file:"+ destinationFile);		
			    		if(data.getExtras() != null){
			    			// The camera intent returns a thumbnail in the "data" extra. It
			    			// becomes the bitmap that is saved to the database and is also written
			    			// to destinationFile at JPEG quality 70.
			    			bitmap = (Bitmap) data.getExtras().get("data");
			    			imgFoto.setImageBitmap(bitmap);
			    		
				    		try (FileOutputStream out = new FileOutputStream (destinationFile)) {
								bitmap.compress(Bitmap.CompressFormat.JPEG,70, out);
								out.flush();
							} catch (Exception e) {
							
							}
			    			
			    		}
		         
	
			    	 }
	        	 
	         } else if (requestCode == SELECT_FILE) {
	             // The gallery Uri is resolved to a file path. decodeFile sets the bitmap field to
	             // a downscaled copy, and the second setImageBitmap shows that same field.
	             Uri selectedImageUri = data.getData();

	             String tempPath = getPath(selectedImageUri, getActivity());
	             
	             imgFoto.setImageBitmap(decodeFile(tempPath));
	             imgFoto.setImageBitmap(bitmap);
	         }
	     }
	 }
	   
	 /**
	  * Queries the MediaStore DATA column for the Uri and returns the value from its first row.
	  */
	 public String getPath(Uri uri, Activity activity) {
	      String[] projection = { MediaStore.MediaColumns.DATA };
	      Cursor cursor = activity
	                     .managedQuery(uri, projection, null, null, null);
	      int column_index = cursor
	                     .getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
	      cursor.moveToFirst();
	      return cursor.getString(column_index);
	}
	
	 /**
	  * Decodes in two passes: bounds only, then a power-of-two subsample. For example, 1000x800
	  * halves to 500x400, 250x200 and 125x100 (scale 8) and stops because 62x50 would fall below
	  * 70, giving roughly a 125x100 bitmap.
	  */
	 private Bitmap decodeFile(String temp) {
         // Decode image size
         BitmapFactory.Options o = new BitmapFactory.Options();
         o.inJustDecodeBounds = true;
         bitmap = BitmapFactory.decodeFile(temp, o);

         // The new size we want to scale to
         final int REQUIRED_SIZE = 70;

         // Find the correct scale value. It should be the power of 2.
         int width_tmp = o.outWidth, height_tmp = o.outHeight;
         int scale = 1;
         while (true) {
             if (width_tmp / 2 < REQUIRED_SIZE
                     || height_tmp / 2 < REQUIRED_SIZE) {
                 break;
             }
             width_tmp /= 2;
             height_tmp /= 2;
             scale *= 2;
         }

         // Decode with inSampleSize
         BitmapFactory.Options o2 = new BitmapFactory.Options();
         o2.inSampleSize = scale;
         bitmap = BitmapFactory.decodeFile(temp, o2);
         
         return bitmap;
     }
	
	/**
	 * Called after a successful save; it replaces contentPasien with MasterPasien and content with
	 * DetailPasien in two separate commits.
	 */
	private void showFragmentDetailPasien() {

			Fragment fragPasien = new MasterPasien();


		FragmentTransaction transactionPasien =getFragmentManager().beginTransaction();
		transactionPasien.replace(R.id.contentPasien, fragPasien);
		
		transactionPasien.commit();
		DetailPasien fragDetailPasien = new DetailPasien ();
			FragmentTransaction transactionDetailPasien = getFragmentManager().beginTransaction();
			transactionDetailPasien.replace(R.id.content, fragDetailPasien);
			
			// Commit the transaction
			transactionDetailPasien.commit();
			
			

}
	 /**
	  * Computes years, months and days since the stored birth date and writes them into the age
	  * field. For example, with birth day 20 and month 5, and today's month 3 and day 10: month
	  * becomes -2, so age drops by one and month becomes (12-5)+3=10, then 9 because 10<20. Days
	  * become the previous month's length minus 20 plus 10, which is 20 for a 30-day month.
	  */
	 public void getUsia (long IdPasien)
	 {
		 Pasien p = dbHelper.getPasien(IdPasien);

		 int aHari = p.getHari_lahir();
		 int aBulan = p.getBulan_lahir();
		 int aTahun = p.getTahun_lahir();


		 Calendar calendar = Calendar.getInstance();
		 int mYear = calendar.get(Calendar.YEAR);
		 int mMonth = calendar.get(Calendar.MONTH);
		 int mDay = calendar.get(Calendar.DAY_OF_MONTH);
		 int age = 0; int month = 0; int days=0;

		 age = mYear - aTahun;

		 month = mMonth - aBulan;
		 if (month < 0) {
			 age--;
			 month = (12 - aBulan) + mMonth;
			 if(mDay < aHari){
				 month--;
			 }
		 }else if(month == 0){
			 if(mDay < aHari){
				 age--;
				 month = 11;
			 }
		 }else if(mDay < aHari){
			 month--;
		 }

		 if(mDay > aHari){
			 days = mDay - aHari;
		 }else if(mDay < aHari){
			 int today = mDay;
			 calendar.add(Calendar.MONTH, -1);
			 days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH) - aHari + today;
		 }else{
			 if(month == 12){
				 age++;
				 month = 0;
			 }
		 }

		 // The else-if chain clamps at most one negative field; an age above 100 is also reset to
		 // 0.
		 if(age<0)
			 age = 0;
		 else if(month<0)
			 month = 0;
		 else if(days<0)
			 days = 0;

		 if(age>100 || age < 0){
			 age = 0;
		 }
		 String tahun = ""+age;
		 String bulan = ""+month;
		 String hari = ""+days;
		 String usia = String.valueOf(tahun) + " tahun " + String.valueOf(bulan) + " bulan " + String.valueOf(hari) + " hari ";
		 txtUsia.setText(usia);
		 // Disabled so the computed value cannot be edited; it is saved as this text.
		 txtUsia.setEnabled(false);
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
	/**
	 * Re-reads the patient whose id is in textId and returns its stored id, which names the photo
	 * folder.
	 */
	private long getIdAccessPasien() {
		long idPasien = Integer.valueOf(textId.getText().toString());
		 Pasien p = dbHelper.getPasien(idPasien);

		return p.getId_pasien();
		
	}
	
	private void showTglControl() {

       // The picker opens at today's date, and the chosen date is delivered to ondate.
       DatePickerFragment date = new DatePickerFragment();
       Calendar calender = Calendar.getInstance();
       Bundle args = new Bundle();
       args.putInt("year", calender.get(Calendar.YEAR));
       args.putInt("month", calender.get(Calendar.MONTH));
       args.putInt("day", calender.get(Calendar.DAY_OF_MONTH));
       date.setArguments(args);
       date.setCallBack(ondate);
       date.show(getActivity().getFragmentManager(),"Date Picker");
}
	
	DatePickerDialog.OnDateSetListener ondate = new DatePickerDialog.OnDateSetListener() {

         @Override
         public void onDateSet(DatePicker view, int year, int monthOfYear,
                         int dayOfMonth) {

        	// DatePicker months are zero-based, hence the +1. Day and month are zero-padded, so
        	// year Y, month index 2, day 5 gives "Y-03-05".
        	int aMontOfYear = monthOfYear + 1;
 			
        	String aHari;
        	
        	if (dayOfMonth < 10) {
        		aHari = "0" + String.valueOf(dayOfMonth);
			} else {
				aHari = String.valueOf(dayOfMonth);
			}
        	
        	String aBulan;
        	
        	if (aMontOfYear < 10) {
        		aBulan = "0" + String.valueOf(aMontOfYear);
        	} else  {
        		aBulan = String.valueOf(aMontOfYear);
        	}
        	
      		
        	setTglKontrol(String.valueOf(year) + "-" + aBulan + "-" + aHari);
      		
      		btnTglControl.setText(getTglKontrol());
                
         }
	};
	/**
	 * Shows a progress dialog, performs the database writes off the UI thread, then navigates,
	 * dismisses the dialog and shows a toast.
	 */
	private class ProgreesSaveData extends AsyncTask<String, Void, String> {
		
		@Override
		protected void onPreExecute() {
			pDialog = new ProgressDialog(getActivity());
			pDialog.setMessage("Simpan Data ...");
			pDialog.show();
		}
		
		@Override
		protected String doInBackground(String... params) {					
				
				// Save Data to database
				savetoPemeriksaan();
				// The visit row is created only when the examination insert returned a positive
				// id. Service rows are written in either case, using whatever idKunjungan holds.
				if (idPeriksa > 0){
					saveToKunjungan();
				}
				
				saveToLayananHasPasien();
				// The result is "success" whenever the writes return without throwing.
				saveResult = "success";
				return saveResult;
						
		
		}
		
		@Override
		protected void onPostExecute(String result) {

			// On success, the fragments are replaced before the dialog is dismissed; the
			// saved-to-database toast is shown regardless of the result.
			if	(result.equals("success")) {
				statusInput = true;
				showFragmentDetailPasien();
			}
			
			pDialog.dismiss();
			MessageConstans.ToastView(getActivity(),"Data Berhasil di Simpan di Database");
			
		}
		
	}
}
