// Stand-in for the VPN SDK (com.anchorfree.hydrasdk), which no registry serves: see README.md.
// The stand-in has no options to set, so the builder's switches change nothing.
package com.anchorfree.hydrasdk;

public class HydraSDKConfig {
    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        public Builder a(boolean value) {
            return this;
        }

        public Builder b(boolean value) {
            return this;
        }

        public Builder c(boolean value) {
            return this;
        }

        public HydraSDKConfig a() {
            return new HydraSDKConfig();
        }
    }
}
