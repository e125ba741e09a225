package cz.evravan.android.activity;

import android.os.Bundle;

public class YouTubeActivity extends BaseWebViewActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Raw visibility flags, applied once the base class has set up the window.
        getWindow().getDecorView().setSystemUiVisibility(6);
    }

    @Override
    public String getUrl() {
        return getIntent().getStringExtra("url_arg");
    }
}
