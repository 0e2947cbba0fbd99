/*
 * Main screen after login. onCreate reads the session, stores the user's name and id in static
 * fields, places MasterPasien in contentPasien and DetailPasien in content, and counts flek 1
 * Pemeriksaan records for the action bar badge. The four listener callbacks swap the content pane
 * to a detail, examination, history or update fragment for the chosen id. Clicking the
 * notification button rebuilds four parallel lists and tglControl from the database.
 * popupNotification then reads those lists in lockstep to fill a popup list.
 */
package source.example.personaldoctorassistance;

import Constants.ConstansFunction;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import model.PDA.DatabaseHelper;
import model.PDA.SessionManager;
import model.Pasien.Pasien;
import model.kunjungan.Kunjungan;
import model.pemeriksaan.Pemeriksaan;

import notification.AdapterListNotification;
import notification.EntryItem;
import notification.Item;
import notification.SectionItem;

import service.PDAService;

import view.about.About;
import view.pasien.DetailPasien;
import view.pasien.MasterPasien;
import view.pasien.UpdatePasien;
import view.pemeriksaan.PemeriksaanPasien;
import view.rekammedis.RekamMedis;
import view.sync.SyncToServer;

@SuppressLint("NewApi")
public class MainActivity extends Activity implements MasterPasien.OnItemSelectedListenerDetail,DetailPasien.OnItemSelectedListenerPemeriksaan,DetailPasien.OnItemSelectedListenerUpdatePasien,DetailPasien.OnItemSelectedListenerHistory{

	/**
	 * Public and static, so these hold whatever the latest onCreate read from the session, shared
	 * across instances.
	 */
	public static String name;
	/**
	 * Falls back to "0" when the session has no id.
	 */
	public static String id;
	private SessionManager session;
	private DatabaseHelper dbHelper;
	private PopupWindow pWindo;
	private Button notifyCount;
	private TextView textCount; 
	int mNotifCount = 0;
	/**
	 * Four parallel lists: index i of each describes the same Pemeriksaan record. The notification
	 * click fills them together, and popupNotification reads them in lockstep.
	 */
	private List<Long> arrayIdPasien = new ArrayList<Long>();
	private List<Long>arrFlek=new ArrayList<Long>();
	private List<Long>arrIdperiksa=new ArrayList<Long>();
	private List<String>arrTglKontrol=new ArrayList<String>();
	/**
	 * Incremented only by getJumlahPasien during onCreate and never reset, so later clicks do not
	 * change it.
	 */
	int jmlPasienControl=0;
	/**
	 * Control date of the last matching record from the latest click, shown in the popup header.
	 */
	private String tglControl;
	private boolean notificationFound = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
	
		dbHelper=new DatabaseHelper(this);
		session=new SessionManager(getApplicationContext());
		// A true result calls finish, which only schedules closing, so the rest of onCreate still
		// runs.
		if(session.checkLogin())
			finish();
		HashMap<String, String> user = SessionManager.getUserDetails();
	
		name=user.get("name");
		id=user.get("id");
		
		if(id==null)
		{
			id="0";
		}
		
		ActionBar bar;
		bar = getActionBar();
		bar.setBackgroundDrawable(new ColorDrawable(Color
				.parseColor("#FFFFFF")));

		// Placed without arguments; onRssItemSelectedDetail later replaces it with an instance
		// that carries idpasien.
		FragmentTransaction fragmentTran = getFragmentManager().beginTransaction();
		Fragment fragDetailPeriksa= new DetailPasien();
		fragmentTran.replace(R.id.content, fragDetailPeriksa);
		fragmentTran.commit();
		
		FragmentTransaction transactionPasien = getFragmentManager().beginTransaction();
		Fragment fragPasien=new MasterPasien();
		transactionPasien.replace(R.id.contentPasien, fragPasien);
		transactionPasien.commit();
		// Needs dbHelper from above. The count it sets is read when the options menu is built.
		getJumlahPasien();
	}
	
/**
 * Resets flek to 0 for each of the user's records whose flek is 2, writing one update per record
 * id through a fresh DatabaseHelper.
 */
private void updateFlekPemeriksaan()
{
	dbHelper=new DatabaseHelper(this);
	List<Pemeriksaan> pemeriksaan=dbHelper.PemeriksaanWhereUser(ConstansFunction.getUserName());
	for(Pemeriksaan p:pemeriksaan){
		if(p.getFlek()==2){
			long idPeriksa=p.getId();
			Pemeriksaan updateFlek=new Pemeriksaan(0);
			dbHelper.UpdateFlekPemeriksaan(updateFlek, idPeriksa);
		}
	}
		
}
private boolean hasNotification(){
	return notificationFound;
}

/**
 * Counts records with flek 1 only, so flek values 1, 2, 1 give a badge of 2, even though the popup
 * also lists flek 2 records.
 */
