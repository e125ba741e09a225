/*
 * Supplies activity-level objects to a Dagger object graph that extends the graph holding
 * MainModule. Each provider wraps the Activity given to the constructor, either directly or
 * through the ForActivity-qualified Context. With singleton scope, each object is created once for
 * the graph holding this module instance and then shared. Arguments such as SessionManager,
 * UserService, Bus and TemporaryStateManager are not provided here and must come from the graph
 * being extended. The injects list names the activities and fragments that graph may
 * member-inject.
 */
package cz.evravan.android.di;

import android.app.Activity;
import android.content.Context;

import com.squareup.otto.Bus;

import cz.evravan.android.activity.AboutActivity;
import cz.evravan.android.activity.EstateAuctionFragment;
import cz.evravan.android.activity.EstateDetailActivity;
import cz.evravan.android.activity.ForgottenPasswordActivity;
import cz.evravan.android.activity.GalleryActivity;
import cz.evravan.android.activity.GalleryGridActivity;
import cz.evravan.android.activity.IntroLoginActivity;
import cz.evravan.android.activity.LoginActivity;
import cz.evravan.android.activity.MyNotificationsActivity;
import cz.evravan.android.activity.MyOffersActivity;
import cz.evravan.android.activity.MyOffersUnreadActivity;
import cz.evravan.android.activity.MySearchesActivity;
import cz.evravan.android.activity.NextInfoActivity;
import cz.evravan.android.activity.PrivacyPolicyActivity;
import cz.evravan.android.activity.SearchActivity;
import cz.evravan.android.activity.SearchResultsActivity;
import cz.evravan.android.activity.SettingsActivity;
import cz.evravan.android.activity.SignUpActivity;
import cz.evravan.android.activity.SimpleFragmentActivity;
import cz.evravan.android.activity.StreetViewActivity;
import cz.evravan.android.activity.VirtualTourActivity;
import cz.evravan.android.activity.YouTubeActivity;
import cz.evravan.android.common.annotations.di.ForActivity;
import cz.evravan.android.core.AdvertisementHelper;
import cz.evravan.android.core.OnBookmarkClickListener;
import cz.evravan.android.core.navigation.DrawerNavigation;
import cz.evravan.android.fragments.AdvertisementsHistoryMapFragment;
import cz.evravan.android.fragments.EstateContactFragment;
import cz.evravan.android.fragments.EstateDescriptionFragment;
import cz.evravan.android.fragments.EstateDetailFragment;
import cz.evravan.android.fragments.EstateDetailMapFragment;
import cz.evravan.android.fragments.EstateMapFragment;
import cz.evravan.android.fragments.EstatePropertiesFragment;
import cz.evravan.android.fragments.MyAdvertisementsFragment;
import cz.evravan.android.fragments.MyAdvertisementsListFragment;
import cz.evravan.android.fragments.MyAdvertisementsMapFragment;
import cz.evravan.android.fragments.MyAdvertisementsUnreadFragment;
import cz.evravan.android.fragments.MyNotificationsFragment;
import cz.evravan.android.fragments.MySearchesFragment;
import cz.evravan.android.fragments.SearchResultsListFragment;
import cz.evravan.android.fragments.SearchResultsMapFragment;
import cz.evravan.android.fragments.SettingsFragment;
import cz.evravan.android.fragments.StreetViewFragment;
import cz.evravan.android.fragments.WebViewFragment;
import cz.evravan.android.fragments.dialogs.AdvertisementRemoveDialogFragment;
import cz.evravan.android.fragments.dialogs.CallDialogFragment;
import cz.evravan.android.fragments.dialogs.SearchRemoveDialogFragment;
import cz.evravan.android.managers.SearchPropertiesManager;
import cz.evravan.android.managers.SessionManager;
import cz.evravan.android.managers.TemporaryStateManager;
import cz.evravan.android.util.ErrorDialogService;
import cz.evravan.client.services.UserService;

import app.common.ToastHelper;
import app.ui.BookmarkController;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * library = true keeps providers that no listed class uses from being flagged. addsTo = MainModule
 * makes this module an extension of MainModule's graph, so bindings from there count when
 * completeness is checked. A class left out of injects cannot be member-injected through the
 * resulting graph.
 */
