/*
 * A unit of work that runs synchronously and returns a result or an error.
 */
package cz.evravan.client.core;

public interface Task<T> {
    Response<T> execute();
}
