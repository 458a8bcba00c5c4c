/*
 * Collects feedback. The user ticks any of seven suggestion boxes and types text, and the send
 * button builds an email from the labels of the ticked boxes plus that text. It then hands the
 * email to a mail app through a chooser. onCreate binds the views and loads an interstitial, a
 * Google banner and a Facebook banner; the interstitial is shown from its own listener.
 */
package com.belnofen.vpnapp.vpnapp;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Improve extends AppCompatActivity {

    /**
     * Free text that is appended after the suggestions and cleared after each send.
     */
    EditText emailInput;

    /**
     * Box n pairs with label n; only the label text of a ticked box goes into the email.
     */
    CheckBox suggestionBox1, suggestionBox2, suggestionBox3, suggestionBox4, suggestionBox5, suggestionBox6, suggestionBox7;
    TextView suggestionText1, suggestionText2, suggestionText3, suggestionText4, suggestionText5, suggestionText6, suggestionText7;
    InterstitialAd interstitialAd;

    private void showInterstitialAd(){
        if (interstitialAd.a()){
            interstitialAd.b();
        }
    }

    /**
     * Bound from the layout by name. Labels are joined in box order with newlines, and the first
     * label gets no leading newline. With boxes 1 and 3 ticked, the body is label 1, a newline,
     * label 3, three newlines, then the typed text. If box 1 is unticked but a later box is
     * ticked, the body starts with a newline.
     */
    public void btnSendEmailImprove(View view) {
        String suggestions = "";

        if (suggestionBox1.isChecked()) {
            suggestions = suggestions + suggestionText1.getText().toString();
        }

        if (suggestionBox2.isChecked()) {
            suggestions = suggestions + "\n" + suggestionText2.getText().toString();
        }

        if (suggestionBox3.isChecked()) {
            suggestions = suggestions + "\n" + suggestionText3.getText().toString();
        }

        if (suggestionBox4.isChecked()) {
            suggestions = suggestions + "\n" + suggestionText4.getText().toString();
        }

        if (suggestionBox5.isChecked()) {
            suggestions = suggestions + "\n" + suggestionText5.getText().toString();
        }

        if (suggestionBox6.isChecked()) {
            suggestions = suggestions + "\n" + suggestionText6.getText().toString();
        }

        if (suggestionBox7.isChecked()) {
            suggestions = suggestions + "\n" + suggestionText7.getText().toString();
        }

        // With nothing checked, the body is just three newlines and the input text.
        String message = suggestions + "\n\n\n" + emailInput.getText().toString();

        // SENDTO with a mailto URI limits the chooser to apps that handle mail.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setData(Uri.parse("mailto: feedback@mail.example"));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Improve Suggestions");
        emailIntent.putExtra(Intent.EXTRA_TEXT, message);
        // The chooser title is the whole message text.
        startActivity(Intent.createChooser(emailIntent, message));

        // Cleared as soon as the chooser starts, whether or not a mail is actually sent.
        emailInput.setText("");
    }

    public void btnback(View view) {
        onBackPressed();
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

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_improve);


        emailInput = findViewById(R.id.edtEmail);

        suggestionBox1 = findViewById(R.id.cb1);
        suggestionBox2 = findViewById(R.id.cb2);
        suggestionBox3 = findViewById(R.id.cb3);
        suggestionBox4 = findViewById(R.id.cb4);
        suggestionBox5 = findViewById(R.id.cb5);
        suggestionBox6 = findViewById(R.id.cb6);
        suggestionBox7 = findViewById(R.id.cb7);

        suggestionText1 = findViewById(R.id.txtM1);
        suggestionText2 = findViewById(R.id.txtM2);
        suggestionText3 = findViewById(R.id.txtM3);
        suggestionText4 = findViewById(R.id.txtM4);
        suggestionText5 = findViewById(R.id.txtM5);
        suggestionText6 = findViewById(R.id.txtM6);
        suggestionText7 = findViewById(R.id.txtM7);

        loadInterstitialAd();
        loadBannerAd();
        loadFacebookBanner();
    }
}
