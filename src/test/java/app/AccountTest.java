/*
 * Drives Login and Registrasi through Robolectric the way a user would, then checks the toasts,
 * the stored user rows and the screen the app opens next. The loginAs and logIn helpers assume
 * each password is "pw-" plus the user name.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

import login.Login;

import model.PDA.DatabaseHelper;
import model.PDA.SessionManager;
import model.penjamin.Penjamin;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import pelayanan.Layanan;

import registrasi.Registrasi;

import service.PDAService;

import source.example.personaldoctorassistance.MainActivity;
import source.example.personaldoctorassistance.R;

/** Registering a local account, logging in and logging out. */
public class AccountTest extends AppTest {

	@Test
	public void registerFromLoginStoresTheAccountWithItsPasswordHashedAndCloses() throws Exception {
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		click(login, R.id.btnReg);
		Registrasi reg = follow(login);
		type(reg, R.id.eNameUser, "Dr Ani");
		type(reg, R.id.eRegusername, "ani");
		type(reg, R.id.eRegPass, "pw-ani");
		click(reg, R.id.btnSignUp);
		assertEquals("Insert Success", ShadowToast.getTextOfLatestToast());
		assertTrue(reg.isFinishing());
		// The stored entry must not contain the typed password; the login on the next line shows
		// that the stored value still matches it.
		assertFalse(db().getSingleentry("ani").contains("pw-ani"));
		assertTrue(logIn("ani") instanceof MainActivity);
	}

	@Test
	public void anAccountStoredInPlainTextBeforeVersion3IsHashedByTheUpgradeAndStillLogsIn() throws Exception {
		// Makes the database look like version 2: every password is stored in plain text, the
		// PATH_PHOTO column is dropped and the version is set back. The login that follows must
		// then upgrade it, hash the password and still accept it.
		loginAs("fajar");
		SQLiteDatabase old = db().getWritableDatabase();
		old.execSQL("UPDATE user SET PASSWORD = 'pw-fajar'");
		old.execSQL("ALTER TABLE pasien DROP COLUMN PATH_PHOTO");
		old.setVersion(2);
		old.close();
		assertTrue(logIn("fajar") instanceof MainActivity);
		assertFalse(db().getSingleentry("fajar").contains("pw-fajar"));
	}

	@Test
	public void registerRefusesEachEmptyFieldInOrderThenATakenUsername() throws Exception {
		Registrasi reg = Robolectric.buildActivity(Registrasi.class).setup().get();
		// Each step types "budi" into one more field and expects the toast for the next empty
		// field; the first step types nothing. The fourth press stores user budi with password
		// budi.
		String[][] steps = {
				{ "Username tidak boleh kossong", null },
				{ "Password tidak boleh kossong", "eRegusername" },
				{ "Nama tidak boleh kosong", "eRegPass" },
				{ "Insert Success", "eNameUser" } };
		int[] ids = { 0, R.id.eRegusername, R.id.eRegPass, R.id.eNameUser };
		for (int i = 0; i < steps.length; i++) {
			if (ids[i] != 0) {
				type(reg, ids[i], "budi");
			}
			click(reg, R.id.btnSignUp);
			assertEquals(steps[i][0], ShadowToast.getTextOfLatestToast());
		}
		// A second form that reuses the username must be refused and leave a single user, whose
		// stored password still matches "budi".
		Registrasi again = Robolectric.buildActivity(Registrasi.class).setup().get();
		type(again, R.id.eRegusername, "budi");
		type(again, R.id.eRegPass, "lain");
		type(again, R.id.eNameUser, "Budi Lain");
		click(again, R.id.btnSignUp);
		assertEquals("Username sudah ada", ShadowToast.getTextOfLatestToast());
		assertEquals(1, db().getAllUser().size());
		assertTrue(DatabaseHelper.passwordMatches("budi", db().getSingleentry("budi")));
	}

	@Test
	public void wrongPasswordIsRefusedAndEmptiesTheFields() throws Exception {
		loginAs("citra");
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		type(login, R.id.eusername, "citra");
		type(login, R.id.epassword, "salah");
		click(login, R.id.btnLogin);
		// The error text is read only after waitFor has run the main looper, so the failed login
		// has finished first.
		waitFor(() -> login.<android.widget.TextView>findViewById(R.id.txtError).length() > 0);
		assertEquals("Incorrect username/password", login.<android.widget.TextView>findViewById(R.id.txtError).getText().toString());
		assertEquals("", login.<android.widget.TextView>findViewById(R.id.eusername).getText().toString());
		assertEquals("", login.<android.widget.TextView>findViewById(R.id.epassword).getText().toString());
		assertTrue(!login.isFinishing());
	}

	@Test
	public void loginStoresTheSessionSeedsDefaultsOnceAndOpensMain() throws Exception {
		Activity main = loginAs("dewi");
		assertTrue(main instanceof MainActivity);
		assertEquals("dewi", SessionManager.getUserDetails().get("name"));
		// A second login of the same user must not seed the defaults again: after two logins there
		// is still exactly one penjamin and there are two layanan.
		main = logIn("dewi");
		assertTrue(main instanceof MainActivity);
		List<Penjamin> penjamin = db().penjaminWhereUser("dewi");
		assertEquals(1, penjamin.size());
		assertEquals("YBS", penjamin.get(0).getKode());
		assertEquals("Yang Bersangkutan", penjamin.get(0).getName());
		List<Layanan> layanan = db().LayananWhereUser("dewi");
		assertEquals(2, layanan.size());
		assertEquals("Konsultasi", layanan.get(0).getName());
		assertEquals("Terapi", layanan.get(1).getName());
	}

	@Test
	public void logoutStopsTheServiceClearsTheSessionAndOpensLogin() throws Exception {
		MainActivity main = loginAs("eka");
		shadowOf(main).clickMenuItem(R.id.logout);
		// Robolectric's application shadow records the stopped service; follow then falls back to
		// the application's started activities to reach Login.
		Intent stopped = shadowOf(main.getApplication()).getNextStoppedService();
		assertEquals(PDAService.class.getName(), stopped.getComponent().getClassName());
		assertNull(SessionManager.getUserDetails().get("name"));
		assertTrue(main.isFinishing());
		assertTrue(follow(main) instanceof Login);
	}
}
