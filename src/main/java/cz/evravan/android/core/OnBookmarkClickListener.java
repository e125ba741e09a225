/*
 * Callback that receives the id of an advertisement when its bookmark is clicked.
 */
package cz.evravan.android.core;

import cz.evravan.android.common.annotations.KeepName;

@KeepName
public interface OnBookmarkClickListener {
    public void onBookmarkClick(String advertisementId);
}