private void getJumlahPasien(){
	List<Pemeriksaan>pemeriksaan=dbHelper.PemeriksaanWhereUser(ConstansFunction.getUserName());
	for(Pemeriksaan p:pemeriksaan){
		if(p.getFlek()==1)
			jmlPasienControl++;
	}
}
	/**
	 * Unlike the other three callbacks, this replace skips the back stack, so Back does not return
	 * to the previous detail.
	 */
	@Override
	public void onRssItemSelectedDetail(int id) {
		DetailPasien newFragment = new DetailPasien();
		Bundle args = new Bundle();
		args.putInt("idpasien", id);
		newFragment.setArguments(args);
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		transaction.replace(R.id.content, newFragment);	
		transaction.commit();
	}

	/**
	 * Passes the id as a long under "position", while the detail and update fragments get an int
	 * under "idpasien". The receiving fragment must read the same key and type.
	 */
	@Override
	public void onRssItemSelectedPemeriksaan(int id) {
		PemeriksaanPasien newFragment = new PemeriksaanPasien();
		Bundle args = new Bundle();
		args.putLong("position", id);
		newFragment.setArguments(args);
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		transaction.replace(R.id.content, newFragment);	
		transaction.addToBackStack(null);
		transaction.commit();
		
	}

	/**
	 * Same pattern as the examination callback, opening RekamMedis on the back stack so Back
	 * returns to the previous fragment.
	 */
	@Override
	public void onRssItemSelectedHistory(int id) {
		RekamMedis newFragment =  new RekamMedis();
		Bundle args = new Bundle();
		args.putLong("position", id);
		newFragment.setArguments(args);
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		transaction.replace(R.id.content, newFragment);	
		transaction.addToBackStack(null);
		transaction.commit();
	}

	/**
	 * Uses the int "idpasien" key like the detail callback, but goes on the back stack.
	 */
	@Override
	public void onRssItemSelectedUpdatePasien(int id) {
		UpdatePasien newFragment = new UpdatePasien();
		Bundle args = new Bundle();
		args.putInt("idpasien", id);
		newFragment.setArguments(args);
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		transaction.replace(R.id.content, newFragment);	
		transaction.addToBackStack(null);
		transaction.commit();
	}
	
	
	// count button
		@Override
		public boolean onCreateOptionsMenu(Menu menu) {
			// Inflate the menu; this adds items to the action bar if it is present.
			getMenuInflater().inflate(R.menu.main, menu);
			// The inbox item's custom action view holds both the clickable button and the badge
			// text.
			final View count = menu.findItem(R.id.inbox).getActionView();
			notifyCount = (Button) count.findViewById(R.id.notif_count);
			textCount = (TextView) count.findViewById(R.id.textCount);
			Log.d("jumlah pasien", ""+jmlPasienControl);
			// The badge is shown only for a positive count; with zero it keeps the visibility the
			// layout gives it.
			if (jmlPasienControl > 0){
				 textCount.setVisibility(View.VISIBLE);
			     textCount.setText(String.valueOf(jmlPasienControl));
			 
			} 
			notifyCount.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	// Each click rebuilds the four parallel lists and the flag from the database.
	            	arrFlek.clear();
	            	arrTglKontrol.clear();
	            	arrIdperiksa.clear();
	            	arrayIdPasien.clear();
	            	notificationFound=false;
	            	// The badge is hidden on every click, whether or not any records are found.
	            	textCount.setVisibility(View.GONE);
	            	textCount.setText("0");
	            	List<Pemeriksaan>pemeriksaan=dbHelper.PemeriksaanWhereUser(ConstansFunction.getUserName());
	            	for(Pemeriksaan p:pemeriksaan){
	            		// Each record with flek 1 or 2 adds one element to all four lists, which
	            		// keeps their indexes aligned.
	            		if(p.getFlek()==2||p.getFlek()==1){
	            			arrTglKontrol.add(p.getTgl_control());
	            			arrFlek.add(Long.valueOf(p.getFlek()));
	            			arrIdperiksa.add(Long.valueOf(p.getId()));
	            		// Maps the examination to its Kunjungan to reach the patient id used by
	            		// the popup.
	            		Kunjungan k=  dbHelper.KunjunganWherePeriksa(p.getId());
	            		 arrayIdPasien.add(Long.valueOf(k.getId_pasien()));
	            		 // Overwritten on each match, so after the loop it holds the last matching
	            		 // record's date: dates A then B leave B.
	            		 tglControl=p.getTgl_control();
	            		 // Set when this click finds a flek 1 or 2 record. It decides between the
	            		 // popup and the toast.
	            		 notificationFound=true;
	            		}
	            	}
	            	if(hasNotification())
	            	popupNotification();
	            	else
	            		Toast.makeText(MainActivity.this, "tidak ada pemberitahuan masuk.", Toast.LENGTH_LONG).show();
	            }
	        });
			// At menu build time this logs whatever patient ids earlier clicks left in the list.
			for(long l:arrayIdPasien){
				Log.d("id pasien", String.valueOf(l));
			}
	
			return true;
		}

		/**
		 * Stores the count and forces onCreateOptionsMenu to run again, which redraws the badge
		 * from jmlPasienControl.
		 */
		public void setNotifyCount(int count){
			 mNotifCount = count;
			 invalidateOptionsMenu();
		}
		
		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
			switch (item.getItemId()) {
			
				
				case R.id.setup:
				// Opens the master data screen as a separate activity, so Back returns here.
				Intent i = new Intent(this, ActivityMasterData.class);
    		startActivity(i);
				return true;
				
				case R.id.share:
					shareApplication();
					return true;
					
					case R.id.sycn:
						// Shown in the content pane without the back stack, replacing the current
						// detail fragment.
						FragmentTransaction transactionPasien = getFragmentManager().beginTransaction();
						Fragment sycn=new SyncToServer();
						transactionPasien.replace(R.id.content, sycn);
						transactionPasien.commit();
						return true;
			
			case R.id.about:
				Intent intentAbout = new Intent(this, About.class);
				startActivity(intentAbout);
				return true;
				
			case R.id.logout:
				// Stops the background service before clearing the session, then closes this
				// activity.
				stopService(new Intent(this, PDAService.class));
				session.logoutUser();
				finish();
				return true;
			
			default:
				return super.onOptionsItemSelected(item);
					
			}
		}
		
		/**
		 * Sends a plain-text recommendation through a chooser; any exception thrown while starting
		 * it is caught and ignored.
		 */
		private void shareApplication() {
			
			try {
				Intent i = new Intent(Intent.ACTION_SEND);
				i.setType("text/plain");
				i.putExtra(Intent.EXTRA_SUBJECT,
						"Personal Doctor Assistant on your android.");
				String sAux = "\nLet me recommend you this application\n\n";
				sAux = sAux
					+ "https://play.google.com/store/apps/details?id=source.example.personaldoctorassistance&hl=en "
					+ "\n\n";
				i.putExtra(Intent.EXTRA_TEXT, sAux);
				startActivity(Intent.createChooser(i, "choose one"));
			} catch (Exception e) {
			}
		}
		
		/**
		 * Deletes depth first: a directory's children are removed recursively before the directory
		 * itself, because delete fails on a non-empty directory. The return value reflects only
		 * the final delete of dir; results for children are discarded.
		 */
		public static boolean deleteDir(File dir) {
		    if (dir.isDirectory()) {
		        String[] children = dir.list();
		        for (int i = 0; i < children.length; i++) {
		            deleteDir(new File(dir, children[i]));
		        }
		    }
		    return dir.delete();
		}
		
