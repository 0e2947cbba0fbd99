/*
 * User-facing message texts plus a helper that shows a message as a long Toast. Login uses the
 * dialog texts for its progress dialog and uses ToastView to report a failed connection.
 */
package Constants;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

public class MessageConstans extends Activity {

    public static final String SUCCES_DELETE = "Data Berhasil di hapus";
    public static final String SUCCES_UPDATE = "Update Data Berhasil";
    public static final String SUCCES_INSERT = "Data Berhasil di Simpan di Database";
    public static final String FAILED_INSERT = "Data gagal di Simpan di Database";
    public static final String VALIDATION_VERSION = "Fitur ini hanya untuk applikasi berbayar";

    public static final String PLEASE_WAIT_TITLE="Please Wait...";
    public static final String ERROR_TITLE="Error";
    public static final String OPTIONLIST_LOAD = "Loading data from server";
    public static final String INVALID_LOGIN = "Invalid username and password.";
    public static final String LOGIN_FAILED = "Unable to login.";
    public static final String LOGOUT_FAILED = "Unable to logout.";



    /**
     * Shows aMessage for Toast.LENGTH_LONG. Toast needs a thread with a Looper, so call this from
     * the UI thread, as Login's Handler does.
     */
    public static void ToastView(Context aContext,String aMessage){

        Toast.makeText(aContext, aMessage, Toast.LENGTH_LONG).show();

    }
}
