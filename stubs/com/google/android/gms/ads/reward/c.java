// Stand-in for Google Mobile Ads, which no registry here serves: see README.md. Loading always
// succeeds, without network; banners show nothing.
// The rewarded video ad: a loaded one tells its listener j_() on the main thread, and showing it
// ends in the reward a(b).
package com.google.android.gms.ads.reward;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class c {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private d listener;
    private boolean loaded;

    public void a(d listener) {
        this.listener = listener;
    }

    public void a(String adUnitId, AdRequest request) {
        loaded = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.j_();
            }
        });
    }

    // Loaded and not shown yet?
    public boolean a() {
        return loaded;
    }

    // Shows the video; watched to its end, it earns the reward.
    public void b() {
        loaded = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.a(new b());
            }
        });
    }
}