/**
 * Reads only the four lists filled by the latest button click, so it must be called after that
 * fill.
 */
private void popupNotification() {
			
			LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			View layout = inflater.inflate(R.layout.layout_list_notification,
					(ViewGroup) findViewById(R.id.lNot));
			// create a 400px width and 370px height PopupWindow
			pWindo = new PopupWindow(layout, 400, 370,true);
			// display the popup in the center
			pWindo.showAtLocation(layout, Gravity.CENTER, 0, 0);
			pWindo.setOutsideTouchable(true);
			ArrayList<Item> items = new ArrayList<Item>();
			
			ListView listNotification = (ListView) layout.findViewById(R.id.listNotification);
			Button btnClose = (Button) layout.findViewById(R.id.popup_closer);
				
				
				
			// One header row uses tglControl, the last matching record's date, even when entries
			// below have different dates.
			items.add(new SectionItem("Pasien yang harus Kontrol Tgl : "+tglControl));
			
			Iterator<Long>itrIdPasien=arrayIdPasien.iterator();
			Iterator<Long>itrFlek=arrFlek.iterator();
			Iterator<Long>itrIdPeriksa=arrIdperiksa.iterator();
			Iterator<String>itrTglKontrol=arrTglKontrol.iterator();
			// Stops at the shortest list. Each click fills all four together, so three matches
			// give three entries.
			while(itrIdPasien.hasNext() && itrFlek.hasNext() && itrIdPeriksa.hasNext() && itrTglKontrol.hasNext()){
				Long idPasien= itrIdPasien.next();
				Long flek=itrFlek.next();
				Long idPeriksa=itrIdPeriksa.next();
				String tglKontrol=itrTglKontrol.next();
				// Loads each patient by id to show the full name, photo and phone.
				Pasien p=dbHelper.getPasien(idPasien);
				
			items.add(new EntryItem(p.getNamaPasien()+" "+p.getNama_belakang(),p.getPhoto(), p.getTelp(),flek,idPeriksa,tglKontrol));	
			}
			
			AdapterListNotification adapter = new AdapterListNotification(MainActivity.this, items);
			
				listNotification.setAdapter(adapter);
				listNotification.setOnItemClickListener(new AdapterView.OnItemClickListener() {

		            @Override
		            public void onItemClick(AdapterView<?> arg0, View view, int arg2,
		                long arg3) {
		            }
		        });
			
			
			btnClose.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					pWindo.dismiss();
					// Only arrayIdPasien is cleared on close; the next click clears all four lists
					// before refilling them.
					arrayIdPasien.clear();
					
				}
				
			});
	
			
			
		}

}
