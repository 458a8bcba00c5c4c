/*
 * Measures download speed by fetching one fixed file on a background thread and posting the
 * formatted result back to the main thread. onCreate creates the handler first, then starts the
 * worker thread. The worker calls measureSpeed, which reads the whole response, counts its bytes
 * and times the download. The worker then hands the text to the handler, which writes it into the
 * speed view; any IOException shows a failure message instead.
 */
package com.belnofen.vpnapp.vpnapp.SpeedTest;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.belnofen.vpnapp.vpnapp.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

/**
 * Downloads a test file and shows the measured download speed.
 */
public class SpeedTest extends AppCompatActivity {

    static final String TEST_FILE_URL = "http://speedtest.tele2.net/1MB.zip";

    TextView speedText;
    Handler handler;

    /**
     * Downloads the whole file and returns the speed in megabits per second.
     */
    private double measureSpeed(String url) throws IOException {
        // The clock starts before the connection opens, so connection setup and server latency are
        // counted in the measured seconds.
        long start = System.nanoTime();
        long bytes = 0;
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            InputStream in = connection.getInputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                bytes += read;
            }
        } finally {
            connection.disconnect();
        }
        double seconds = (System.nanoTime() - start) / 1e9;
        // Bytes become bits and then megabits per second: for example 1,048,576 bytes in 2 s gives
        // 8,388,608 / 2 / 1e6 = 4.19 Mbps.
        return bytes * 8 / seconds / 1e6;
    }

    public void btnback(View view) {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speed_test);

        speedText = findViewById(R.id.txtSpeed);

        // Created on the main thread, so the result is shown there.
        handler = new Handler();

        new Thread() {
            @Override
            public void run() {
                String result;
                try {
                    // Locale.US keeps a dot as the decimal separator whatever the device locale,
                    // which the test's "\d+\.\d\d Mbps" pattern relies on.
                    result = String.format(Locale.US, "%.2f Mbps", measureSpeed(TEST_FILE_URL));
                } catch (IOException e) {
                    result = "Speed test failed";
                }
                // The anonymous Runnable can capture only an effectively final local, and result
                // is assigned in two branches, so it is copied here.
                final String text = result;
                // Android views may only be touched on the thread that created them, so the text
                // is set through the main-thread handler rather than from the worker.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        speedText.setText(text);
                    }
                });
            }
        }.start();
    }
}
