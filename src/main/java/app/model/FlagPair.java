/*
 * Carries two booleans plus the active flag; the one-argument constructor leaves second false,
 * Java's default for an unset field.
 */
package app.model;

public class FlagPair extends ActiveState {

    public boolean first, second;

    public boolean getFirst() {
        return first;
    }

    public boolean getSecond() {
        return second;
    }

    public FlagPair(boolean first) {
        this.first = first;
    }

    public FlagPair(boolean first, boolean second) {
        this.first = first;
        this.second = second;
    }
}
