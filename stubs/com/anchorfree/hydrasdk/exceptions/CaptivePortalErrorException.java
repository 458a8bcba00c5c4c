// Stand-in for the VPN SDK (com.anchorfree.hydrasdk), which no registry serves: see README.md.
// A captive portal stands between the device and the backend.
package com.anchorfree.hydrasdk.exceptions;

public class CaptivePortalErrorException extends HydraException {
    public CaptivePortalErrorException(String message) {
        super(message);
    }
}
