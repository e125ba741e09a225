/*
 * Holds a task's result, an error, or both. The one-argument constructors leave the other field
 * null, so callers check error before trusting result.
 */
package cz.evravan.client.core;

public class Response<T> {

    public ClientError error;
    public T result;

    public Response(T result) {
        this.result = result;
    }

    public Response(ClientError error) {
        this.error = error;
    }

    public Response(ClientError error, T result) {
        this.error = error;
        this.result = result;
    }

    public ClientError getError() {
        return error;
    }

    public T getResult() {
        return result;
    }
}
