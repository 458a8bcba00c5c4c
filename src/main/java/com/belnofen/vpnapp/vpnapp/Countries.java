/*
 * Lists VPN countries from HydraSdk and turns a tap into a saved selection that is sent to
 * MainActivity. onCreate requests the countries. The success callback fills countryNames, sets a
 * CountryAdapter and installs the click listener. Rows 1 to 10 are written to the "Country_Info"
 * preferences and sent to MainActivity at once. Higher rows open a dialog, and Watch starts the
 * rewarded flow. That flow stores the row in selectedPosition, so that a(...) can later save and
 * send the same values. Row 0 does nothing.
 */
package com.belnofen.vpnapp.vpnapp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.anchorfree.hydrasdk.HydraSdk;
import com.anchorfree.hydrasdk.api.data.Country;
import com.anchorfree.hydrasdk.exceptions.HydraException;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.i;
import com.google.android.gms.ads.reward.c;
import com.google.android.gms.ads.reward.d;

import java.util.ArrayList;
import java.util.List;

public class Countries extends AppCompatActivity implements d {

    /**
     * Written by startRewardedFlow and read by a(...). It holds the list row, so the matching name
     * is at countryNames index selectedPosition - 1.
     */
    int selectedPosition;
    /**
     * Filled in the order of the list returned by HydraSdk. The click listener is installed only
     * after it is filled.
     */
    ArrayList<String> countryNames = new ArrayList<>();
    List<Country> countries = new ArrayList<>();
    ProgressBar progressBar;
    /**
     * Created anew on each Watch tap in startRewardedFlow; it is null until the first tap, and j_
     * reads it.
     */
    c rewardedAd;

    /**
     * Each call records pos, builds a new rewardedAd, passes this activity to it and then requests
     * an ad. pos is always above 10 here, because only those rows reach the dialog.
     */
    private void startRewardedFlow(final int pos) {
        selectedPosition = pos;
        rewardedAd = i.a(this);
        rewardedAd.a(this);
        loadRewardedAd();
    }

    /**
     * Uses the rewarded ad unit from string resources and a fresh AdRequest for every request.
     */
    private void loadRewardedAd() {
        rewardedAd.a(getString(R.string.rewarded_video_ad),
                new AdRequest.Builder().build());
    }

    /**
     * Maps a row number, given as a string, to a fixed English name; for example "12" gives
     * "United Kingdom". Any string outside "0" to "27" gives the empty string, and s must not be
     * null. It is used only for the dialog text of rows above 10, so it does not depend on the
     * names HydraSdk returned.
     */
    public String getCountryName(String s) {
        String str = "";
        if (s.equals("0")) {
            str = "Select Country";
        } else if (s.equals("1")) {
            str = "Germany";
        } else if (s.equals("2")) {
            str = "Norway";
        } else if (s.equals("3")) {
            str = "Russia";
        } else if (s.equals("4")) {
            str = "Hong Kong";
        } else if (s.equals("5")) {
            str = "Japan";
        } else if (s.equals("6")) {
            str = "Denmark";
        } else if (s.equals("7")) {
            str = "France";
        } else if (s.equals("8")) {
            str = "Ukraine";
        } else if (s.equals("9")) {
            str = "Brazil";
        } else if (s.equals("10")) {
            str = "Sweden";
        } else if (s.equals("11")) {
            str = "Singapore";
        } else if (s.equals("12")) {
            str = "United Kingdom";
        } else if (s.equals("13")) {
            str = "Indonesia";
        } else if (s.equals("14")) {
            str = "Ireland";
        } else if (s.equals("15")) {
            str = "United States";
        } else if (s.equals("16")) {
            str = "Canada";
        } else if (s.equals("17")) {
            str = "India";
        } else if (s.equals("18")) {
            str = "Switzerland";
        } else if (s.equals("19")) {
            str = "Mexico";
        } else if (s.equals("20")) {
            str = "Italy";
        } else if (s.equals("21")) {
            str = "Spain";
        } else if (s.equals("22")) {
            str = "Argentina";
        } else if (s.equals("23")) {
            str = "Australia";
        } else if (s.equals("24")) {
            str = "Czech Republic";
        } else if (s.equals("25")) {
            str = "Romania";
        } else if (s.equals("26")) {
            str = "Netherlands";
        } else if (s.equals("27")) {
            str = "Turkey";
        }
        return str;
    }

