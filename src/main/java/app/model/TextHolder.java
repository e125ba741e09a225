/*
 * Carries one string, stored as passed, beside the active flag.
 */
package app.model;

public class TextHolder extends ActiveState {

    public String text;

    public String getText() {
        return text;
    }

    public TextHolder(String text) {
        this.text = text;
    }
}
