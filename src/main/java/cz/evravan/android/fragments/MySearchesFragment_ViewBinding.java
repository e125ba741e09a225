/*
 * ButterKnife binding that finds the fragment's three views in the inflated layout, assigns them
 * to its fields, and clears them again on unbind.
 */
package cz.evravan.android.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cz.ulikeit.reality.R;

public class MySearchesFragment_ViewBinding implements Unbinder {
    public MySearchesFragment target;

    public MySearchesFragment_ViewBinding(MySearchesFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if a view id is missing or has the wrong type, naming the
        // field in the message.
        target.mListView = Utils.findRequiredViewAsType(source, R.id.searches_list_view, "field 'mListView'", ListView.class);
        target.mProgressBarText = Utils.findRequiredViewAsType(source, R.id.progress_bar_text, "field 'mProgressBarText'", TextView.class);
        target.mLoadingContainer = Utils.findRequiredViewAsType(source, R.id.pbLoading, "field 'mLoadingContainer'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        MySearchesFragment target = this.target;
        // A second unbind throws, since target is nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mListView = null;
        target.mProgressBarText = null;
        target.mLoadingContainer = null;
    }
}
