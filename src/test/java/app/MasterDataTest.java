/*
 * Drives the setup screen in Robolectric for three master-data kinds, penjamin, layanan and ICD,
 * using one loop body that reads each kind's views from the KINDS table. openSetup logs in and
 * opens the setup menu. openKind taps the kind's row and returns the form pane. save types a code
 * and a name and presses the kind's save button. The first test covers the empty-field toasts,
 * adding a row, loading a tapped row and renaming it. The second seeds code X9 under another user
 * and checks that only a repeat by the same user is refused.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import model.CDx.CDX;
import model.penjamin.Penjamin;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import pelayanan.Layanan;

import source.example.personaldoctorassistance.ActivityMasterData;
import source.example.personaldoctorassistance.MainActivity;
import source.example.personaldoctorassistance.R;

/** Master data (penjamin, layanan, ICD) from the setup menu, and its per-user code rule. */
public class MasterDataTest extends AppTest {

	/** The views of one kind of master data: its row in the menu list and its form. */
	private static final Object[][] KINDS = {
			{ 0, "Penjamin", R.id.insertPenjamin, R.id.updatePenjmain, R.id.eKodePenjamin, R.id.eNamaPenjamin, R.id.btnSavePenjamin, R.id.listPenjamin },
			{ 1, "Layanan", R.id.insertLayanan, R.id.updateLayanan, R.id.eKodeLayanan, R.id.eNamaLayanan, R.id.btnSaveLayanan, R.id.listLayanan },
			{ 2, "ICD", R.id.insertIcd, R.id.updateIcd, R.id.eKodeICD, R.id.eNamaICD, R.id.btnSaveIcd, R.id.listIcd } };

	/**
	 * Clicks the setup item on the logged-in main activity and returns the activity that click
	 * started, typed as ActivityMasterData.
	 */
	private ActivityMasterData openSetup(String user) throws Exception {
		MainActivity main = loginAs(user);
		shadowOf(main).clickMenuItem(R.id.setup);
		return follow(main);
	}

	/**
	 * Column 0 of a KINDS row is the kind's position in the listMasterData menu. Tapping it fills
	 * contentMasterData, which is returned so later lookups search the form just shown.
	 */
	private View openKind(ActivityMasterData setup, Object[] kind) {
		tapRow(pane(setup, R.id.masterData).findViewById(R.id.listMasterData), (Integer) kind[0]);
		return pane(setup, R.id.contentMasterData);
	}

	/**
	 * Columns 4 and 5 are the code and name fields and column 6 is the save button. The button is
	 * clicked last, so the check sees both typed values.
	 */
	private static void save(View form, Object[] kind, String kode, String nama) {
		type(form, (Integer) kind[4], kode);
		type(form, (Integer) kind[5], nama);
		click(form, (Integer) kind[6]);
	}

	@Test
	public void eachKindAddsRefusesEmptyFieldsLoadsATappedRowAndUpdatesItsName() throws Exception {
		// One setup activity serves all three kinds, and each pass switches its form through
		// openKind.
		ActivityMasterData setup = openSetup("umar");
		for (Object[] kind : KINDS) {
			View form = openKind(setup, kind);
			ListView list = form.findViewById((Integer) kind[7]);
			// The starting row count is recorded so the test does not depend on rows the kind
			// already lists.
			int before = list.getAdapter().getCount();
			// The insert button, column 2, is pressed before the first save. The name is checked
			// before the code, and the toast embeds column 1, e.g. "Nama Layanan tidak boleh
			// kosong!".
			click(form, (Integer) kind[2]);
			save(form, kind, "K1", "");
			assertEquals("Nama " + kind[1] + " tidak boleh kosong!", ShadowToast.getTextOfLatestToast());
			save(form, kind, "", "Nama K1");
			assertEquals("Kode " + kind[1] + " tidak boleh kosong!", ShadowToast.getTextOfLatestToast());
			save(form, kind, "K1", "Nama K1");
			assertEquals("Data Berhasil di Simpan di Database", ShadowToast.getTextOfLatestToast());
			// The list is looked up again by id after the save, so the count comes from whatever
			// view now carries that id.
			list = form.findViewById((Integer) kind[7]);
			assertEquals(before + 1, list.getAdapter().getCount());

			// The added row sits at position before, the end of the list. Tapping it copies K1 and
			// its name into the fields and disables the save button.
			tapRow(list, before);
			assertEquals("K1", text(form, (Integer) kind[4]));
			assertEquals("Nama K1", text(form, (Integer) kind[5]));
			assertFalse(form.findViewById((Integer) kind[6]).isEnabled());
			// Column 3 is the update button. After it, the code field is disabled, so only the
			// name can change before the save.
			click(form, (Integer) kind[3]);
			assertFalse(form.findViewById((Integer) kind[4]).isEnabled());
			type(form, (Integer) kind[5], "Nama Baru");
			click(form, (Integer) kind[6]);
			assertEquals("Update Data Berhasil", ShadowToast.getTextOfLatestToast());
			list = form.findViewById((Integer) kind[7]);
			// getView builds the row at position before, so its item_nama text shows the renamed
			// entry.
			assertEquals("Nama Baru", text(list.getAdapter().getView(before, null, list), R.id.item_nama));
			// The second add runs only when the save button is still enabled after the update.
			// Otherwise the pass ends here.
			if (form.findViewById((Integer) kind[6]).isEnabled()) {
				// A form left open after the update saves its next entry as a new row.
				save(form, kind, "K2", "Nama K2");
				list = form.findViewById((Integer) kind[7]);
				assertEquals(before + 2, list.getAdapter().getCount());
				assertEquals("Nama Baru", text(list.getAdapter().getView(before, null, list), R.id.item_nama));
			}
		}
	}

	@Test
	public void aCodeIsRefusedOnlyWhenTheSameUserHasItAlready() throws Exception {
		// All three kinds get code X9 under "orang-lain" before vina logs in, so her first X9 must
		// not clash with them.
		db().createPenjamin(new Penjamin("Lain", "X9", 0, "orang-lain"));
		db().createLayanan(new Layanan("Lain", "X9", "orang-lain"));
		db().createCDx(new CDX("Lain", "X9", "orang-lain"));
		ActivityMasterData setup = openSetup("vina");
		for (Object[] kind : KINDS) {
			View form = openKind(setup, kind);
			click(form, (Integer) kind[2]);
			save(form, kind, "X9", "Punya Vina");
			assertEquals("Data Berhasil di Simpan di Database", ShadowToast.getTextOfLatestToast());
			// The same code from the same user is refused with a single message shared by all
			// three kinds.
			save(form, kind, "X9", "Lagi");
			assertEquals("Kode tidak boleh sama", ShadowToast.getTextOfLatestToast());
		}
		assertEquals(1, count(db().penjaminWhereUser("vina"), "X9"));
		assertEquals(1, count(db().LayananWhereUser("vina"), "X9"));
		assertEquals(1, count(db().IcdWhereUser("vina"), "X9"));
		assertTrue(count(db().IcdWhereUser("orang-lain"), "X9") == 1);
	}

	/**
	 * Counts the rows whose code equals kode under String.equals, so the match is exact and
	 * case-sensitive. A row with a null code never matches, and kode itself must not be null.
	 */
	private static int count(java.util.List<? extends CDX> rows, String kode) {
		int n = 0;
		for (CDX row : rows) {
			if (kode.equals(row.getKode())) {
				n++;
			}
		}
		return n;
	}
}
