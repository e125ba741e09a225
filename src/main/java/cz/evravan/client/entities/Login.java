/*
 * Login reply whose session id is filled after parsing, through WithSessionId.
 */
package cz.evravan.client.entities;

import cz.evravan.client.core.WithSessionId;

/**
 * Answer to a login: the profile, and the session id that SessionIdInterceptor takes from the
 * sid cookie.
 */
public class Login extends BaseProfile implements WithSessionId {

    /**
     * Kept out of JSON binding, so only setSessionId fills it.
     */
    @com.fasterxml.jackson.annotation.JsonIgnore
    public String sessionId;

    @Override
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public String getSessionId() {
        return sessionId;
    }
}
