// Stand-in for the VPN SDK (com.anchorfree.hydrasdk), which no registry serves: see README.md.
// The traffic listener: bytes sent and received in the session.
package com.anchorfree.hydrasdk.a;

public interface f {
    void a(long sent, long received);
}
