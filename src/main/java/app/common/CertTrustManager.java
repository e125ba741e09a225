/*
 * Combines the platform's default trust store with a PKCS12 store loaded from the app's assets,
 * and keeps a KeyManagerFactory built from that same store for client authentication. A server
 * chain is checked by the default manager first and, if that check throws, by a manager built on
 * the bundled store. Client chains are always rejected. A shared instance is created lazily
 * through getInstance, which needs a non-null Context on its first call.
 */
package app.common;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Enumeration;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import timber.log.Timber;

/**
 * Trusts servers accepted by the default trust manager or by the bundled PKCS12 store,
 * which also provides the client keys.
 */
public class CertTrustManager implements X509TrustManager {

    /**
     * Set once by getInstance and stays null for as long as getInstance only receives a null
     * context.
     */
    public static CertTrustManager  instance;

    public X509TrustManager         defaultTrustManager;
    public X509TrustManager         bundleTrustManager;
    public X509Certificate[]        acceptedIssuers;
    public KeyManagerFactory        keyManagerFactory;

    public static CertTrustManager getInstance(final Context context)
            throws CertificateException, NoSuchAlgorithmException,
            KeyStoreException, IOException, UnrecoverableKeyException {
        // The outer test skips locking once the instance exists. The inner test repeats it under
        // the lock so that concurrent first callers build a single instance. With a null context,
        // the current value is returned, which may be null.
        if (instance == null) {
            synchronized ("RealityTrustManager") {
                if (instance == null && context != null) {
                    instance = new CertTrustManager(context);
                }
            }
        }
        return instance;
    }

    public CertTrustManager(final Context context) throws NoSuchAlgorithmException, KeyStoreException, IOException, CertificateException, UnrecoverableKeyException {
        final TrustManagerFactory trustManagerFactoryDefault = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore makes the factory fall back to the platform's default trust anchors.
        trustManagerFactoryDefault.init((KeyStore) null);
        defaultTrustManager = (X509TrustManager) trustManagerFactoryDefault.getTrustManagers()[0];

        final char[] password = "KEYSTORE_PASSWORD".toCharArray();
        final KeyStore bundleStore = KeyStore.getInstance("PKCS12");
        final InputStream is = context.getAssets().open("bundle.p12");
        bundleStore.load(is, password);
        is.close();
        final TrustManagerFactory trustManagerFactoryBundle = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagerFactoryBundle.init(bundleStore);
        // Only the first trust manager that the factory returns is used.
        bundleTrustManager = (X509TrustManager) trustManagerFactoryBundle.getTrustManagers()[0];

        // The array is sized to the store's entry count, and the loop fills one slot per alias. A
        // store with 3 aliases fills indexes 0 to 2.
        acceptedIssuers = new X509Certificate[bundleStore.size()];
        keyManagerFactory = KeyManagerFactory.getInstance("X509");
        // The same password unlocks both the store and its private keys.
        keyManagerFactory.init(bundleStore, password);
        final Enumeration<String> keyStoreAliases = bundleStore.aliases();
        int index = 0;
        while (keyStoreAliases.hasMoreElements()) {
            acceptedIssuers[index++] = (X509Certificate) bundleStore.getCertificate(keyStoreAliases.nextElement());
        }
    }

    public KeyManagerFactory getKeyManagerFactory() {
        return keyManagerFactory;
    }

    @Override
    public void checkClientTrusted(final X509Certificate[] chain, final String authType) throws CertificateException {
        // This class only verifies servers, so any client chain is refused.
        throw new CertificateException("Not trusted !");
    }

    // Falls back to the bundled certificates when the default trust manager rejects the chain
    @Override
    public void checkServerTrusted(final X509Certificate[] chain, final String authType) throws CertificateException {
        try {
            defaultTrustManager.checkServerTrusted(chain, authType);
        } catch (final Throwable e) {
            if (!(e instanceof CertificateException))
                Timber.e(e, "checkServerTrusted defaultTrustManager");
            bundleTrustManager.checkServerTrusted(chain, authType);
        }
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        // Reports only the bundled store's certificates, not the default trust anchors.
        return acceptedIssuers;
    }
}
