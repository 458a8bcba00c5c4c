// Stand-in for Google Mobile Ads, which no registry here serves: see README.md. Loading always
// succeeds, without network; banners show nothing.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.c;

public class i {
    // The rewarded video ad.
    public static c a(Context context) {
        return new c();
    }
}