@Module(
        library = true,
        addsTo = MainModule.class,
        injects = {
                AboutActivity.class,
                EstateContactFragment.class,

                EstateDetailActivity.class,
                EstateAuctionFragment.class,
                GalleryActivity.class,

                GalleryGridActivity.class,

                IntroLoginActivity.class,
                NextInfoActivity.class,
                VirtualTourActivity.class,
                YouTubeActivity.class,
                SearchActivity.class,
                SearchResultsActivity.class,

                LoginActivity.class,
                SignUpActivity.class,
                ForgottenPasswordActivity.class,

                MyOffersActivity.class,
                MyOffersUnreadActivity.class,
                MySearchesActivity.class,
                SettingsActivity.class,
                PrivacyPolicyActivity.class,
                StreetViewActivity.class,
                MyNotificationsActivity.class,


                SearchResultsListFragment.class,
                SearchResultsMapFragment.class,

                EstateDetailFragment.class,
                EstateMapFragment.class,

                MyAdvertisementsUnreadFragment.class,
                MyAdvertisementsFragment.class,
                MyAdvertisementsListFragment.class,
                MyAdvertisementsMapFragment.class,
                AdvertisementsHistoryMapFragment.class,
                MySearchesFragment.class,

                AdvertisementRemoveDialogFragment.class,
                CallDialogFragment.class,
                SearchRemoveDialogFragment.class,
                StreetViewFragment.class,
                SettingsFragment.class,
                SimpleFragmentActivity.class,
                EstateDescriptionFragment.class,
                EstateDetailMapFragment.class,
                EstatePropertiesFragment.class,
                MyNotificationsFragment.class,
                WebViewFragment.class
        }
)
public class ActivityModule {

    // Every provider hands out or wraps this Activity, and objects built from it keep the
    // reference for as long as they live.
    public final Activity activity;

    // The caller must supply the Activity, since there is no no-argument constructor and the
    // module cannot be created on demand.
    public ActivityModule(Activity activity) {
        this.activity = activity;
    }

    @Provides
    @Singleton
    @ForActivity
    public Context provideActivityContext() {
        // Exposes the Activity as a Context under the ForActivity qualifier. An unqualified
        // request for Context does not match this binding.
        return activity;
    }

    @Provides
    @Singleton
    public AdvertisementHelper provideAdvertisementHelper(@ForActivity Context context, TemporaryStateManager temporaryStateManager) {
        // The qualified Context argument is the Activity from provideActivityContext, so the
        // helper receives the same object as the activity field.
        return new AdvertisementHelper(context, temporaryStateManager);
    }

    // Binds the concrete BookmarkController under the OnBookmarkClickListener type. The
    // ErrorDialogService argument is the singleton from provideErrorDialogService below, so the
    // listener and other consumers share one instance. The Activity is passed from the field, not
    // from the injected Context.
    @Provides
    @Singleton
    public OnBookmarkClickListener provideBookmarkClickListener(UserService userService, SessionManager sessionManager, ErrorDialogService errorDialogService, Bus bus, TemporaryStateManager temporaryStateManager) {
        return new BookmarkController(activity, userService, sessionManager, errorDialogService, bus, temporaryStateManager);
    }

    @Provides
    @Singleton
    public DrawerNavigation provideDrawerNavigation(SessionManager sessionManager, SearchPropertiesManager searchPropertiesManager) {
        // Reads the activity field directly instead of taking the qualified Context, which yields
        // the same object.
        return new DrawerNavigation(activity, sessionManager, searchPropertiesManager);
    }

    @Provides
    @Singleton
    public ErrorDialogService provideErrorDialogService() {
        // Takes no parameters, so creating it depends on nothing else in the graph.
        return new ErrorDialogService(activity);
    }

    @Provides
    @Singleton
    public ToastHelper provideToaster(@ForActivity Context context) {
        // One ToastHelper, built on the activity Context, is shared by every class injected from
        // this graph.
        return new ToastHelper(context);
    }
}
