package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import model.CDx.CDX;
import model.kunjungan.Kunjungan;
import model.syncron.BaseUrl;
import model.syncron.JSONParser;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import pelayanan.LayananHasPasien;

import source.example.personaldoctorassistance.MainActivity;
import source.example.personaldoctorassistance.R;

import splashscreen.SplashLoading;

import view.sync.SyncToServer;

/** The back end's stand-in (stubs/PdaServer.java) at work: start, upload at start, download. */
public class SyncTest extends AppTest {
	private Process server;

	private void startServer() throws Exception {
		server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/PdaServer.java",
				System.getProperty("stub.port")).redirectErrorStream(true).start();
		String line = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
		assertTrue(line, line.startsWith("PdaServer listening"));
	}

	@After
	public void stopServer() throws Exception {
		if (server != null) {
			server.destroy();
			server.waitFor();
		}
	}

	private static JSONObject ask(String script, String... keyValues) {
		List<NameValuePair> params = new ArrayList<>();
		for (int i = 0; i < keyValues.length; i += 2) {
			params.add(new BasicNameValuePair(keyValues[i], keyValues[i + 1]));
		}
		return new JSONParser().makeHttpRequest(BaseUrl.URL_SERVER + script, "POST", params);
	}

	/** The app's start with someone logged in: SplashLoading, then the screen it opens. */
	private Activity start() throws Exception {
		Activity splash = Robolectric.buildActivity(SplashLoading.class).setup().get();
		waitFor(splash::isFinishing);
		return follow(splash);
	}

	private boolean allSent(String user) {
		int unsent = 0;
		for (Kunjungan k : db().KunjunganWhereUser(user)) {
			unsent += k.getStatus() == 0 ? 1 : 0;
		}
		for (LayananHasPasien l : db().getAllLayHasPasien()) {
			unsent += l.getStatus() == 0 ? 1 : 0;
		}
		List<CDX> master = new ArrayList<>(db().penjaminWhereUser(user));
		master.addAll(db().LayananWhereUser(user));
		master.addAll(db().IcdWhereUser(user));
		for (CDX row : master) {
			unsent += row.getStatus() == 0 ? 1 : 0;
		}
		return unsent == 0;
	}

	/** A patient with one visit whose examination has the ICD "J02 Faringitis" (not the examination's own id). */
	private long patientWithVisit() {
		db().createCDx(new CDX("Asma", "J45", currentUser()));
		long icd = db().createCDx(new CDX("Faringitis", "J02", currentUser()));
		long id = addPatient("Hadi", "Wijaya", "P", 0, LocalDate.of(1979, 4, 6));
		addVisit(id, "radang", "2027-02-03", (int) icd);
		return id;
	}

	private static String currentUser() {
		return Constants.ConstansFunction.getUserName();
	}

	@Test
	public void startChecksTheUserWithTheServerAndOpensMainEvenWhenItIsUnreachable() throws Exception {
		loginAs("gani");
		assertTrue(start() instanceof MainActivity);
		startServer();
		assertTrue(start() instanceof MainActivity);
		assertEquals(2, ask(BaseUrl.CREATE_USER, "tag", "register", "email", "gani").getInt("error"));
	}

	@Test
	public void startUploadsUnsentVisitsServicesAndMasterDataOnce() throws Exception {
		loginAs("hadi");
		patientWithVisit();
		startServer();
		start();
		waitFor(() -> allSent("hadi"));
		assertTrue(allSent("hadi"));
		JSONArray visits = ask(BaseUrl.SYCN_TO_SERVER, "user_name", "hadi").getJSONArray("pda").getJSONArray(0);
		assertEquals(1, visits.length());
		JSONObject visit = visits.getJSONObject(0);
		assertEquals("Hadi", visit.getString("nama_depan"));
		assertEquals("radang", visit.getString("diagnosa"));
		assertEquals("YBS", visit.getString("kode_penjamin"));
		assertEquals("J02", visit.getString("kode_icd"));
		assertEquals("Faringitis", visit.getString("name_icd"));
		assertEquals("30", visit.getString("tahun"));
		JSONArray services = ask(BaseUrl.SYCN_TO_LAYANANHASPASIEN, "id_kunjungan", visit.getString("id"))
				.getJSONArray("layananhaspasien").getJSONArray(0);
		assertEquals(1, services.length());
		assertEquals("Konsultasi", services.getJSONObject(0).getString("name_layanan"));

		addVisit(addPatient("Iwan", "Baru", "P", 0, LocalDate.of(1990, 1, 1)), "flu", "");
		start();
		waitFor(() -> allSent("hadi"));
		visits = ask(BaseUrl.SYCN_TO_SERVER, "user_name", "hadi").getJSONArray("pda").getJSONArray(0);
		assertEquals(2, visits.length());
		assertEquals("Iwan", visits.getJSONObject(1).getString("nama_depan"));
	}

	/** Menu sycn, then Yes; the download is done when the sync screen gives way to the patient's detail. */
	private void download(MainActivity main) throws InterruptedException {
		shadowOf(main).clickMenuItem(R.id.sycn);
		click(popup(), R.id.yes);
		waitFor(() -> !(main.getFragmentManager().findFragmentById(R.id.content) instanceof SyncToServer));
	}

	@Test
	public void downloadBringsTheUsersVisitsIntoAnEmptyInstall() throws Exception {
		startServer();
		loginAs("ida");
		patientWithVisit();
		start();
		waitFor(() -> allSent("ida"));
		context().deleteDatabase("personaldocAss.db");

		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		download(main);
		waitFor(() -> db().getAllLayHasPasien().size() == 1);
		ListView list = pane(main, R.id.contentPasien).findViewById(R.id.listpasien);
		assertEquals(1, list.getAdapter().getCount());
		tapRow(list, 0);
		View detail = pane(main, R.id.content);
		assertEquals("Hadi Wijaya", text(detail, R.id.textDetailNama));
		assertEquals("30 Tahun 1 bulan 2 Hari ", text(detail, R.id.textDetailUmur));
		assertEquals("Yang Bersangkutan", text(detail, R.id.textDetailPenjamin));
		List<CDX> icd = db().IcdWhereUser("ida");
		assertEquals(1, icd.size());
		assertEquals("J02", icd.get(0).getKode());
		assertEquals("Faringitis", icd.get(0).getName());
		click(detail, R.id.btnAddHistory);
		ListView history = pane(main, R.id.content).findViewById(R.id.listRekamMedis);
		assertEquals(1, history.getAdapter().getCount());
		tapRow(history, 0);
		assertEquals("Konsultasi\n", text(popup(), R.id.texthistoryjenislayanan));
		assertEquals("Faringitis", text(popup(), R.id.textHisIcd));
	}

	@Test
	public void downloadStopsWithoutACrashAtAVisitWhoseTemperatureIsDecimal() throws Exception {
		startServer();
		loginAs("lia");
		patientWithVisit();
		start();
		waitFor(() -> allSent("lia"));
		JSONObject visit = ask(BaseUrl.SYCN_TO_SERVER, "user_name", "lia").getJSONArray("pda").getJSONArray(0).getJSONObject(0);
		List<String> copy = new ArrayList<>();
		for (java.util.Iterator<String> keys = visit.keys(); keys.hasNext();) {
			String key = keys.next();
			copy.add(key);
			copy.add(key.equals("suhu") ? "37.5" : key.equals("waktu_kunj") ? "2026-01-02 10:00:00" : visit.getString(key));
		}
		ask(BaseUrl.INSERT_PDA, copy.toArray(new String[0]));
		context().deleteDatabase("personaldocAss.db");

		download(Robolectric.buildActivity(MainActivity.class).setup().get());
		assertEquals(1, db().KunjunganWhereUser("lia").size());
	}

	@Test
	public void downloadSaysNoDataAndOffersARetryAfterAFailedConnection() throws Exception {
		MainActivity main = loginAs("joni");
		shadowOf(main).clickMenuItem(R.id.sycn);
		click(popup(), R.id.yes);
		View sync = pane(main, R.id.content);
		waitFor(() -> text(sync, R.id.txtStatusNotification).startsWith("Connection failed"));
		assertEquals("Connection failed \nTap untuk mengulangi synchron ke server", text(sync, R.id.txtStatusNotification));
		startServer();
		click(sync, R.id.txtStatusNotification);
		waitFor(() -> "no data found".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("no data found", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void downloadReusesAPresentPatientAndSkipsAVisitAlreadyPresent() throws Exception {
		startServer();
		MainActivity main = loginAs("kiki");
		long id = patientWithVisit();
		start();
		waitFor(() -> allSent("kiki"));
		Kunjungan visit = db().KunjunganWhereIdPasien((int) id).get(0);
		db().DeleteHistoryPemeriksaan(visit.getId_pemeriksaan());
		db().DeleteHistoryKunjungan((int) id);

		download(main);
		assertEquals(1, db().getPasienWhereUserName("kiki").size());
		assertEquals(1, db().KunjunganWhereIdPasien((int) id).size());
		download(main);
		assertEquals(1, db().KunjunganWhereUser("kiki").size());
		assertEquals(1, db().PemeriksaanWhereUser("kiki").size());
		assertEquals(1, db().getPasienWhereUserName("kiki").size());
	}
}
