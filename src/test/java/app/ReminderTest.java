/*
 * Runs PDAService's reminder task and checks MainActivity's inbox badge and popup. Before each
 * test, the service's static patient count and id list are reset. runReminder starts the service,
 * builds its inner MainTask by reflection, runs it at once and returns the posted notifications.
 * The tests show that only examinations due for control in two days and not yet flagged get flek
 * 1, are counted and produce one notification. The badge counts examinations with flek 1, and its
 * popup lists their patients under a heading with the control date.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.lang.reflect.Constructor;
import java.time.LocalDate;
import java.util.List;
import java.util.TimerTask;

import model.pemeriksaan.Pemeriksaan;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import service.PDAService;

import source.example.personaldoctorassistance.MainActivity;
import source.example.personaldoctorassistance.R;

/** The control reminder of PDAService, and MainActivity's inbox badge with its popup. */
public class ReminderTest extends AppTest {

	@Before
	public void noPatientsCountedYet() {
		// jmlhPasien and idPasien are static, so values from an earlier test would otherwise carry
		// into the next one.
		PDAService.jmlhPasien = 0;
		PDAService.idPasien.clear();
	}

	/** Starts the service as SplashLoading does, then runs its scheduled task now (its time is fixed at 22:40). */
	private List<Notification> runReminder() throws Exception {
		// startCommand(0, 1) passes no flags and start id 1.
		PDAService service = Robolectric.buildService(PDAService.class).create().startCommand(0, 1).get();
		// MainTask's constructor takes the enclosing service. setAccessible allows calling it even
		// when it is not public, and run() is called directly so the test does not wait for the
		// timer.
		Constructor<?> task = Class.forName("service.PDAService$MainTask").getDeclaredConstructor(PDAService.class);
		task.setAccessible(true);
		((TimerTask) task.newInstance(service)).run();
		idle();
		// Robolectric's notification-manager shadow returns every notification the service posted.
		return shadowOf((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	/** The inbox item's action view, as the action bar shows it. */
	private static View actionBarBadge(MainActivity main) {
		idle();
		// notif_count's parent is the inbox action view, which also holds the textCount badge.
		return (View) main.getWindow().getDecorView().findViewById(R.id.notif_count).getParent();
	}

	private static String inDays(int days) {
		return LocalDate.now().plusDays(days).toString();
	}

	/**
	 * Scans ayu's examinations for the id and fails the test if it is absent, instead of returning
	 * a default.
	 */
	private int flek(long idPeriksa) {
		for (Pemeriksaan p : db().PemeriksaanWhereUser("ayu")) {
			if (p.getId() == idPeriksa) {
				return p.getFlek();
			}
		}
		throw new AssertionError("no examination " + idPeriksa);
	}

	@Test
	public void anExaminationToControlInTwoDaysIsFlaggedCountedAndNotified() throws Exception {
		loginAs("ayu");
		long id = addPatient("Bayu", "Aji", "P", 0, LocalDate.of(1980, 1, 1));
		long periksa = addVisit(id, "hipertensi", inDays(2));
		List<Notification> posted = runReminder();
		// The task sets flek to 1, counts one patient, records its id and posts one notification.
		// Tapping the notification opens MainActivity.
		assertEquals(1, flek(periksa));
		assertEquals(1, PDAService.jmlhPasien);
		assertEquals((int) id, (int) PDAService.idPasien.get(0));
		assertEquals(1, posted.size());
		Notification n = posted.get(0);
		assertEquals("Informasi Pasien Control", n.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Jumlah pasien yang harus control 1 orang", n.extras.getString(Notification.EXTRA_TEXT));
		assertEquals(MainActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void otherDatesAFlaggedExaminationAndOneWithoutControlDateAreLeftAlone() throws Exception {
		MainActivity main = loginAs("ayu");
		long id = addPatient("Citra", "Dewi", "P", 0, LocalDate.of(1985, 2, 2));
		// Control dates 0, 1 and 3 days ahead and 2 days back never trigger, because only +2 does.
		long[] others = { addVisit(id, "a", inDays(0)), addVisit(id, "b", inDays(1)), addVisit(id, "c", inDays(3)),
				addVisit(id, "d", inDays(-2)) };
		long flagged = addVisit(id, "e", inDays(2));
		// An examination already flagged at +2 stays flagged but is not counted again.
		db().UpdateFlekPemeriksaan(new Pemeriksaan(1), flagged);
		View form = openExamination(main, id);
		chooseLayanan(form, 0);
		int[] fields = { R.id.enamnesa, R.id.ediagnosa, R.id.eterapi, R.id.eTinggi, R.id.eberat, R.id.eSuhu, R.id.eTensi };
		for (int f : fields) {
			type(form, f, "1");
		}
		// An examination saved through the form has no control date. The wait holds until ayu has
		// six examinations, and the first row returned is treated as the one just saved.
		click(form, R.id.btnSave);
		waitFor(() -> db().PemeriksaanWhereUser("ayu").size() == 6);
		long noDate = db().PemeriksaanWhereUser("ayu").get(0).getId();

		assertEquals(0, runReminder().size());
		for (long p : others) {
			assertEquals(0, flek(p));
		}
		assertEquals(0, flek(noDate));
		assertEquals(1, flek(flagged));
		// No notification and no patient count, because nothing newly qualified.
		assertEquals(0, PDAService.jmlhPasien);
	}

	@Test
	public void theInboxBadgeCountsFlaggedExaminationsAndOpensThePatientsToControl() throws Exception {
		loginAs("ayu");
		long dedi = addPatient("Dedi", "Eko", "P", 0, LocalDate.of(1970, 3, 3));
		long fani = addPatient("Fani", "Gita", "P", 0, LocalDate.of(1975, 4, 4));
		// Two examinations flagged at +2 and one unflagged at +9 give a badge of "2".
		db().UpdateFlekPemeriksaan(new Pemeriksaan(1), addVisit(dedi, "a", inDays(2)));
		long faniVisit = addVisit(fani, "b", inDays(2));
		db().UpdateFlekPemeriksaan(new Pemeriksaan(1), faniVisit);
		addVisit(fani, "c", inDays(9));
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		View badge = actionBarBadge(main);
		assertEquals(View.VISIBLE, badge.findViewById(R.id.textCount).getVisibility());
		assertEquals("2", text(badge, R.id.textCount));
		click(badge, R.id.notif_count);
		View popup = popup();
		ListView rows = popup.findViewById(R.id.listNotification);
		// Three rows: one heading for the +2 date and two patient entries, whose order is not
		// fixed.
		assertEquals(3, rows.getAdapter().getCount());
		assertEquals("Pasien yang harus Kontrol Tgl : " + inDays(2), text(rows.getAdapter().getView(0, null, rows), R.id.list_item_section_text));
		String names = text(rows.getAdapter().getView(1, null, rows), R.id.list_item_entry_title) + ","
				+ text(rows.getAdapter().getView(2, null, rows), R.id.list_item_entry_title);
		assertTrue(names, names.contains("Dedi Eko") && names.contains("Fani Gita"));
		// The popup window is fetched before the closer is clicked, so its state can be checked
		// after closing.
		PopupWindow window = shadowOf(main.getApplication()).getLatestPopupWindow();
		click(popup, R.id.popup_closer);
		assertFalse(window.isShowing());

		click(badge, R.id.notif_count);
		shadowOf(main.getApplication()).getLatestPopupWindow().dismiss();
		// With Fani's examination unflagged, reopening the popup rebuilds it with the heading and
		// Dedi only.
		db().UpdateFlekPemeriksaan(new Pemeriksaan(0), faniVisit);
		click(badge, R.id.notif_count);
		rows = popup().findViewById(R.id.listNotification);
		assertEquals(2, rows.getAdapter().getCount());
		assertEquals("Dedi Eko", text(rows.getAdapter().getView(1, null, rows), R.id.list_item_entry_title));
	}

	@Test
	public void theInboxWithNothingToControlSaysSo() throws Exception {
		MainActivity main = loginAs("ayu");
		View badge = actionBarBadge(main);
		// With no flagged examinations, the count is hidden and tapping the inbox shows a toast
		// instead of a popup.
		assertEquals(View.GONE, badge.findViewById(R.id.textCount).getVisibility());
		click(badge, R.id.notif_count);
		assertEquals("tidak ada pemberitahuan masuk.", ShadowToast.getTextOfLatestToast());
	}
}
