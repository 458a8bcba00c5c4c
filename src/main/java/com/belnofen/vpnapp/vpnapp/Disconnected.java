/*
 * Shows the stats of a finished session passed in the launching intent. Sent and received byte
 * counts are formatted to two decimals with a size unit, and the country name is shown as given.
 * Back returns to MainActivity, and a Google banner and a Facebook banner are loaded.
 */
package com.belnofen.vpnapp.vpnapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;

public class Disconnected extends AppCompatActivity {

    String[] sizeUnits = {"bytes", "KB", "MB", "GB", "TB", "PB", "EB", "ZB", "YB"};
    TextView sentBytesText, receivedBytesText, countryText;

    /**
     * Divides by 1024 until the value drops below 1024, moving up one unit per division. For
     * example, 1536 becomes 1.5 at index 1 and is shown as "1.50 KB", while 0 gives "0.00 bytes".
     * String.format uses the default locale, so the decimal separator follows the device language.
     */
    public String formatBytes(double bytes) {
        int index = 0;
        for (index = 0; index < sizeUnits.length; index++) {
            if (bytes < 1024) {
                break;
            }
            bytes = bytes / 1024;
        }

        // Prints to standard output only; it does not affect the returned text.
        System.out.println("Systematic file size: " + bytes + " " + sizeUnits[index]);

        return String.format("%.2f", bytes) + ' ' + sizeUnits[index];
    }

    public void btnback(View view){
       onBackPressed();
    }

    public void loadFacebookBanner() {
        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this, getString(R.string.facebook_banner), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();
    }

    public void loadBannerAd() {
        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Finishes this screen and starts MainActivity instead of returning to the activity that
     * opened it.
     */
    @Override
    public void onBackPressed() {
        finish();
        Intent intent = new Intent(Disconnected.this, MainActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disconnected);

        sentBytesText = findViewById(R.id.txtSentBytes);
        receivedBytesText = findViewById(R.id.txtReceivedBytes);
        countryText = findViewById(R.id.txtConnectedCountry);

        Intent intent = getIntent();
        // Missing extras default to 0 and show as "0.00 bytes". The country is read under the key
        // "Country" and may be null.
        long sentBytes = intent.getLongExtra("sentBytes", 0L);
        long receivedBytes = intent.getLongExtra("receivedBytes", 0L);
        String country = intent.getStringExtra("Country");
        sentBytesText.setText(formatBytes(sentBytes));
        receivedBytesText.setText(formatBytes(receivedBytes));
        countryText.setText(country);

        loadBannerAd();
        loadFacebookBanner();
    }


}
