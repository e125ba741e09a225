package app.common;

import android.content.Context;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

public class HttpClientFactory {

    public static g.g.a.r createClient(Context appContext) {
        g.g.a.r httpClient = new g.g.a.r();

        SSLContext sslContext = null;
        // Any listed exception is passed to n.a.a.a, and a client is returned anyway.
        try {
            sslContext = SSLContext.getInstance("TLS");
            CertTrustManager certTrustManager = CertTrustManager.getInstance(appContext);
            sslContext.init(certTrustManager.getKeyManagerFactory().getKeyManagers(),
                    new TrustManager[]{certTrustManager}, null);
        } catch (CertificateException | IOException | KeyStoreException |
                KeyManagementException | NoSuchAlgorithmException |
                UnrecoverableKeyException e) {
            n.a.a.a(e, "createClient");
        }

        // The socket factory is set only when an SSLContext was obtained.
        if (sslContext != null) {
            httpClient.a(sslContext.getSocketFactory());
        }
        if (appContext != null) {
            // Passes the cache directory with its currently usable bytes, so the figure depends on
            // free space when the client is created.
            httpClient.a(new g.g.a.c(appContext.getCacheDir(), appContext.getCacheDir().getUsableSpace()));
        }
        return httpClient;
    }

}
