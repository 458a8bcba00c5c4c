// Stand-in for Google Mobile Ads, which no registry here serves: see README.md. Loading always
// succeeds, without network; banners show nothing.
package com.google.android.gms.ads;

public abstract class AdListener {
    // The ad has loaded.
    public void a() {
    }
}
