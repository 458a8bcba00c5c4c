// Stand-in for the VPN SDK (com.anchorfree.hydrasdk), which no registry serves: see README.md.
// The login method; a() is the anonymous one.
package com.anchorfree.hydrasdk.api;

public class f {
    public static f a() {
        return new f();
    }
}
