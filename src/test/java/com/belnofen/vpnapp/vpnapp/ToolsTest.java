/*
 * Tests the tool screens, the shortcut notification, the timer service and the ColorUtils colour
 * helpers under Robolectric. The Choreographer is paused so animation frames come only as the
 * clock advances, and idleFor moves time in frame-sized steps. Timed reveals are checked half a
 * second before and after each expected second. Hand-offs are read from the next started activity.
 * Wi-Fi state is injected through shadows before a screen is built, the notification's remote
 * views are inflated and clicked, and the timer service's static fields are reset by reflection.
 */
package com.belnofen.vpnapp.vpnapp;

import static com.belnofen.vpnapp.vpnapp.MainActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.support.v4.graphics.ColorUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Switch;

import com.belnofen.vpnapp.vpnapp.SpeedTest.SpeedTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowWifiInfo;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** Frames come only as the clock is advanced, so the screens' animations keep to it. */
    @Before
    public void framesFollowTheClock() {
        // A paused Choreographer gives frames only when the main looper clock is advanced.
        ShadowChoreographer.setPaused(true);
    }

    /** Advances the clock frame by frame, as a screen that animates sees it. */
    private static void idleFor(long millis) {
        // Steps of 16 ms, about one frame at 60 Hz, with a shorter last step: 1000 ms is 62 steps
        // of 16 plus one of 8.
        for (long step = 0; step < millis; step += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(16, millis - step)));
        }
    }

    private static String started(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Null when nothing was started.
        return next == null ? null : next.getComponent().getClassName();
    }

    /** Advances the screen's clock to each second and checks which of rows l1, l2, l3 show. */
    private static void assertRowsAppear(Activity activity, int... seconds) {
        int[] rows = {R.id.l1, R.id.l2, R.id.l3};
        long now = 0;
        for (int row = 0; row < rows.length; row++) {
            // Stops half a second before each row's second: for 2, 4, 6 the first call advances
            // 1500 ms to 1.5 s, and after row 1 at 2.5 s the next advances 1000 ms to 3.5 s.
            // Seconds must rise by at least one, since with 2, 3 the second call advances 0.
            idleFor(seconds[row] * 1000L - 500 - now);
            assertEquals(View.INVISIBLE, activity.findViewById(rows[row]).getVisibility());
            idleFor(1000);
            // now tracks the clock since the activity started.
            now = seconds[row] * 1000L + 500;
            assertEquals(View.VISIBLE, activity.findViewById(rows[row]).getVisibility());
        }
    }

    @Test
    public void protectorRevealsItsRowsThenOpensWifiProtector() {
        Protoctor protector = Robolectric.buildActivity(Protoctor.class).setup().get();
        assertRowsAppear(protector, 2, 4, 6);
        assertNull(started(protector));
        // From 6.5 s, 1.6 s more reaches 8.1 s, by which time WifiProtector must have started and
        // Protoctor must be finishing.
        idleFor(1600);
        assertEquals(WifiProtector.class.getName(), started(protector));
        assertTrue(protector.isFinishing());
    }

    @Test
    public void protectorBackStopsTheHandOff() {
        Protoctor protector = Robolectric.buildActivity(Protoctor.class).setup().get();
        // Back right away; 9 s later nothing has started, so the pending hand-off was dropped.
        protector.onBackPressed();
        idleFor(9000);
        assertNull(started(protector));
    }

    private WifiProtector wifiProtector(int rssi) throws Exception {
        WifiInfo info = ShadowWifiInfo.newInstance();
        // The SSID is set with quotes around it, and the screen must show it without them.
        shadowOf(info).setSSID("\"Home\"");
        shadowOf(info).setRssi(rssi);
        shadowOf(info).setLinkSpeed(72);
        shadowOf(info).setInetAddress(InetAddress.getByName("192.0.2.7"));
        shadowOf(info).setMacAddress("0a:1b:2c:3d:4e:5f");
        // The activity reads this connection info from the WifiManager when it is built.
        shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        return Robolectric.buildActivity(WifiProtector.class).setup().get();
    }

    @Test
    public void wifiProtectorShowsTheCurrentWifi() throws Exception {
        WifiProtector wifi = wifiProtector(-55);
        assertEquals("Home", text(wifi, R.id.txtSsid));
        assertEquals("-55 dBm", text(wifi, R.id.txtStrength));
        // -55 dBm shows as level 4/5 and "Good".
        assertEquals("4/5", text(wifi, R.id.txtSignalLevel));
        assertEquals("Good", text(wifi, R.id.txtSignalStrength));
        assertEquals("72Mbps", text(wifi, R.id.txtSpeed));
        assertEquals("192.0.2.7", text(wifi, R.id.txtIpAddress));
        assertEquals("0a:1b:2c:3d:4e:5f", text(wifi, R.id.txtMacAddress));
        assertEquals("false", text(wifi, R.id.txtHiddenSsid));

        wifi.findViewById(R.id.btnSecure).performClick();
        assertEquals(Countries.class.getName(), started(wifi));
    }

    @Test
    public void wifiStrengthBandsAtTheirEdges() throws Exception {
        // Band edges: -49 is Excellent, -50 Good, -60 Fair, -70 and -99 Weak, and -100 gives an
        // empty label.
        Object[][] bands = {{-49, "Excellent"}, {-50, "Good"}, {-60, "Fair"}, {-70, "Weak"}, {-99, "Weak"},
                {-100, ""}};
        for (Object[] band : bands) {
            assertEquals(band[1], text(wifiProtector((Integer) band[0]), R.id.txtSignalStrength));
        }
    }

    @Test
    public void boosterShowsItsRowsThenTheBoost() {
        BoosterInit init = Robolectric.buildActivity(BoosterInit.class).setup().get();
        // Rows appear at 2, 3 and 4 s; at 5.5 s nothing has started yet, and by 6.5 s Booster has.
        assertRowsAppear(init, 2, 3, 4);
        idleFor(1000);
        assertNull(started(init));
        idleFor(1000);
        Intent next = shadowOf(init).getNextStartedActivity();
        assertEquals(Booster.class.getName(), next.getComponent().getClassName());
        assertTrue(init.isFinishing());

        Booster booster = Robolectric.buildActivity(Booster.class, next).setup().get();
        String boost = text(booster, R.id.txtBooster);
        assertTrue(boost, boost.matches("\\d+%"));
        int percent = Integer.parseInt(boost.replace("%", ""));
        // The boost is checked against the range 2 to 16 percent, not a fixed value.
        assertTrue(boost, percent >= 2 && percent <= 16);
        booster.onBackPressed();
        assertEquals(MainActivity.class.getName(), started(booster));
    }

    @Test
    public void boosterBackStopsTheHandOff() {
        BoosterInit init = Robolectric.buildActivity(BoosterInit.class).setup().get();
        init.onBackPressed();
        idleFor(7000);
        assertNull(started(init));
    }

    @Test
    public void settingsSwitchesPostAndCancelTheShortcuts() {
        // Only "status2" is saved as enabled, so switch2 starts checked and the toolbox switch
        // unchecked.
        context.getSharedPreferences("Switch_Status", Context.MODE_PRIVATE).edit()
                .putString("status2", "enabled").commit();
        Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
        Switch toolbox = settings.findViewById(R.id.switchToolbox);
        assertFalse(toolbox.isChecked());
        assertTrue(((Switch) settings.findViewById(R.id.switch2)).isChecked());
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Checking the switch saves "enabled" and posts notification id 0.
        toolbox.setChecked(true);
        assertEquals("enabled", context.getSharedPreferences("Switch_Status", Context.MODE_PRIVATE)
                .getString("status", null));
        Notification notification = shadowOf(manager).getNotification(0);
        assertNotNull(notification);
        // apply inflates the RemoteViews into real views so their click intents can be fired;
        // those starts are recorded on the application.
        View shortcuts = notification.contentView.apply(context, null);
        Object[][] images = {{R.id.imgSpeed, SpeedTest.class}, {R.id.imgIp, IpCheck.class},
                {R.id.imgNetwork, Protoctor.class}, {R.id.imgBooster, BoosterInit.class}};
        for (Object[] image : images) {
            shortcuts.findViewById((Integer) image[0]).performClick();
            assertEquals(((Class<?>) image[1]).getName(), shadowOf(RuntimeEnvironment.getApplication())
                    .getNextStartedActivity().getComponent().getClassName());
        }

        // Unchecking saves "disabled" and cancels notification 0.
        toolbox.setChecked(false);
        assertEquals("disabled", context.getSharedPreferences("Switch_Status", Context.MODE_PRIVATE)
                .getString("status", null));
        assertNull(shadowOf(manager).getNotification(0));
    }

    private static String mailBody(Improve improve, int... boxes) {
        for (int box : boxes) {
            ((CheckBox) improve.findViewById(box)).setChecked(true);
        }
        ((EditText) improve.findViewById(R.id.edtEmail)).setText("More please");
        // Sending must open a chooser around a mailto SENDTO intent and clear the text field.
        improve.btnSendEmailImprove(null);
        Intent chooser = shadowOf(improve).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("Improve Suggestions", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("", text(improve, R.id.edtEmail));
        return mail.getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void improveMailsTheCheckedSuggestions() {
        Improve improve = Robolectric.buildActivity(Improve.class).setup().get();
        assertEquals("Faster servers\nFewer ads\n\n\nMore please", mailBody(improve, R.id.cb1, R.id.cb3));

        improve = Robolectric.buildActivity(Improve.class).setup().get();
        assertEquals("\nMore countries\nOther\n\n\nMore please", mailBody(improve, R.id.cb2, R.id.cb7));
    }

    @Test
    public void timerServiceTicksEverySecond() throws Exception {
        // resolveService confirms the service is declared in the manifest.
        assertNotNull(context.getPackageManager().resolveService(new Intent(context, TimerService.class), 0));
        Field handler = TimerService.class.getDeclaredField("handler");
        Field seconds = TimerService.class.getDeclaredField("seconds");
        handler.setAccessible(true);
        seconds.setAccessible(true);
        // Both fields are static, so they are reset to null and 0 before the service is created,
        // keeping values from an earlier test out.
        handler.set(null, null);
        seconds.set(null, 0);

        // Only create() is called, so the ticking starts from onCreate.
        Robolectric.buildService(TimerService.class).create();
        for (int second = 0; second < 3; second++) {
            idleFor(1000);
        }
        // Three one-second advances give 3.
        assertEquals(3, seconds.get(null));
    }

    @Test
    public void colourHelperCompositesSetsAlphaAndBlends() {
        // An opaque foreground hides the background completely.
        assertEquals(0xFF112233, ColorUtils.compositeColors(0xFF112233, 0xFF445566));
        // Alpha 0x80 is 128/255 of coverage: red 255 * 128/255 gives 0x80, and blue 255 * 127/255
        // gives 0x7F, over an opaque result.
        assertEquals(0xFF80007F, ColorUtils.compositeColors(0x80FF0000, 0xFF0000FF));
        // Two fully transparent colours composite to 0.
        assertEquals(0, ColorUtils.compositeColors(0x00112233, 0x00445566));

        assertEquals(0x80112233, ColorUtils.setAlphaComponent(0xFF112233, 0x80));
        // Alpha outside 0 to 255 throws IllegalArgumentException.
        for (int alpha : new int[] {-1, 256}) {
            try {
                ColorUtils.setAlphaComponent(0xFF112233, alpha);
                fail("alpha " + alpha);
            } catch (IllegalArgumentException expected) {
            }
        }

        assertEquals(0xFF000000, ColorUtils.blendARGB(0xFF000000, 0xFFFFFFFF, 0f));
        // Halfway between 0 and 255 is 127.5, truncated to 0x7F for each colour channel.
        assertEquals(0xFF7F7F7F, ColorUtils.blendARGB(0xFF000000, 0xFFFFFFFF, 0.5f));
        assertEquals(0xFFFFFFFF, ColorUtils.blendARGB(0xFF000000, 0xFFFFFFFF, 1f));
    }
}
