/*
 * Exposes strings as an Iterable backed by an ArrayList that starts empty or holding one given
 * item; new ItemListHolder(null) yields one null element.
 */
package app.model;

import java.util.ArrayList;

/**
 * Should hold item list.
 */
public class ItemListHolder extends ActiveState {

    public final Iterable<String> items;

    public Iterable<String> getItems() {
        return items;
    }

    public ItemListHolder() {
        items = new ArrayList<>();
    }

    public ItemListHolder(String firstItem) {
        ArrayList<String> list = new ArrayList<>();
        list.add(firstItem);
        items = list;
    }
}
