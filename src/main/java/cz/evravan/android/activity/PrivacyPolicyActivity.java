package cz.evravan.android.activity;

/**
 * Activity showing the privacy policy web page.
 */
public class PrivacyPolicyActivity extends BaseWebViewActivity {

    @Override public boolean hasCustomMenu() {
        return true;
    }

    /**
     * This address is on a different host from the help page in NextInfoActivity.
     */
    @Override public String getUrl() {
        return "https://api.listings.example/info/mobilni/zpracovani-osobnich-udaju/";
    }
}
