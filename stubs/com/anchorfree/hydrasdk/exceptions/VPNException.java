// Stand-in for the VPN SDK (com.anchorfree.hydrasdk), which no registry serves: see README.md.
// A failure of the VPN service, with its code.
package com.anchorfree.hydrasdk.exceptions;

public class VPNException extends HydraException {
    private final int code;

    public VPNException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
