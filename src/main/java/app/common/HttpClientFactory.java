/*
 * Builds an OkHttp client whose TLS socket factory uses CertTrustManager both for client keys and
 * for trusting server certificates. The client caches responses in the app's cache directory.
 */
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

import timber.log.Timber;

import com.squareup.okhttp.Cache;
import com.squareup.okhttp.OkHttpClient;

public class HttpClientFactory {

    public static OkHttpClient createClient(Context appContext) {
        OkHttpClient httpClient = new OkHttpClient();

        SSLContext sslContext = null;
        // Any listed exception is passed to Timber.e, and a client is returned anyway.
        try {
            // The single CertTrustManager supplies the key managers and is itself the only trust
            // manager. A null SecureRandom lets the platform choose its default source.
            sslContext = SSLContext.getInstance("TLS");
            CertTrustManager certTrustManager = CertTrustManager.getInstance(appContext);
            sslContext.init(certTrustManager.getKeyManagerFactory().getKeyManagers(),
                    new TrustManager[]{certTrustManager}, null);
        } catch (CertificateException | IOException | KeyStoreException |
                KeyManagementException | NoSuchAlgorithmException |
                UnrecoverableKeyException e) {
            Timber.e(e, "createClient");
        }

        if (sslContext != null) {
            httpClient.setSslSocketFactory(sslContext.getSocketFactory());
        }
        if (appContext != null) {
            // The cache's maximum size is the free space of the cache directory at the moment the
            // client is built.
            httpClient.setCache(new Cache(appContext.getCacheDir(), appContext.getCacheDir().getUsableSpace()));
        }
        return httpClient;
    }

}
