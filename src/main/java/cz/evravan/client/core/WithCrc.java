/*
 * Implemented by objects that can report a crc string.
 */
package cz.evravan.client.core;

public interface WithCrc {
    String getCrc();
}
