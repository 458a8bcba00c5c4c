/*
 * Shows a result screen with a random boost percentage, a Google banner and a Facebook banner. A
 * full-screen interstitial is created and loaded in onCreate, and its listener calls
 * showInterstitialAd. The back key and the back button both open MainActivity.
 */
package com.belnofen.vpnapp.vpnapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;

public class Booster extends AppCompatActivity {

    /**
     * Replaced on each loadInterstitialAd call; showInterstitialAd reads it and is called only
     * from the listener set there, so the object always exists by then.
     */
    InterstitialAd interstitialAd;
    TextView boosterText;

    private void showInterstitialAd() {
        if (interstitialAd.a()) {
            interstitialAd.b();
        }
    }

    /**
     * Bound from the layout by name; takes the same path as the back key.
     */
    public void btnback(View view){
        onBackPressed();
    }

    public void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(getApplicationContext());
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void a() {
                showInterstitialAd();
            }
        });
    }

    public void loadBannerAd() {
        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    public void loadFacebookBanner() {
        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this, getString(R.string.facebook_banner), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();
    }

    /**
     * Does not call super, so this activity is not finished; each press starts a new MainActivity
     * on top of it.
     */
    @Override
    public void onBackPressed() {
        Intent intent=new Intent(this,MainActivity.class);
        startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booster);

        boosterText = findViewById(R.id.txtBooster);
        Random random = new Random();
        // nextInt(15) yields 0 to 14, so the shown value ranges from 2 to 16; a draw of 7 shows
        // "9%".
        int speed = random.nextInt(15) + 2;

        boosterText.setText(String.valueOf(speed) + "%");

        loadInterstitialAd();
        loadBannerAd();
        loadFacebookBanner();
    }
}
