// Stand-in for the VPN SDK (com.anchorfree.hydrasdk), which no registry serves: see README.md.
// The VPN state.
package com.anchorfree.hydrasdk.vpnservice;

public enum r {
    IDLE, CONNECTED, DISCONNECTING;

    @Override
    public String toString() {
        return "VPNState{state='" + name() + "}";
    }
}
