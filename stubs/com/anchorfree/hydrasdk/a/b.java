// Stand-in for the VPN SDK (com.anchorfree.hydrasdk), which no registry serves: see README.md.
// A callback with a result.
package com.anchorfree.hydrasdk.a;

import com.anchorfree.hydrasdk.exceptions.HydraException;

public interface b<T> {
    void a(T result);

    void a(HydraException e);
}
