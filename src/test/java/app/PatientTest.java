/*
 * Covers MainActivity's patient screens: the list pane with search, the detail pane, the new and
 * update forms, and the delete dialogs. Each test seeds patients and visits through addPatient,
 * addVisit and db(), drives the panes returned by pane(), and reads back both widgets and database
 * rows. fill gives any form widget one valid value. The two validation tests use it to fill fields
 * one at a time, expecting each save to name the next field that is still missing. expectedAge and
 * birthdaysAhead compute, from today's date, the years, months and days a form should show for a
 * birth date, so the age checks pass on any run day.
 */
package app;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import model.Pasien.Pasien;
import model.penjamin.Penjamin;

import umur.Umur;

import source.example.personaldoctorassistance.MainActivity;
import source.example.personaldoctorassistance.R;

/** The patient list with search and detail, registering, updating and deleting a patient. */
public class PatientTest extends AppTest {

	@Test
	public void listFiltersByNameAndATapShowsThePatientsDetail() throws Exception {
		loginAs("gita");
		addPatient("Ani", "Rahma", "P", 0, LocalDate.of(1990, 5, 17));
		long budi = addPatient("Budi", "Santoso", "P", 0, LocalDate.of(1985, 1, 2));
		// The activity is built after both patients are added, so its list loads them at creation.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		View pasien = pane(main, R.id.contentPasien);
		ListView list = pasien.findViewById(R.id.listpasien);
		assertEquals(2, list.getAdapter().getCount());
		type(pasien, R.id.esearch, "Bud");
		// The test waits until the filtered adapter shows one row, because the filter's result may
		// not be in place right after typing.
		waitFor(() -> list.getAdapter().getCount() == 1);
		assertEquals(1, list.getAdapter().getCount());
		tapRow(list, 0);
		View detail = pane(main, R.id.content);
		assertEquals("Budi Santoso", text(detail, R.id.textDetailNama));
		assertEquals("Perempuan", text(detail, R.id.textDetailJekel));
		assertEquals("1985-01-02", text(detail, R.id.textDetailTgl));
		// Bandung, 0812, Yang Bersangkutan and Peserta were not passed to addPatient here, so they
		// are the values every seeded patient gets.
		assertEquals("Bandung", text(detail, R.id.textDetailTempat));
		// This text is fixed, not computed from today, and it ends with a space.
		assertEquals("30 Tahun 1 bulan 2 Hari ", text(detail, R.id.textDetailUmur));
		assertEquals("0812", text(detail, R.id.textDetailTelp));
		assertEquals("Yang Bersangkutan", text(detail, R.id.textDetailPenjamin));
		assertEquals("Peserta", text(detail, R.id.textDetailStatus));
		assertEquals(budi > 0, true);
	}

	/**
	 * Pressing add in the list pane puts the new-patient form into the content pane, which is
	 * returned.
	 */
	private View openNewPatientForm(MainActivity main) {
		click(pane(main, R.id.contentPasien), R.id.add);
		return pane(main, R.id.content);
	}

