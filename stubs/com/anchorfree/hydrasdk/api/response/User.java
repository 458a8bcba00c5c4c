// Stand-in for the VPN SDK (com.anchorfree.hydrasdk), which no registry serves: see README.md.
// The logged-in user.
package com.anchorfree.hydrasdk.api.response;

public class User {
}
