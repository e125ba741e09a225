/*
 * Holds process-wide app state in static fields that other classes read through static getters.
 * onCreate first builds the Dagger object graph, then starts Firebase and plants a Timber tree. It
 * then fills the version info, Android ID and screen size, sets up Crashlytics through Fabric and
 * creates the Analytics tracker. These statics hold null or zero until onCreate has run, and the
 * screen size is recomputed on orientation changes. Activities extend the graph in objectGraph
 * with their own modules.
 */
package cz.evravan.android;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.provider.Settings;
import android.view.Display;
import android.view.WindowManager;

import androidx.multidex.MultiDexApplication;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.FirebaseApp;

import cz.evravan.android.di.ApplicationModule;
import cz.evravan.android.di.MainModule;
import cz.evravan.android.di.ManagerModule;
import cz.evravan.android.di.ServiceModule;
import cz.ulikeit.reality.R;

import dagger.ObjectGraph;

import app.ui.CrashlyticsTree;

import io.fabric.sdk.android.Fabric;

import timber.log.Timber;

public class RealityApplication extends MultiDexApplication {

  /**
   * Set by loadAppInfo; stays "unknown" if the package lookup fails or no package manager exists,
   * while versionCode then stays null.
   */
  public static String versionName;
  public static String versionCode;
  /**
   * Filled by loadAndroidId, which replaces a null secure setting with "unknown", so readers after
   * onCreate never see null.
   */
  public static String androidId;
  public static boolean debugMode;
  public static int screenWidth;
  public static int screenHeight;
  public static boolean crashlyticsDisabled;
  /**
   * Created in onCreate from the XML tracker configuration; the instance getter returns this same
   * static.
   */
  public static Tracker analyticsTracker;

  /**
   * Root graph that BaseActivity extends with plus in its onCreate, so it has to exist before any
   * activity is created.
   */
  public ObjectGraph objectGraph;

  public static String getVersionCode() {
    return versionCode;
  }

  public static String getVersionName() {
    return versionName;
  }

  public static String getAndroidId() {
    return androidId;
  }

  public static int getScreenHeight() {
    return screenHeight;
  }

  public static int getScreenWidth() {
    return screenWidth;
  }

  public static boolean getDebugMode() {
    return debugMode;
  }

  public static boolean getCrashlyticsDisabled() {
    return crashlyticsDisabled;
  }

  public static void enableCrashlytics() {
    crashlyticsDisabled = false;
  }

  /**
   * Pomocne info o aplikaci
   */
  public final void loadAppInfo(final Context context) {
    final String packageName = context.getPackageName();
    // Default is set before the lookup so both a missing package manager and a
    // NameNotFoundException leave "unknown".
    versionName = "unknown";

    try {
      final PackageManager packageManager = context.getPackageManager();

      if (packageManager != null) {
        final PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
        versionName = packageInfo.versionName;
        // The integer version code is stored as its decimal text, e.g. 42 becomes "42".
        versionCode = Integer.toString(packageInfo.versionCode);
      }
    } catch (final PackageManager.NameNotFoundException nnfe) {
      Timber.e(nnfe, "Cannot get AppName");
    }
  }

  public final void loadAndroidId(final Context context) {
    androidId = Settings.Secure.getString(context.getContentResolver(),
        Settings.Secure.ANDROID_ID);

    if (androidId == null) {
      androidId = "unknown";
    }
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);

    // Portrait and landscape both recompute the size; any other orientation value keeps the
    // previous width and height.
    if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
      updateScreenSize(this);
    } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
      updateScreenSize(this);
    }
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // Built first in onCreate because activities call getObjectGraph as soon as they are created.
    objectGraph = ObjectGraph.create(new MainModule(), new ApplicationModule(this),
        new ManagerModule(), new ServiceModule());

    FirebaseApp.initializeApp(this);

    Timber.plant(new CrashlyticsTree());
    final Context context = this.getApplicationContext();

    loadAppInfo(context);
    loadAndroidId(context);
    updateScreenSize(context);
    // Runs before the Fabric builder reads crashlyticsDisabled, so the Crashlytics core here is
    // built with disabled set to false.
    enableCrashlytics();

    Fabric.with(this, new Crashlytics.Builder()
        .core(new CrashlyticsCore.Builder()
            .disabled(crashlyticsDisabled)
            .build())
        .build()
    );

    GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
    analyticsTracker = analytics.newTracker(R.xml.google_analytics);

    // isDryRun returns isDevBuild, which returns true, so the tracker is always put in dry-run
    // mode, where hits are not dispatched.
    if (isDryRun()) {
      analytics.setDryRun(true);
    }
  }

  @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
  public final void updateScreenSize(final Context context) {
    final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    final Display display = wm.getDefaultDisplay();

    final Point realSize = new Point();
    // Display.getSize reports the area available to the app, which can be smaller than the
    // physical panel.
    display.getSize(realSize);
    screenWidth = realSize.x;
    screenHeight = realSize.y;
  }

  public Tracker getAnalyticsTracker() {
    return analyticsTracker;
  }

  public static void setDebugMode(boolean debugMode) {
    RealityApplication.debugMode = debugMode;
  }

  public static boolean isDevBuild() {
    return true;
  }

  public static boolean isDryRun() {
    return isDevBuild();
  }

  public ObjectGraph getObjectGraph() {
    return objectGraph;
  }
}
