/*
 * Shows an advertisement's full title and description in a dialog, using the "title" and
 * "description" extras, and cancels when either is missing. On API level 14 and up the description
 * also gets a light Roboto font loaded from the assets and extra line spacing.
 */
package cz.evravan.android.fragments;

import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cz.evravan.android.fragments.dialogs.BaseDialogFragment;
import cz.ulikeit.reality.R;

/**
 * Fragment with full estate description text.
 *
 */
public class EstateDescriptionFragment extends BaseDialogFragment {


  @BindView(R.id.tvDescription)
  public TextView mDescriptionTextView;

  @BindView(R.id.description_title)
  public TextView mTitleTextView;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.estate_description, container, false);
    ButterKnife.bind(this, view);
    setTitle(R.string.description);
    // Both extras are required; having only one of them cancels the dialog.
    if (getExtras().containsKey("title")
            && getExtras().containsKey("description")) {
      String title = getExtras().getString("title");
      String description = getExtras().getString("description");
      mTitleTextView.setText(title);
      mDescriptionTextView.setText(description);

    }
    else {
      // The layout is still styled and returned after cancelling, so the method always returns the
      // inflated view.
      cancelWithResult();
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
      Typeface tf = Typeface.createFromAsset(getResources().getAssets(), "fonts/Roboto-Light.ttf");
      mDescriptionTextView.setTypeface(tf);
      // Adds 4px of extra spacing between lines, with a multiplier of 1.0 leaving the normal line
      // height unchanged.
      mDescriptionTextView.setLineSpacing(4.0f, 1.0f);
    }
    return view;
  }
}
