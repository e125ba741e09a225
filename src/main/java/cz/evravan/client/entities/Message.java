/*
 * Response with only the common err, ok and profile fields.
 */
package cz.evravan.client.entities;

public class Message extends Common {
    
}
