// Stand-in for the VPN SDK (com.anchorfree.hydrasdk), which no registry serves: see README.md.
// What a started session hands back; the stand-in has no server, so it carries nothing.
package com.anchorfree.hydrasdk.api.data;

public class ServerCredentials {
}
