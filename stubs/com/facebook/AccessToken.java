// Stand-in for the Facebook SDK's access token: only the signed-in user id. It reaches no server.
package com.facebook;

public class AccessToken {
    private final String userId;

    public AccessToken(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