	@Test
	public void registerAChildWithDatePickerParentAndPhoto() throws Exception {
		MainActivity main = loginAs("hana");
		long parent = addPatient("Ibu", "Hana", "P", 0, LocalDate.of(1970, 3, 4));
		View form = openNewPatientForm(main);
		((Spinner) form.findViewById(R.id.epenjamin)).setSelection(1);
		// idle lets the spinner's selection take effect. With penjamin position 1 chosen, the
		// card-number field reads "-".
		idle();
		assertEquals("-", text(form, R.id.enoKartu));
		type(form, R.id.eNamaPasien, "Rina");
		type(form, R.id.eNamaBelakang, "Hana");
		type(form, R.id.etempLahir, "Garut");
		click(form, R.id.btnDate);
		// Born 4 years, 2 months and 3 days ago, so the form's three age fields read 4, 2 and 3.
		LocalDate born = LocalDate.now().minusYears(4).minusMonths(2).minusDays(3);
		pickDate(born);
		// After picking, the date button shows the ISO date.
		assertEquals(born.toString(), text(form, R.id.btnDate));
		assertEquals("4", text(form, R.id.eUmur));
		assertEquals("2", text(form, R.id.eBulan));
		assertEquals("3", text(form, R.id.eHari));
		((RadioButton) form.findViewById(R.id.rperempuan)).setChecked(true);
		type(form, R.id.ealamat, "Jl. Mawar 2");
		type(form, R.id.eKota, "Garut");
		type(form, R.id.etlp, "0813");
		((RadioButton) form.findViewById(R.id.rA)).setChecked(true);
		// The parent dialog lists the only other patient, Ibu Hana. Tapping her copies her full
		// name into eNamaPeserta.
		click(form, R.id.btnParent);
		ListView parents = popup().findViewById(R.id.listpasienDialog);
		assertEquals(1, parents.getAdapter().getCount());
		tapRow(parents, 0);
		assertEquals("Ibu Hana", text(form, R.id.eNamaPeserta));
		Bitmap photo = takePhoto(main, form, R.id.btnAddPhoto);
		click(form, R.id.btnSavePasien);
		waitFor(() -> "Data Berhasil di Simpan di Database".equals(ShadowToast.getTextOfLatestToast()));

		// The new record is found by first name, last name and ISO birth date, then reloaded by
		// its id.
		Pasien rina = db().getPasien(db().WhereNamaAndTgl("Rina", "Hana", born.toString()).getId_pasien());
		assertEquals("A", rina.getStatus());
		assertEquals((int) parent, rina.getIdParent());
		assertEquals("Garut", rina.getTemp_lahir());
		// The stored bytes must decode back to an image as wide as the photo taken.
		assertEquals(photo.getWidth(), BitmapFactory.decodeByteArray(rina.getPhoto(), 0, rina.getPhoto().length).getWidth());
		Umur umur = db().getUmur(rina.getId_pasien());
		assertEquals(4, umur.getTahun());
		assertEquals(2, umur.getBulan());
		assertEquals(3, umur.getHari());
		// The list pane now holds the mother and the child.
		assertEquals(2, ((ListView) pane(main, R.id.contentPasien).findViewById(R.id.listpasien)).getAdapter().getCount());
	}

	@Test
	public void newPatientFormNamesTheFirstMissingFieldAndStoresNothing() throws Exception {
		MainActivity main = loginAs("indra");
		// indra needs a penjamin of her own so the spinner has a last entry that fill can select.
		db().createPenjamin(new Penjamin("Asuransi Sehat", "AS", 0, "indra"));
		View form = openNewPatientForm(main);
		// Each row pairs the expected toast with the field to fill before that save. The first row
		// fills nothing. Filling eNamaPasien still gives the name toast, because eNamaBelakang is
		// empty and both name fields share one message.
		Object[][] steps = {
				{ "Penjamin tidak boleh kosong", null },
				{ "Nama pasien tidak boleh kosong", R.id.epenjamin },
				{ "Nama pasien tidak boleh kosong", R.id.eNamaPasien },
				{ "Tempat lahir tidak boleh kosong", R.id.eNamaBelakang },
				{ "Tgl Lahir tidak boleh kosong", R.id.etempLahir },
				{ "Jenis Kelamin tidak boleh kosong", R.id.btnDate },
				{ "Alamat tidak boleh kosong", R.id.rlakilaki },
				{ "Kota tidak boleh kosong", R.id.ealamat },
				{ "Telp tidak boleh kosong", R.id.eKota },
				{ "No Kartu tidak boleh kosong", R.id.etlp },
				{ "Nama Perusahaan tidak boleh kosong", R.id.enoKartu },
				{ "status tidak boleh kosong", R.id.eInstansi },
				{ "Nama Peserta tidak boleh kosong", R.id.rS } };
		for (Object[] step : steps) {
			if (step[1] != null) {
				fill(form, (Integer) step[1]);
			}
			click(form, R.id.btnSavePasien);
			assertEquals(step[0], ShadowToast.getTextOfLatestToast());
		}
		idle();
		// After every save was refused, indra has no patients stored.
		assertEquals(0, db().getPasienWhereUserName("indra").size());
	}

