/*
 * Drives the Countries list under Robolectric and checks what each kind of row does when tapped.
 * The screen is laid out at phone size so the ListView creates real rows, and rows are clicked by
 * adapter position. Free rows save a country code and position in the "Country_Info" preferences
 * and reopen MainActivity with the "connecttt" extra. Premium rows first show a dialog, and only
 * its positive button saves and reopens. Helpers shared with MainActivityTest read texts, flags
 * and the preferences.
 */
package com.belnofen.vpnapp.vpnapp;

import static com.belnofen.vpnapp.vpnapp.MainActivityTest.countryInfo;
import static com.belnofen.vpnapp.vpnapp.MainActivityTest.flag;
import static com.belnofen.vpnapp.vpnapp.MainActivityTest.layOut;
import static com.belnofen.vpnapp.vpnapp.MainActivityTest.start;
import static com.belnofen.vpnapp.vpnapp.MainActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class CountriesTest {

    /**
     * JUnit makes a new instance for each test method, so every test gets a freshly set-up
     * activity and list.
     */
    private final Countries countries = Robolectric.buildActivity(Countries.class).setup().get();
    /**
     * Without measure and layout the ListView has no child rows and getChildAt would return null.
     */
    private final ListView list = layOut(countries).findViewById(R.id.listCountries);

    /** The row that the list itself created for a position on the laid-out screen. */
    private View row(int position) {
        // Child indexes count from the first visible row, so position 13 with first visible
        // position 0 is child 13; a row off screen has no child.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        // Confirms that the child really belongs to the position, so a wrong row fails here
        // instead of being clicked silently.
        assertEquals(position, list.getPositionForView(row));
        return row;
    }

    private void click(int position) {
        // Goes through the list's item click listener as a tap would, passing the row view, its
        // position and the adapter's id for it.
        list.performItemClick(row(position), position, list.getItemIdAtPosition(position));
    }

    /** MainActivity as the list reopens it: it must connect at once. */
    private MainActivity reopenedMain() {
        Intent next = shadowOf(countries).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The default 0 separates a missing extra from the expected value 1.
        assertEquals(1, next.getIntExtra("connecttt", 0));
        // Starting with the very intent the list sent lets MainActivity's onCreate see the extra.
        MainActivity main = start(next);
        assertEquals("Connected", text(main, R.id.txtConnected));
        return main;
    }

    @Test
    public void listShowsTheSdkLocationsByRow() {
        // 28 rows, with the "Select Country" placeholder at position 0.
        assertEquals(28, list.getAdapter().getCount());
        Object[][] rows = {{0, "Select Country", R.drawable.flag}, {1, "Germany", R.drawable.germany},
                {2, "Norway", R.drawable.norway}, {13, "Indonesia", R.drawable.indonezia}};
        for (Object[] expected : rows) {
            View row = row((Integer) expected[0]);
            assertEquals(expected[1], text(row, R.id.txtCountry));
            assertEquals(expected[2], flag(row, R.id.logoIcon));
        }
        assertEquals(View.INVISIBLE, countries.findViewById(R.id.txtcoun).getVisibility());
        assertEquals(View.INVISIBLE, countries.findViewById(R.id.pbar).getVisibility());
    }

    @Test
    public void aFreeRowSavesTheCountryAndConnects() {
        // Row 0 is the placeholder, so tapping it must start nothing.
        click(0);
        assertNull(shadowOf(countries).getNextStartedActivity());

        click(2);
        // Norway is stored as code "no" and its list position as the string "2".
        assertEquals("no", countryInfo().getString("country", null));
        assertEquals("2", countryInfo().getString("position", null));
        assertEquals("Norway", text(reopenedMain(), R.id.txtCountry));
    }

    @Test
    public void aPremiumRowConnectsAfterTheRewardedVideo() {
        click(12);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Want to connect with United Kingdom?", shadowOf(dialog).getTitle());
        assertEquals("Watch video to connect with United Kingdom", shadowOf(dialog).getMessage());

        // Only after the positive button and an idle of the main looper are the country saved and
        // MainActivity started.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("gb", countryInfo().getString("country", null));
        assertEquals("12", countryInfo().getString("position", null));
        assertEquals("United Kingdom", text(reopenedMain(), R.id.txtCountry));
    }

    @Test
    public void refusingAPremiumRowSavesNothing() {
        click(14);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The negative button dismisses the dialog; the idle runs any posted work before the
        // checks.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // Nothing was written, so the position read back is null.
        assertNull(countryInfo().getString("position", null));
        assertNull(shadowOf(countries).getNextStartedActivity());
    }
}
