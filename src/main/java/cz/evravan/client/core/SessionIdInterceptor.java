/*
 * Copies the "sid" cookie from a response's Set-Cookie headers onto the parsed response object,
 * which must implement WithSessionId. The scan is the same as SessionHandler.readCookies: the name
 * match is case-sensitive, and a later "sid" cookie overwrites an earlier one.
 */
package cz.evravan.client.core;

import java.net.HttpCookie;
import java.util.List;
import java.util.Map;

public class SessionIdInterceptor<T extends WithSessionId> implements ResponseInterceptor<T> {
    @Override
    public void interceptResponse(T response, Map<String, List<String>> fields) {
        if(fields != null && fields.containsKey("Set-Cookie")) {
            for (String cookie : fields.get("Set-Cookie")) {
                List<HttpCookie> httpCookies = HttpCookie.parse(cookie);
                for(HttpCookie httpCookie: httpCookies) {
                    if(httpCookie.getName().equals("sid")) {
                        response.setSessionId(httpCookie.getValue());
                    }
                }
            }
        }
    }
}
