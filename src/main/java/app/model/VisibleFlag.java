/*
 * Holds one visibility boolean, given at construction, beside the active flag.
 */
package app.model;

public class VisibleFlag extends ActiveState {

    public boolean visible;

    public boolean getVisible() {
        return visible;
    }

    public VisibleFlag(boolean visible) {
        this.visible = visible;
    }
}
