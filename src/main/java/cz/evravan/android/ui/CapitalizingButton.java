package cz.evravan.android.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.Button;

import java.util.Locale;

/**
 * Capitalizes text set via {@link #setTextCompat(CharSequence)} on Android versions older than Ice Cream Sandwich.
 */
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class CapitalizingButton extends Button {
	/**
	 * Computed once at class load. On Ice Cream Sandwich and newer this is false, so setTextCompat
	 * always passes text through unchanged.
	 */
	public static final boolean requiresManualAllCaps = Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH;
	public static final int[] textAppearanceAttrs = { android.R.attr.textAppearance };
	public static final int[] allCapsAttrs = { android.R.attr.textAllCaps };
	public boolean allCaps;

	public CapitalizingButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		// reads android:textAllCaps from the text appearance of this button
        final TypedArray appearance = context.obtainStyledAttributes(attrs, textAppearanceAttrs);
        // -1 means no textAppearance is set, and allCaps then keeps its default of false.
        final int ap = appearance.getResourceId(0, -1);
        appearance.recycle();
        if (ap != -1) {
        	final TypedArray allCaps = context.obtainStyledAttributes(ap, allCapsAttrs);
        	if (allCaps != null) {
        		// An appearance without textAllCaps counts as all caps, because the default here
        		// is true.
        		this.allCaps = allCaps.getBoolean(0, true);
                allCaps.recycle();
        	}
        }
	}
	
	/**
	 * Sets text to button, upper-cased when all caps is requested and the platform does not do it itself.
	 */
	public void setTextCompat(CharSequence text) {
		// Null text skips upper-casing and goes straight to setText(null).
		if (requiresManualAllCaps && allCaps && text != null) {
			try {
				setText(text.toString().toUpperCase(Locale.getDefault()));
			} catch (NoSuchFieldError e) {
				// fall back to a fixed locale
				setText(text.toString().toUpperCase(Locale.US));
			}
		} else {
			setText(text);
		}
	}
}
