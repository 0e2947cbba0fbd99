package model.PDA;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.HashMap;

import login.Login;

/**
 * Keeps the logged-in user's name, id and password in SharedPreferences. The preferences of the
 * last SessionManager built are kept statically, so getUserDetails can be read without an
 * instance.
 */
public class SessionManager {
	private static final String PREF_NAME = "PDASession";
	private static final String IS_LOGIN = "isLoggedIn";
	public static final String KEY_NAME = "name";
	public static final String KEY_ID = "id";
	public static final String KEY_PASSWORD = "password";

	private static SharedPreferences pref;
	private Context context;

	public SessionManager(Context context) {
		this.context = context;
		pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	public void createLoginSession(String name, String id, String password) {
		pref.edit().putBoolean(IS_LOGIN, true).putString(KEY_NAME, name)
				.putString(KEY_ID, id).putString(KEY_PASSWORD, password).commit();
	}

	public static HashMap<String, String> getUserDetails() {
		HashMap<String, String> user = new HashMap<String, String>();
		user.put(KEY_NAME, pref.getString(KEY_NAME, null));
		user.put(KEY_ID, pref.getString(KEY_ID, null));
		user.put(KEY_PASSWORD, pref.getString(KEY_PASSWORD, null));
		return user;
	}

	/**
	 * Opens Login and returns true when no one is logged in; the caller then finishes.
	 */
	public boolean checkLogin() {
		if (pref.getBoolean(IS_LOGIN, false)) {
			return false;
		}
		startLogin();
		return true;
	}

	public void logoutUser() {
		pref.edit().clear().commit();
		startLogin();
	}

	private void startLogin() {
		Intent i = new Intent(context, Login.class);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		context.startActivity(i);
	}
}
