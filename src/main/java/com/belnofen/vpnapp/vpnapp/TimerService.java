/*
 * Counts elapsed time in static fields, using a Handler runnable that reschedules itself every
 * second. Because the handler, runnable and counters are static, the handler == null check keeps a
 * single ticker per process even if the service is created again. The counters then keep running
 * across such recreations. onBind returns null, so the service cannot be bound.
 */
package com.belnofen.vpnapp.vpnapp;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

public class TimerService extends Service {
    private static Handler handler = null;
    private static Runnable ticker = null;
    public static final String BROADCAST_ACTION = TimerService.class.getName() + "TimerBroadcast";
    private static int hours = 0;
    private static int minutes = 0;
    private static int seconds = 0;

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        if (handler == null) {
            handler = new Handler();
            ticker = new Runnable() {
                @Override
                public void run() {
                    // Rollover is checked before the increment: a tick that finds seconds at 60
                    // sets minutes up by one and seconds to 0, then increments seconds to 1, so
                    // seconds runs from 1 to 60.
                    if (seconds == 60) {
                        minutes++;
                        seconds = 0;
                    }
                    if (minutes == 60) {
                        hours++;
                        minutes = 0;
                    }

                    seconds++;
                    handler.postDelayed(ticker, 1000);
                }
            };
            handler.postDelayed(ticker, 1000);
        }
    }

}
