/*
 * Tests MainActivity and the Disconnected screen under Robolectric, and holds static helpers that
 * the other test classes import. The saved choice lives in the "Country_Info" preferences as a
 * country code and a list position, which tests write before starting the activity. SDK session
 * state survives between tests, so a @Before step ends it. Connect and disconnect run through
 * button clicks or the "connecttt" extra, with the main looper idled so posted callbacks and
 * timers run. Shadowed TrafficStats values supply the traffic that Disconnected reports.
 */
package com.belnofen.vpnapp.vpnapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.anchorfree.hydrasdk.HydraSdk;
import com.anchorfree.hydrasdk.SessionConfig;
import com.anchorfree.hydrasdk.a.b;
import com.anchorfree.hydrasdk.a.c;
import com.anchorfree.hydrasdk.api.data.ServerCredentials;
import com.anchorfree.hydrasdk.exceptions.ApiHydraException;
import com.anchorfree.hydrasdk.exceptions.CaptivePortalErrorException;
import com.anchorfree.hydrasdk.exceptions.HydraException;
import com.anchorfree.hydrasdk.exceptions.NetworkRelatedException;
import com.anchorfree.hydrasdk.exceptions.VPNException;
import com.belnofen.vpnapp.vpnapp.SpeedTest.SpeedTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowTrafficStats;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    static String text(View parent, int id) {
        // Throws ClassCastException if the id belongs to a view that is not a TextView.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        // The decor view is the window's root, so any id in the activity's layout is found.
        return text(activity.getWindow().getDecorView(), id);
    }

    static int flag(View parent, int id) {
        // Gives the resource id the drawable was loaded from, so tests compare against R.drawable
        // constants.
        return shadowOf(((ImageView) parent.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    static SharedPreferences countryInfo() {
        // The same preferences file name the screens use, read from the application context.
        return RuntimeEnvironment.getApplication().getSharedPreferences("Country_Info", Context.MODE_PRIVATE);
    }

    static MainActivity start(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** Lays the screen out at a phone's size, as a user sees it. */
    static View layOut(Activity activity) {
        View screen = activity.getWindow().getDecorView();
        // Two passes: the first idle, measure and layout let views such as the ListView add
        // children, and the second handles what that layout posted or changed.
        for (int pass = 0; pass < 2; pass++) {
            shadowOf(Looper.getMainLooper()).idle();
            // A fixed 720 by 1280 pixel screen with EXACTLY specs, so sizes do not depend on
            // content.
            screen.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            screen.layout(0, 0, 720, 1280);
        }
        return screen;
    }

    private static void saveCountry(String country, String position) {
        // commit writes synchronously, so an activity started right after reads the new values.
        countryInfo().edit().putString("country", country).putString("position", position).commit();
    }

    /** The SDK stand-in keeps its session in static fields, across tests. */
    @Before
    public void endSession() {
        // Both callback methods are empty, so the test proceeds the same whether or not a session
        // was active.
        HydraSdk.a("m_ui", new c() {
            @Override
            public void a() {
            }

            @Override
            public void a(HydraException e) {
            }
        });
    }

    @Test
    public void mainScreenShowsTheSavedCountry() {
        MainActivity main = start(null);
        // With nothing saved the screen shows the placeholder text and the generic flag.
        assertEquals("Select Country", text(main, R.id.txtCountry));
        assertEquals(R.drawable.flag, flag(main.getWindow().getDecorView(), R.id.logo));
        // initialised and logged in: no error toast
        assertEquals(0, ShadowToast.shownToastCount());

        // "mx" at list position "19" should show Mexico and its flag.
        saveCountry("mx", "19");
        main = start(null);
        assertEquals("Mexico", text(main, R.id.txtCountry));
        assertEquals(R.drawable.mexico, flag(main.getWindow().getDecorView(), R.id.logo));
    }

    @Test
    public void showErrorToastsEachFamily() {
        MainActivity main = start(null);
        // Each exception is paired with the toast it must produce; the VPNException codes are
        // checked only through those texts.
        Object[][] cases = {
                {new NetworkRelatedException("offline"), "Check internet connection"},
                {new VPNException(181, ""), "Connection with free_vpn service was lost"},
                {new VPNException(191, ""), "Client traffic exceeded"},
                {new VPNException(-5, ""), "User revoked free_vpn permissions"},
                {new VPNException(-7, ""), "User canceled to grant free_vpn permissions"},
                {new VPNException(7, ""), "Error in VPN Service"},
                {new ApiHydraException("", new CaptivePortalErrorException("portal")), "Captive portal detected"},
                {new ApiHydraException("NOT_AUTHORIZED", null), "User unauthorized"},
        };
        for (Object[] error : cases) {
            main.showError((Throwable) error[0]);
            assertEquals(error[1], ShadowToast.getTextOfLatestToast());
        }
        // An exception outside these families must show no toast, so the count stays the same.
        int shown = ShadowToast.shownToastCount();
        main.showError(new IllegalStateException());
        assertEquals(shown, ShadowToast.shownToastCount());
    }

    @Test
    public void connectWithoutACountryAsksForOne() {
        MainActivity main = start(null);
        // a finger on the middle of the button, where its word lies
        View screen = layOut(main);
        View button = main.findViewById(R.id.btnConnect);
        int[] at = new int[2];
        button.getLocationInWindow(at);
        // The tap point is the button's centre: a button at (100, 900) sized 200 by 80 is tapped
        // at (200, 940).
        float x = at[0] + button.getWidth() / 2f;
        float y = at[1] + button.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart make a real tap through the view tree, so any view lying
        // over the button takes part.
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // The click that the up event queues runs only when the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Select Country to Connect", ShadowToast.getTextOfLatestToast());
        assertEquals("Disconnected", text(main, R.id.txtConnected));
    }

    @Test
    public void connectShowsConnectedAndTheSessionTime() {
        saveCountry("de", "1");
        MainActivity main = start(null);
        main.findViewById(R.id.btnConnect).performClick();
        assertEquals("Connected", text(main, R.id.txtConnected));

        // Advancing one second at a time lets each per-second tick fire; 65 ticks show as
        // 00:01:05.
        for (int second = 0; second < 65; second++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertEquals("00:01:05", text(main, R.id.txtTime));
    }

    @Test
    public void disconnectOpensDisconnectedWithTheSessionTraffic() {
        saveCountry("de", "1");
        // Totals before connecting are 1000 bytes sent and 4000 received.
        ShadowTrafficStats.setTotalTxBytes(1000);
        ShadowTrafficStats.setTotalRxBytes(4000);
        MainActivity main = start(null);
        main.findViewById(R.id.btnConnect).performClick();
        // After connecting, sent grows by 1536 bytes (1.50 KB) and received by 3 * 1024 * 1024
        // bytes (3.00 MB), which Disconnected must show.
        ShadowTrafficStats.setTotalTxBytes(2536);
        ShadowTrafficStats.setTotalRxBytes(4000 + 3 * 1024 * 1024);

        main.findViewById(R.id.btnConnect).performClick();
        assertEquals("Disconnected", text(main, R.id.txtConnected));
        assertEquals("VPN Disconnected", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(Disconnected.class.getName(), next.getComponent().getClassName());

        // Built with the started intent so Disconnected gets the extras MainActivity put in it.
        Disconnected disconnected = Robolectric.buildActivity(Disconnected.class, next).setup().get();
        assertEquals("1.50 KB", text(disconnected, R.id.txtSentBytes));
        assertEquals("3.00 MB", text(disconnected, R.id.txtReceivedBytes));
        assertEquals("Germany", text(disconnected, R.id.txtConnectedCountry));

        // Back must finish Disconnected and start MainActivity again.
        disconnected.onBackPressed();
        assertTrue(disconnected.isFinishing());
        assertEquals(MainActivity.class.getName(),
                shadowOf(disconnected).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void formatBytesStepsThroughTheUnits() {
        Disconnected disconnected = Robolectric.buildActivity(Disconnected.class).setup().get();
        // Each unit step divides by 1024: 1023 stays in bytes, 1024 becomes 1.00 KB, and 2.5 *
        // 1024^3 becomes 2.50 GB.
        assertEquals("0.00 bytes", disconnected.formatBytes(0));
        assertEquals("1023.00 bytes", disconnected.formatBytes(1023));
        assertEquals("1.00 KB", disconnected.formatBytes(1024));
        assertEquals("2.50 GB", disconnected.formatBytes(2.5 * 1024 * 1024 * 1024));
    }

    @Test
    public void connectRequestFromTheListConnectsAtOnce() {
        saveCountry("se", "10");
        // The extra makes the screen connect during start, with no click.
        MainActivity main = start(new Intent(context, MainActivity.class).putExtra("connecttt", 1));
        assertEquals("Sweden", text(main, R.id.txtCountry));
        assertEquals("Connected", text(main, R.id.txtConnected));
    }

    @Test
    public void connectToAnUnknownLocationFails() {
        // "zz" is a code no server answers to, so each connect attempt fails with a toast naming
        // it.
        saveCountry("zz", "3");
        MainActivity main = start(new Intent(context, MainActivity.class).putExtra("connecttt", 1));
        // The first attempt comes from the extra and the second from the button; the toast count
        // is 1 and then 2, and the button keeps the connecticonn image.
        for (int attempt = 1; attempt <= 2; attempt++) {
            // One second of clock lets the failure callback reach the screen.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(attempt, ShadowToast.shownToastCount());
            assertTrue(ShadowToast.getTextOfLatestToast().contains("zz"));
            assertEquals("Disconnected", text(main, R.id.txtConnected));
            assertEquals(R.drawable.connecticonn, flag(main.getWindow().getDecorView(), R.id.btnConnect));
            // the second attempt through the button
            main.findViewById(R.id.btnConnect).performClick();
        }
    }

    @Test
    public void aRecreatedScreenLeavesNoListenerBehind() {
        saveCountry("de", "1");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity old = controller.get();
        // recreate destroys the old instance and builds a new one from the same controller.
        controller.recreate();
        controller.get().findViewById(R.id.btnConnect).performClick();
        assertEquals("Connected", text(controller.get(), R.id.txtConnected));
        // The new screen connects while the old instance's text stays at "Disconnected".
        assertEquals("Disconnected", text(old, R.id.txtConnected));
    }

    @Test
    public void vpnStatesReachTheScreen() {
        saveCountry("de", "1");
        // The flag is set to "false" so its change to "true" after the disconnect click can be
        // seen.
        countryInfo().edit().putString("disconnect_screen", "false").commit();
        // A session configured with "de" and "m_ui" is set up before the activity exists; the test
        // then expects the new screen to show Connected without a click.
        HydraSdk.a(new SessionConfig.a_2().b("de").a("m_ui").b(), new b<ServerCredentials>() {
            @Override
            public void a(ServerCredentials credentials) {
            }

            @Override
            public void a(HydraException e) {
            }
        });

        MainActivity main = start(null);
        assertEquals("Connected", text(main, R.id.txtConnected));

        main.findViewById(R.id.btnConnect).performClick();
        assertEquals("true", countryInfo().getString("disconnect_screen", null));
    }

    private static void settle(DrawerLayout drawer, boolean open) {
        // At most 100 frames of 16 ms, about 1.6 s; computeScroll is called by hand to step the
        // drawer's slide, since no drawing pass calls it here.
        for (int i = 0; i < 100 && drawer.isDrawerOpen(Gravity.START) != open; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
    }

    @Test
    public void drawerOpensEachScreen() {
        MainActivity main = start(null);
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        main.btnOpenDrawer(null);
        settle(drawer, true);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        // Back with the drawer open closes the drawer instead of finishing the activity.
        main.onBackPressed();
        settle(drawer, false);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertFalse(main.isFinishing());

        NavigationView navigation = main.findViewById(R.id.nav_view);
        Object[][] items = {
                {R.id.speed_test, SpeedTest.class}, {R.id.check_ip, IpCheck.class},
                {R.id.network_protector, Protoctor.class}, {R.id.network_booster, BoosterInit.class},
                {R.id.settings, Settings.class}, {R.id.improve, Improve.class},
        };
        for (Object[] item : items) {
            // Runs the menu item as a selection in the drawer would, and the next started activity
            // shows where it led.
            navigation.getMenu().performIdentifierAction((Integer) item[0], 0);
            assertEquals(((Class<?>) item[1]).getName(),
                    shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        // The rating item opens the app's store page through ACTION_VIEW with a market URI.
        navigation.getMenu().performIdentifierAction(R.id.rattings, 0);
        Intent market = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals(Uri.parse("market://details?id=com.belnofen.vpnapp.vpnapp"), market.getData());
    }
}
