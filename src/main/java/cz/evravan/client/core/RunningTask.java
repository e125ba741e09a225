/*
 * Handle for a started task that lets the caller cancel it.
 */
package cz.evravan.client.core;

public interface RunningTask {
    void cancel();
}
