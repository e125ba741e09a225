/*
 * Plain result of the version check; both flags stay false unless set.
 */
package cz.evravan.client.entities;

/**
 * Answer to the version check: whether a newer build exists and whether it must be installed.
 */
public class AppVersion extends Common {
    public boolean upgrade;
    public boolean forced;

    public boolean getUpgrade() {
        return upgrade;
    }

    public boolean getForced() {
        return forced;
    }
}