	/**
	 * Gives a widget one valid value by type. A spinner gets its last entry, a radio button is
	 * checked, the date button gets a picked date, and any other view gets the text "isi". The
	 * date button is matched by id before the last branch, so it receives a picked date instead of
	 * text.
	 */
	private void fill(View form, int id) {
		View v = form.findViewById(id);
		if (v instanceof Spinner) {
			((Spinner) v).setSelection(((Spinner) v).getCount() - 1);
			// idle runs the spinner's selection handling before the next save reads it.
			idle();
		} else if (v instanceof RadioButton) {
			((RadioButton) v).setChecked(true);
		} else if (id == R.id.btnDate) {
			v.performClick();
			pickDate(LocalDate.of(1990, 5, 17));
		} else {
			((TextView) v).setText("isi");
		}
	}

	/** Years, months and days from birth to today, borrowing a month of the previous month's length. */
	static int[] expectedAge(LocalDate born) {
		// For example, today the 10th and born the 25th two months back: d is -15, so m drops from
		// 2 to 1 and d becomes -15 plus the previous month's length.
		LocalDate today = LocalDate.now();
		int y = today.getYear() - born.getYear();
		int m = today.getMonthValue() - born.getMonthValue();
		int d = today.getDayOfMonth() - born.getDayOfMonth();
		if (d < 0) {
			m--;
			d += today.minusMonths(1).lengthOfMonth();
		}
		// A birth month later in the year than today's makes m negative. For example, month 3
		// against month 5 gives -2, so y drops by one and m becomes 10.
		if (m < 0) {
			y--;
			m += 12;
		}
		return new int[] { y, m, d };
	}

	/** Birthdays still ahead: tomorrow, next month, and this month's day not yet reached. */
	static LocalDate[] birthdaysAhead() {
		// All three dates are thirty years back. Taking today as the 15th: tomorrow's date gives
		// 29/11/(previous month's length minus 1), next month gives 29/11/0, and the 16th of last
		// month gives 30/0/(previous month's length minus 1). Each one forces at least one borrow
		// in expectedAge.
		LocalDate today = LocalDate.now();
		return new LocalDate[] { today.plusDays(1).minusYears(30), today.plusMonths(1).minusYears(30),
				today.minusMonths(1).plusDays(1).minusYears(30) };
	}

	@Test
	public void newAndUpdateFormsWorkOutTheAgeFromTheBirthDate() throws Exception {
		MainActivity main = loginAs("joko");
		long id = addPatient("Joko", "Tole", "P", 0, LocalDate.of(1980, 1, 1));
		// For each date, the new form and Joko's update form must both show the same
		// year/month/day triple. The assertion message names the date and which form failed.
		for (LocalDate born : birthdaysAhead()) {
			int[] age = expectedAge(born);
			View form = openNewPatientForm(main);
			click(form, R.id.btnDate);
			pickDate(born);
			assertEquals(born + " new", age[0] + "/" + age[1] + "/" + age[2],
					text(form, R.id.eUmur) + "/" + text(form, R.id.eBulan) + "/" + text(form, R.id.eHari));
			// Each pass replaces the content pane with Joko's update form, and the next pass
			// reopens the new form.
			main.onRssItemSelectedUpdatePasien((int) id);
			View update = pane(main, R.id.content);
			click(update, R.id.btnDateUpdate);
			pickDate(born);
			assertEquals(born + " update", age[0] + "/" + age[1] + "/" + age[2],
					text(update, R.id.eUmurUpdate) + "/" + text(update, R.id.eBulanUpdate) + "/" + text(update, R.id.eHariUpdate));
		}
	}

