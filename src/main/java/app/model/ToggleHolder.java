/*
 * A single boolean read by both getFlag and isLoading, so both always agree.
 */
package app.model;

public class ToggleHolder extends ActiveState {

    public boolean flag;

    public boolean getFlag() {
        return flag;
    }

    public boolean isLoading() {
        return flag;
    }

    public ToggleHolder(boolean flag) {
        this.flag = flag;
    }
}
