// Stand-in for the VPN SDK (com.anchorfree.hydrasdk), which no registry serves: see README.md.
// The stand-in has no backend, so the client's backend address and carrier id are not kept.
package com.anchorfree.hydrasdk.api;

public class ClientInfo {
    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        public Builder b(String baseUrl) {
            return this;
        }

        public Builder a(String carrierId) {
            return this;
        }

        public ClientInfo a() {
            return new ClientInfo();
        }
    }
}
