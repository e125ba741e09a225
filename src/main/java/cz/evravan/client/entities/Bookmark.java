/*
 * Response reporting whether an item is bookmarked, plus the common fields.
 */
package cz.evravan.client.entities;

public class Bookmark extends Common {
    public boolean bookmarked;
}
