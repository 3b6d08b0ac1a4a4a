/*
 * Robolectric tests that drive MainActivity only through its views and check the texts, toasts,
 * dialog and started intent it produces. start builds a fresh, fully set-up activity, and saveTip
 * writes the default shared preference under the key "Tip". Because the tip field is filled when
 * an activity starts, saveTip must run before start to take effect. calculate fills the four
 * inputs and clicks the button, and results joins the five output views into one string that each
 * assertion compares in a single step.
 */
package com.LorroLia.android.tap2tip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Output views in the order the expected strings use: bill, tip, total, per person, owed.
	 */
	private static final int[] RESULTS = {R.id.TextView03, R.id.TextView02, R.id.textView5, R.id.textView4, R.id.textView6};

	private MainActivity start() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private void saveTip(float tip) {
		// commit writes synchronously, so an activity built right after this already sees the
		// value.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putFloat("Tip", tip).commit();
	}

	private String text(MainActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private void calculate(MainActivity activity, String amount, String tip, String persons, String paid) {
		((TextView) activity.findViewById(R.id.Amount)).setText(amount);
		((TextView) activity.findViewById(R.id.Tippercent)).setText(tip);
		((TextView) activity.findViewById(R.id.People)).setText(persons);
		((TextView) activity.findViewById(R.id.PerPerson)).setText(paid);
		// The click comes last, so the activity reads all four fields as set above.
		activity.findViewById(R.id.button1).performClick();
	}

	private String results(MainActivity activity) {
		StringBuilder shown = new StringBuilder();
		for (int id : RESULTS) {
			shown.append(text(activity, id)).append(' ');
		}
		// trim drops the trailing space, and when all five views are empty this leaves "", which
		// the refusal checks rely on.
		return shown.toString().trim();
	}

	@Test
	public void startShowsTheSavedTipPercent() {
		// With no saved preference the field shows 0.0, and a saved float 18 is shown as "18.0".
		assertEquals("0.0", text(start(), R.id.Tippercent));
		saveTip(18);
		assertEquals("18.0", text(start(), R.id.Tippercent));
	}

	@Test
	public void calculateShowsBillTipTotalPerPersonAndOwed() {
		MainActivity activity = start();
		calculate(activity, "100", "15", "4", "2");
		// 100 plus 15% is 115, split over 4 persons gives 28.75, and paying for 2 of them is 57.5.
		assertEquals("100.0 15.0 115.0 28.75 57.5", results(activity));
	}

	@Test
	public void calculateRefusesPayingForMoreThanThePersonsAnEmptyFieldOrAFieldWithNoNumber() {
		MainActivity activity = start();
		// Paying for 3 of only 2 persons is refused with a toast, and no result is shown.
		calculate(activity, "100", "15", "2", "3");
		assertEquals("You cannot be responsible for more than actual number of persons", ShadowToast.getTextOfLatestToast());
		assertEquals("", results(activity));

		calculate(activity, "100", "15", "", "2");
		assertEquals("Please input all the fields", ShadowToast.getTextOfLatestToast());
		assertEquals("", results(activity));

		// "." is not empty, so it passes the empty-field check but fails as a number.
		calculate(activity, ".", "15", "4", "2");
		assertEquals("Please input a number in each field", ShadowToast.getTextOfLatestToast());
		assertEquals("", results(activity));
	}

	@Test
	public void resetRestoresTheFieldsAndTheSavedTipAndRecalculates() {
		saveTip(10);
		MainActivity activity = start();
		calculate(activity, "100", "15", "4", "2");
		// Reset puts the saved 10 back in the tip field, not the 15 typed above.
		activity.findViewById(R.id.button11).performClick();
		assertEquals("0.0", text(activity, R.id.Amount));
		assertEquals("10.0", text(activity, R.id.Tippercent));
		assertEquals("1", text(activity, R.id.People));
		assertEquals("1", text(activity, R.id.PerPerson));
		// The recalculation runs on amount 0, so every output is zero.
		assertEquals("0.0 0.0 0.0 0.0 0.0", results(activity));
	}

	@Test
	public void upgradeDialogBuysInTheStoreOrCancels() {
		MainActivity activity = start();
		activity.findViewById(R.id.button2).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());

		// This looks up button1 inside the dialog, not the activity's calculate button with the
		// same id.
		dialog.findViewById(R.id.button1).performClick();
		// Robolectric records the started intent instead of opening anything, so it can be
		// inspected here.
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("https://market.android.com/details?id=com.LorroLia.android.tap2tippaid", store.getDataString());

		dialog.findViewById(R.id.button2).performClick();
		assertFalse(dialog.isShowing());
	}
}
