/*
 * HTTP method names kept as shared string constants.
 */
package cz.evravan.client.core;

public class Methods {
    public static final String GET = "GET";
    public static final String POST = "POST";
}
