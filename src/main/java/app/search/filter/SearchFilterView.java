package app.search.filter;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;

import cz.evravan.android.activity.BaseActivity;
import cz.evravan.client.search.ISearchProperties;
import cz.evravan.client.search.enumerations.Kind;

/**
 * Base for one filter row. Subclasses set up their views in bind(), so reset() and restore() must
 * come after it. hide() and show() switch the row's visibility.
 */
public abstract class SearchFilterView {
    public BaseActivity activity;
    public ISearchProperties properties;

    public SearchFilterView(BaseActivity activity, ISearchProperties properties) {
        this.activity = activity;
        // May be null; the subclasses in this package always pass null.
        this.properties = properties;
    }

    public LayoutInflater getInflater() {
        return activity.getLayoutInflater();
    }

    public Resources getResources() {
        return activity.getResources();
    }

    public abstract boolean supports(Kind kind);
    public abstract void hide();
    public abstract void bind();
    public abstract void reset();
    public abstract void restore();
    public abstract void show();

    public <T extends View> T findView(int viewId) {
        return activity.findViewById(viewId);
    }

    public String getString(int labelid) {
        return activity.getString(labelid);
    }
}
