// Stand-in for the Facebook Audience Network SDK, whose served build cannot load here: see README.md.
package com.facebook.ads;

public class AdSize {
    // The 50 dp high banner.
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();
}
