/*
 * A settings screen whose three switches keep their on/off state as "enabled" or "disabled"
 * strings under the keys "status", "status2" and "status3" in the "Switch_Status" preferences
 * file. onCreate restores each switch from these values before attaching the listeners, so
 * restoring does not fire them. Turning any switch on posts the same ongoing notification with id
 * 0, whose custom view has four image buttons that open other screens. Turning any switch off
 * cancels id 0, which removes the notification even if another switch is still on. The screen also
 * loads an interstitial ad, a Google banner and a Facebook banner when it is created.
 */
package com.belnofen.vpnapp.vpnapp;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RemoteViews;
import android.widget.Switch;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.belnofen.vpnapp.vpnapp.SpeedTest.SpeedTest;

public class Settings extends AppCompatActivity {

    /**
     * Set by loadInterstitial; showInterstitial dereferences it, so it may only run after
     * loadInterstitial has been called in onCreate.
     */
    InterstitialAd interstitialAd;

    @Override
    public void onBackPressed() {
        // The activity is finished first and then the default back handling runs, so pressing back
        // always closes this screen.
        finish();
        super.onBackPressed();
    }

    /**
     * Takes a View so it has the signature a layout's onClick attribute needs.
     */
    public void btnback(View view) {
        onBackPressed();
    }

    private void showInterstitial() {
        if (interstitialAd.a()) {
            interstitialAd.b();
        }
    }


