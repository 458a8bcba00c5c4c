// Stand-in for the VPN SDK (com.anchorfree.hydrasdk), which no registry serves: see README.md.
// A session's virtual location; the stand-in keeps no reason.
package com.anchorfree.hydrasdk;

public class SessionConfig {
    final String location;

    SessionConfig(String location) {
        this.location = location;
    }

    // The builder: b(location), a(reason), b() builds.
    public static class a_2 {
        private String location;

        public a_2 b(String location) {
            this.location = location;
            return this;
        }

        public a_2 a(String reason) {
            return this;
        }

        public SessionConfig b() {
            return new SessionConfig(location);
        }
    }
}
