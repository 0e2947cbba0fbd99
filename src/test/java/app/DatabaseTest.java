/*
 * Calls DatabaseHelper directly after a real login, so ConstansFunction holds the name and id of
 * the logged-in user, which addPatient and addVisit store with each row.
 */
package app;

import static org.junit.Assert.assertEquals;

import java.time.LocalDate;

import model.PDA.DatabaseHelper;
import model.Pasien.Pasien;

import org.junit.Test;

import pelayanan.Layanan;

import Constants.ConstansFunction;

/** The database rules under the patient and examination screens: what the list queries return and per-user clean-up. */
public class DatabaseTest extends AppTest {

	@Test
	public void patientListsKeepTheCardNumberAndAServicesLookupKeepsItsCodeAccessIdAndStatus() throws Exception {
		loginAs("gilang");
		long id = addPatient("Gilang", "Ramadhan", "P", 0, LocalDate.of(1990, 1, 1));
		DatabaseHelper db = db();
		int user = Integer.valueOf(ConstansFunction.getUserId());
		// Each of the three patient queries must keep the card number "-" and the birth place
		// "Bandung" that addPatient stored.
		for (Pasien p : new Pasien[] { db.getAllPASIEN().get(0), db.getPasienWhereUserName("gilang").get(0),
				db.getPasienWhereidUser(user).get(0) }) {
			assertEquals("-", p.getNoKartu());
			assertEquals("Bandung", p.getTemp_lahir());
		}
		Pasien photo = new Pasien();
		photo.setPath_photo("PDA/" + id + "/photo.jpg");
		assertEquals(1, db.UpdatePathPhotoPasien(photo, id));

		Layanan konsultasi = db.LayananWhereUser("gilang").get(0);
		db.updateIdAccessLayanan(5, konsultasi.getId());
		db.updateStatusSycn(1, konsultasi.getId(), DatabaseHelper.TABLE_LAYANAN);
		Layanan found = db.getLayanan(konsultasi.getId()).get(0);
		// Joining the three values checks them at once: kode "konsultasi" from the seeded layanan,
		// idAccess 5 and status 1 from the two updates above.
		assertEquals("konsultasi 5 1", found.getKode() + " " + found.getIdAccess() + " " + found.getStatus());
	}

	@Test
	public void truncatingAUsersExaminationsServicesAndAgesLeavesOtherUsersRows() throws Exception {
		loginAs("hari");
		long other = addPatient("Lain", "Orang", "P", 0, LocalDate.of(1980, 1, 1));
		addVisit(other, "flu", "");
		loginAs("indah");
		long own = addPatient("Indah", "Sari", "P", 0, LocalDate.of(1985, 1, 1));
		addVisit(own, "batuk", "");
		DatabaseHelper db = db();
		int user = Integer.valueOf(ConstansFunction.getUserId());
		db.TruncatePemeriksaanWhereIdUser(user);
		db = db();
		db.TruncateLayananHasPasienWhereIdUser(user);
		db = db();
		db.TruncateUmurWhereIdUser(user);
		db = db();
		assertEquals(0, db.PemeriksaanWhereUser("indah").size());
		assertEquals(1, db.PemeriksaanWhereUser("hari").size());
		// Only hari's service row remains; indah's age lookup reads 0 years while hari's keeps the
		// 30 that addPatient stored.
		assertEquals(1, db.getAllLayHasPasien().size());
		assertEquals(0, db.getUmur(own).getTahun());
		assertEquals(30, db.getUmur(other).getTahun());
	}
}
