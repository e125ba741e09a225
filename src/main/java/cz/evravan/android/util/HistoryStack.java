package cz.evravan.android.util;

import java.util.Stack;

public class HistoryStack<T> extends Stack<T> {

    // Moves an already present item to the top instead of duplicating it
    @Override
    public T push(T item) {
        // Pushing A, B, A leaves B below A.
        remove(item);
        return super.push(item);
    }
}
