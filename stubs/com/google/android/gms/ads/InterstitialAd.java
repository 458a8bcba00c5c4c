// Stand-in for Google Mobile Ads, which no registry here serves: see README.md. Loading always
// succeeds, without network; banners show nothing.
// A loaded interstitial tells its listener on the main thread; showing it uses it up.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.a();
                }
            }
        });
    }

    // Loaded and not shown yet?
    public boolean a() {
        return loaded;
    }

    // Shows the ad.
    public void b() {
        loaded = false;
    }
}
