/*
 * Lets an object hold a session id that interceptors can set and read.
 */
package cz.evravan.client.core;

public interface WithSessionId {
    void setSessionId(String sessionId);

    public String getSessionId();
}
