/*
 * Wraps a GoogleApiClient for the fused location API. The constructor only builds the client.
 * start connects it and arms the 20 s timeout. onConnected then reports the last known location or
 * requests updates. Both location paths cancel the timeout and pass null as the tracker to the
 * callback. A connection failure goes to the error listener, and stop cancels the timer and
 * disconnects.
 */
package app.location;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Gets a location through the fused provider. It reports the last known location at once if there
 * is one, otherwise it requests updates, and it sends onNoLocation after 20 s without a location.
 */
public class PlayServicesLocationTracker implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener {

    public FragmentActivity activity;
    public LocationCallback callback;
    /**
     * Holds only the 20 s timeout task; cancelling it is how a received location suppresses
     * onNoLocation.
     */
    public Timer timer;
    public GoogleApiClient apiClient;
    public LocationErrorListener failureListener;

    /**
     * Nothing connects here; start must be called for any callback to arrive.
     */
    public PlayServicesLocationTracker(FragmentActivity activity, LocationCallback callback, LocationErrorListener failureListener) {
        this.apiClient = new GoogleApiClient.Builder(activity)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
        this.activity = activity;
        this.callback = callback;
        this.failureListener = failureListener;
        timer = new Timer();
    }

    /**
     * Ends both the timeout and the client connection; the timeout task calls this itself after
     * reporting no location.
     */
    public void stop() {
        if (timer != null) {
            timer.cancel();
        }
        if (apiClient != null) {
            apiClient.disconnect();
        }
    }

    @Override
    public void onConnected(Bundle bundle) {

        // High accuracy, updates about every 5 s and no faster than 1 s apart; the request is used
        // only when there is no last location.
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(5000);
        locationRequest.setFastestInterval(1000);

        // Without the fine location permission only a toast is shown. The timer keeps running, so
        // the callback later gets onNoLocation from the timeout.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(activity, "Není povolena lokace.", Toast.LENGTH_LONG).show();
        } else {
            Location lastLocation = LocationServices.FusedLocationApi.getLastLocation(apiClient);

            // A cached last location is reported at once, and the timeout is cancelled so no
            // onNoLocation follows.
            if (lastLocation != null) {
                timer.cancel();
                if (callback != null) {
                    callback.onLocation(null, lastLocation);
                }
            } else {
                // Updates are delivered to onLocationChanged on this object.
                LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, this);
            }
        }
    }

    /**
     * A suspension is ignored; the timeout keeps running.
     */
    @Override
    public void onConnectionSuspended(int cause) {
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // The timeout is not cancelled here, so onNoLocation can still follow 20 s after start.
        if (failureListener != null) {
            failureListener.onConnectionFailed();
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // Updates are not removed here, so the callback can get a location on every update until
        // stop disconnects the client.
        timer.cancel();
        if (callback != null) {
            callback.onLocation(null, location);
        }
    }

    public void setCallback(LocationCallback callback) {
        this.callback = callback;
    }

    public void setFailureListener(LocationErrorListener failureListener) {
        this.failureListener = failureListener;
    }

    /**
     * Returns false when Play services are not available; then nothing is connected and no timeout
     * is scheduled.
     */
    public boolean start() {
        if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity)
                == ConnectionResult.SUCCESS) {
            apiClient.connect();
            // After 20 s with no location the callback gets onNoLocation and the client is
            // disconnected; a location cancels this.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onNoLocation(null);
                    }
                    stop();
                }
            }, 20000);
            return true;
        } else {
            return false;
        }
    }
}
