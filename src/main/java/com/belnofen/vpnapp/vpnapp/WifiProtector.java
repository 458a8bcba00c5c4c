/*
 * Shows details of the current Wi-Fi connection. onCreate looks up the text and image views into
 * fields, initialises the VPN SDK and loads the ads. It then calls updateWifiInfo once, which
 * reads WifiManager's connection info and writes it into those views; nothing refreshes them
 * afterwards. Because updateWifiInfo writes through the fields, the findViewById calls must run
 * before it. The secure button opens the Countries screen.
 */
package com.belnofen.vpnapp.vpnapp;

import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.format.Formatter;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.anchorfree.hydrasdk.HydraSDKConfig;
import com.anchorfree.hydrasdk.HydraSdk;
import com.anchorfree.hydrasdk.a.b;
import com.anchorfree.hydrasdk.api.ClientInfo;
import com.anchorfree.hydrasdk.api.f;
import com.anchorfree.hydrasdk.api.response.User;
import com.anchorfree.hydrasdk.exceptions.HydraException;
import com.anchorfree.hydrasdk.vpnservice.connectivity.NotificationConfig;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class WifiProtector extends AppCompatActivity {

    InterstitialAd interstitialAd;


    /**
     * Builds three configuration objects with their builders and passes them, with this activity
     * as context, to HydraSdk, then makes a second HydraSdk call with a callback whose two methods
     * are empty.
     */
    private void initHydraSdk() {
        // Initialize Hydra SDK
        HydraSdk.a(this, ClientInfo.newBuilder()
                        .b("https://backend.northghost.com/")
                        .a("YOUR_CARRIER_ID")
                        .a(),
                NotificationConfig.newBuilder()
                        .a("Your custom free_vpn notification title")
                        .b(),
                HydraSDKConfig.newBuilder()
                        .a(false)
                        .b(false)
                        .c(true)
                        .a());

        // Results of this call are ignored
        HydraSdk.a(f.a(), new b<User>() {
            @Override
            public void a(HydraException e) {
            }

            @Override
            public void a(User user) {
            }
        });

    }

    private void showInterstitial() {
        if (interstitialAd.a()) {
            interstitialAd.b();
        }
    }

    TextView ssidText;
    TextView strengthText;
    TextView signalLevelText;
    TextView signalStrengthText;
    TextView speedText;
    TextView ipAddressText;
    TextView macAddressText;
    TextView hiddenSsidText;
    ImageView protectedImage;
    TextView protectedText;
    Button secureButton;

    /**
     * Starts Countries on top of this screen, so this activity stays in the back stack beneath it.
     */
    public void btnSecure(View view) {
        startActivity(new Intent(WifiProtector.this, Countries.class));
    }

    // Goes back to the previous activity
    public void btnback(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    public void setupPlaceholder() {

    }

    /**
     * Buckets the RSSI: above -50 is "Excellent", -50 to -59 "Good", -60 to -69 "Fair", and -70 to
     * -99 "Weak". For example -65 gives "Fair". At -100 or below no branch matches, so strength
     * stays null.
     */
    public void updateWifiInfo() {
        WifiManager wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();

        String strength = null;
        int signalStrength = wifiInfo.getRssi();

        if (signalStrength > -50) {
            strength = "Excellent";
        } else if ((signalStrength <= -50) && (signalStrength > -60)) {
            strength = "Good";
        } else if ((signalStrength <= -60) && (signalStrength > -70)) {
            strength = "Fair";
        } else if ((signalStrength <= -70) && (signalStrength > -100)) {
            strength = "Weak";
        }

        // The quote characters that WifiInfo puts around a UTF-8 SSID are stripped before display.
        ssidText.setText(wifiInfo.getSSID().replace("\"", ""));
        strengthText.setText(String.valueOf(wifiInfo.getRssi()) + " dBm");
        // calculateSignalLevel with 5 levels returns 0 to 4, so this shows values from "0/5" up to
        // "4/5".
        signalLevelText.setText(String.valueOf(WifiManager.calculateSignalLevel(wifiInfo.getRssi(), 5)) + "/5");
        signalStrengthText.setText(strength);
        speedText.setText(String.valueOf(wifiInfo.getLinkSpeed()) + "Mbps");
        // formatIpAddress turns the int from getIpAddress into dotted form, reading it in the
        // little-endian byte order WifiInfo uses.
        ipAddressText.setText(Formatter.formatIpAddress(wifiInfo.getIpAddress()));
        macAddressText.setText(wifiInfo.getMacAddress());
        hiddenSsidText.setText(String.valueOf(wifiInfo.getHiddenSSID()));

    }

    /**
     * Creates a new ad object on every call and requests an ad. It then installs a listener whose
     * callback runs showInterstitial, which needs interstitialAd to be set.
     */
    public void loadInterstitial() {
        interstitialAd = new InterstitialAd(getApplicationContext());
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void a() {
                showInterstitial();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_protector);

        ssidText = findViewById(R.id.txtSsid);
        strengthText = findViewById(R.id.txtStrength);
        signalLevelText = findViewById(R.id.txtSignalLevel);
        signalStrengthText = findViewById(R.id.txtSignalStrength);
        speedText = findViewById(R.id.txtSpeed);
        ipAddressText = findViewById(R.id.txtIpAddress);
        macAddressText = findViewById(R.id.txtMacAddress);
        hiddenSsidText = findViewById(R.id.txtHiddenSsid);
        protectedImage = findViewById(R.id.imgProtected);
        protectedText = findViewById(R.id.txtProtected);
        secureButton = findViewById(R.id.btnSecure);


        // The SDK and ads are set up before updateWifiInfo fills in the connection details.
        initHydraSdk();
        loadInterstitial();
        loadBannerAd();
        loadFacebookBanner();
        setupPlaceholder();
        updateWifiInfo();

    }

    public void loadBannerAd() {
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);
    }

    /**
     * The Facebook banner is created in code at 50dp height and added to banner_container before
     * loadAd is called.
     */
    public void loadFacebookBanner() {

        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this, getString(R.string.facebook_banner), com.facebook.ads.AdSize.BANNER_HEIGHT_50);

        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();

    }

}
