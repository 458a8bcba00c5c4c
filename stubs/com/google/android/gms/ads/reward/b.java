// Stand-in for Google Mobile Ads, which no registry here serves: see README.md. Loading always
// succeeds, without network; banners show nothing.
// The reward item.
package com.google.android.gms.ads.reward;

public class b {
}
