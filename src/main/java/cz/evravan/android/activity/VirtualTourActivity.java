package cz.evravan.android.activity;

import android.os.Bundle;
import android.view.View;

public class VirtualTourActivity extends BaseWebViewActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Hides the navigation and status bars once the base class has set up the window.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    @Override
    public String getUrl() {
        return getIntent().getStringExtra("url_arg");
    }
}
