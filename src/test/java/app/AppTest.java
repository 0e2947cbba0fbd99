package app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import Constants.ConstansFunction;

import java.time.LocalDate;
import java.util.function.BooleanSupplier;

import login.Login;

import model.PDA.DatabaseHelper;
import model.Pasien.Pasien;
import model.kunjungan.Kunjungan;
import model.pemeriksaan.Pemeriksaan;
import model.User.User;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import pelayanan.LayananHasPasien;

import source.example.personaldoctorassistance.MainActivity;
import source.example.personaldoctorassistance.R;

import umur.Umur;

/**
 * Shared steps of the tests: start activities the way the app starts them and wait for the
 * app's own threads.
 */
@RunWith(AppRunner.class)
public abstract class AppTest {

	protected Context context() {
		return RuntimeEnvironment.getApplication();
	}

	protected DatabaseHelper db() {
		return new DatabaseHelper(context());
	}

	protected static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	protected static void type(View root, int id, String text) {
		((TextView) root.findViewById(id)).setText(text);
	}

	protected static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	protected static void click(View root, int id) {
		root.findViewById(id).performClick();
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The view of the fragment shown in a container of the activity. */
	protected static View pane(Activity a, int containerId) {
		idle();
		return a.getFragmentManager().findFragmentById(containerId).getView();
	}

	/** Taps a row the way a user does: the list hands its row view to the click listener. */
	protected static void tapRow(ListView list, int position) {
		View row = list.getAdapter().getView(position, null, list);
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
		idle();
	}

	/** Sets the date in the date picker dialog that is showing and presses its OK button. */
	protected static void pickDate(LocalDate date) {
		idle();
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		dialog.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	/** Presses the photo button, picks "Take Photo" and answers with a camera thumbnail. */
	protected static Bitmap takePhoto(Activity a, View form, int photoButton) {
		click(form, photoButton);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
		Bitmap thumbnail = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
		thumbnail.eraseColor(Color.RED);
		shadowOf(a).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", thumbnail));
		return thumbnail;
	}

	/** The content of the popup window shown last. */
	protected static View popup() {
		idle();
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	protected static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** A patient of the logged-in user, stored as the registration form stores one. */
	protected long addPatient(String first, String last, String status, int idParent, LocalDate born) {
		return addPatient(first, last, status, idParent, born, db().getValueId("Yang Bersangkutan"));
	}

	protected long addPatient(String first, String last, String status, int idParent, LocalDate born, int idPenjamin) {
		DatabaseHelper db = db();
		String user = ConstansFunction.getUserName();
		Pasien p = new Pasien(first, "Perempuan", born.toString(), "Jl. Melati 1", "0812", idPenjamin,
				first + " " + last, "-", Integer.valueOf(ConstansFunction.getUserId()), status, "Bandung", last, "-",
				"Bandung", new byte[0], idParent, 0, born.getDayOfMonth(), born.getMonthValue() - 1, born.getYear(), user);
		long id = db.createPasien(p);
		db.InputTableUmur(new Umur(30, 1, 2, id));
		return id;
	}

	/** A visit of the patient with its examination and one service row, as the examination form stores them. */
	protected long addVisit(long idPasien, String diagnosa, String tglControl) {
		return addVisit(idPasien, diagnosa, tglControl, 0);
	}

	protected long addVisit(long idPasien, String diagnosa, String tglControl, int idIcd) {
		DatabaseHelper db = db();
		String user = ConstansFunction.getUserName();
		long idPeriksa = db.createPemeriksaan(new Pemeriksaan("batuk", diagnosa, "istirahat", 170, 60, 37, "120/80",
				"-", idIcd, new byte[0], 0, "30 tahun", "-", tglControl, user));
		long idKunjungan = db.createKunjugan(idPasien, idPeriksa, Integer.valueOf(ConstansFunction.getUserId()),
				new Kunjungan(0, 0, user));
		db.createlayananHaPasien(idKunjungan, idPasien, db.LayananWhereUser(user).get(0).getId(), idPeriksa,
				new LayananHasPasien(0, 0));
		return idPeriksa;
	}

	protected View openExamination(MainActivity main, long idPasien) {
		main.onRssItemSelectedDetail((int) idPasien);
		click(pane(main, R.id.content), R.id.btnAddPemeriksaan);
		return pane(main, R.id.content);
	}

	/** Opens the layanan dialog, ticks the rows at the given positions and presses "Pilih". */
	protected void chooseLayanan(View form, int... positions) {
		click(form, R.id.btnPilihPelayanan);
		Dialog dialog = ShadowDialog.getLatestDialog();
		ListView list = dialog.findViewById(R.id.listPelayanan);
		for (int p : positions) {
			list.getAdapter().getView(p, null, list).findViewById(R.id.checkPelayanan).performClick();
		}
		list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
	}

	/** A registered user logs in through Login, which goes through SplashLoading to MainActivity. */
	protected <T extends Activity> T loginAs(String userName) throws Exception {
		db().createUser(new User(userName, "pw-" + userName, "Dr " + userName));
		return logIn(userName);
	}

	/** Types the user's name and password into Login and follows the app to the screen it opens. */
	protected <T extends Activity> T logIn(String userName) throws Exception {
		final Login login = Robolectric.buildActivity(Login.class).setup().get();
		type(login, R.id.eusername, userName);
		type(login, R.id.epassword, "pw-" + userName);
		click(login, R.id.btnLogin);
		waitFor(login::isFinishing);
		final Activity splash = follow(login);
		waitFor(splash::isFinishing);
		return follow(splash);
	}

	/** Builds and resumes the activity that the given activity started last. */
	@SuppressWarnings("unchecked")
	protected <T extends Activity> T follow(Activity from) throws Exception {
		Intent next = shadowOf(from).getNextStartedActivity();
		if (next == null) {
			next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		Class<T> cls = (Class<T>) Class.forName(next.getComponent().getClassName());
		return Robolectric.buildActivity(cls, next).setup().get();
	}

	/** Runs the main looper until the condition holds, letting background threads finish. */
	protected void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The texts a user sees in a view tree, one per line. */
	protected static String screenText(View v) {
		StringBuilder sb = new StringBuilder();
		collect(v, sb);
		return sb.toString();
	}

	private static void collect(View v, StringBuilder sb) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView) {
			CharSequence t = ((TextView) v).getText();
			CharSequence hint = ((TextView) v).getHint();
			if (t.length() > 0 || hint != null) {
				sb.append(t.length() > 0 ? t : "[" + hint + "]").append('\n');
			}
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), sb);
			}
		}
	}
}
