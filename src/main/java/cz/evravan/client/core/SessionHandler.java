/*
 * Pulls the session id out of response headers and stores it through setSessionId, leaving the
 * storage to subclasses.
 */
package cz.evravan.client.core;

import java.net.HttpCookie;
import java.util.List;
import java.util.Map;

@KeepName
public abstract class SessionHandler {

    public void readCookies(Map<String, List<String>> fields) {
        // The headers are looked up under exactly "Set-Cookie"; null or cookie-free headers change
        // nothing.
        if(fields != null && fields.containsKey("Set-Cookie")) {
            for (String cookie : fields.get("Set-Cookie")) {
                // One header can yield several cookies, and a malformed header makes
                // HttpCookie.parse throw IllegalArgumentException.
                List<HttpCookie> httpCookies = HttpCookie.parse(cookie);
                for(HttpCookie httpCookie: httpCookies) {
                    // The name match is case-sensitive, and with several "sid" cookies the last
                    // one wins.
                    if(httpCookie.getName().equals("sid")) {
                        setSessionId(httpCookie.getValue());
                    }
                }
            }
        }
    }

    public abstract String getSessionId();
    public abstract void setSessionId(String sessionId);
}
