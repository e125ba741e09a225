package cz.evravan.android.activity;

/**
 * Activity showing the help web page.
 */
public class NextInfoActivity extends BaseWebViewActivity {
    /**
     * Fixed help page address, which the base web view activity is expected to load.
     */
    @Override public String getUrl() {
        return "https://www.listings.example/info/mobilni/android/napoveda/";
    }
}
