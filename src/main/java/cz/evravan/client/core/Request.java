/*
 * Mutable description of one HTTP call, filled through setters before it runs. The Class token
 * names the type that the response body is parsed into. Because the interceptor is typed on a
 * supertype of T, one interceptor can serve requests for several related result types.
 */
package cz.evravan.client.core;

/**
 * One call to the server: method, URL, optional form body, the type its JSON is read into and
 * an optional interceptor that sees the parsed result with the response headers.
 */
public class Request<T> {

    /**
     * Defaults to GET, so only requests with another method need setMethod.
     */
    public String method = Methods.GET;
    public String url;
    public String data;
    public Class<T> type;
    public ResponseInterceptor<? super T> responseInterceptor;

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public Class<T> getType() {
        return type;
    }

    public void setType(Class<T> type) {
        this.type = type;
    }

    public ResponseInterceptor<? super T> getResponseInterceptor() {
        return responseInterceptor;
    }

    public void setResponseInterceptor(ResponseInterceptor<? super T> responseInterceptor) {
        this.responseInterceptor = responseInterceptor;
    }
}
