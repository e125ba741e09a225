package app.ui;

public interface Checkable2 {

    boolean check();
}
