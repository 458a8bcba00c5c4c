// Stand-in for the VPN SDK (com.anchorfree.hydrasdk), which no registry serves: see README.md.
// A virtual location.
package com.anchorfree.hydrasdk.api.data;

public class Country {
    private final String country;

    public Country() {
        this(null);
    }

    public Country(String country) {
        this.country = country;
    }

    public String getCountry() {
        return country;
    }
}
