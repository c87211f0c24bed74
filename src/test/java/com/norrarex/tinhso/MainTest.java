/*
 * Robolectric tests that drive the launcher activity Main through its form. Each test types into
 * fields, clicks buttons and checks the title of the dialog that each click opens. It then reads
 * the row list and total from the View activity that the View button starts. Expected row ids
 * start at 1, so each test assumes an empty store.
 */
package com.norrarex.tinhso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

	/**
	 * JUnit builds a new instance for each test, so each test gets its own activity.
	 */
	private final Main main = start();

	private static Main start() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.norrarex.tinhso");
		// Confirms that the package's launcher intent targets Main, not just that some activity
		// starts.
		assertEquals(Main.class.getName(), launch.getComponent().getClassName());
		return Robolectric.buildActivity(Main.class, launch).setup().get();
	}

	private void type(int id, String text) {
		((TextView) main.findViewById(id)).setText(text);
	}

	private String text(int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	private void click(int id, String dialogTitle) {
		// Counting dialogs before the click proves that this click opened exactly one new dialog.
		int shown = ShadowDialog.getShownDialogs().size();
		main.findViewById(id).performClick();
		assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
		// The title shows which branch the click took, a confirmation or an error.
		assertEquals(dialogTitle, shadowOf(ShadowDialog.getLatestDialog()).getTitle());
	}

	private void add(String name, String money) {
		type(R.id.etSQLName, name);
		type(R.id.etSQLMoney, money);
		click(R.id.bUpdate, "Ghi vao:");
	}

	/** Presses the View button and opens the screen its intent resolves to: the rows, then the total. */
	private String list() {
		main.findViewById(R.id.bView).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		ResolveInfo info = main.getPackageManager().resolveActivity(intent, 0);
		assertEquals(View.class.getName(), info.activityInfo.name);
		View view = Robolectric.buildActivity(View.class, intent).setup().get();
		// The rows end with a newline and the total has a leading space, so an empty list reads
		// "total 0.0".
		return ((TextView) view.findViewById(R.id.tvdbino)).getText() + "total"
				+ ((TextView) view.findViewById(R.id.tvdbtotal)).getText();
	}

	@Test
	public void launcherStartsMainWithItsForm() {
		assertTrue(main.findViewById(R.id.bUpdate).isShown());
		assertTrue(main.findViewById(R.id.etSQLName).isShown());
	}

	@Test
	public void addEntryConfirmsAndClearsFields() {
		add("An", "12.345");
		add("Binh", "7.5");
		assertEquals("", text(R.id.etSQLName));
		assertEquals("", text(R.id.etSQLMoney));
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void viewListShowsRowsAndRoundedTotal() {
		add("An", "12.345");
		add("Binh", "7.5");
		// 12.345 + 7.5 = 19.845 is shown as 19.85, while each row keeps its amount as typed.
		assertEquals("1 An           12.345\n2 Binh           7.5\ntotal 19.85", list());
	}

	@Test
	public void addEntryWithEmptyAmountStoresNothing() {
		type(R.id.etSQLName, "An");
		// An empty amount gives an error dialog, and no row is stored.
		click(R.id.bUpdate, "Xin Lam Lai!");
		assertNull(shadowOf(main).getNextStartedActivity());
		assertEquals("total 0.0", list());
	}

	@Test
	public void getInfoFillsFieldsOrReportsUnknownIdOnly() {
		add("An", "12.345");
		type(R.id.etID, "9");
		click(R.id.bgetinfo, "Xin loi khong co so nay!");
		type(R.id.etID, "1");
		// A known id copies the row into the fields, with the amount as " 12.35": a leading space
		// and two decimals.
		main.findViewById(R.id.bgetinfo).performClick();
		assertEquals("An", text(R.id.etSQLName));
		assertEquals(" 12.35", text(R.id.etSQLMoney));
		assertEquals("1 An           12.345\ntotal 12.35", list());
	}

	@Test
	public void editChangesRowAndKeepsItOnError() {
		add("An", "12.345");
		type(R.id.etID, "1");
		type(R.id.etSQLName, "Chi");
		type(R.id.etSQLMoney, "3");
		main.findViewById(R.id.bEdit).performClick();
		type(R.id.etSQLMoney, "");
		// A blank amount is rejected, so the earlier edit to Chi and 3.0 stays.
		click(R.id.bEdit, "Xin loi khong thay trong so!");
		assertEquals("1 Chi           3.0\ntotal 3.0", list());
	}

	@Test
	public void deleteEntryRemovesOnlyThatRow() {
		add("An", "12.345");
		add("Binh", "7.5");
		type(R.id.etID, "1");
		// Remaining rows keep their ids and are not renumbered.
		main.findViewById(R.id.bDelEntry).performClick();
		assertEquals("2 Binh           7.5\ntotal 7.5", list());
	}

	@Test
	public void deleteDatabaseEmptiesTheListAndAllowsNewEntries() {
		add("An", "12.345");
		add("Binh", "7.5");
		main.findViewById(R.id.bDelete).performClick();
		assertEquals("total 0.0", list());
		// Deleting an already empty store must not fail, and the next entry gets id 1 again.
		main.findViewById(R.id.bDelete).performClick();
		main.findViewById(R.id.bDelete).performClick();
		add("Chi", "1");
		assertEquals("1 Chi           1.0\ntotal 1.0", list());
	}
}
