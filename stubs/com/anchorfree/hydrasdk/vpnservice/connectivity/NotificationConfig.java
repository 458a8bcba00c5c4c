// Stand-in for the VPN SDK (com.anchorfree.hydrasdk), which no registry serves: see README.md.
// No tunnel runs, so no notification is shown and its title is not kept.
package com.anchorfree.hydrasdk.vpnservice.connectivity;

public class NotificationConfig {
    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        public Builder a(String title) {
            return this;
        }

        public NotificationConfig b() {
            return new NotificationConfig();
        }
    }
}
