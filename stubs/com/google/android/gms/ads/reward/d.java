// Stand-in for Google Mobile Ads, which no registry here serves: see README.md. Loading always
// succeeds, without network; banners show nothing.
// The rewarded video listener.
package com.google.android.gms.ads.reward;

public interface d {
    // The reward was earned.
    void a(b reward);

    // Loading failed, with its error code.
    void b_(int errorCode);

    void e();

    // The video has loaded.
    void j_();

    void k_();

    void l_();

    void m_();

    void n_();
}
