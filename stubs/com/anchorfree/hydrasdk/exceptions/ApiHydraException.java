// Stand-in for the VPN SDK (com.anchorfree.hydrasdk), which no registry serves: see README.md.
// An error answer of the backend; getContent() is its reason.
package com.anchorfree.hydrasdk.exceptions;

public class ApiHydraException extends HydraException {
    private final String content;

    public ApiHydraException(String content, Throwable cause) {
        super(content, cause);
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
