package cz.evravan.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import app.common.ActivityAnalytics;
import app.common.AppRater;
import app.common.TabletUtils;

import cz.evravan.android.RealityApplication;

import timber.log.Timber;

/**
 * Splash screen activity. It logs the launch of the app and then opens the search results.
 */
public class MainActivity extends Activity {

    /**
     * The search results open no earlier than 2000 ms after this point, and only once the
     * launch-count thread has finished.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TabletUtils.prepareActivity(this);

        // Analytics calls here and in onStart and onStop run only when getCrashlyticsDisabled()
        // returns true.
        if (RealityApplication.getCrashlyticsDisabled()) {
            ActivityAnalytics.markVisible(this);
            ActivityAnalytics.onActivityPause(this);
        }

        // count the launch
        final Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                AppRater.countLaunch(MainActivity.this);
            }

        });
        // The launching intent's action and data are passed on, so a link opened through this
        // screen reaches SearchResultsActivity.
        final String action = getIntent().getAction();
        final Uri data = getIntent().getData();
        thread.start();

        // an additional wait to show the splash screen (we want the user see our logo for at least this countdown)
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                try {
                    // join runs on the main thread; an interrupt is only logged and the results
                    // still open.
                    thread.join();
                } catch (InterruptedException e) {
                    Timber.e(e, "AppRater log launch failed.");
                }

                // show the main screen after initialization and AppRater count
                Intent intent = new Intent(MainActivity.this, SearchResultsActivity.class);
                intent.setAction(action);
                intent.setData(data);
                // REORDER_TO_FRONT brings an existing SearchResultsActivity forward instead of
                // creating another.
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                MainActivity.this.startActivity(intent);
            }

        }, 2000);
    }

    /**
     * Reports the start of the activity to analytics.
     */
    @Override
    public void onStart() {
        super.onStart();

        if (RealityApplication.getCrashlyticsDisabled()) {
            ActivityAnalytics.reportStart(this);
        }

    }

    /**
     * Reports the stop of the activity to analytics.
     */
    @Override
    public void onStop() {
        super.onStop();

        if (RealityApplication.getCrashlyticsDisabled()) {
            ActivityAnalytics.reportStop(this);
        }

    }

}
