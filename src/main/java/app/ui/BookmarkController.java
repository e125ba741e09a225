package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.squareup.otto.Bus;

import cz.evravan.android.activity.IntroLoginActivity;
import cz.evravan.android.activity.MyNotificationsActivity;
import cz.evravan.android.activity.MyOffersActivity;
import cz.evravan.android.activity.SearchResultsActivity;
import cz.evravan.android.core.OnBookmarkClickListener;
import cz.evravan.android.managers.SessionManager;
import cz.evravan.android.managers.TemporaryStateManager;
import cz.evravan.android.util.ErrorDialogService;
import cz.evravan.client.core.Callback;
import cz.evravan.client.core.ClientError;
import cz.evravan.client.entities.Bookmark;
import cz.evravan.client.services.UserService;

import app.common.ToastHelper;

/**
 * Handles bookmark clicks: opens the login screen for users that are not logged in, otherwise toggles the bookmark.
 */
public class BookmarkController implements OnBookmarkClickListener {

    /**
     * The activity.
     */
    private Activity activity;

    /**
     * User service used for (un)bookmarking.
     */
    private UserService userService;

    /**
     * The session manager.
     */
    private SessionManager sessionManager;

    /**
     * The error dialog service.
     */
    private ErrorDialogService errorDialogService;

    /**
     * The bus to post notification.
     */
    private Bus bus;

    /**
     * Pending flag for preventing sending multiple (un)bookmark requests at a time.
     */
    private boolean pending;

    /**
     * The toaster to show toast messages.
     */
    private ToastHelper toaster;

    /**
     * Class that holds temporary variables.
     */
    private TemporaryStateManager temporaryStateManager;

    /**
     * Ctor.
     *
     * @param activity             The activity.
     * @param userService          The user service.
     * @param sessionManager       The session manager.
     * @param errorDialogService   The service for showing error dialogs.
     * @param bus                  The bus to post notification.
     * @param temporaryStateManager The manager for temporary states.
     */
    public BookmarkController(Activity activity, UserService userService, SessionManager sessionManager, ErrorDialogService errorDialogService, Bus bus, TemporaryStateManager temporaryStateManager) {
        this.activity = activity;
        this.userService = userService;
        this.sessionManager = sessionManager;
        this.errorDialogService = errorDialogService;
        this.bus = bus;

        this.toaster = new ToastHelper(activity);

        this.temporaryStateManager = temporaryStateManager;
    }

    @Override
    public void onBookmarkClick(final String advertisementId) {
        // Clicks are ignored while a request is in flight, so only one (un)bookmark request runs
        // at a time.
        if (pending)
            return;

        // Users who are not logged in go to the login screen; nothing is sent and pending stays
        // false.
        if (!sessionManager.isLogged()) {

            activity.startActivity(new Intent(activity, IntroLoginActivity.class));

        } else {

            // Set before the request and cleared by both callbacks; if neither callback arrives,
            // further clicks stay blocked.
            pending = true;

            // The bookmarked flag in the result, not the click, decides the state posted on the
            // bus.
            userService.bookmark(advertisementId, new Callback<Bookmark>() {

                @Override
                public void success(final Bookmark bookmark) {

                    pending = false;

                    // Hosting screens that list bookmarks are marked first, then other listeners
                    // are notified through the bus.
                    updateActivity(bookmark);

                    bus.post(new BookmarkEvent(advertisementId, bookmark.bookmarked));

                    String message = bookmark.getMessage();

                    // The toast shows the returned message, or the error text when the message is
                    // empty.
                    if (TextUtils.isEmpty(message))
                        message = bookmark.getError();

                    temporaryStateManager.setSaving(true);
                    temporaryStateManager.setActive(true);
                    toaster.showWithDuration(message, Toast.LENGTH_SHORT);
                }

                @Override
                public void failure(ClientError error) {

                    pending = false;

                    // A failure only shows an error dialog: no event is posted and the hosting
                    // screen is not marked.
                    errorDialogService.showError(error);
                }
            });
        }
    }

    /**
     * Notifies the hosting activity, if it is one that lists bookmarks, that a bookmark has changed.
     *
     * @param bookmark The bookmark result.
     */
    private void updateActivity(Bookmark bookmark) {
        // The checks are independent; any other activity type is left untouched.
        if (activity instanceof SearchResultsActivity)
            ((SearchResultsActivity) activity).setBookmarksChanged(true);

        if (activity instanceof MyNotificationsActivity)
            ((MyNotificationsActivity) activity).setBookmarksChanged(true);

        if (activity instanceof MyOffersActivity)
            ((MyOffersActivity) activity).setBookmarksChanged(true);
    }

    /**
     * Model-class for passing information when bookmark state has changed.
     */
    public static class BookmarkEvent extends app.ui.BookmarkEvent {

        private String advertisementId;

        private boolean bookmarked;

        public BookmarkEvent(String advertisementId, boolean bookmarked) {
            this.advertisementId = advertisementId;
            this.bookmarked = bookmarked;
        }

        public String getAdvertisementId() {
            return advertisementId;
        }

        public boolean isBookmarked() {
            return bookmarked;
        }
    }
}
