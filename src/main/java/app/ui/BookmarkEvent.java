/*
 * Abstract pair of accessors: the advertisement id and whether it is now bookmarked.
 */
package app.ui;

/**
 * Bookmark state change posted on the bus; BookmarkController.BookmarkEvent is the one posted.
 */
public abstract class BookmarkEvent {

    public abstract String getAdvertisementId();

    public abstract boolean isBookmarked();
}
