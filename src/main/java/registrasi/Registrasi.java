/*
 * Runs the sign-up screen: a click reads username, password and name, rejects empty fields or a
 * username already stored locally, and saves a new user through DatabaseHelper, closing the screen
 * on success. RegLogin posts the same three values to the server and, on a success reply, stores
 * the user together with the server-assigned id. Both paths share the id_user field and the
 * DatabaseHelper opened in onCreate, which the pause, stop and destroy callbacks close.
 */
package registrasi;

import Constants.MessageConstans;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import model.PDA.DatabaseHelper;
import model.User.User;
import model.syncron.AsyncHttpConnection;
import model.syncron.BaseUrl;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import source.example.personaldoctorassistance.R;

public class Registrasi extends Activity {

	private Button tBtnSignUp; // View for the button 
	private EditText tUserName;
	private EditText tPass;
	private EditText tName;
	private DatabaseHelper dbHelper;
	/**
	 * Holds the row id returned by createUser or createUsertoServer; a value above 0 is taken as a
	 * successful insert.
	 */
	long id_user;//sign up user identity
	/**
	 * Variable for connections
	 */
	private ProgressDialog pDialog;
	private Handler regHandler;
	private Handler codeHandler;
	private static final String TAG_ID 		  = "id";
	/**
	 * The server reply carries its result code under "error": 0 means registered, 2 means the user
	 * already exists, any other value is a failure.
	 */
	private static final String TAG_STATUS    = "error";
	private static final String TAG 		  = "register";
	/* 
	 * OnCreate activity
	 */
	@Override
	protected void onCreate (Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.registrasi_layout);
		dbHelper  = new DatabaseHelper(this);

		//view on screen control
		tUserName 	= (EditText)findViewById(R.id.eRegusername);
		tPass 	= (EditText)findViewById(R.id.eRegPass);
		tName 	= (EditText)findViewById(R.id.eNameUser);
		tBtnSignUp	= (Button)findViewById(R.id.btnSignUp);
		//listener for button SignUp 
		tBtnSignUp.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {

				// Set when any stored user has exactly the typed username; the comparison is
				// case-sensitive and the loop keeps scanning after a match.
				boolean status = false;
				String userName = tUserName.getText().toString();
				String password = tPass.getText().toString();
				String name		= tName.getText().toString();
				List<User> listAll 	= dbHelper.getAllUser();

				for (User u : listAll)
				{
					if (userName.equals(u.getUserName()))
					{
						status = true;
					}
				}
				
				// Checks run in this order and only the first failing one shows a toast; for
				// example, an empty username with an empty password reports only the username.
				if (userName.equals(""))
				   Toast.makeText(getBaseContext(), "Username tidak boleh kossong", Toast.LENGTH_LONG).show();
			    else if (password.equals(""))
				   Toast.makeText(getBaseContext(), "Password tidak boleh kossong", Toast.LENGTH_LONG).show();
			    else if (name.equals(""))
				       Toast.makeText(getBaseContext(), "Nama tidak boleh kosong", Toast.LENGTH_LONG).show();
			    else if (status)
			    {
				   Toast.makeText(getBaseContext(), "Username sudah ada", Toast.LENGTH_LONG).show();
			    }
			    else
			    {
					User tUser = new User(userName,password,name);
					id_user = dbHelper.createUser(tUser);
					// A result of 0 or less shows nothing and leaves the screen open.
					if (id_user > 0)
					{
						Toast.makeText(getBaseContext(), "Insert Success", Toast.LENGTH_LONG).show();
						finish();
					}
				}
			}
		});
	}

	/**
	 * Registration on the server
	 * 
	 * @param userName
	 * @param password
	 * @param name
	 */
	
	private void RegLogin(final String userName, final String password,final String name)
	{
		// AsyncHttpConnection reports through this handler: DID_START, then either DID_SUCCEED
		// with the response string in obj or DID_ERROR with an exception in obj.
		regHandler = new Handler(){
			@Override
			public void handleMessage(Message message){
				Log.d("value", String.valueOf(message.what));
				switch(message.what){
				case AsyncHttpConnection.DID_START:
					//on Start
					pDialog = ProgressDialog.show(Registrasi.this, "Please Wait...", "Loading data from server");
					// The dialog shown at start is dismissed again in both the success and the
					// error branch.
					pDialog.setCancelable(true);
					break;
				case AsyncHttpConnection.DID_SUCCEED:
					//on Complete
					pDialog.dismiss();
					String response = (String) message.obj;
					try {						
						Log.d("Respone", response);
						JSONObject jsonObject = new JSONObject(response);
						// The id is read as a string and converted with Integer.valueOf below, so
						// the server must send it as a number.
						String idServer  = jsonObject.getString(TAG_ID);	
						int status = jsonObject.getInt(TAG_STATUS);
						Log.d("ID : ",idServer+" Status : "+String.valueOf(status));
						if (status == 0)
						{
							//success in registered to server
							User tUser = new User(userName,password,name,Integer.valueOf(idServer));
							id_user = dbHelper.createUsertoServer(tUser);
							if (id_user > 0)
							{
								Toast.makeText(getBaseContext(), "Insert Success", Toast.LENGTH_LONG).show();
								finish();
							}
						}
						else if (status == 2)
						{
							//if user already register
							Toast.makeText(getBaseContext(), "User already existed", Toast.LENGTH_LONG).show();
						}
						else 
							Toast.makeText(getBaseContext(), "Error occured in Registartion", Toast.LENGTH_LONG).show();
						
					} catch (JSONException e) {
						// Malformed JSON or a missing key only prints a stack trace; the user sees
						// no toast and the screen stays open.
						e.printStackTrace();
					}
					break;
				case AsyncHttpConnection.DID_ERROR:
					//on error
					pDialog.dismiss();
					Exception e = (Exception) message.obj;
					e.printStackTrace();
					MessageConstans.ToastView(getBaseContext(), "Connection failed");
					break;
				}
			}
		};
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tag",TAG));
		params.add(new BasicNameValuePair("name", name));
		// The username goes to the server under the key "email".
		params.add(new BasicNameValuePair("email", userName));
		params.add(new BasicNameValuePair("password", password));
		// The post goes to BaseUrl.URL_SERVER followed by CREATE_USER, and its result comes back
		// through regHandler.
		new AsyncHttpConnection(regHandler).post(BaseUrl.URL_SERVER + BaseUrl.CREATE_USER, params);
	
	}
		
	/**
	 *  Override onDestroy() for closing the Database
	 */
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		dbHelper.close();
	}
	/**
	 * Override onPause() for closing the Database
	 */
	@Override
	public void onPause()
	{
		super.onPause();
		dbHelper.close();
	}
	/**
	 * Override onStop() for closing the Database
	 */
	@Override
	public void onStop()
	{
		super.onStop();
		dbHelper.close();
	}
}
