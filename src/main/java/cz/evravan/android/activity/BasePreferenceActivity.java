package cz.evravan.android.activity;

import android.os.Bundle;

import cz.evravan.android.RealityApplication;
import cz.evravan.android.di.ActivityModule;
import cz.evravan.android.managers.SessionManager;
import cz.evravan.android.util.AppCompatPreferenceActivity;

import dagger.ObjectGraph;

import app.common.core.ContextSetup;
import app.common.ActivityAnalytics;
import app.common.TabletUtils;

import javax.inject.Inject;

import java.util.Arrays;
import java.util.List;

/**
 * Base activity with dependency injection.
 */
public abstract class BasePreferenceActivity extends AppCompatPreferenceActivity {

	@Inject
	public SessionManager sessionManager;


	/**
	 * Per-activity graph. It is null before onCreate and after onDestroy, so inject works only
	 * between them.
	 */
	public ObjectGraph objectGraph;

	/**
	 * A List of modules to use for the individual activity graph.
	 */
	public List<Object> getModules() {
		// Override to add modules. The returned list is merged into the application graph in
		// onCreate.
		return Arrays.<Object>asList(new ActivityModule(this));
	}

	/**
	 * Inject the supplied {@code object} using the activity-specific {@link ObjectGraph}.
	 * <p/>
	 * The graph is created by merging activity-specific modules (via {@link #getModules})
	 * into the application-level object graph. Passing {@code this} in most instances will
	 * suffice.
	 */
	public void inject(Object object) {
		objectGraph.inject(object);
	}

	/**
	 * Returns the current application.
	 */
	public RealityApplication getRealityApplication() {
		return ((RealityApplication) getApplication());
	}

	/**
	 * Create the ObjectGraph for this activity. To do this we
	 * create a scoping module for this activity and a new graph by
	 * extending the application graph.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TabletUtils.prepareActivity(this);

				// The graph must exist before this activity is injected on the next line.
				objectGraph = getRealityApplication().getObjectGraph()
				.plus(getModules().toArray());

		objectGraph.inject(this);

		ContextSetup.apply(this);
		// Analytics calls run only when getCrashlyticsDisabled() returns true; the same check
		// guards onStart and onStop.
		if (RealityApplication.getCrashlyticsDisabled()) {
			ActivityAnalytics.markVisible(this);
			ActivityAnalytics.onActivityPause(this);
		}

		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(isHomeEnabled());
			getSupportActionBar().setHomeButtonEnabled(isHomeEnabled());
		}
	}

	@Override
	public void onDestroy() {
		// The graph references this activity through ActivityModule, and clearing it lets both be
		// collected.
		objectGraph = null;

		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		// ContextSetup is reapplied on every resume, not only in onCreate.
		ContextSetup.apply(this);
	}

	@Override
	public void onStart() {
		super.onStart();

		if (RealityApplication.getCrashlyticsDisabled()) {
			ActivityAnalytics.reportStart(this);
		}
	}

	@Override
	public void onStop() {
		super.onStop();

		if (RealityApplication.getCrashlyticsDisabled()) {
			ActivityAnalytics.reportStop(this);
		}
	}

	/**
	 * Subclasses may return false to change the two action bar calls in onCreate.
	 */
	public boolean isHomeEnabled() {
		return true;
	}
}
