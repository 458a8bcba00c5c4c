package com.belnofen.vpnapp.vpnapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.e;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.f;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.b_2;
import com.google.android.gms.ads.d_2;
import com.google.android.gms.ads.h;

import java.util.Random;

public class Booster extends e {

    h interstitialAd;
    TextView boosterText;

    /**
     * Shows the ad only when interstitialAd.a() is true; otherwise this does nothing.
     */
    private void showInterstitialAd() {
        if (interstitialAd.a()) {
            interstitialAd.b();
        }
    }

    public void btnback(View view){
        onBackPressed();
    }

    public void loadInterstitialAd() {
        interstitialAd = new h(getApplicationContext());
        interstitialAd.a(getString(R.string.interstitial_full_screen));
        d_2 adRequest = new d_2.a_2().a();
        interstitialAd.a(adRequest);
        // showInterstitialAd runs from this listener's a() callback, not from any user action.
        interstitialAd.a(new b_2() {
            @Override
            public void a() {
                showInterstitialAd();
            }
        });
    }

    public void loadBannerAd() {
        AdView adView = findViewById(R.id.adView);
        d_2 adRequest = new d_2.a_2().a();
        adView.a(adRequest);
    }

    public void loadFacebookBanner() {
        f adView = new f(this, getString(R.string.facebook_banner), com.facebook.ads.e.c);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.a();
    }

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
        // nextInt(15) gives 0..14, so the displayed figure is a random 2 to 16 percent.
        int speed = random.nextInt(15) + 2;

        boosterText.setText(String.valueOf(speed) + "%");

        loadInterstitialAd();
        loadBannerAd();
        loadFacebookBanner();
    }
}
