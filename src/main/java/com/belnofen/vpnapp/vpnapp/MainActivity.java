/*
 * Runs the app's main screen: it shows the saved country and flag, drives a connect/disconnect
 * button through HydraSdk callbacks, counts session time, and sends the navigation drawer's items
 * to the tool screens. The country comes from the "Country_Info" preferences, which hold
 * "country", "position" and "disconnect_screen". onCreate reads them, and btnConnect and
 * connectVpn read them again before each connection. The connected flag is set by the session
 * callbacks and the state listener, and btnConnect chooses between disconnecting and connecting on
 * it. onCreate must run first, since the handlers use the views and the position it loads, and
 * onDestroy unregisters the listeners and stops the timer.
 */
package com.belnofen.vpnapp.vpnapp;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.anchorfree.hydrasdk.HydraSdk;
import com.anchorfree.hydrasdk.SessionConfig;
import com.anchorfree.hydrasdk.a.b;
import com.anchorfree.hydrasdk.a.c;
import com.anchorfree.hydrasdk.api.ClientInfo;
import com.anchorfree.hydrasdk.api.data.ServerCredentials;
import com.anchorfree.hydrasdk.api.f;
import com.anchorfree.hydrasdk.api.response.User;
import com.anchorfree.hydrasdk.exceptions.ApiHydraException;
import com.anchorfree.hydrasdk.exceptions.CaptivePortalErrorException;
import com.anchorfree.hydrasdk.exceptions.HydraException;
import com.anchorfree.hydrasdk.exceptions.NetworkRelatedException;
import com.anchorfree.hydrasdk.exceptions.VPNException;
import com.anchorfree.hydrasdk.vpnservice.r;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.belnofen.vpnapp.vpnapp.SpeedTest.SpeedTest;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Replaced by a new instance on each loadInterstitialAd call, so showInterstitialAd always
     * works on the most recent one.
     */
    InterstitialAd interstitialAd;

    DrawerLayout drawerLayout;
    ImageView connectButton;
    TextView statusText;
    /**
     * True after a successful session callback or a CONNECTED state report, and false after the
     * disconnect callback.
     */
    boolean connected = false;
    /**
     * The last values the traffic listener reported, handed to the Disconnected screen as extras.
     */
    long sentBytes=0;
    long receivedBytes=0;
    TextView timeText;
    /**
     * country is the name put into the session config; position is the country list index as a
     * string, where "0" means nothing is selected.
     */
    String country,position;
    TextView countryText;
    ImageView flagImage;
    boolean connecting = false;
    int connectRequest;


    /**
     * Runs from the ad listener's a() override and calls b() on the current ad only when its a()
     * returns true.
     */
    private void showInterstitialAd(){
        if (interstitialAd.a()){
            interstitialAd.b();
        }
    }


    /**
     * Starts a session for the country saved in "Country_Info". It mirrors the connect branch of
     * btnConnect, and both report failures through a toast. onCreate calls it when the launch
     * intent asks for a connection.
     */
    private void connectVpn(){
        connecting = true;
        connectButton.setImageResource(R.drawable.disconnecticonn);
        statusText.setText("Connected");
        statusText.setText("Connecting...");
        // The connecting animation is loaded into the same button; connectFailed clears this load
        // before it resets the image.
        Glide.with(getApplicationContext())
                .load(R.drawable.connectinganim)
                .placeholder(R.drawable.connectinganim)
                .into(connectButton);



        // Reading the preferences again picks up any value written since onCreate and overwrites
        // the country and position fields with it.
        SharedPreferences sh = getSharedPreferences("Country_Info", MODE_PRIVATE);
        country = sh.getString("country", "No name defined");
        position = sh.getString("position", "0");
        // The config carries the saved country and the tag "m_ui", the same tag btnConnect passes
        // when it disconnects.
        HydraSdk.a(new SessionConfig.a_2().b(country).a("m_ui").b(), new b<ServerCredentials>() {
            @Override
            public void a(ServerCredentials serverCredentials) {
                connected = true;
                connectButton.setImageResource(R.drawable.disconnecticonn);
                statusText.setText("Connected");
                sessionOpen = true;
                startTimer();
                // Each successful connection builds and requests a fresh interstitial, which that
                // ad's listener then shows.
                loadInterstitialAd();
            }

            @Override
            public void a(HydraException e) {
                connectFailed(e);
            }
        });
    }




    /**
     * Passes HydraSdk.a this activity and a ClientInfo built from the backend URL and carrier id
     * strings, then calls HydraSdk.a with f.a() and a callback. A User result is ignored, and a
     * failure goes to showError, which toasts only the error families it knows. onCreate calls
     * this after the country label is set and before connectVpn or observeVpnState.
     */
    private void initHydra() {
        HydraSdk.a(this,
                ClientInfo.newBuilder()
                        .b("https://backend.northghost.com/")
                        .a("YOUR_CARRIER_ID")
                        .a()
        );

        HydraSdk.a(f.a(), new b<User>() {
            @Override
            public void a(User account) {

            }

            @Override
            public void a(HydraException e) {
                showError(e);
            }
        });
    }
    /**
     * Created on the first startTimer call and kept, so at most one Runnable ticks, once per
     * second.
     */
    private Handler timerHandler;
    private Runnable timerTask;
    /**
     * The elapsed time shown in timeText; no code here resets them, so the count carries on across
     * sessions within one activity.
     */
    int seconds, minutes, hours;
    boolean sessionOpen;

    /**
     * Only the first call schedules the Runnable; later calls find timerHandler set and do
     * nothing, so the tick never runs twice.
     */
    private void startTimer() {


        if (timerHandler == null) {
            timerHandler = new Handler();
            timerTask = new Runnable() {
                @Override
                public void run() {


                    if (seconds == 60) {
                        minutes++;
                        seconds = 0;
                    }
                    if (minutes == 60) {
                        hours++;
                        minutes = 0;
                    }
                    seconds++;
                    // %02d pads each field to two digits, so hours 1, minutes 5, seconds 9 shows
                    // as 01:05:09.
                    timeText.setText(String.format("%02d:%02d:%02d", hours, minutes, seconds));
                    // Posting again from inside run keeps the tick going until onDestroy removes
                    // the callbacks.
                    timerHandler.postDelayed(this, 1000);
                }
            };

            timerHandler.postDelayed(timerTask, 1000);


        }

    }


    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }


    /**
     * Throwables outside the handled families return with no toast. An ApiHydraException without a
     * captive-portal cause is told by its content.
     */
    public void showError(Throwable throwable) {
        String errMsg = "Unexpected error";
        // Network failures are tested first, so they get this message even if the exception also
        // matches a later branch.
        if (throwable instanceof NetworkRelatedException) {
            errMsg = "Check internet connection";

        } else if (throwable instanceof VPNException) {
            // The message is picked by code; for example 191 gives "Client traffic exceeded", and
            // any code not listed gets the generic VPN message.
            int vpnError = ((VPNException) throwable).getCode();
            switch (vpnError) {
                case 181:
                    errMsg = "Connection with free_vpn service was lost";
                    break;
                case 191:
                    errMsg = "Client traffic exceeded";
                    break;
                case -5:
                    errMsg = "User revoked free_vpn permissions";
                    break;
                case -7:
                    errMsg = "User canceled to grant free_vpn permissions";
                    break;
                default:
                    errMsg = "Error in VPN Service";
                    break;
            }
        } else if (throwable instanceof ApiHydraException
                && throwable.getCause() instanceof CaptivePortalErrorException) {
            errMsg = "Captive portal detected";
        } else if (throwable instanceof ApiHydraException) {
            String reason = ((ApiHydraException) throwable).getContent();
            // Any content not listed falls to the default message; if getContent returns null, the
            // switch throws NullPointerException.
            switch (reason) {
                case "NOT_AUTHORIZED":
                    errMsg = "User unauthorized";
                    break;
                case "TRAFFIC_EXCEED":
                    errMsg = "Server unavailable";
                    break;
                default:
                    errMsg = "Other error. Check RequestException constants";
                    break;
            }
        } else {
            return;
        }
        showToast(errMsg);
    }



    /**
     * Each known drawer item starts its screen and an unknown id starts nothing. In every case the
     * drawer closes and true marks the item as handled.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.speed_test:{
                startActivity(new Intent(this, SpeedTest.class));
                break;
            }

            case R.id.check_ip: {
                startActivity(new Intent(this, IpCheck.class));
                break;
            }

            case R.id.network_protector: {
                startActivity(new Intent(this, Protoctor.class));
                break;
            }

            case R.id.network_booster: {
                startActivity(new Intent(this, BoosterInit.class));
                break;
            }

            case R.id.settings: {
                startActivity(new Intent(this, Settings.class));
                break;
            }
            case R.id.rattings: {
                // The market URI opens this package's store listing; with no app to handle it,
                // startActivity throws ActivityNotFoundException, which becomes a toast.
                Uri uri = Uri.parse("market://details?id=com.belnofen.vpnapp.vpnapp");
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    showToast("No app store found");
                }

                break;
            }
            case R.id.improve: {
                startActivity(new Intent(this, Improve.class));
                break;
            }
        }
        DrawerLayout drawer = findViewById(R.id.drawer_layout);        drawer.closeDrawer(Gravity.START);
        return true;
    }


    /**
     * Maps a saved position string "0".."27", numbered like the country list's rows, to a display
     * name and sets the matching flag. For example, "15" gives "United States". Any other value
     * returns "" and leaves the flag as it was. A null argument throws, because equals is called on it.
     */
    public String applyCountry(String countryMap) {

        // Each test is a separate if, but the values are all distinct, so at most one branch sets
        // the name and flag.
        String countryCode = "";
        // Position "0" is the no-country state, and btnConnect refuses to connect on it.
        if (countryMap.equals("0")){
            countryCode = "Select Country";
            flagImage.setImageResource(R.drawable.flag);
        }
        if (countryMap.equals("1")){
            countryCode = "Germany";
            flagImage.setImageResource(R.drawable.germany);
        }

        if (countryMap.equals("2")){
            countryCode = "Norway";
            flagImage.setImageResource(R.drawable.norway);
        }
        if (countryMap.equals("3")){
            countryCode = "Russia";
            flagImage.setImageResource(R.drawable.russia);
        }
        if (countryMap.equals("4")){
            countryCode = "Hong Kong";
            flagImage.setImageResource(R.drawable.hong_kong);
        }
        if (countryMap.equals("5")){
            countryCode = "Japan";
            flagImage.setImageResource(R.drawable.japan);
        }
        if (countryMap.equals("6")){
            countryCode = "Denmark";
            flagImage.setImageResource(R.drawable.denmark);
        }
        if (countryMap.equals("7")){
            countryCode = "France";
            flagImage.setImageResource(R.drawable.france);
        }
        if (countryMap.equals("8")){
            countryCode = "Ukraine";
            flagImage.setImageResource(R.drawable.ukraine);
        }
        if (countryMap.equals("9")){
            countryCode = "Brazil";
            flagImage.setImageResource(R.drawable.brazil);
        }if (countryMap.equals("10")){
            countryCode = "Sweden";
            flagImage.setImageResource(R.drawable.sweden);
        }if (countryMap.equals("11")){
            countryCode = "Singapore";
            flagImage.setImageResource(R.drawable.singapore);
        }if (countryMap.equals("12")){
            countryCode = "United Kingdom";
            flagImage.setImageResource(R.drawable.united_kingdom);
        }if (countryMap.equals("13")){
            countryCode = "Indonesia";
            flagImage.setImageResource(R.drawable.indonezia);
        }if (countryMap.equals("14")){
            countryCode = "Ireland";
            flagImage.setImageResource(R.drawable.ireland);
        }if (countryMap.equals("15")){
            countryCode = "United States";
            flagImage.setImageResource(R.drawable.united_states);
        }if (countryMap.equals("16")){
            countryCode = "Canada";
            flagImage.setImageResource(R.drawable.canada);
        }if (countryMap.equals("17")){
            countryCode = "India";
            flagImage.setImageResource(R.drawable.india);
        }if (countryMap.equals("18")){
            countryCode = "Switzerland";
            flagImage.setImageResource(R.drawable.switzerland);
        }if (countryMap.equals("19")){
            countryCode = "Mexico";
            flagImage.setImageResource(R.drawable.mexico);
        }if (countryMap.equals("20")){
            countryCode = "Italy";
            flagImage.setImageResource(R.drawable.italy);
        }if (countryMap.equals("21")){
            countryCode = "Spain";
            flagImage.setImageResource(R.drawable.spain);
        }if (countryMap.equals("22")){
            countryCode = "Argentina";
            flagImage.setImageResource(R.drawable.argentina);
        }if (countryMap.equals("23")){
            countryCode = "Australia";
            flagImage.setImageResource(R.drawable.australia);
        }if (countryMap.equals("24")){
            countryCode = "Czech Republic";
            flagImage.setImageResource(R.drawable.czech_republic);
        }if (countryMap.equals("25")){
            countryCode = "Romania";
            flagImage.setImageResource(R.drawable.romania);
        }if (countryMap.equals("26")){
            countryCode = "Netherlands";
            flagImage.setImageResource(R.drawable.netherlands);
        }if (countryMap.equals("27")){
            countryCode = "Turkey";
            flagImage.setImageResource(R.drawable.turkey);
        }

        return countryCode;
    }



    /**
     * A session that did not start: the error is toasted and the button goes back from the
     * connecting animation, which Glide may still be loading, to its connect state.
     */
    private void connectFailed(HydraException e) {
        // The toast shows the exception's toString, not a showError message.
        Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
        Glide.clear(connectButton);
        connectButton.setImageResource(R.drawable.connecticonn);
        statusText.setText("Disconnected");
    }

    /**
     * Tap handler for the button. When connected, it passes the tag "m_ui" and a callback to
     * HydraSdk.a; once that callback's a() runs, the UI resets and the Disconnected screen opens.
     * When not connected, it runs the same steps as connectVpn, except that it refuses position
     * "0" first and leaves connecting alone.
     */
    public void btnConnect(View view){

        if(connected) {
            HydraSdk.a(
                    "m_ui", new c() {
                        @Override
                        public void a() {
                            connected = false;
                            connectButton.setImageResource(R.drawable.connecticonn);
                            statusText.setText("Disconnected");
                            Toast.makeText(MainActivity.this, "VPN Disconnected", Toast.LENGTH_LONG).show();
                            sessionOpen = false;
                            Intent intent = new Intent(MainActivity.this, Disconnected.class);
                            intent.putExtra("sentBytes", sentBytes);
                            intent.putExtra("receivedBytes", receivedBytes);
                            // applyCountry returns the country name for the summary screen and
                            // also sets the flag again.
                            intent.putExtra("Country", applyCountry(position));
                            startActivity(intent);

                        }

                        @Override
                        public void a(HydraException e) {
                            Toast.makeText(MainActivity.this, e.toString(), Toast.LENGTH_LONG).show();
                        }

                    }
            );
        }else{
            // The check uses the position field as last loaded, before the preferences are read
            // again below.
            if (position.equals("0")){
                Toast.makeText(this, "Select Country to Connect", Toast.LENGTH_LONG).show();
                return;
            }else {
                connectButton.setImageResource(R.drawable.disconnecticonn);
                statusText.setText("Connected");
                statusText.setText("Connecting...");
                Glide.with(getApplicationContext())
                        .load(R.drawable.connectinganim)
                        .placeholder(R.drawable.connectinganim)
                        .into(connectButton);



                SharedPreferences sh = getSharedPreferences("Country_Info", MODE_PRIVATE);
                country = sh.getString("country", "No name defined");
                position = sh.getString("position", "0");
                // Same config and callbacks as connectVpn; a change to one needs the same change
                // in the other.
                HydraSdk.a(new SessionConfig.a_2().b(country).a("m_ui").b(), new b<ServerCredentials>() {
                    @Override
                    public void a(ServerCredentials serverCredentials) {
                        connected = true;
                        connectButton.setImageResource(R.drawable.disconnecticonn);
                        statusText.setText("Connected");
                        sessionOpen = true;
                        startTimer();
                        loadInterstitialAd();
                    }

                    @Override
                    public void a(HydraException e) {
                        connectFailed(e);
                    }
                });



            }
        }
    }


    public void btnOpenDrawer(View view){

        drawerLayout.openDrawer(Gravity.START);

    }



    public void countries(View view){
        startActivity(new Intent(this, Countries.class));
    }


    /**
     * Kept in fields so onDestroy can pass these same instances to HydraSdk.b.
     */
    com.anchorfree.hydrasdk.a.i vpnStateListener;
    com.anchorfree.hydrasdk.a.f trafficListener;

    /**
     * Registers the state and traffic listeners once, from onCreate; onDestroy removes them. The
     * state listener restores the connected UI when a tunnel is already up.
     */
    public void observeVpnState(){

        HydraSdk.a(vpnStateListener = new com.anchorfree.hydrasdk.a.i() {
            @Override
            public void a(HydraException e) {

            }

            @Override
            public void a(r vpnState) {
                SharedPreferences sh = getSharedPreferences("Country_Info", MODE_PRIVATE);
                String stats = sh.getString("disconnect_screen", "No name defined");



                // States are matched by their toString text, so only these two exact strings act
                // and every other state is ignored.
                if (String.valueOf(vpnState).equals("VPNState{state='DISCONNECTING}")){
                    // "disconnect_screen" becomes "true" only when it holds "false"; a missing key
                    // reads as the default text and is left unchanged.
                    if (stats.equals("false")){
                        SharedPreferences sh1= getApplicationContext().
                                getSharedPreferences("Country_Info", MODE_PRIVATE);
                        SharedPreferences.Editor myEdit = sh1.edit();
                        myEdit.putString("disconnect_screen", "true");
                        myEdit.apply();

                    }

                }else if (String.valueOf(vpnState).equals("VPNState{state='CONNECTED}")){
                    // Setting connected here means the button's next tap takes the disconnect
                    // branch, even for a tunnel this screen did not start.
                    connected = true;
                    connectButton.setImageResource(R.drawable.disconnecticonn);
                    statusText.setText("Connected");
                }




            }
        });

        HydraSdk.a(trafficListener = new com.anchorfree.hydrasdk.a.f() {
            @Override
            public void a(long outSpeed, long inSpeed) {
                // Each report overwrites the fields rather than adding to them, so only the latest
                // pair is kept.
                sentBytes = outSpeed;
                receivedBytes=inSpeed;
            }
        });



    }



    /**
     * Builds a new interstitial each call, replacing the old one, and requests it. Its listener's
     * a() override calls showInterstitialAd, so the ad appears from the listener, not from the
     * caller. onCreate and every successful connection call this.
     */
    public void loadInterstitialAd(){

        interstitialAd = new InterstitialAd(getApplicationContext());
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));

        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);

        interstitialAd.setAdListener(new AdListener(){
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
    /**
     * Back first closes an open drawer; only when the drawer is closed does it leave the activity.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);

       if(drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


        // Views are bound before applyCountry and any connect call, since both write to them.
        countryText = findViewById(R.id.txtCountry);
        connectButton = findViewById(R.id.btnConnect);
        flagImage = findViewById(R.id.logo);
        statusText = findViewById(R.id.txtConnected);
        timeText = findViewById(R.id.txtTime);

        // An interstitial is requested on every launch, not only after a connection.
        loadInterstitialAd();
        SharedPreferences sh = getSharedPreferences("Country_Info", MODE_PRIVATE);
          country = sh.getString("country", "No name defined");
           position = sh.getString("position", "0");
        // The saved position chooses the label and flag; with no saved value it is "0", which
        // shows "Select Country".
        countryText.setText(applyCountry(position));

        initHydra();

        // An int extra "connecttt" equal to 1 starts a connection as soon as the screen opens, if a
        // country is saved. Any other value or no extra leaves the tunnel alone.
        connectRequest = getIntent().getIntExtra("connecttt", 0);
        if (connectRequest == 1 && !position.equals("0")){
            connectVpn();

        }



        observeVpnState();
        loadBannerAd();


        drawerLayout = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawerLayout, R.string.navigation_drawer_open, R.string.navigation_drawer_close
        );


        drawerLayout.addDrawerListener(toggle);
        // The toggle's own indicator is hidden; btnOpenDrawer opens the drawer instead.
        toggle.setDrawerIndicatorEnabled(false);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);

        // A null tint keeps the menu icons in their own colors.
        navigationView.setItemIconTintList(null);
        navigationView.setNavigationItemSelectedListener(this);


    }

    /**
     * Unregisters the same listener instances and removes the pending tick, so the timer stops
     * updating this activity's views.
     */
    @Override
    protected void onDestroy() {
        HydraSdk.b(vpnStateListener);
        HydraSdk.b(trafficListener);
        if (timerHandler != null) {
            timerHandler.removeCallbacks(timerTask);
        }
        super.onDestroy();
    }
}
