/*
 * Login screen that checks the typed credentials against the local SQLite user table. On a match
 * it records a session, seeds default rows and opens SplashLoading. The Enter key in the password
 * field and the login button both go through doLogin, which runs ProgressLogin off the UI thread;
 * onPostExecute then updates the UI from its result. doLoginServer posts the credentials over HTTP
 * and handles start, error and success messages on a Handler. On success it saves the returned
 * user locally, then does the same seeding and navigation. Both paths share the pDialog, dbHelper
 * and session fields.
 */
package login;

import Constants.JsonTag;
import Constants.MessageConstans;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import model.PDA.DatabaseHelper;
import model.PDA.SessionManager;
import model.User.User;
import model.syncron.AsyncHttpConnection;
import model.syncron.BaseUrl;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import pelayanan.Layanan;

import registrasi.Registrasi;

import source.example.personaldoctorassistance.R;

import splashscreen.SplashLoading;

public class Login extends Activity {
	
	
	private static final String TAG = "login";
	private int TAG_ZERO = 0;


    /**
     * Replaced on each doLoginServer call. It is created on the calling thread, so handleMessage
     * runs on that thread's Looper and can touch views.
     */
    private Handler regHandler;
	private SessionManager session;
    private DatabaseHelper dbHelper;

	private Button tBtnLogin;
	private Button tBtnReg;

	private EditText tUserName;
	private EditText tpassword;
	private TextView txtError;

