// Stand-in for the Facebook Audience Network SDK, whose served build cannot load here: see README.md.
// The banner shows nothing and loads without network.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, String placementId, AdSize size) {
        super(context);
    }

    // Loads the banner.
    public void loadAd() {
    }

    // A banner that shows nothing takes no height.
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), 0);
    }
}
