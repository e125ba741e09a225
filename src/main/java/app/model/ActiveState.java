/*
 * Shared base holding a mutable active flag, false until set.
 */
package app.model;

public class ActiveState {
    public boolean active;
    public boolean getActive() {
        return active;
    }
    public void setActive(boolean active) {
        this.active = active;
    }
}
