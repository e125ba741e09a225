/*
 * Collects fixes from the GPS, passive and network providers, keeps the best one, and reports it
 * once it meets an accuracy limit that loosens over time. A Timer drives the stages. Stage 1
 * allows 100 m for 1.5 s, stage 2 allows 250 m for 1.5 s, and stage 3 allows 500 m for 10 s. After
 * that, any fix is taken on the next one-second tick. Without any fix, 31 retries run, so
 * onNoLocation comes about 44 s after the start. Accepting a fix, or giving up, calls
 * stopListening before the callback. Locking on the tracker keeps ticks and fixes from
 * interleaving.
 */
package app.location;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import java.util.Timer;
import java.util.TimerTask;

import timber.log.Timber;

public class LocationTracker implements LocationListener {

    public Timer timer = new Timer();
    public Location bestLocation;
    public LocationManager locationManager;
    /**
     * Counts the one-second ticks after stage 3; once it passes 30 the tracker gives up.
     */
    public int retries = 0;
    /**
     * The current stage; it sets the accuracy limit in isAccurateEnough and the delay of the next
     * tick.
     */
    public int stage;
    public LocationCallback callback;
    // Set by stopListening; a tick or fix that comes after it does nothing.
    public boolean stopped;

    /**
     * Listening starts inside the constructor, so the callback can be null until setCallback is
     * called.
     */
    public LocationTracker(LocationManager locationManager, LocationCallback callback) {
        this.callback = callback;
        this.locationManager = locationManager;
        startListening();
    }

    public synchronized final void advance() {
        if (stopped) {
            return;
        }
        // The best fix so far is judged against the current stage's limit before moving on.
        // Stopping before notifying makes later ticks and fixes do nothing.
        if (bestLocation != null && isAccurateEnough(bestLocation.getAccuracy())) {
            stopListening();
            notifyLocation(bestLocation);
        } else {
            stage++;
            switch (stage) {
                case 2:
                    scheduleTick(1500);
                    break;
                case 3:
                    scheduleTick(10000);
                    break;
                default:
                    // The tick after stage 3 moves to stage 4, where isAccurateEnough accepts any
                    // fix, so a fix held at that tick is reported.
                    if (stage >= 4 && retries <= 30) {
                        retries++;
                        scheduleTick(1000);
                    } else {
                        stopListening();
                        // After the retries run out, a held fix is reported even though it never
                        // passed a limit; only no fix at all gives onNoLocation.
                        if (bestLocation == null) {
                            notifyFailure();
                        } else {
                            notifyLocation(bestLocation);
                        }
                    }
            }
        }
    }

    /**
     * Resets stage and retries and arms the first 1.5 s tick. Each enabled provider is asked for
     * updates with zero minimum time and distance, so every fix it produces arrives here.
     */
    public final void startListening() {
        stage = 1;
        retries = 0;
        scheduleTick(1500);
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
        }
        if (locationManager.isProviderEnabled(LocationManager.PASSIVE_PROVIDER)) {
            locationManager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, 0, 0, this);
        }
        if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, this);
        }
    }

    public synchronized void stopListening() {
        // The flag is set before the timer and updates are released, so a tick or fix already
        // waiting on the lock sees it and returns.
        stopped = true;
        timer.cancel();
        locationManager.removeUpdates(this);
    }

    @Override
    public synchronized void onLocationChanged(Location location) {
        Timber.d("LOCATION", "onLocationChanged " + location.getProvider());
        if (stopped) {
            return;
        }
        // A fix replaces the best one when there is none yet, when it reports a smaller accuracy
        // radius (300 m is replaced by 120 m but kept against 400 m), or when the current best has
        // no accuracy. The copy stays independent of the provider's object.
        if (bestLocation == null) {
            bestLocation = new Location(location);
        } else if (bestLocation.hasAccuracy() && bestLocation.getAccuracy() > location.getAccuracy()) {
            bestLocation = new Location(location);
        } else if (!bestLocation.hasAccuracy()) {
            bestLocation = new Location(location);
        }
        // A fix is reported at once if it meets the current stage's limit, so at stage 2 a 200 m
        // fix ends tracking without waiting for the next tick.
        if (bestLocation.hasAccuracy() && isAccurateEnough(bestLocation.getAccuracy())) {
            stopListening();
            Timber.d("LOCATION OnChanged", "interval: " + intervalName(stage) + ", accuracy: " + bestLocation.getAccuracy());
            notifyLocation(bestLocation);
        }
    }

    @Override
    public void onProviderDisabled(String provider) {
        Timber.d("LocationWindow", "onProviderDisabled");
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        Timber.d("LocationWindow", "onStatusChanged");
    }

    public void setCallback(LocationCallback callback) {
        this.callback = callback;
    }

    public final void scheduleTick(long delay) {
        // Each task runs once; the next stage schedules its own task on the same timer.
        TimerTask stageTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer thread, so callbacks reached through advance are not on the
                // main thread. advance, onLocationChanged and stopListening lock the tracker, so
                // they never interleave.
                advance();
            }
        };
        timer.schedule(stageTask, delay);
    }

    public final void notifyLocation(Location location) {
        if (callback != null) {
            callback.onLocation(this, location);
        }
    }

    public final void notifyFailure() {
        if (callback != null) {
            callback.onNoLocation(this);
        }
    }

    /**
     * Checks whether the location accuracy is enough for current stage.
     */
    public final boolean isAccurateEnough(float accuracy) {
        // The limit widens with the stage, so 300 m fails at stage 2 (250) but passes at stage 3
        // (500). Stage 4 and above accept any value; any stage below 1 accepts none.
        switch (stage) {
            case 3:
                if (accuracy <= 500) {
                    return true;
                }
                return false;
            case 2:
                if (accuracy <= 250) {
                    return true;
                }
                return false;
            case 1:        // stage = 1
                if (accuracy <= 100) {
                    return true;
                }
                return false;
            default:
                if (stage >= 4) {
                    return true;
                }
                return false;
        }

    }

    /**
     * Gives the log label for a stage's accuracy limit; stage 4 and above is labelled ANY.
     */
    public final String intervalName(int stage) {
        switch (stage) {
            case 3:
                return "interval 500";
            case 2:
                return "interval 250";
            case 1:
                return "interval 100";
            default:
                return "interval ANY";
        }

    }
}
