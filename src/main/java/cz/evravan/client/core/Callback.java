/*
 * Receives a task's outcome: success with its result, or failure with a ClientError.
 */
package cz.evravan.client.core;

public interface Callback<T> {
    void success(T result);
    void failure(ClientError cause);
}
