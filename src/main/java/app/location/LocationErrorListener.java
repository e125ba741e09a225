/*
 * Notified when the fused-location client fails to connect.
 */
package app.location;

public interface LocationErrorListener {

    void onConnectionFailed();
}
