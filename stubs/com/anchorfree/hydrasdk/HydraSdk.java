// Stand-in for the VPN SDK (com.anchorfree.hydrasdk), which no registry serves: see README.md.
// No tunnel and no backend: it keeps the session in this process, counts its traffic with
// TrafficStats and calls back on the caller's thread.
package com.anchorfree.hydrasdk;

import android.content.Context;
import android.net.TrafficStats;

import com.anchorfree.hydrasdk.a.b;
import com.anchorfree.hydrasdk.a.c;
import com.anchorfree.hydrasdk.a.i;
import com.anchorfree.hydrasdk.api.ClientInfo;
import com.anchorfree.hydrasdk.api.data.Country;
import com.anchorfree.hydrasdk.api.data.ServerCredentials;
import com.anchorfree.hydrasdk.api.response.User;
import com.anchorfree.hydrasdk.exceptions.HydraException;
import com.anchorfree.hydrasdk.exceptions.VPNException;
import com.anchorfree.hydrasdk.vpnservice.connectivity.NotificationConfig;
import com.anchorfree.hydrasdk.vpnservice.r;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HydraSdk {
    // The virtual locations served, in the order of the app's country table.
    private static final List<String> LOCATIONS = Arrays.asList("de", "no", "ru", "hk", "jp", "dk", "fr",
            "ua", "br", "se", "sg", "gb", "id", "ie", "us", "ca", "in", "ch", "mx", "it", "es", "ar", "au",
            "cz", "ro", "nl", "tr");

    private static ClientInfo clientInfo;
    private static SessionConfig session;
    private static long sessionTx, sessionRx;
    private static final List<i> stateListeners = new ArrayList<>();
    private static final List<com.anchorfree.hydrasdk.a.f> trafficListeners = new ArrayList<>();

    public static void a(Context context, ClientInfo info) {
        clientInfo = info;
    }

    public static void a(Context context, ClientInfo info, NotificationConfig notification, HydraSDKConfig config) {
        a(context, info);
    }

    public static void a(com.anchorfree.hydrasdk.api.f authMethod, b<User> callback) {
        if (clientInfo == null) {
            callback.a(new HydraException("HydraSdk is not initialised"));
        } else {
            callback.a(new User());
        }
    }

    public static void countries(b<List<Country>> callback) {
        List<Country> countries = new ArrayList<>();
        for (String location : LOCATIONS) {
            countries.add(new Country(location));
        }
        callback.a(countries);
    }

    public static void a(SessionConfig config, b<ServerCredentials> callback) {
        if (!LOCATIONS.contains(config.location)) {
            callback.a(new VPNException(-1, "Unknown virtual location: " + config.location));
            return;
        }
        session = config;
        sessionTx = TrafficStats.getTotalTxBytes();
        sessionRx = TrafficStats.getTotalRxBytes();
        notifyState(r.CONNECTED);
        callback.a(new ServerCredentials());
    }

    public static void a(String reason, c callback) {
        if (session != null) {
            notifyState(r.DISCONNECTING);
            long sent = TrafficStats.getTotalTxBytes() - sessionTx;
            long received = TrafficStats.getTotalRxBytes() - sessionRx;
            for (com.anchorfree.hydrasdk.a.f listener : new ArrayList<>(trafficListeners)) {
                listener.a(sent, received);
            }
            session = null;
            notifyState(r.IDLE);
        }
        callback.a();
    }

    public static void a(i listener) {
        stateListeners.add(listener);
        if (session != null) {
            listener.a(r.CONNECTED);
        }
    }

    public static void a(com.anchorfree.hydrasdk.a.f listener) {
        trafficListeners.add(listener);
    }

    public static void b(i listener) {
        stateListeners.remove(listener);
    }

    public static void b(com.anchorfree.hydrasdk.a.f listener) {
        trafficListeners.remove(listener);
    }

    private static void notifyState(r state) {
        for (i listener : new ArrayList<>(stateListeners)) {
            listener.a(state);
        }
    }
}
