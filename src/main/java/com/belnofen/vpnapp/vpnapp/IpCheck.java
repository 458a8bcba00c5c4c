/*
 * Shows where the device's public IP address appears to be located, using two network steps that
 * run off the main thread. onCreate fetches the public IP as JSON on a background thread.
 * fetchLocation shows that ip and starts a second thread to look up its location. showLocation
 * then fills in city, country, region, latitude, longitude and ISP. Each thread posts its result
 * through handler to the main thread, and any failure posts noData instead. requestUrl holds the
 * URL of whichever step is about to run.
 */
package com.belnofen.vpnapp.vpnapp;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class IpCheck extends AppCompatActivity {

    TextView ipText, cityText, countryText, regionText, latitudeText, longitudeText, ispText;
    ProgressBar progressBar;
    /**
     * Shared by onCreate and fetchLocation. Each background thread reads it when it runs, so it is
     * set before the thread starts, as both callers do.
     */
    String requestUrl;
    /**
     * A Handler built with no arguments binds to the creating thread's looper; both are made on
     * the main thread, so the Runnables posted to them may touch views.
     */
    Handler handler;
    InterstitialAd interstitialAd;

    // Posted when a lookup gives nothing: tells the user and stops the progress bar.
    private final Runnable noData = new Runnable() {
        @Override
        public void run() {
            Toast.makeText(getApplicationContext(), "No Data found", Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
        }
    };

    /**
     * Runs on the main thread. If "ip" is missing, getString throws, the catch only logs and the
     * progress bar stays visible.
     */
    private void fetchLocation(JSONObject response) {
        try {
            ipText.setText(response.getString("ip"));

            // The ip is appended as the final path segment, so the second request asks about this
            // exact address.
            this.requestUrl = "http://ip-api.com/json/" + response.getString("ip");

            // Replaces the handler made in onCreate; both belong to the main thread.
            handler = new Handler();

            new Thread() {
                @Override
                public void run() {
                    try {
                        // getJson is called here, off the main thread, and its result goes back
                        // through handler.
                        final JSONObject json = JsonFetcher.getJson(requestUrl);
                        // A null result, an IOException or a JSONException shows a toast and
                        // stops the progress bar.
                        if (json == null) {
                            handler.post(noData);
                        } else {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    showLocation(json);
                                }
                            });
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        handler.post(noData);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        handler.post(noData);
                    }
                }

            }.start();
        } catch (Exception e) {
            Log.e("SimpleWeather", "One or more fields not found in the JSON data");
        }
    }

    /**
     * Every field is read with getString, which turns lat and lon into their text form. The first
     * missing key jumps to the catch, so later fields keep their old text and the progress bar
     * stays visible.
     */
    private void showLocation(JSONObject response) {
        try {
            cityText.setText(response.getString("city"));
            countryText.setText(response.getString("country"));
            regionText.setText(response.getString("regionName"));
            latitudeText.setText(response.getString("lat"));
            longitudeText.setText(response.getString("lon"));
            ispText.setText(response.getString("isp"));
            progressBar.setVisibility(View.INVISIBLE);

        } catch(Exception e) {
            Log.e("SimpleWeather", "One or more fields not found in the JSON data");
        }
    }

    /**
     * Does nothing unless interstitialAd.a() returns true.
     */
    private void showInterstitialAd(){
        if (interstitialAd.a()){
            interstitialAd.b();
        }
    }

    public void btnback(View view){
        onBackPressed();
    }

    /**
     * Makes a new InterstitialAd on each call, starts loading it and then sets the listener whose
     * a() calls showInterstitialAd.
     */
    public void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(getApplicationContext());
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void a() {
                showInterstitialAd();
            }
        });
    }

    public void loadBannerAd() {
        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    public void loadFacebookBanner() {
        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this, getString(R.string.facebook_banner), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ip_check);

        ipText = findViewById(R.id.txtIp);
        cityText = findViewById(R.id.txtCity);
        countryText = findViewById(R.id.txtCountry);
        regionText = findViewById(R.id.txtRegion);
        latitudeText = findViewById(R.id.txtLatitude);
        longitudeText = findViewById(R.id.txtLongitude);
        ispText = findViewById(R.id.txtIsp);
        progressBar = findViewById(R.id.pbar);


        loadInterstitialAd();
        loadBannerAd();
        loadFacebookBanner();

        // First step: a request for the device's public ip as JSON.
        requestUrl = "https://api.ipify.org/?format=json";

        // Stays visible until showLocation succeeds or a lookup fails.
        progressBar.setVisibility(View.VISIBLE);

        // Creating the handler:
        handler = new Handler();

        // This thread does no view work; every result goes through handler, so only the main
        // thread updates views.
        new Thread() {
            @Override
            public void run() {
                try {
                    final JSONObject json = JsonFetcher.getJson(requestUrl);
                    if (json == null) {
                        handler.post(noData);
                    } else {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // fetchLocation starts the second lookup step.
                                fetchLocation(json);
                            }
                        });
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    handler.post(noData);
                } catch (JSONException e) {
                    e.printStackTrace();
                    handler.post(noData);
                }
            }

        }.start();
    }
}
