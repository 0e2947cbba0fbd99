/*
 * Works through MainActivity as a logged-in doctor. Each test opens a patient's detail, then the
 * examination form or the history in the content pane, fills them with the AppTest helpers and
 * checks the toasts, the stored rows and the texts shown. Each login seeds Konsultasi and then
 * Terapi, which are rows 0 and 1 for chooseLayanan.
 */
package app;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import java.time.LocalDate;
import java.util.List;

import model.CDx.CDX;
import model.kunjungan.Kunjungan;
import model.pemeriksaan.Pemeriksaan;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import source.example.personaldoctorassistance.MainActivity;
import source.example.personaldoctorassistance.R;

/** Recording an examination, and the medical history with the detail of one visit. */
public class ExaminationTest extends AppTest {

	@Test
	public void recordingAnExaminationStoresItTheVisitAndOneServiceRowPerLayanan() throws Exception {
		MainActivity main = loginAs("omar");
		// The ICD created here is the one that spinner position 1 selects, as the stored idIcd
		// check against J11 below shows.
		db().createCDx(new CDX("Influenza", "J11", "omar"));
		long id = addPatient("Putu", "Ayu", "P", 0, LocalDate.now().minusYears(25));
		View form = openExamination(main, id);
		// Born exactly 25 years ago today, so the age reads 25 years with no months or days.
		assertEquals("25 tahun 0 bulan 0 hari ", text(form, R.id.eUsia));
		chooseLayanan(form, 0, 1);
		assertEquals("Konsultasi\nTerapi\n", text(form, R.id.txtPelayanan));
		((Spinner) form.findViewById(R.id.eIcd)).setSelection(1);
		click(form, R.id.btnTglControl);
		LocalDate kontrol = LocalDate.now().plusDays(7);
		pickDate(kontrol);
		type(form, R.id.enamnesa, "demam tiga hari");
		type(form, R.id.ediagnosa, "influenza");
		type(form, R.id.eterapi, "parasetamol");
		type(form, R.id.eTinggi, "160");
		type(form, R.id.eberat, "55");
		type(form, R.id.eSuhu, "38");
		type(form, R.id.eTensi, "110/70");
		takePhoto(main, form, R.id.addFotoPemeriksaan);
		// The first save stores the data in the background. The second, with Tensi emptied, is
		// refused with its own toast, and the checks below still find only one examination.
		click(form, R.id.btnSave);
		type(form, R.id.eTensi, "");
		click(form, R.id.btnSave);
		assertEquals("Tensi tidak boleh kosong", ShadowToast.getTextOfLatestToast());
		waitFor(() -> "Data Berhasil di Simpan di Database".equals(ShadowToast.getTextOfLatestToast()));

		List<Pemeriksaan> periksa = db().PemeriksaanWhereUser("omar");
		assertEquals(1, periksa.size());
		assertEquals("influenza", periksa.get(0).getDiagnosa());
		assertEquals(38, periksa.get(0).getSuhu());
		assertEquals(kontrol.toString(), periksa.get(0).getTgl_control());
		assertEquals(db().getValueIdICD("J11"), periksa.get(0).getIdIcd());
		List<Kunjungan> visits = db().KunjunganWhereIdPasien((int) id);
		assertEquals(1, visits.size());
		assertEquals(periksa.get(0).getId(), visits.get(0).getId_pemeriksaan());
		// Two ticked layanan give two service rows for the one visit.
		assertEquals(2, db().LayananHasPasienWhereKunjungan(visits.get(0).getId()).size());
		assertEquals("Putu Ayu", text(pane(main, R.id.content), R.id.textDetailNama));
	}

	@Test
	public void examinationFormNamesTheFirstMissingFieldAndStoresNothing() throws Exception {
		MainActivity main = loginAs("puja");
		View form = openExamination(main, addPatient("Qori", "Ana", "P", 0, LocalDate.of(1999, 9, 9)));
		click(form, R.id.btnSave);
		assertEquals("pelayanan tidak boleh kosong", ShadowToast.getTextOfLatestToast());
		// Pressing Pilih with nothing ticked shows "No Data" and still counts as no layanan.
		chooseLayanan(form);
		assertEquals("No Data", text(form, R.id.txtPelayanan));
		click(form, R.id.btnSave);
		assertEquals("pelayanan tidak boleh kosong", ShadowToast.getTextOfLatestToast());
		chooseLayanan(form, 0);
		int[] fields = { R.id.enamnesa, R.id.ediagnosa, R.id.eterapi, R.id.eTinggi, R.id.eberat, R.id.eSuhu, R.id.eTensi };
		String[] toasts = { "Anamnesa", "Diagnosa", "Terapi", "Tinggi", "Berat", "Suhu", "Tensi" };
		// Each press names the first empty field in form order; filling that field with "1" moves
		// the next press on to the following field.
		for (int i = 0; i < fields.length; i++) {
			click(form, R.id.btnSave);
			assertEquals(toasts[i] + " tidak boleh kosong", ShadowToast.getTextOfLatestToast());
			type(form, fields[i], "1");
		}
		click(form, R.id.btnPilihPelayanan);
		// Reopening the dialog and dismissing it without Pilih leaves no layanan chosen, so the
		// save is refused for layanan even with every field filled, and nothing is stored.
		ShadowDialog.getLatestDialog().dismiss();
		click(form, R.id.btnSave);
		assertEquals("pelayanan tidak boleh kosong", ShadowToast.getTextOfLatestToast());
		idle();
		assertEquals(0, db().PemeriksaanWhereUser("puja").size());
	}

	@Test
	public void examinationWorksOutTheAgeFromTheStoredBirthDate() throws Exception {
		MainActivity main = loginAs("rama");
		// The dates and expected ages come from PatientTest, so both screens are checked against
		// the same figures; born.toString() labels a failing case.
		for (LocalDate born : PatientTest.birthdaysAhead()) {
			int[] age = PatientTest.expectedAge(born);
			View form = openExamination(main, addPatient("Rama", "Usia", "P", 0, born));
			assertEquals(born.toString(), age[0] + " tahun " + age[1] + " bulan " + age[2] + " hari ", text(form, R.id.eUsia));
		}
	}

	@Test
	public void historyListsTheVisitsAndATapAfterAPauseShowsTheVisitsDetail() throws Exception {
		loginAs("sari");
		ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = screen.get();
		long icd = db().createCDx(new CDX("Faringitis", "J02", "sari"));
		long id = addPatient("Tono", "Budi", "P", 0, LocalDate.of(1960, 10, 10));
		addVisit(id, "radang tenggorokan", "2027-01-05", (int) icd);
		main.onRssItemSelectedDetail((int) id);
		click(pane(main, R.id.content), R.id.btnAddHistory);
		ListView list = pane(main, R.id.content).findViewById(R.id.listRekamMedis);
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("radang tenggorokan", text(row, R.id.rkDiagnosa));
		assertEquals("istirahat", text(row, R.id.rkTerapi));
		// Pausing and resuming before the tap checks that the list still handles row clicks after
		// a resume.
		screen.pause().resume();
		tapRow(list, 0);
		View detail = popup();
		// The popup shows the visit's single service row, the ICD name found by its id, the
		// control date and the anamnesa that addVisit stored.
		assertEquals("Konsultasi\n", text(detail, R.id.texthistoryjenislayanan));
		assertEquals("Faringitis", text(detail, R.id.textHisIcd));
		assertEquals("2027-01-05", text(detail, R.id.textTglControl));
		assertEquals("batuk", text(detail, R.id.textAnamnesa));
	}
}