    @Override
    public void a(com.google.android.gms.ads.reward.b rewardItem) {
        String countryName = countryNames.get(selectedPosition - 1);

        Context context = getApplicationContext();
        SharedPreferences prefs = context.getSharedPreferences(
                "Country_Info", Context.MODE_PRIVATE);

        SharedPreferences.Editor edit = prefs.edit();
        edit.putString("country", countryName);
        edit.putString("position", String.valueOf(selectedPosition));
        edit.apply();

        Intent i = new Intent(Countries.this, MainActivity.class);
        i.putExtra("country", countryName);
        i.putExtra("position", String.valueOf(selectedPosition));
        i.putExtra("connecttt", 1);
        startActivity(i);
    }

    @Override
    public void b_(int i) {
        progressBar.setVisibility(View.INVISIBLE);
        Toast.makeText(this, "Video failed to load, try again", Toast.LENGTH_LONG).show();
    }

    public void btnback(View view) {
        onBackPressed();
    }

    @Override
    public void e() {
        //empty method
    }

    @Override
    public void j_() {
        if (rewardedAd.a()) {
            rewardedAd.b();
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    public void loadBannerAd() {
        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    @Override
    public void k_() {
        //empty method
    }

    @Override
    public void l_() {
        //empty method
    }

    @Override
    public void m_() {
        //empty method
    }

    @Override
    public void n_() {
        //empty method
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.countries);


        progressBar = findViewById(R.id.pbar);

        loadBannerAd();

        // The list and its click handler are built only in the success callback. The failure
        // callback stops the progress bar and toasts the error.
        com.anchorfree.hydrasdk.HydraSdk.countries(new com.anchorfree.hydrasdk.a.b<List<Country>>() {
            @Override
            public void a(List<Country> countriesList) {
                // Names keep the order of countriesList.
                for (Country country : countriesList) {
                    String countryName = country.getCountry();
                    countryNames.add(countryName);
                }

                ListView myList = findViewById(R.id.listCountries);
                CountryAdapter adapter = new CountryAdapter(countriesList, Countries.this);
                myList.setAdapter(adapter);

                myList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {

                        // Row 0 is ignored. For any other row i the name is read at countryNames
                        // index i - 1, so row 1 gives the first country.
                        if (i != 0) {
                            // Rows 1 to 10 go straight to MainActivity; higher rows must go
                            // through the rewarded video dialog first.
                            if (i <= 10) {
                                String countryName = countryNames.get(i - 1);
                                Context context = getApplicationContext();
                                SharedPreferences prefs = context.getSharedPreferences(
                                        "Country_Info", Context.MODE_PRIVATE);

                                SharedPreferences.Editor edit = prefs.edit();
                                edit.putString("country", countryName);
                                edit.putString("position", String.valueOf(i));
                                edit.putString("disconnect_screen", "false");
                                // commit writes synchronously, so the three values are stored
                                // before MainActivity is started below.
                                edit.commit();

                                // Both callbacks are empty, so the result of this call has no
                                // effect on the navigation that follows.
                                HydraSdk.a("m_ui", new com.anchorfree.hydrasdk.a.c() {
                                    @Override
                                    public void a() {

                                    }

                                    @Override
                                    public void a(HydraException e) {

                                    }
                                });

                                Intent intent = new Intent(Countries.this, MainActivity.class);
                                intent.putExtra("country", countryName);
                                intent.putExtra("position", String.valueOf(i));
                                intent.putExtra("connecttt", 1);
                                startActivity(intent);
                            } else {
                                // The title and message use the fixed table in getCountryName, not
                                // countryNames; row 15 shows "United States".
                                String countryName = getCountryName(String.valueOf(i));
                                AlertDialog.Builder builder = new AlertDialog.Builder(Countries.this);
                                // The dialog cannot be cancelled, so the user must pick Refuse,
                                // which only dismisses it, or Watch.
                                builder.setTitle("Want to connect with "+countryName+"?")
                                        .setMessage("Watch video to connect with "+countryName)
                                        .setCancelable(false)
                                        .setNegativeButton("Refuse", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int which) {
                                                dialogInterface.dismiss();
                                            }
                                        })
                                        .setPositiveButton("Watch", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int which) {

                                                // Stays visible until j_ or b_ hides it.
                                                progressBar.setVisibility(View.VISIBLE);
                                                // i is final so this listener can pass it on;
                                                // startRewardedFlow records it for a(...).
                                                startRewardedFlow(i);

                                            }
                                        }).show();
                            }
                        }
                    }
                });

                // The placeholder text and the progress bar are hidden only after the list and its
                // listener are in place.
                TextView textView = findViewById(R.id.txtcoun);
                textView.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.INVISIBLE);
            }

            @Override
            public void a(HydraException e) {
                progressBar.setVisibility(View.INVISIBLE);
                Toast.makeText(Countries.this, e.toString(), Toast.LENGTH_LONG).show();
            }

        });
    }
}
