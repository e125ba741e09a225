/*
 * Describes why a client request failed: a category from Type plus whatever detail the failing
 * site had. That detail is either a title and body, or the thrown exception and the request it
 * belongs to. Fields are public and stay null when the chosen constructor does not set them.
 */
package cz.evravan.client.core;

public class ClientError {

    public String title;
    public String body;
    public Type errorType;
    public Request<?> request;
    public Throwable throwable;

    public enum Type {
        ConnectionUnavailable,
        JsonParsing,
        Custom,
        SslConnectionUntrusted,
        Unknown,
    }

    /**
     * Only the category is set; every other field stays null.
     */
    public ClientError(Type errorType) {
        this.errorType = errorType;
    }

    /**
     * Keeps the exception and the request; title and body stay null.
     */
    public ClientError(Type errorType, Throwable throwable, Request<?> request) {
        this.errorType = errorType;
        this.throwable = throwable;
        this.request = request;
    }

    /**
     * Carries a ready title and body; throwable and request stay null.
     */
    public ClientError(Type errorType, String title, String body) {
        this.errorType = errorType;
        this.title = title;
        this.body = body;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public Request<?> getRequest() {
        return request;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public Type getErrorType() {
        return errorType;
    }
}
