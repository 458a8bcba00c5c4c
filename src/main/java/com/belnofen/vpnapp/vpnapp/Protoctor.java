/*
 * Shows a protection screen with an animated image and two banners, reveals three rows one after
 * another, and after eight seconds moves on to WifiProtector unless the user has gone back.
 * shouldOpenWifi is the shared flag: btnback and onBackPressed clear it, and the delayed Runnable
 * reads it before it finishes the activity.
 */
package com.belnofen.vpnapp.vpnapp;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

public class Protoctor extends AppCompatActivity {

    boolean shouldOpenWifi = true;

    LinearLayout firstLayout, secondLayout, thirdLayout;
    ValueAnimator valueAnimator;

    private void startRevealAnimation() {
        // The animator runs up to 999 over 999000 ms, about one unit per second, so i % 60 can be
        // read as elapsed seconds.
        valueAnimator = ValueAnimator.ofInt(999);

        int duration = 999000;
        valueAnimator.setDuration(duration).setInterpolator(new LinearInterpolator());

        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Integer i = (Integer) valueAnimator.getAnimatedValue();
                int seconds = (i % 60);

                // Rows appear at about 2, 4 and 6 seconds; several frames may hold the same value,
                // and making a row visible again changes nothing.
                if (seconds == 2) {
                    firstLayout.setVisibility(View.VISIBLE);
                } else if (seconds == 4) {
                    secondLayout.setVisibility(View.VISIBLE);
                } else if (seconds == 6) {
                    thirdLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        valueAnimator.start();

    }


    public void btnback(View view) {
        // Clearing the flag stops the pending Runnable from opening WifiProtector.
        shouldOpenWifi = false;
        onBackPressed();
    }

    public void loadAdView() {
        com.google.android.gms.ads.AdView adView = findViewById(R.id.adView);
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
        adView.loadAd(adRequest);

    }

    public void loadFacebookBanner() {
        // A second banner from the com.facebook.ads library is built in code and added to
        // banner_container, next to the layout's own AdView.
        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this, getString(R.string.facebook_banner), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);

        adView.loadAd();
    }


    @Override
    public void onBackPressed() {
        shouldOpenWifi = false;
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protoctor);


        firstLayout = findViewById(R.id.l1);
        secondLayout = findViewById(R.id.l2);
        thirdLayout = findViewById(R.id.l3);
        ImageView imageView = findViewById(R.id.img);

        loadAdView();
        loadFacebookBanner();

        Glide.with(getApplicationContext())
                .load(R.drawable.mixed5)
                .placeholder(R.drawable.mixed5)
                .into(imageView);
        startRevealAnimation();

        // After 8000 ms the activity finishes, first opening WifiProtector only if shouldOpenWifi
        // is still true.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (shouldOpenWifi) {
                    Intent intent = new Intent(Protoctor.this, WifiProtector.class);
                    startActivity(intent);
                }
                finish();
            }
        }, 8000);

    }

    @Override
    protected void onDestroy() {
        // Cancels the long animator so its listener stops changing this activity's rows.
        valueAnimator.cancel();
        super.onDestroy();
    }
}
