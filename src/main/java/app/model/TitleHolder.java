/*
 * Holds a changeable title; even the constructor sets it through setTitle.
 */
package app.model;

public class TitleHolder extends ActiveState {

    public TitleHolder(String title) {
        this.setTitle(title);
    }

    public String title;

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

}
