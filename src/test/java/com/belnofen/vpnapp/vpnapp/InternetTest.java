/*
 * Exercises the screens that reach the network: IpCheck, JsonFetcher and SpeedTest. Their work
 * runs on real background threads and posts results to the main looper, so the tests poll by
 * sleeping and idling the looper until a view changes. Failures are produced by pointing a proxy
 * port property at a closed port, so connections are refused. Every test that does this puts the
 * old value back in a finally block.
 */
package com.belnofen.vpnapp.vpnapp;

import static com.belnofen.vpnapp.vpnapp.MainActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.belnofen.vpnapp.vpnapp.SpeedTest.SpeedTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.ServerSocket;

/** Runs against the internet stand-in that the README's test command starts (stubs/internet). */
@RunWith(RobolectricTestRunner.class)
public class InternetTest {

    /** Idles the main thread until the view shows something other than {@code before}. */
    private static String awaitText(Activity activity, int id, String before) throws InterruptedException {
        // At most 500 rounds of 20 ms, about 10 s; on timeout the current text is returned, so a
        // slow answer shows up as an assertion mismatch rather than a hang.
        for (int i = 0; i < 500 && text(activity, id).equals(before); i++) {
            Thread.sleep(20);
            // Runs the Runnables that worker threads posted to the main looper, such as
            // SpeedTest's handler.post.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return text(activity, id);
    }

    /** Points a proxy property at a port where nothing listens; returns its old value. */
    private static String refuse(String property) throws IOException {
        String old = System.getProperty(property);
        // Port 0 lets the system pick a free port; try-with-resources closes the socket before the
        // property is used, so the port is closed when it is tried.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty(property, String.valueOf(closed.getLocalPort()));
        }
        return old;
    }

    @Test
    public void ipCheckShowsTheIpAndItsLocation() throws Exception {
        IpCheck ipCheck = Robolectric.buildActivity(IpCheck.class).setup().get();
        assertEquals("Localhost", awaitText(ipCheck, R.id.txtCity, ""));
        assertEquals("127.0.0.1", text(ipCheck, R.id.txtIp));
        assertEquals("Local Network", text(ipCheck, R.id.txtCountry));
        assertEquals("Loopback", text(ipCheck, R.id.txtRegion));
        assertEquals("0.0", text(ipCheck, R.id.txtLatitude));
        assertEquals("0.0", text(ipCheck, R.id.txtLongitude));
        assertEquals("This machine", text(ipCheck, R.id.txtIsp));
        assertEquals(View.INVISIBLE, ipCheck.findViewById(R.id.pbar).getVisibility());
    }

    /** First the IP lookup (https) fails, then only the location lookup (http). */
    @Test
    public void ipCheckTellsOfAFailedLookup() throws Exception {
        // Index 0 breaks https, where the IP lookup goes, and index 1 breaks only http, where the
        // location lookup goes.
        String[] ports = {"https.proxyPort", "http.proxyPort"};
        for (int lookup = 0; lookup < 2; lookup++) {
            String proxyPort = refuse(ports[lookup]);
            try {
                IpCheck ipCheck = Robolectric.buildActivity(IpCheck.class).setup().get();
                View progress = ipCheck.findViewById(R.id.pbar);
                // Waits on the progress bar rather than a text, since on failure the texts stay
                // empty.
                for (int i = 0; i < 500 && progress.getVisibility() == View.VISIBLE; i++) {
                    Thread.sleep(20);
                    shadowOf(Looper.getMainLooper()).idle();
                }
                assertEquals(View.INVISIBLE, progress.getVisibility());
                // Toasts add up within the test, so the second round expects 2.
                assertEquals(lookup + 1, ShadowToast.shownToastCount());
                assertEquals("No Data found", ShadowToast.getTextOfLatestToast());
                // When only the location lookup fails, the IP from the first lookup is still
                // shown.
                assertEquals(lookup == 0 ? "" : "127.0.0.1", text(ipCheck, R.id.txtIp));
                assertEquals("", text(ipCheck, R.id.txtCity));
            } finally {
                System.setProperty(ports[lookup], proxyPort);
            }
        }
    }

    @Test
    public void jsonFetcherAnswersNullWhenTheAnswerIsNotOk() throws Exception {
        // A not-found answer yields null instead of an exception.
        assertNull(JsonFetcher.getJson("http://ip-api.com/no-such-page"));
    }

    @Test
    public void speedTestShowsTheMeasuredSpeed() throws Exception {
        SpeedTest speedTest = Robolectric.buildActivity(SpeedTest.class).setup().get();
        String speed = awaitText(speedTest, R.id.txtSpeed, "Testing...");
        // Two decimals after a dot are required, and 0.00 is rejected so an empty download fails;
        // the speed is the assertion message.
        assertTrue(speed, speed.matches("\\d+\\.\\d\\d Mbps") && !speed.equals("0.00 Mbps"));
    }

    @Test
    public void speedTestShowsAFailedDownload() throws Exception {
        // With the http proxy refused, the download throws IOException, which SpeedTest turns into
        // its failure text.
        String proxyPort = refuse("http.proxyPort");
        try {
            SpeedTest speedTest = Robolectric.buildActivity(SpeedTest.class).setup().get();
            assertEquals("Speed test failed", awaitText(speedTest, R.id.txtSpeed, "Testing..."));
        } finally {
            System.setProperty("http.proxyPort", proxyPort);
        }
    }
}