    /**
     * Creates a new ad object on every call and requests an ad. It then installs a listener whose
     * callback runs showInterstitial.
     */
    public void loadInterstitial() {
        interstitialAd = new InterstitialAd(getApplicationContext());
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void a() {
                showInterstitial();
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);


        final Switch switch1 = findViewById(R.id.switchToolbox);
        final Switch switch2 = findViewById(R.id.switch2);
        final Switch switch3 = findViewById(R.id.switch3);

        // This is the same file name the listeners write to, so the restored state matches what
        // was last saved.
        SharedPreferences prefs = getSharedPreferences("Switch_Status", MODE_PRIVATE);

        // A key that was never written returns "No name defined", which is not "enabled", so a
        // switch that was never toggled starts unchecked.
        String switch1Status = prefs.getString("status", "No name defined");
        String switch2Status = prefs.getString("status2", "No name defined");
        String switch3Status = prefs.getString("status3", "No name defined");


        if(switch1Status.equals("enabled"))
        {
            switch1.setChecked(true);
        }
        else
        {
            switch1.setChecked(false);
        }
        if(switch2Status.equals("enabled"))
        {
            switch2.setChecked(true);
        }
        else
        {
            switch2.setChecked(false);
        }
        if(switch3Status.equals("enabled"))
        {
            switch3.setChecked(true);
        }
        else
        {
            switch3.setChecked(false);
        }

        // Each listener saves the new state with commit, which writes synchronously, before it
        // shows or cancels the notification.
        switch1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {


                    //TURN ON
                    SharedPreferences.Editor edit = getApplicationContext().getSharedPreferences("Switch_Status", MODE_PRIVATE).edit();
                    edit.putString("status", "enabled");
                    edit.commit();
                    showNotification();
                } else {
                    //TURN OFF
                    SharedPreferences.Editor edit = getApplicationContext().getSharedPreferences("Switch_Status", MODE_PRIVATE).edit();
                    edit.putString("status", "disabled");
                    edit.commit();
                    NotificationManager nm = (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);
                    // Cancels by id 0, the same id showNotification posts with, so this removes
                    // the shared notification whichever switch was turned off.
                    nm.cancel(0);
                }
            }
        });
        switch2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {


                    //TURN ON
                    SharedPreferences.Editor edit = getApplicationContext().getSharedPreferences("Switch_Status", MODE_PRIVATE).edit();
                    edit.putString("status2", "enabled");
                    edit.commit();
                    showNotification();
                } else {
                    //TURN OFF
                    SharedPreferences.Editor edit = getApplicationContext().getSharedPreferences("Switch_Status", MODE_PRIVATE).edit();
                    edit.putString("status2", "disabled");
                    edit.commit();

                    NotificationManager nm = (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);
                    nm.cancel(0);
                }
            }
        });
        switch3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {


                    //TURN ON
                    SharedPreferences.Editor edit = getApplicationContext().getSharedPreferences("Switch_Status", MODE_PRIVATE).edit();
                    edit.putString("status3", "enabled");
                    edit.commit();
                    showNotification();
                } else {
                    //TURN OFF
                    SharedPreferences.Editor edit = getApplicationContext().getSharedPreferences("Switch_Status", MODE_PRIVATE).edit();
                    edit.putString("status3", "disabled");
                    edit.commit();

                    NotificationManager nm = (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);
                    nm.cancel(0);
                }
            }
        });

        // The ads are loaded only after the switches and their listeners are set up.
        loadInterstitial();
        loadBannerAd();
        loadFacebookBanner();
    }


    /**
     * Builds four PendingIntents for the SpeedTest, IpCheck, Protoctor and BoosterInit screens and
     * a RemoteViews layout. It then posts an ongoing notification with id 0. Because the id is
     * fixed, repeated calls from different switches replace the one notification instead of adding
     * more.
     */
    public void showNotification()
    {

        Context context = getApplicationContext();

        Intent intentSpeed = new Intent(this, SpeedTest.class);
        // All four PendingIntents use request code 0, but their Intents target different classes,
        // so the system treats them as distinct PendingIntents.
        PendingIntent speedTest = PendingIntent.getActivity(this, 0, intentSpeed, 0);

        Intent intentIp = new Intent(this, IpCheck.class);
        PendingIntent ipCheck = PendingIntent.getActivity(this, 0, intentIp, 0);

        Intent intentProtector = new Intent(this, Protoctor.class);
        PendingIntent protector = PendingIntent.getActivity(this, 0, intentProtector, 0);

        Intent intentBooster = new Intent(this, BoosterInit.class);
        PendingIntent booster = PendingIntent.getActivity(this, 0, intentBooster, 0);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.notification);
        contentView.setImageViewResource(R.id.image, R.mipmap.ic_launcher);

        NotificationCompat.Builder notificationCompat = new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContent(contentView)
                .setChannelId("YOUR_CHANNEL_ID");
        // Ongoing and not auto-cancelled, so the user cannot swipe it away and tapping it does not
        // remove it; only cancel(0) clears it.
        Notification notification = notificationCompat.setOngoing(true).setAutoCancel(false).build();

        // These flag and default bits are ORed into the built Notification object after build,
        // keeping whatever bits the builder already set.
        notification.flags |= Notification.FLAG_FOREGROUND_SERVICE;
        notification.defaults |= Notification.DEFAULT_SOUND;
        notification.defaults |= Notification.DEFAULT_VIBRATE;

        // Binds each image button id in the notification layout to one of the four PendingIntents
        // built above.
        contentView.setOnClickPendingIntent(R.id.imgSpeed, speedTest);
        contentView.setOnClickPendingIntent(R.id.imgIp, ipCheck);
        contentView.setOnClickPendingIntent(R.id.imgNetwork, protector);
        contentView.setOnClickPendingIntent(R.id.imgBooster, booster);

        // Notification channels exist only from Android 8.0 (API 26) on, and the channel must be
        // registered before notify there. Creating a channel with an id that already exists does
        // not add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            NotificationChannel channel = new NotificationChannel("YOUR_CHANNEL_ID",
                    "Channel human readable title",
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        notificationManager.notify(0, notification);

    }

    /**
     * Loads a Google banner into the AdView declared in the layout as adView.
     */
    public void loadBannerAd() {
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);
    }

    /**
     * The Facebook banner is created in code at 50dp height and added to banner_container before
     * loadAd is called.
     */
    public void loadFacebookBanner() {

        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this, getString(R.string.facebook_banner), com.facebook.ads.AdSize.BANNER_HEIGHT_50);

        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();

    }
}