	@Test
	public void updateFillsTheFormFromTheRecordAndSavesTheChangeWithItsAge() throws Exception {
		MainActivity main = loginAs("kiki");
		long id = addPatient("Ani", "Rahma", "P", 0, LocalDate.of(1990, 5, 17));
		// The detail pane's update button opens the update form filled from the stored record.
		main.onRssItemSelectedDetail((int) id);
		click(pane(main, R.id.content), R.id.update);
		View form = pane(main, R.id.content);
		assertEquals("Ani", text(form, R.id.eNamaPasienUpdate));
		assertEquals("Rahma", text(form, R.id.eNamaBelakangUpdate));
		assertEquals("1990-05-17", text(form, R.id.btnDateUpdate));
		assertEquals("Jl. Melati 1", text(form, R.id.ealamatUpdate));
		assertEquals("Yang Bersangkutan", ((Spinner) form.findViewById(R.id.epenjaminUpdate)).getSelectedItem());
		assertEquals(true, ((RadioButton) form.findViewById(R.id.rPUpdate)).isChecked());
		assertEquals("30", text(form, R.id.eUmurUpdate));
		type(form, R.id.eNamaPasienUpdate, "Anita");
		click(form, R.id.btnDateUpdate);
		// Born 20 years, 3 months and 4 days ago, so the detail text and the stored age year must
		// match those numbers.
		LocalDate born = LocalDate.now().minusYears(20).minusMonths(3).minusDays(4);
		pickDate(born);
		click(form, R.id.btnUpdatePasien);
		waitFor(() -> "Update Data Berhasil".equals(ShadowToast.getTextOfLatestToast()));
		// After the update succeeds, the content pane shows the detail view again.
		assertEquals("Anita Rahma", text(pane(main, R.id.content), R.id.textDetailNama));
		assertEquals("20 Tahun 3 bulan 4 Hari ", text(pane(main, R.id.content), R.id.textDetailUmur));
		assertEquals(20, db().getUmur(id).getTahun());
	}

