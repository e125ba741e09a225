/*
 * Answers HTTP Basic authentication challenges for OkHttp by replaying the failed request with
 * fixed credentials. OkHttp calls authenticate after a 401 from the server and authenticateProxy
 * after a 407 from a proxy. Both act on the first challenge whose scheme is Basic in any letter
 * case, and return null when there is none, which tells OkHttp to give up and hand back the
 * unauthorized response.
 */
package cz.evravan.client.core;

import com.squareup.okhttp.Authenticator;
import com.squareup.okhttp.Challenge;
import com.squareup.okhttp.Credentials;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.net.Proxy;
import java.util.List;

public class AlphaAuthenticator implements Authenticator {

    public static final AlphaAuthenticator INSTANCE = new AlphaAuthenticator();
    /**
     * Used for every Basic challenge, both from the server and from a proxy.
     */
    public static final String USERNAME = "USERNAME_PLACEHOLDER";
    public static final String PASSWORD = "PASSWORD_PLACEHOLDER";

    public static AlphaAuthenticator getInstance() {
        return INSTANCE;
    }

    @Override
    public Request authenticate(Proxy proxy, Response response) throws IOException {
        List<Challenge> challenges = response.challenges();
        Request request = response.request();

        for (Challenge challenge : challenges) {
            // A response offering only Digest or other schemes ends in null.
            if(!"Basic".equalsIgnoreCase(challenge.getScheme())) {
                continue;
            }
            String credential = Credentials.basic(USERNAME, PASSWORD);
            Request.Builder builder = request.newBuilder();
            // header replaces any Authorization value already on the request instead of adding a
            // second one.
            builder.header("Authorization", credential);
            return builder.build();
        }
        return null;
    }

    @Override
    public Request authenticateProxy(Proxy proxy, Response response) throws IOException {
        List<Challenge> challenges = response.challenges();
        Request request = response.request();

        for (Challenge challenge : challenges) {
            if(!"Basic".equalsIgnoreCase(challenge.getScheme())) {
                continue;
            }
            String credential = Credentials.basic(USERNAME, PASSWORD);
            Request.Builder builder = request.newBuilder();
            // Proxies expect the credential under Proxy-Authorization rather than Authorization.
            builder.header("Proxy-Authorization", credential);
            return builder.build();
        }
        return null;
    }
}
