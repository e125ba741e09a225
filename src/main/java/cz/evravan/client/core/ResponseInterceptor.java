/*
 * Hook given a parsed response together with its header fields, keyed by header name.
 */
package cz.evravan.client.core;

import java.util.List;
import java.util.Map;

public interface ResponseInterceptor<T> {
    void interceptResponse(T response, Map<String, List<String>> fields);
}