	@Test
	public void updateKeepsUnsavedEditsWhenTheScreenComesBackFromTheCamera() throws Exception {
		loginAs("lutfi");
		long id = addPatient("Ani", "Rahma", "P", 0, LocalDate.of(1990, 5, 17));
		// The controller is kept so the same activity can later be taken through stop and restart.
		ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
		screen.get().onRssItemSelectedUpdatePasien((int) id);
		View form = pane(screen.get(), R.id.content);
		type(form, R.id.etlpUpdate, "0899");
		click(form, R.id.btnDateUpdate);
		pickDate(LocalDate.of(2000, 2, 3));
		takePhoto(screen.get(), form, R.id.btnAddPhotoUpdate);
		// A stop and restart of the same instance, as when coming back from the camera. The form
		// reference stays in use, so typed and picked values must survive it.
		screen.pause().stop().restart().start().resume();
		idle();
		assertEquals("0899", text(form, R.id.etlpUpdate));
		// After the restart, the date button shows the date with spaced dashes, not the ISO text
		// shown right after picking.
		assertEquals("2000 - 02 - 03", text(form, R.id.btnDateUpdate));
		click(form, R.id.btnUpdatePasien);
		waitFor(() -> "Update Data Berhasil".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("0899 2000", db().getPasien(id).getTelp() + " " + db().getPasien(id).getTahun_lahir());
	}

	@Test
	public void updateWithoutNewDateOrParentKeepsThemAndShowsTheOwnPenjaminOfASecondAccount() throws Exception {
		// dewi adds her own penjamin before rudi logs in, so rudi's spinner must show only his
		// own.
		loginAs("dewi");
		db().createPenjamin(new Penjamin("Asuransi Sehat", "AS", 0, "dewi"));
		MainActivity main = loginAs("rudi");
		int jiwa = (int) db().createPenjamin(new Penjamin("Asuransi Jiwa", "AJ", 0, "rudi"));
		long ahmad = addPatient("Ahmad", "Fauzi", "P", 0, LocalDate.of(1985, 3, 4));
		// This addPatient call also takes a penjamin id, so Siti is stored with rudi's "Asuransi
		// Jiwa".
		long siti = addPatient("Siti", "Fauzi", "A", (int) ahmad, LocalDate.of(2017, 8, 6), jiwa);
		main.onRssItemSelectedUpdatePasien((int) siti);
		View form = pane(main, R.id.content);
		assertEquals("Asuransi Jiwa", ((Spinner) form.findViewById(R.id.epenjaminUpdate)).getSelectedItem());
		type(form, R.id.etlpUpdate, "0899");
		// The save leaves the date and parent untouched, so the stored values must be the ones
		// Siti was created with.
		click(form, R.id.btnUpdatePasien);
		waitFor(() -> "Update Data Berhasil".equals(ShadowToast.getTextOfLatestToast()));
		Pasien p = db().getPasien(siti);
		// A birth date in August is stored as day 6, month 7 and year 2017. The stored month is
		// one less than the calendar month number.
		assertEquals("0899 6/7/2017 " + jiwa, p.getTelp() + " " + p.getHari_lahir() + "/" + p.getBulan_lahir() + "/"
				+ p.getTahun_lahir() + " " + p.getIdPenjamin());
		// Ahmad's dependents still include Siti, which shows the update kept her parent.
		main.onRssItemSelectedDetail((int) ahmad);
		click(pane(main, R.id.content), R.id.TextShow);
		ListView dependents = popup().findViewById(R.id.listParent);
		assertEquals("Siti Fauzi", dependents.getAdapter().getItem(0).toString());
	}

	@Test
	public void deletingAPatientWhoIsNotPesertaRemovesItsVisitsAndExaminations() throws Exception {
		MainActivity main = loginAs("lina");
		long suami = addPatient("Dodi", "Lina", "S", 0, LocalDate.of(1980, 2, 3));
		long periksa = addVisit(suami, "flu", null);
		main.onRssItemSelectedDetail((int) suami);
		click(pane(main, R.id.content), R.id.delete);
		// Clicks yes on the delete dialog the detail pane's delete button opened.
		click(ShadowDialog.getLatestDialog().findViewById(R.id.deleteYes), R.id.deleteYes);
		idle();
		// The patient row is still returned but its name reads "-". Its visits and examinations
		// are gone.
		assertEquals("-", db().getPasien(suami).getNamaPasien());
		assertEquals(0, db().KunjunganWhereIdPasien((int) suami).size());
		assertEquals(0, db().getPemeriksaan(periksa).size());
	}

	@Test
	public void deletingAPesertaAsksAgainAndDeletesItsDependents() throws Exception {
		// Deleting a Peserta shows a second confirmation. Answering No there leaves Maya
		// unchanged. Repeating the delete and answering yes removes Maya and her dependent Nina.
		MainActivity main = loginAs("maya");
		long peserta = addPatient("Maya", "Sari", "P", 0, LocalDate.of(1975, 6, 7));
		long anak = addPatient("Nina", "Sari", "A", (int) peserta, LocalDate.of(2005, 8, 9));
		long other = addPatient("Oki", "Lain", "P", 0, LocalDate.of(1970, 1, 1));
		addVisit(other, "pusing", null);
		long periksaAnak = addVisit(anak, "demam", null);
		addVisit(peserta, "flu", null);
		main.onRssItemSelectedDetail((int) peserta);
		click(pane(main, R.id.content), R.id.delete);
		click(ShadowDialog.getLatestDialog().findViewById(R.id.deleteYes), R.id.deleteYes);
		Dialog confirm = ShadowDialog.getLatestDialog();
		click(confirm.findViewById(R.id.No), R.id.No);
		assertEquals("Maya", db().getPasien(peserta).getNamaPasien());
		click(pane(main, R.id.content), R.id.delete);
		click(ShadowDialog.getLatestDialog().findViewById(R.id.deleteYes), R.id.deleteYes);
		click(ShadowDialog.getLatestDialog().findViewById(R.id.yes), R.id.yes);
		waitFor(() -> "Data Berhasil di hapus".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("-", db().getPasien(peserta).getNamaPasien());
		assertEquals("-", db().getPasien(anak).getNamaPasien());
		// Nina's examination, visits and stored age year are all cleared along with her.
		assertEquals(0, db().getPemeriksaan(periksaAnak).size());
		assertEquals(0, db().KunjunganWhereIdPasien((int) anak).size());
		assertEquals(0, db().getUmur(anak).getTahun());
		// An unrelated patient and one getAllLayHasPasien row survive, out of the three visits
		// added before.
		assertEquals("Oki", db().getPasien(other).getNamaPasien());
		assertEquals(1, db().getAllLayHasPasien().size());
	}

	@Test
	public void showDependentsListsThePatientsWhoseParentItIs() throws Exception {
		MainActivity main = loginAs("nadia");
		long peserta = addPatient("Nadia", "Putri", "P", 0, LocalDate.of(1975, 6, 7));
		addPatient("Ika", "Putri", "I", 0, LocalDate.of(1977, 1, 7));
		addPatient("Rudi", "Putra", "A", (int) peserta, LocalDate.of(2001, 2, 3));
		addPatient("Sinta", "Putri", "A", (int) peserta, LocalDate.of(2003, 4, 5));
		main.onRssItemSelectedDetail((int) peserta);
		click(pane(main, R.id.content), R.id.TextShow);
		ListView dependents = popup().findViewById(R.id.listParent);
		assertEquals(2, dependents.getAdapter().getCount());
		assertEquals("Rudi Putra", dependents.getAdapter().getItem(0).toString());
		assertEquals("Sinta Putri", dependents.getAdapter().getItem(1).toString());
	}

	@Test
	public void updateFormNamesTheFirstEmptiedFieldAndChangesNothing() throws Exception {
		MainActivity main = loginAs("zaki");
		long id = addPatient("Ani", "Rahma", "P", 0, LocalDate.of(1990, 5, 17));
		main.onRssItemSelectedUpdatePasien((int) id);
		// The penjamin spinner goes back to position 0, both radio groups are cleared and every
		// text field is emptied. The checks then report, one at a time, each field left empty.
		View form = pane(main, R.id.content);
		((Spinner) form.findViewById(R.id.epenjaminUpdate)).setSelection(0);
		((RadioGroup) form.findViewById(R.id.rjekelUpdate)).clearCheck();
		((RadioGroup) form.findViewById(R.id.rStatusUpdate)).clearCheck();
		int[] texts = { R.id.eNamaPasienUpdate, R.id.eNamaBelakangUpdate, R.id.etempLahirUpdate, R.id.ealamatUpdate,
				R.id.eKotaUpdate, R.id.etlpUpdate, R.id.enoKartuUpdate, R.id.eInstansiUpdate, R.id.eNamaPesertaUpdate };
		for (int t : texts) {
			type(form, t, "");
		}
		idle();
		// Each row is the toast expected from a save, then the field to fill afterwards. Unlike
		// the new form, no birth-date step appears. The last row fills nothing.
		Object[][] steps = {
				{ "Penjamin tidak boleh kosong", R.id.epenjaminUpdate },
				{ "Nama pasien tidak boleh kosong", R.id.eNamaPasienUpdate },
				{ "Nama pasien tidak boleh kosong", R.id.eNamaBelakangUpdate },
				{ "Tempat lahir tidak boleh kosong", R.id.etempLahirUpdate },
				{ "Jenis Kelamin tidak boleh kosong", R.id.rlakilakiUpdate },
				{ "Alamat tidak boleh kosong", R.id.ealamatUpdate },
				{ "Kota tidak boleh kosong", R.id.eKotaUpdate },
				{ "Telp tidak boleh kosong", R.id.etlpUpdate },
				{ "No Kartu tidak boleh kosong", R.id.enoKartuUpdate },
				{ "Nama Perusahaan tidak boleh kosong", R.id.eInstansiUpdate },
				{ "status tidak boleh kosong", R.id.rSUpdate },
				{ "Nama Peserta tidak boleh kosong", null } };
		for (Object[] step : steps) {
			click(form, R.id.btnUpdatePasien);
			assertEquals(step[0], ShadowToast.getTextOfLatestToast());
			if (step[1] != null) {
				fill(form, (Integer) step[1]);
			}
		}
		idle();
		// After all refused saves, the stored name is still the original.
		assertEquals("Ani", db().getPasien(id).getNamaPasien());
	}
}
