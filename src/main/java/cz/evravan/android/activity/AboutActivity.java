/*
 * Shows the About screen inside the navigation drawer. It offers an intro text with part of it in
 * italics, a link to a further-info screen, a feedback email composer, store rating and the
 * privacy policy document. onCreate reads the installed version into versionName and versionCode
 * and appends it to the version label. The feedback click handler reads those same fields later to
 * add a version suffix to the mail footer. The notification menu entry is hidden on this screen.
 */
package cz.evravan.android.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cz.ulikeit.reality.R;

import app.common.PlayStoreOpener;
import app.common.TabletUtils;
import app.drawer.AboutItem;

public class AboutActivity extends NavigationDrawerActivity {

  /**
   * Stays empty until onCreate reads package info; the feedback handler checks for the empty
   * string to decide whether to add a version.
   */
  public String versionName = "";
  public String versionCode = "";

  @Override
  public boolean isMenuEntryVisible(MenuEntry entry) {
    // Hides the notification action only; search and settings stay in the menu.
    return entry != MenuEntry.NOTICIFATION;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    TabletUtils.prepareActivity(this);

    setContentView(R.layout.about_reality_drawer);
    final TextView tvPopis = findViewById(R.id.tvPopis);
    Spannable span = new SpannableString(getText(R.string.info_reality_description));
    // Italicizes characters 7 through 16 of the description, so the string needs at least 17
    // characters or setSpan throws.
    span.setSpan(new StyleSpan(Typeface.ITALIC), 7, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    tvPopis.setText(span);

    final LinearLayout nextInfo = findViewById(R.id.nextInfo);
    nextInfo.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        final Intent next = new Intent(AboutActivity.this, NextInfoActivity.class);
        startActivity(next);
      }
    });

    final LinearLayout feedback = findViewById(R.id.about_feedback_container);
    feedback.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        final Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("message/rfc822");
        i.setType("text/html");
        i.putExtra(Intent.EXTRA_EMAIL, new String[]{"android@listings.example"});
        i.putExtra(Intent.EXTRA_SUBJECT, "Feedback");
        // For versionName "3.1" and code 45 the suffix is " v3.1 (45)". If the lookup failed,
        // versionName is still "" and no suffix is added.
        String versions = "";
        if (!"".equals(versionName)) {
          versions = String.format(" v%s (%s)", versionName,
              versionCode);
        }
        // The footer is HTML converted with Html.fromHtml, so the breaks and small grey font
        // arrive as styled text carrying the device model and Android release.
        i.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(String.format(
            "<br /><br /><br />---------------------------------------------<br /><font color=\"#808080\" size=\"2\">Posl\u00e1no z %s s Android %s, listings.example%s</font>",
            Build.MODEL, Build.VERSION.RELEASE, versions)));

        // The chooser lets the user pick a mail app; when nothing can handle the intent, a toast
        // is shown instead of crashing.
        try {
          startActivity(Intent.createChooser(i, getString(R.string.about_send_email)));
        } catch (ActivityNotFoundException ex) {
          Toast.makeText(AboutActivity.this, getString(R.string.about_no_email_client), Toast.LENGTH_SHORT).show();
        }
      }
    });

    final LinearLayout rate = findViewById(R.id.about_rate_container);
    rate.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        PlayStoreOpener.open(AboutActivity.this);
      }
    });

    final LinearLayout linearLayoutTermsOfUse = findViewById(R.id.linearLayoutTermsOfUse);
    linearLayoutTermsOfUse.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        openPrivacyPolicy();
      }
    });

    //zobrazeni verze aplikace
    final TextView versionText = findViewById(R.id.about_version);
    final PackageManager packageManager = this.getPackageManager();
    try {
      if (packageManager != null) {
        final PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);

        if (packageInfo != null) {
          versionName = packageInfo.versionName;
          versionCode = Integer.toString(packageInfo.versionCode);
          // Keeps the label's existing text as a prefix, e.g. a label "X" becomes "X 3.1 (45)".
          versionText.setText(String.format("%s %s (%s)", versionText.getText(), versionName, versionCode));
        }
      } else {
        // The label is hidden in both failure paths, so it never shows without a version.
        versionText.setVisibility(View.GONE);
      }
    } catch (final PackageManager.NameNotFoundException nnfe) {
      versionText.setVisibility(View.GONE);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Marks AboutItem as checked on every resume so the drawer highlights this screen again after
    // returning from another one.
    setCheckedItem(drawerNavigation.findItem(AboutItem.class));
  }

  public final void openPrivacyPolicy() {
    final Intent intent = new Intent(Intent.ACTION_VIEW);
    // Hands the policy document address to whichever app can view it.
    intent.setData(Uri.parse("http://www.listings.example/soubory/ochrana-soukromi.pdf"));

    startActivity(intent);
  }
}
