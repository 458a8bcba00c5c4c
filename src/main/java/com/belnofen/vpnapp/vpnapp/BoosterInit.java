/*
 * Plays a short staged boost animation and then hands off to Booster. A ValueAnimator runs to 999
 * over 999000 ms, so its value tracks elapsed seconds. At values 2, 3 and 4 three layouts appear
 * in turn, and at the last of these the image switches from the animated GIF to a tick. At 6,
 * Booster is started and this activity finishes. The active and navigationPending flags decide
 * whether that hand-off may still happen, and onDestroy cancels the animator.
 */
package com.belnofen.vpnapp.vpnapp;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;

public class BoosterInit extends AppCompatActivity {

    LinearLayout firstLayout, secondLayout, thirdLayout;
    ImageView wifiImage;
    /**
     * Cleared by onBackPressed; the hand-off at value 6 runs only while it is true.
     */
    boolean active = true;
    /**
     * Set to false at hand-off. Many frame updates land on value 6, so without this flag Booster
     * would be started once per frame.
     */
    boolean navigationPending = true;
    int tickCount = 0;
    ValueAnimator va;

    private void startAnimation() {
        // 999 steps over 999000 ms gives about 1000 ms per step, so value 6 is reached after
        // roughly six seconds.
        va = ValueAnimator.ofInt(999);
        int duration = 999000;

        va.setDuration(duration).setInterpolator(new LinearInterpolator());
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                tickCount++;
                int animNow = (int) animation.getAnimatedValue();

                // The listener fires on every frame, so each value is seen over many frames; the
                // visibility and Glide steps for 2, 3 and 4 are repeated for each of those frames.
                int sec = animNow % 60;

                if (sec == 2 && navigationPending) {
                    firstLayout.setVisibility(View.VISIBLE);
                } else if (sec == 3 && navigationPending) {
                    secondLayout.setVisibility(View.VISIBLE);
                } else if (sec == 4 && navigationPending) {
                    thirdLayout.setVisibility(View.VISIBLE);
                    Glide.with(getApplicationContext())
                            .load(R.drawable.tick)
                            .placeholder(R.drawable.tick)
                            .into(wifiImage);

                } else if (sec == 6 && active && navigationPending) {
                    // Cleared before startActivity so that a later frame cannot enter this branch
                    // again.
                    navigationPending = false;
                    Intent i = new Intent(BoosterInit.this, Booster.class);
                    startActivity(i);
                    finish();
                }
            }
        });
        va.start();
    }

    /**
     * Finishes first and then runs onBackPressed, which also clears active.
     */
    public void btnback(View view){
        finish();
        onBackPressed();
    }

    public void loadBannerAd() {
        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    @Override
    public void onBackPressed() {
        // This blocks the hand-off at second 6 once the user leaves. The animator is cancelled in
        // onDestroy.
        active = false;
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booster_init);

        firstLayout = findViewById(R.id.l1);
        secondLayout = findViewById(R.id.l2);
        thirdLayout = findViewById(R.id.l3);

        loadBannerAd();

        wifiImage = findViewById(R.id.imgWifi);

        // The GIF stays in wifiImage until value 4 swaps in the tick.
        Glide.with(getApplicationContext())
                .load(R.drawable.anim_booster_gif)
                .placeholder(R.drawable.anim_booster_gif)
                .into(wifiImage);

        startAnimation();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further update callbacks, so no layout changes or Booster starts follow
        // destruction.
        va.cancel();
        super.onDestroy();
    }
}
