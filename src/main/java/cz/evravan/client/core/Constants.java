/*
 * Base server addresses; WEB_URL reuses the production address rather than a separate host.
 */
package cz.evravan.client.core;

public class Constants {
    public static final String ALPHA_URL = "https://test.listings.example";
    public static final String PRODUCTION_URL = "https://api.listings.example";
    public static final String WEB_URL = PRODUCTION_URL;
}
