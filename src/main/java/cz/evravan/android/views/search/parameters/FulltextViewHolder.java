/*
 * Binds the full-text search box to the shared search properties. Each edit is copied into
 * properties, restore copies the stored text back into the box, and reset clears both. The filter
 * is offered for every kind, and show and hide toggle its container.
 */
package cz.evravan.android.views.search.parameters;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cz.evravan.android.activity.BaseActivity;
import cz.evravan.android.common.annotations.KeepName;
import cz.evravan.client.search.ISearchProperties;
import cz.evravan.client.search.enumerations.Kind;
import cz.ulikeit.reality.R;

import app.search.filter.SearchFilterView;

@KeepName
public class FulltextViewHolder extends SearchFilterView implements TextWatcher, TextView.OnEditorActionListener {
    @BindView(R.id.fulltext_container)
    public LinearLayout fulltextContainer;
    @BindView(R.id.fulltext_edit)
    public EditText fulltextEdit;

    public FulltextViewHolder(BaseActivity activity, ISearchProperties properties) {
        super(activity, properties);

        // Fills the annotated fields from the activity's views, so both views must exist in its
        // layout.
        ButterKnife.bind(this, activity);
    }

    /********************************************************************* Override SearchFilterView ********************************************************************/
    @Override
    public boolean supports(Kind kind) {
        return true;
    }

    @Override
    public void bind() {
        // Once the watcher is attached, the setText calls in reset and restore also run
        // afterTextChanged, so reset leaves an empty string rather than null in properties.
        fulltextEdit.addTextChangedListener(this);
        fulltextEdit.setOnEditorActionListener(this);
    }

    @Override
    public void reset() {
        properties.setFulltext(null);
        fulltextEdit.setText(null);
    }

    @Override
    public void restore() {
        fulltextEdit.setText(properties.getFulltext());
    }

    @Override
    public void show() {
        fulltextContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void hide() {
        fulltextContainer.setVisibility(View.GONE);
    }

    /********************************************************************** Interface handlers **********************************************************************/
    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        // Do nothing
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Do nothing
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The whole current text is stored on each change, not just the changed part.
        if(editable != null) {
            properties.setFulltext(editable.toString());
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning false leaves the editor action to the default handling.
        return false;
    }
}
