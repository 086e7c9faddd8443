package com.alnovex.emkitmanager.holder;

/**
 * The Facebook account a user signs in with: its id and access token.
 */
public class EmkitFacebookObject {
    private String facebookId;
    private String facebookToken;

    public String getFacebookId() {
        return facebookId;
    }

    public void setFacebookId(String facebookId) {
        this.facebookId = facebookId;
    }

    public String getFacebookToken() {
        return facebookToken;
    }

    public void setFacebookToken(String facebookToken) {
        this.facebookToken = facebookToken;
    }
}
