/*
 * Shows a form fragment that registers a new patient and stores it through DatabaseHelper.
 * onCreateView binds the fields, fills the guarantor spinner with the logged-in user's entries and
 * wires the buttons. The date picker callback fills the birth date, the birth parts and an age in
 * years, months and days, while camera or gallery results put a picture in the static bm. Saving
 * runs validationInput, whose result isValid reads, then ProgressSaveData creates the patient row,
 * renames the photo folder to the new id, stores the age row and swaps in the master and detail
 * fragments. A popup list of status P patients lets the user pick the parent whose name becomes
 * the participant name.
 */
package model.Pasien;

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

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import model.PDA.AdapterPasienDialog;
import model.PDA.DatabaseHelper;
import model.penjamin.Penjamin;

import source.example.personaldoctorassistance.R;

import umur.Umur;

import view.pasien.DetailPasien;
import view.pasien.MasterPasien;
import view.pasien.RowItemPasien;

public class DaftarPasienBaru extends Fragment{

	private EditText tNamaPasien,tAlamat,tTlp,tNamaPeserta,tKartuPeserta;
	private EditText tNamaPerusahaan,tKota,tNamaBelakang;
	/**
	 * Birth date as yyyy-MM-dd with a one-based, zero-padded month and day. It stays empty until a
	 * date is picked, which validationInput reports as a missing birth date.
	 */
	private String dateTime = "";
	private RadioButton rbA,rbP,rbI,rbS;
	private ImageView imgFoto;
	private DatabaseHelper dbHelper; 
	private File destinationFile; 
	/**
	 * Request codes that onActivityResult uses to tell a gallery pick (1) from a camera capture
	 * (0).
	 */
	private final int SELECT_FILE = 1; 
	private final int REQUEST_CAMERA = 0; 
	/**
	 * Static, so the picture outlives this fragment instance. Camera results and decodeBitmap set
	 * it, getPhotoPasien falls back to a default drawable when it is null, and clearImage resets
	 * it after a save.
	 */
	private static Bitmap bm;
	private ProgressDialog pDialog = null;
    private Button tBtnSave,tBtnDate,tBtnAddPhoto,tBtnParent;
	private Spinner tPenjamin;
	/**
	 * Row id returned by createPasien. It is 0 until a save, then names the photo folder and keys
	 * the age row.
	 */
	public long idPasien = 0;
	private RadioGroup tJekel,tStatus;
	/**
	 * Set by validationInput and read through isValid. It is false unless every check passed.
	 */
	boolean statusInput = false;
	/**
	 * Passed to ProgressSaveData.execute, but doInBackground does not read its parameters.
	 */
	private String s = "";
	/**
	 * Passed as a fixed 0 into the Pasien constructor on save.
	 */
	private final int TAG_ZERO = 0;
	private PopupWindow pWindo;
	private EditText tTempLahir;
	private EditText tumur,tBulan,tHari;
	/**
	 * Birth date parts from the date picker. The month is the picker's zero-based value, unlike
	 * the one-based month in dateTime.
	 */
	private int bulan_lahir,tahun_lahir,hari_lahir;
	private Pasien aPasien;
	/**
	 * Id of the chosen parent patient. It is set from the popup list and reset to 0 when status P
	 * is checked.
	 */
	private int idParent;
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) { 
		
		
		View view = inflater.inflate(R.layout.layout_pasien_baru, container, false);
		List<String> categories = new ArrayList<String>();
		List<Object> aData  = new ArrayList<Object>();
	    // Placeholder at index 0, so the spinner starts on it and validationInput rejects it as no
	    // guarantor chosen.
	    aData.add("Pilih Penjamin");
		
        dbHelper = new DatabaseHelper(getActivity());
        // Only guarantors stored for the logged-in user name are offered.
        List<Penjamin> aPenjamin = dbHelper.penjaminWhereUser(ConstansFunction.getUserName());
	    
	 	aPasien = new Pasien();
		tNamaPasien = (EditText) view.findViewById(R.id.eNamaPasien);
        tTempLahir =(EditText)view.findViewById(R.id.etempLahir);
		tTlp = (EditText) view.findViewById(R.id.etlp);
		tNamaPeserta = (EditText) view.findViewById(R.id.eNamaPeserta);
		tKartuPeserta = (EditText) view.findViewById(R.id.enoKartu);
		tNamaPerusahaan = (EditText) view.findViewById(R.id.eInstansi);
		tAlamat = (EditText) view.findViewById(R.id.ealamat);
		tKota = (EditText) view.findViewById(R.id.eKota);
		tNamaBelakang = (EditText) view.findViewById(R.id.eNamaBelakang);
		
        tumur = (EditText) view.findViewById(R.id.eUmur);
        tBulan = (EditText) view.findViewById(R.id.eBulan);
        tHari =(EditText)view.findViewById(R.id.eHari);
        
		imgFoto = (ImageView) view.findViewById(R.id.foto);
		tJekel = (RadioGroup) view.findViewById(R.id.rjekel);
		tStatus = (RadioGroup) view.findViewById(R.id.rStatus);
		
		rbP = (RadioButton) view.findViewById(R.id.rP);
		rbI = (RadioButton) view.findViewById(R.id.rI);
		rbA = (RadioButton) view.findViewById(R.id.rA);
		rbS = (RadioButton) view.findViewById(R.id.rS);
		
		tBtnParent = (Button) view.findViewById(R.id.btnParent);
	    tBtnAddPhoto = (Button) view.findViewById(R.id.btnAddPhoto);
	    tBtnSave = (Button) view.findViewById(R.id.btnSavePasien);
	    tBtnDate = (Button) view.findViewById(R.id.btnDate);

		// Each status radio button calls setNamaPeserta on both checking and unchecking. The
		// participant name and the parent button therefore follow whichever status is now
		// selected.
		rbP.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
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

		
	    tPenjamin = (Spinner) view.findViewById(R.id.epenjamin);
	  
		// Names follow the placeholder, so spinner position i+1 shows guarantor i.
		for (Penjamin penjamin : aPenjamin) {
			aData.add(penjamin.getName());
		}
		
	    // Creating adapter for spinner
        ArrayAdapter<Object> dataAdapter = new ArrayAdapter<Object>(getActivity(),android.R.layout.simple_spinner_item, aData);
  
        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
  
        // attaching data adapter to spinner
        tPenjamin.setAdapter(dataAdapter);
		
	    tPenjamin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

	          @Override
	          public void onItemSelected(AdapterView<?> arg0, View arg1,int arg2, long arg3) {
	        	  // Runs on every selection, filling or resetting the card, company and
	        	  // participant fields to match the chosen guarantor.
	        	  settingPenjaminOption(getSpinnerValue());
	          }
	          @Override
	          public void onNothingSelected(AdapterView<?> arg0) {
	          }
	     });
	      
		tBtnDate.setOnClickListener(new View.OnClickListener() {
		
			@Override
			public void onClick(View v) {
				showDatePicker();
			}
		});
		
	    tBtnSave.setOnClickListener(new View.OnClickListener() {
		
			@Override
			public void onClick(View v) {
				// validationInput must run first. It resets statusInput to false and recomputes it
				// from the current form, so isValid reflects this click only.
				validationInput();
				
				if(isValid()){
					ProgressSaveData saveData = new ProgressSaveData();
					saveData.execute(s);
					
				}
			}
		});
	    
        tBtnAddPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectImage();
            }
        });
       
        
        tBtnParent.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				displayMasterPasien(v);
				
			}
		});
	    return view;
		
	}
	
	String getTimeNow(){
		// Timestamp used as the photo file name: eight date digits, an underscore and six time
		// digits.
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		return timeStamp;
		
	}
	
    /**
     * Status P makes the patient their own participant: the name becomes first plus last name, the
     * parent picker is hidden and any chosen parent is dropped. Any other status clears the name
     * and shows the picker so a parent can be chosen. The name is read at check time, so later
     * edits to the name fields are not copied.
     */
    public void setNamaPeserta(){
   	 if(rbP.isChecked()){
   	 	tNamaPeserta.setText(tNamaPasien.getText().toString()+" "+tNamaBelakang.getText().toString());	
   	 	tBtnParent.setVisibility(View.INVISIBLE);
   	 	idParent = 0;
   	 }else {
        	 tNamaPeserta.setText("");
        	 tBtnParent.setVisibility(View.VISIBLE);
   	 }
    }
    
    
      /**
       * Offers taking a photo or picking one. The choice is matched by its label text, and each
       * result returns to onActivityResult with its own request code.
       */
      private void selectImage(){
        
           final CharSequence[] items = {"Take Photo", "Choose from Library", "Cancel"};
           AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
           builder.setTitle("Add Photo!");
           builder.setItems(items, new DialogInterface.OnClickListener(){

                @Override
                public void onClick(DialogInterface dialog, int item) {
                	 
                     if(items[item].equals("Take Photo")){
                          Intent intent  = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                          startActivityForResult(intent, REQUEST_CAMERA);
                     }else if(items[item].equals("Choose from Library")){  
                          Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                          intent.setType("image/*");
                          startActivityForResult(Intent.createChooser(intent, "Select File"),SELECT_FILE);
                          
                     }else if(items[item].equals("Cancel")){
                          dialog.dismiss();
                     }
                }
           });
           builder.show();
      }
      
      @Override
      public void onActivityResult(int requestCode, int resultCode, Intent data) { 
           super.onActivityResult(requestCode, resultCode, data);
           
           // Cancelled or failed results leave the current picture and bm untouched.
           if(resultCode == Activity.RESULT_OK){
                if(requestCode == REQUEST_CAMERA){
                    
                    // Camera photos go to a temporary PDA/idpasien folder on external storage.
                    // RenameFolder later moves that folder to PDA/<patient id> once the row
                    // exists.
                    File folderImage = new File(Environment.getExternalStorageDirectory() + File.separator+ "PDA/idpasien");
                    if (!folderImage.exists()) {
                        folderImage.mkdirs();
						Log.d("Status", "folder PDA telah di buat");
                    }
                                  
                    if(data != null) { 
                         
                         String fileName = getTimeNow();
                         String fileNameExtension = ".jpg";
                         File sdCard = Environment.getExternalStorageDirectory();
                         String imageStrogeFolder = File.separator+"PDA/idpasien"+File.separator;
                         // The file name is getTimeNow plus .jpg, so captures in different seconds
                         // get separate files in the temporary folder.
                         destinationFile = new File(sdCard,imageStrogeFolder+fileName+fileNameExtension);
                         Log.d("Lokasi Foto","the destination file:" + destinationFile);
                         
                      if (data.getExtras() != null){
                           // The "data" extra of ACTION_IMAGE_CAPTURE is a small thumbnail. It
                           // becomes bm, the photo saved with the patient, and a copy goes to the
                           // file, as JPEG at quality 70 like its .jpg name says.
                           bm = (Bitmap)data.getExtras().get("data");
                           imgFoto.setImageBitmap(bm);
                           
                           // Write to SD Card
                           try (FileOutputStream out = new FileOutputStream(destinationFile)) {
                                bm.compress(Bitmap.CompressFormat.JPEG, 70, out);
                                out.flush();
                              } catch (Exception e) {
                                 
                              }
                          
                      }
                        
                  }
              }else if(requestCode == SELECT_FILE){
                        
                        // The pick is resolved to a file path through MediaStore and decoded to
                        // roughly 100 by 100. decodeBitmap also stores the result in bm, so a
                        // gallery picture is the one saved with the patient.
                        Uri selectedImageUri = data.getData();
                 
                        final int imageWidth = 100;
                 		final int imageHeight = 100;
                 		String tempPath = getPath(selectedImageUri, getActivity());
						imgFoto.setImageBitmap(decodeBitmap(tempPath,imageWidth,imageHeight));
              }
            }
        }
        
	
      	/**
      	 * Returns the largest power of two that keeps both halved dimensions above the request.
      	 * Example: a 400 by 300 image with a 100 by 100 request gives halves 200 and 150. Both
      	 * exceed 100, so the size becomes 2; 150/2=75 is not above 100, so the loop stops at 2 and
      	 * the image decodes at 200 by 150. An image already within the request keeps 1.
      	 */
      	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
			// Raw height and width of image
		    final int height = options.outHeight;
		    final int width = options.outWidth;
			int inSampleSize = 1;
			if (height > reqHeight || width > reqWidth) {
			final int halfHeight = height / 2;
			final int halfWidth = width / 2;
			while ((halfHeight / inSampleSize) > reqHeight
			        && (halfWidth / inSampleSize) > reqWidth) {
			    inSampleSize *= 2;
			}
			}
			return inSampleSize;
		}
      	
		/**
		 * Decodes in two passes: the first only reads the image size into options, the second
		 * decodes with the power-of-two sample size. A large image is therefore never loaded at
		 * full size. The result is also kept in bm.
		 */
		public static Bitmap decodeBitmap(String path,int reqWidth, int reqHeight){
			 final BitmapFactory.Options options = new BitmapFactory.Options();
			 options.inJustDecodeBounds = true;
			 BitmapFactory.decodeFile(path, options);
			// Calculate inSampleSize
			 options.inSampleSize = calculateInSampleSize(options,reqWidth, reqHeight);
			 options.inJustDecodeBounds = false;
			 bm = BitmapFactory.decodeFile(path, options);
			 return bm;
		}
	  
		/**
		 * Drops the shared picture so the next registration starts without a photo and
		 * getPhotoPasien falls back to the default image.
		 */
		private Bitmap clearImage(){
				bm=null;
				return bm;		 
		}
      
        /**
         * Queries the DATA column for the picked content Uri and returns it from the first row;
         * this is the file path that decodeBitmap reads.
         */
        public String getPath(Uri uri, Activity activity) {
      	  String[] projection = { MediaStore.MediaColumns.DATA };
      	  Cursor cursor = activity.managedQuery(uri, projection, null, null, null);
      	  int column_index = cursor
      	      .getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
      	  cursor.moveToFirst();
      	  return cursor.getString(column_index);
        }
		/**
		 * Two separate transactions, run after a save, replace the list container with
		 * MasterPasien and the detail container with a new DetailPasien.
		 */
		private void replaceFragment() {
	        Fragment fragPasien = new MasterPasien();
	        FragmentTransaction transactionPasien = getFragmentManager().beginTransaction();
	        transactionPasien.replace(R.id.contentPasien, fragPasien);
	        transactionPasien.commit();
	    		
	        DetailPasien fragDetailPasien = new DetailPasien();
	        FragmentTransaction transactionDetailPasien = getFragmentManager().beginTransaction();
	        transactionDetailPasien.replace(R.id.content, fragDetailPasien);
	        transactionDetailPasien.commit();
        }
        
	// validasiasi form
	public void validationInput(){
			// Checks run in a fixed order, and only the first failing field gets a toast.
			// statusInput becomes true only when all pass. The last check rejects a birth year
			// later than the current year.
			statusInput = false;
			if(getSpinnerValue().equals("Pilih Penjamin")==true){
				MessageConstans.ToastView(getActivity(),"Penjamin tidak boleh kosong");
			}else if(getNamaPasien().equals("")==true){
				MessageConstans.ToastView(getActivity(),"Nama pasien tidak boleh kosong");
			}else if(getNamaBelakang().equals("")==true){
				MessageConstans.ToastView(getActivity(),"Nama pasien tidak boleh kosong");
			}else if(getTempLahir().equals("")==true){
				MessageConstans.ToastView(getActivity(),"Tempat lahir tidak boleh kosong");
			}else if(getTglLahir().equals(""))
			{
				MessageConstans.ToastView(getActivity(),"Tgl Lahir tidak boleh kosong");
			}else if(getJekel().equals("")==true){
				MessageConstans.ToastView(getActivity(),"Jenis Kelamin tidak boleh kosong");
			}else if(getAlamat().equals("")==true){
				MessageConstans.ToastView(getActivity(),"Alamat tidak boleh kosong");
			}else if(getKota().equals("")==true){
				MessageConstans.ToastView(getActivity(),"Kota tidak boleh kosong");
			}else if(getTelp().equals("")==true){
				MessageConstans.ToastView(getActivity(),"Telp tidak boleh kosong");
			}else if(getNoKartu().equals("")==true){
				MessageConstans.ToastView(getActivity(),"No Kartu tidak boleh kosong");
			}else if(getNamaPerusahaan().equals("")==true){
				MessageConstans.ToastView(getActivity(),"Nama Perusahaan tidak boleh kosong");
			}else if(getStat().equals("")==true){
				MessageConstans.ToastView(getActivity(),"status tidak boleh kosong");
			}else if(getNamaPeserta().equals("")==true){
				MessageConstans.ToastView(getActivity(),"Nama Peserta tidak boleh kosong");
			}else if(tahun_lahir > Calendar.getInstance().get(Calendar.YEAR)){
				MessageConstans.ToastView(getActivity(),"tgl lahir tidak boleh lebih dari tahun sekarang");
			}else{
				statusInput = true;
			}

	}
	
	// cek status validation form, boolean true or false
	private boolean isValid(){
		return statusInput;
	}
	
   // Mengambil value spinner
   private String getSpinnerValue(){
	   // Returns the label of the selected item, which is either the placeholder text or a
	   // guarantor name.
	   return tPenjamin.getSelectedItem().toString();
   }
   
   private int getIdPenjamin(){
		// Looks up the guarantor id in the database by the selected name.
		return	dbHelper.getValueId(getSpinnerValue());
   }

   private String getNamaPasien(){
      return tNamaPasien.getText().toString();
   }
   
   private String getAlamat(){
      return tAlamat.getText().toString();
   }
   
   private String getTglLahir(){
      return dateTime;
   }

   private String getTempLahir(){
      return tTempLahir.getText().toString();
   }
   private String getTelp(){
      return tTlp.getText().toString();
   }
   
   private String getNamaPeserta(){
      return tNamaPeserta.getText().toString();
   }
   
   private String getNoKartu(){
      return tKartuPeserta.getText().toString();
   }
   
   private String getNamaPerusahaan(){
      return tNamaPerusahaan.getText().toString();
   }
   private String getJekel(){
      return getValueJekel();
   }
   
   private String getStat(){
      return getValueStatus();
   }
   
   private String getKota(){
	   return tKota.getText().toString();
   }
   
   private String getNamaBelakang(){
	   return tNamaBelakang.getText().toString();
   }
   
   /**
    * Compresses bm to JPEG at full quality, using the anonymous drawable when no picture was
    * chosen. That default also becomes bm.
    */
   private byte[] getPhotoPasien(){
	if(bm==null)	{
		bm = BitmapFactory.decodeResource(getResources(),R.drawable.anonymous);
	}
    ByteArrayOutputStream stream = new ByteArrayOutputStream();
    bm.compress(Bitmap.CompressFormat.JPEG, 100, stream); 
	byte[] imageinByte = stream.toByteArray();  
	return imageinByte;
   }

   
   private void setNamaPeserta(String value){
	   tNamaPeserta.setText(value);
   }
   
   private long saveTableUmur(){
	   // Uses the age fields from the last date pick and the id from createPasien, so it must run
	   // after the patient row is created.
	   Umur umur = new Umur(age,month,days,getIdPasien());
	   long idUMur = dbHelper.InputTableUmur(umur);
	   return idUMur;
   }

   public String getValueJekel(){
	     // Stores the gender label on the scratch aPasien and returns it. When no button is
	     // checked it returns an empty string, which validationInput reports.
	     switch (tJekel.getCheckedRadioButtonId()) {
	         case R.id.rlakilaki:
	        	aPasien.setJekel("Laki-Laki");
	            break;
	         case R.id.rperempuan:
	        	aPasien.setJekel("Perempuan");
	            break;
	         default:   
	            aPasien.setJekel(""); 
	      }
	    	return aPasien.getJekel();
	    }
	 
	 
  public String getValueStatus(){
	     switch (tStatus.getCheckedRadioButtonId()) {
	         case R.id.rP:
	        	 aPasien.setStatus("P");
	            break;
	         case R.id.rS:
	        	 aPasien.setStatus("S");
	            break;
	         case R.id.rI:
	        	 aPasien.setStatus("I");
	            break;
	         case R.id.rA:
	        	 aPasien.setStatus("A");
	            break;
	         default:   
	        	 aPasien.setStatus(""); 
	      }
	    	return aPasien.getStatus();
	    }
    
  /**
   * Saves in the background behind a progress dialog; onPreExecute and onPostExecute open and
   * close it around the work.
   */
  private class ProgressSaveData extends AsyncTask<String, Void, String>{
 	 
      @Override  
      protected void onPreExecute() {  
    	  pDialog   = new ProgressDialog(getActivity());
    	  pDialog.setMessage("Simpan Data ...");
          pDialog.show();
      }  
    
      @Override  
      protected String doInBackground(String... params) {
         // Every form value is read here, including the birth date parts and idParent, which is 0
         // for status P.
         Pasien pasien = new Pasien(getNamaPasien(),getJekel(),getTglLahir(),
                          getAlamat(),getTelp(),getIdPenjamin(),getNamaPeserta(),
                          getNoKartu(),getIdUser(),getStat(), getTempLahir(),getNamaBelakang(),
                          getNamaPerusahaan(),getKota(),getPhotoPasien(),idParent,TAG_ZERO,
                          getHariLahir(),getBulanLahir(),getTahunLahir(),ConstansFunction.getUserName());

         idPasien = dbHelper.createPasien(pasien);
          
        // The rename runs for whatever id came back, moving the temporary photo folder to
        // PDA/<id>.
        RenameFolder(idPasien);  
 
        // The age row is only written when the insert returned a positive id.
        if(idPasien > 0) {
        	  saveTableUmur();
          }
         
         // Encodes the photo a second time only to log its bytes.
         String s = Arrays.toString(getPhotoPasien());
		 Log.d("data photo",s);
         // The result is always success, so onPostExecute always swaps the fragments and clears
         // the picture.
         return "success"; 
      }  
       
     
       @Override  
       protected void onPostExecute(String result) {  
            if(result.equals("success")){
                replaceFragment(); 
                statusInput = true;
            	clearImage();
            }
            pDialog.dismiss();
            MessageConstans.ToastView(getActivity(),"Data Berhasil di Simpan di Database");
       }  
  	}
  
    private void setHariLahir(int hari_lahir){
    	this.hari_lahir = hari_lahir;
      }
  	
      private void setBulanLahir(int bulan_lahir){
    	  this.bulan_lahir = bulan_lahir;
      }
      
      private void setTahunLahir(int tahun_lahir){
    	  this.tahun_lahir = tahun_lahir;
      }

      private int getHariLahir(){
    	 return hari_lahir; 
      }
      
      private int getBulanLahir(){
         return bulan_lahir;	  
      }
      
      private int getTahunLahir(){
    	  return tahun_lahir;
      }
      
   	private void showDatePicker() {
  		// Opens the picker on today's date; the chosen date comes back through ondate.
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
  	
      private void setTahunUmur(String s){
    	tumur.setText(s);  
      }
    	  
      private void setBulanUmur(String s){
      	tBulan.setText(s);
      }
      
      private void setHariUmur(String s){
       tHari.setText(s);	
      }
     
      private void setButtonDate(String s){
       tBtnDate.setText(s);
      }

      
      private int age,month,days;    
   	DatePickerDialog.OnDateSetListener ondate = new DatePickerDialog.OnDateSetListener() { 

  	@Override
  	/**
  	* @param view
  	* @param year selected year
  	* @param monthOfYear selected month
  	* @param dayOfMonth selected day of month
  	*/ 
  	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) { 
  			// Show selected date 
  	int aMontOfYear = monthOfYear + 1;
      // The stored month stays zero-based; only the text date uses the one-based aMontOfYear.
      setHariLahir(dayOfMonth);
      setBulanLahir(monthOfYear);
      setTahunLahir(year);
      
      String aHari,aBulan;
      if(dayOfMonth < 10){
      	aHari = "0"+String.valueOf(dayOfMonth);
      }else{
      	aHari = String.valueOf(dayOfMonth);
      }
      
      if(aMontOfYear < 10){
      	aBulan = "0"+String.valueOf(aMontOfYear);
      }else{
      	aBulan = String.valueOf(aMontOfYear);
      }
      
   	dateTime = (String.valueOf(year) + "-"
   			+ aBulan + "-" + aHari);
      

       
        Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);
        
        age = 0;
        month = 0;
        days =0;
        
        // Age starts as the year and month differences, and a unit is borrowed when the birthday
        // month or day is not yet reached. Example: born at month index 8 day 20, today at month
        // index 2 day 10, five calendar years later. Age is 5 and month is -6, so age becomes 4
        // and month 12-8+2=6. Day 10 is before 20, so month becomes 5. The days step below uses
        // the previous month's length, say 28: 28-20+10=18, giving 4 years, 5 months, 18 days.
        age = mYear - year;
        month = mMonth - monthOfYear;
        
        if (month < 0) {
            age--;
            month = 12 - monthOfYear + mMonth;
            // Calendar.DATE -> date of the month (1-31)
            if (mDay < dayOfMonth) {
                // Calculate number of days difference if day of birth is not met yet in current month
                month--;
            }
        } else if (month == 0) { // Month is Zero -> meaning, have completed 1 year (if true)
            // Calendar.DATE -> date of the month (1-31)
            if (mDay < dayOfMonth) {
                age--;
                month = 11;
            }
        } else if (mDay < dayOfMonth) {
            // Day of birth not reached yet in the current month
            month--;
        }
        
        // Days count from the last monthly birthday day. When today's day is earlier, the previous
        // month's actual length supplies the borrow, as in the example above.
        if (mDay > dayOfMonth) {
            days = mDay - dayOfMonth;
        } else if (mDay < dayOfMonth) {
            int today = mDay;
            c.add(Calendar.MONTH, -1);
            days = c.getActualMaximum(Calendar.DAY_OF_MONTH) - dayOfMonth + today;
        } else {
            days = 0;
            // A full twelve months rolls into one more year.
            if (month == 12) {
                age++;
                month = 0;
            }
        }	
 
        
        // Negative values, such as those from a future date, are raised to 0. Because of the
        // else-if chain, only the first negative one among years, months and days is changed.
        if(age < 0 ) {
        	age = 0;
        }else   	 
        if(month < 0){
      	 month = 0;
        }else
          if(days < 0){
      	 days = 0;
          }
        	 
        
        String tahun = ""+age;
        String bulan = ""+month;
        String hari = ""+days;
        
        setTahunUmur(tahun);
        setBulanUmur(bulan);
        setHariUmur(hari); 
        // The date button shows the chosen yyyy-MM-dd date in place of its label.
        setButtonDate(dateTime);
  	}

  	
  	}; 	
      
      
      private void displayMasterPasien(View view){
      
	       // Shows a focusable 370 by 350 pixel popup that lists patients with status P as parent
	       // candidates.
	       LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
	       ViewGroup layoutMain = (ViewGroup)getActivity().findViewById(R.id.layout_main);
	       View layout= inflater.inflate(R.layout.dialog_master_pasien_layout,layoutMain,false);
	       pWindo = new PopupWindow(layout,370,350,true);
	       pWindo.showAtLocation(layout, Gravity.CENTER, 0, 0);
	       pWindo.setOutsideTouchable(true);
           List<String> aDataNama = new ArrayList<String>();
           List<String> aDataNamaBelakang = new ArrayList<String>();
           
           List<byte[]> aDataPhoto = new ArrayList<byte[]>();
           List<Integer> aDataId = new ArrayList<Integer>();
           
           // mencari pasien
           List<Pasien> aPasien = dbHelper.WhereStatus("P");
            
	       // The four lists grow together, so index i in each describes the same patient, and the
	       // next loop combines them into rows.
	       for (Pasien pasien : aPasien) {
			
	    	  aDataNama.add(pasien.getNamaPasien());
	    	  aDataNamaBelakang.add(pasien.getNama_belakang());
	    	  aDataId.add(pasien.getId_pasien());
		      aDataPhoto.add(pasien.getPhoto());
	           
		}
	       
           
           RowItemPasien item;
           List<RowItemPasien> rowItems = new ArrayList<RowItemPasien>();
           for(int i=0; i < aDataNama.size(); i++){
        	   item = new RowItemPasien(aDataPhoto.get(i),aDataNama.get(i),
        			                    aDataNamaBelakang.get(i),aDataId.get(i));
        	   rowItems.add(item); 
           }
           
           TextView emptyData = (TextView) layout.findViewById(R.id.emptyDataParent);
           Button btnClose = (Button) layout.findViewById(R.id.popup_closer);
           ListView listPasien = (ListView) layout.findViewById(R.id.listpasienDialog);
           listPasien.setEmptyView(emptyData);
       
           final AdapterPasienDialog adapter = new AdapterPasienDialog(getActivity(),R.layout.dialog_master_pasien_layout,rowItems); 
           listPasien.setAdapter(adapter);
           
          EditText eSearch = (EditText) layout.findViewById(R.id.esearchDialog);
           eSearch.addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				  // Each keystroke refilters the adapter by the typed text.
				  adapter.getFilter().filter(s);
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}
				
				@Override
				public void afterTextChanged(Editable s) {
				
				}
	         });
       
           listPasien.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
				@Override
				public void onItemClick(AdapterView<?> arg0, View view, int arg2,long arg3) {
				    // The parent id comes from the id text in the tapped row, and that parent's
				    // first and last name become the participant name.
				    idParent = Integer.valueOf(getIdParent(view));
				    setNamaPeserta(getNamaPeserta(idParent));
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
	
       private String getIdParent(View view){
    	   TextView txtIdPasien = (TextView) view.findViewById(R.id.item_id_pasien);
    	   return  txtIdPasien.getText().toString();
       }
       
      private String getNamaPeserta(int id){
    		Pasien p = dbHelper.getPasien(id);
    		String nama = p.getNamaPasien()+" "+p.getNama_belakang();
    		return nama;
       }
      
      private void settingPenjaminOption(String value){
    	 // Yang Bersangkutan fills card and company with - so they pass the empty checks. It also
    	 // checks status P, whose listener writes the patient's own name. The participant name is
    	 // then overwritten with -, so this order decides the final text. Any other guarantor
    	 // clears the fields, restores the hints and unchecks P.
    	 if(value.equals("Yang Bersangkutan")){
    		tKartuPeserta.setText("-"); 
    		tNamaPerusahaan.setText("-");
    		rbP.setChecked(true);
    		tNamaPeserta.setText("-");
    	}else {
    		
    		tKartuPeserta.setText("");
    		tKartuPeserta.setHint("Kartu Peserta");
    		tNamaPerusahaan.setText("");
    		tNamaPerusahaan.setHint("Nama Perusahaan");
    		tNamaPeserta.setText("");
    		tNamaPeserta.setHint("Nama Peserta");
    		rbP.setChecked(false);
    	}
      }
      
      private long getIdPasien(){
    	  return idPasien;
      }
      
      private int getIdUser(){
    	// Parses the logged-in user id; a non-numeric id throws NumberFormatException.
    	return Integer.valueOf(ConstansFunction.getUserId()) ;  
      } 
      
      /**
       * Moves PDA/idpasien, where camera photos are written, to PDA/<id>. If no photo folder
       * exists, there is nothing to move.
       */
      private void RenameFolder(long newPath){
          
          File sdcard = Environment.getExternalStorageDirectory();
          File from = new File(sdcard,"PDA/idpasien");
          File to = new File(sdcard,"PDA/"+newPath);
          from.renameTo(to);
      } 	
      
      
      @Override
      public void onPause() {
          super.onPause();
          // The database helper is closed at each of pause, stop and destroy.
          dbHelper.close();
      }
      
      @Override
      public void onDestroy() {
          super.onDestroy();
          dbHelper.close();
      }
      
      @Override
      public void onStop(){
    	  super.onStop();
    	  dbHelper.close();
      }
}
