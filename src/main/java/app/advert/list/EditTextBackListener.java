/*
 * Declares one callback that receives an EditTextBackEvent together with the entered text.
 */
package app.advert.list;

import cz.evravan.android.ui.EditTextBackEvent;

public interface EditTextBackListener {
    void onEditTextBack(EditTextBackEvent event, String enteredText);
}