    /**
     * Both login paths assign a new dialog here, in onPreExecute and in DID_START. Later steps
     * dismiss whatever this field holds at that moment.
     */
    private ProgressDialog pDialog = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_layout);

        session = new SessionManager(getApplicationContext());

        dbHelper =  new DatabaseHelper(this);
		
		//hook up all the views

		tUserName=(EditText)findViewById(R.id.eusername);
		tpassword=(EditText)findViewById(R.id.epassword);
		txtError = (TextView)findViewById(R.id.txtError);

		//set action jika menekan enter pada field password
		tpassword.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {

				// Only ACTION_DOWN with Enter starts a login, so a single key press (down plus up)
				// triggers it once.
				if(event.getAction() == KeyEvent.ACTION_DOWN)
				{
					if(keyCode == KeyEvent.KEYCODE_ENTER)
					{
						doLogin();
					}
				}
				// Returning false leaves the event unconsumed, so the EditText still handles the
				// key normally.
				return  false;
			}
		});

		//set action btnReg
		tBtnReg=(Button)findViewById(R.id.btnReg);
		tBtnReg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                // Login is not finished here, so Back from registration returns to this screen.
                Intent i = new Intent(Login.this,Registrasi.class);
                startActivity(i);
			}
		});

	  //set action btnLogin
		tBtnLogin =(Button)findViewById(R.id.btnLogin);
		tBtnLogin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
					doLogin();
			}
		});

	}


    /**
     * Passes the raw field text, untrimmed and possibly empty, as params[0] and params[1]. A new
     * task is built per attempt because an AsyncTask can execute only once.
     */
    private void doLogin(){
        String getUserName = tUserName.getText().toString();
        String getPassValue = tpassword.getText().toString();

        ProgressLogin pg = new ProgressLogin();
        pg.execute(getUserName,getPassValue);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dbHelper.close();
    }

    /**
     * The handler must be assigned before post() so the connection's messages have a target.
     * password is final because the anonymous handler captures it for the local User row and the
     * session.
     */
    private void doLoginServer(String userName,final String password) {
        regHandler = new Handler(){
            public void handleMessage(Message message) {
                switch (message.what) {
                    case AsyncHttpConnection.DID_START:
                        txtError.setText("");
                        pDialog = ProgressDialog.show(Login.this,MessageConstans.PLEASE_WAIT_TITLE,MessageConstans.OPTIONLIST_LOAD);
                        pDialog.setCancelable(true);
                        break;
                    case AsyncHttpConnection.DID_ERROR: {
                        pDialog.dismiss();
                        // obj is cast to Exception here and to String on success, so the
                        // connection must send those types.
                        Exception e = (Exception)message.obj;
                        e.printStackTrace();
                        MessageConstans.ToastView(Login.this.getBaseContext(),"Connection failed");
                        break;
                    }
                    case AsyncHttpConnection.DID_SUCCEED:
                        pDialog.dismiss();
                        String response = (String)message.obj;
                        try {
                            Log.d("Respone", response);
                            JSONObject jsonObject = new JSONObject(response);
                            // getInt throws JSONException if "success" is missing or not numeric.
                            // That lands in the catch below, and the UI changes only by the
                            // dismissed dialog.
                            int success= jsonObject.getInt("success");

                            Log.d("status success",String.valueOf(success));

                            // Only 1 and 0 are handled; any other value leaves the screen
                            // unchanged.
                            if (success == 1) {

                                //ambil data user
                                String getUser = jsonObject.getString("user");
                                JSONObject jUserObject = new JSONObject(getUser);

                                final String getEmail = jUserObject.getString(JsonTag.TAG_EMAIL);
                                final String getName = jUserObject.getString(JsonTag.TAG_NAME);
                                String getId = jUserObject.getString(JsonTag.TAG_ID);




/**********               save to table user local **********************/
                                // Jika user belum terdaftar pada database sqlite lokal
                                if (dbHelper.getSingleentry(getEmail).equals("NOT EXISTS")){

                                    // The server id is parsed to an int (for example "7" becomes
                                    // 7). The password stored is the one typed, not one from the
                                    // server.
                                    User aUser = new User(getEmail, password,getName,Integer.valueOf(getId));
                                    dbHelper.createUsertoServer(aUser);

                                }else{
                                    Log.d("STATUS USER","User sudah ada");
                                }

/********* create default penjamin jika belum ada **********************/

                                if (dbHelper.DefaultInsertPenjamin(getEmail)){
                                    Log.d("STATUS PENJAMIN","create default penjamin YBS success di buat");
                                }else{
                                    Log.d("STATUS PENJAMIN", "penjamin dengan kode YBS sudah ada");
                                }


/********* create default pelayanan default **********************/
                                DefaultSaveDateLayanan();

                                //fungsi untuk membuat session login secara lokal
                                session.createLoginSession(getEmail,getId,password);
                                Toast.makeText(Login.this,"Login Success",Toast.LENGTH_LONG).show();
                                Intent i = new Intent(Login.this, SplashLoading.class);
                                startActivity(i);
                                // Close this activity
                                finish();

                            }
                            else if (success == 0){
                                txtError.setText("Incorrect username/password");
                                tUserName.setText("");
                                tpassword.setText("");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        };


        ArrayList<NameValuePair> postparams = new ArrayList<NameValuePair>();

        // The email field carries whatever was typed in the username box.
        postparams.add(new BasicNameValuePair("tag", "login"));
        postparams.add(new BasicNameValuePair("email", userName));
        postparams.add(new BasicNameValuePair("password", password));

        String url = BaseUrl.URL_SERVER + BaseUrl.CREATE_USER;
        new AsyncHttpConnection(regHandler).post(url,postparams);
    }


	@Override	
	public void onPause()
	{
		super.onPause();
        dbHelper.close();
	}

	@Override
	public void onStop()
	{
		super.onStop();
        dbHelper.close();
	}


    /**
     * Fungsi default menyimpan data layanan Konsultasi - terapi ke dalam table pelayanan
     */
    private void DefaultSaveDateLayanan(){

        // Reads the username field at call time, so callers must run it while the field still
        // holds the entered value. Each row is keyed by that username and a lowercase code,
        // "konsultasi" or "terapi".
        Layanan aLayanan = new Layanan("Konsultasi", "konsultasi", tUserName.getText().toString());
        dbHelper.DefaultInsertPelayanan(aLayanan, tUserName.getText().toString(),"konsultasi");

        Layanan aLayanan1 = new Layanan("Terapi", "terapi", tUserName.getText().toString());
        dbHelper.DefaultInsertPelayanan(aLayanan1,tUserName.getText().toString(),"terapi");
    }

    /**
     * Only doInBackground runs off the UI thread. onPreExecute and onPostExecute run on the UI
     * thread, which is why the view updates are there.
     */
    private class ProgressLogin extends AsyncTask<String,Void,String>{

        String getUserNameValue;
        String getPassValue;

        // Doing the data retrieving in background
        @Override
        protected String doInBackground(String... params) {

            getUserNameValue = params[0];
            getPassValue = params[1];

            // get data from sqlite database
            String password = dbHelper.getSingleentry(getUserNameValue);
            String result;

            // compare input password with the hash stored in database
            if (DatabaseHelper.passwordMatches(getPassValue, password)){

                User u = dbHelper.getUserId(getUserNameValue);
                // On a match the session is written here, on the background thread, before
                // onPostExecute runs. The id comes from the local user row, not from the server.
                session.createLoginSession(getUserNameValue, String.valueOf(u.getId()), getPassValue);
                result = "success";
            }else {
                result = "failed";
            }
            // Only "success" or "failed" is returned, the two values onPostExecute tests for.
            return result;
        }


        @Override
        protected void onPreExecute() {
            pDialog = new ProgressDialog(Login.this);
            pDialog.setMessage("Login ...");
            pDialog.show();
        }

        // This method will update the UI on the basis of results obtained
        @Override
        protected void onPostExecute(String result) {
            Toast.makeText(getApplicationContext(), "Login : "+result, Toast.LENGTH_LONG).show();
            if(result.equals("failed")){

                txtError.setText("Incorrect username/password");
                tUserName.setText("");
                tpassword.setText("");

            }else if(result.equals("success")){



                /********* create default penjamin jika belum ada **********************/
                if (dbHelper.DefaultInsertPenjamin(tUserName.getText().toString())){
                    Log.d("STATUS PENJAMIN","create default penjamin YBS success di buat");
                }else{
                    Log.d("STATUS PENJAMIN", "penjamin dengan kode YBS sudah ada");
                }

                DefaultSaveDateLayanan();

                Intent i = new Intent(Login.this,SplashLoading.class);
                startActivity(i);
                //tutup activity login
                finish();
            }
            // Runs for both outcomes, including after finish() on success.
            pDialog.dismiss();
        }
    }
}
