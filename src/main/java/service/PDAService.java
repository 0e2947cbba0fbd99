/*
 * Runs in the background and, once a day, finds examinations of the logged-in user whose control
 * date is two days ahead. Each match not yet marked is marked in the database and its patient id
 * is collected, and one notification then shows how many patients were found. onStartCommand
 * resets the timer and database helper, the timer task hands the check to the handler's thread,
 * and the static count and id list are cleared before each check so they describe only the latest
 * run.
 */
package service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import model.PDA.DatabaseHelper;
import model.PDA.SessionManager;
import model.kunjungan.Kunjungan;
import model.pemeriksaan.Pemeriksaan;

import source.example.personaldoctorassistance.MainActivity;
import source.example.personaldoctorassistance.R;

public class PDAService extends Service {
	
	// posts the timer work back to the thread that created the service
    private Handler mHandler = new Handler();
    // timer handling
    private Timer mTimer = new Timer();
    public static final long NOTIFY_INTERNAL = 10000; 
	private Context ctx;
    DatabaseHelper dbHelper;
	private static Bitmap bm;
	/**
	 * Static, so other classes can read the latest run's results; after each check jmlhPasien
	 * equals the number of ids in idPasien.
	 */
	public static int jmlhPasien=0;
	public static List<Integer> idPasien = new ArrayList<Integer>();
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
    	setCallNotification();
        // START_STICKY asks the system to recreate the service after it is killed, which runs
        // setCallNotification again.
        return Service.START_STICKY;
    }
    private void setCallNotification() {
    	// a new start replaces the previous schedule and database helper
    	mTimer.cancel();
    	mTimer = new Timer();
    	if (dbHelper != null)
    		dbHelper.close();
    	dbHelper = new DatabaseHelper(getBaseContext());
    	
    	final Calendar calendar = Calendar.getInstance();
        
        // The first run is today at 22:40:00 in local time, and the period is 86,400,000 ms, one
        // day.
        calendar.set(Calendar.HOUR_OF_DAY, 22);
        calendar.set(Calendar.MINUTE, 40);
        calendar.set(Calendar.SECOND, 0);
        
        Date time = calendar.getTime();
        // every day at 22:40; a start after that time checks at once
        mTimer.scheduleAtFixedRate(new MainTask(), time, 24 * 60 * 60 * 1000L);
   }
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}
	
	String getUserName()
	{
		SessionManager aSessionManager = new SessionManager(getBaseContext());
		HashMap<String, String> user = aSessionManager.getUserDetails();
		// The session's "name" entry selects whose examinations are checked.
		String userName = user.get("name");
		return userName;
	}
	//cek tanggal control yang sama dengan tanggal dua hari ke depan
	private void cekTglControl(){
		for(Pemeriksaan p :  dbHelper.PemeriksaanWhereUser(getUserName())){
			/*1. jika tgl control == tanggal sekarang + 2 hari dan belum ditandai -> true
			 * 2. get id pasien dari kunjungan pasien untuk mendapatkan id pasien
			 * 3. tambahkan ke daftar pasien
			 * 4. tandai pemeriksaan
			*/
			
			long idPeriksa  = p.getId();
			String getTglControl = p.getTgl_control();
			try{
				Calendar c = Calendar.getInstance();
				// Only the yyyy-MM-dd day is compared; for example, if today is the 10th, only
				// control dates on the 12th match, whatever the time.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault());
				c.add(Calendar.DAY_OF_YEAR, 2);
				String currentDateandTime = sdf.format(c.getTime());
				
				Date date1;
				Date date2;
				
					// A control date not in yyyy-MM-dd form throws ParseException, which is caught
					// per examination, so the loop moves on to the next one.
					date1 = sdf.parse(getTglControl);
					date2 = sdf.parse(currentDateandTime);
					if(date1.compareTo(date2)==0) 
						if (p.getFlek()==0)
						{
							jmlhPasien++;
							// The patient id comes from the visit linked to this examination.
							Kunjungan k = dbHelper.KunjunganWherePeriksa(p.getId());
							idPasien.add(k.getId_pasien());
							Pemeriksaan pemeriksaan = new Pemeriksaan(1);
							dbHelper.UpdateFlekPemeriksaan(pemeriksaan, idPeriksa);
						}
			}catch (ParseException ex)
			{
				ex.printStackTrace();
			}
		}
	}

	
	private class MainTask extends TimerTask {
        public void run() {
            // Timer runs tasks on its own thread; posting to mHandler moves the database work, the
            // static counters and the notification onto the thread that created the service.
            mHandler.post(new Runnable() {
                public void run() {
                	// each check counts only the patients it flags itself
                	jmlhPasien = 0;
                	idPasien.clear();
                   	cekTglControl();
                	if (jmlhPasien > 0)
                		createNotification(jmlhPasien);
                }
            });
        }
	}
	
	@SuppressLint("NewApi")
	private void createNotification(int jmlPasien)
    {
 		// opens MainActivity when the notification is tapped
 		Intent intent = new Intent(this, MainActivity.class);
 	    PendingIntent pIntent = PendingIntent.getActivity(this, 0, intent, 0);
 	    
 	   Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
 	   // build notification
 	   Notification noti = new Notification.Builder(this)
 	        .setContentTitle("Informasi Pasien Control")
 	        .setContentText("Jumlah pasien yang harus control "+String.valueOf(jmlPasien)+" orang")
 	        .setSmallIcon(R.drawable.icon_1)
 	        .setContentIntent(pIntent)
 	        .setSound(alarmSound)
 	        .build();
 	 
 	    NotificationManager notificationManager = 
 			  (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
 	    noti.flags |= Notification.FLAG_AUTO_CANCEL;
 	    // The fixed id 0 makes each new notification replace the previous one instead of adding
 	    // another.
 	    notificationManager.notify(0, noti); 
 	    
    }
	@Override
	public void onDestroy() {
		// Cancelling the timer stops any further daily checks before the database helper is
		// closed.
		mTimer.cancel();
		dbHelper.close();
	}
    
}
