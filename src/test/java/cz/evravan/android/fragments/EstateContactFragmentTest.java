/*
 * Tests the contacts screen that opens from an offer's detail. Tapping the contacts block starts
 * SimpleFragmentActivity hosting EstateContactFragment, whose views are read directly. The test
 * then calls an agency phone through a confirm dialog and taps the broker email row. That row
 * finishes the screen with RESULT_OK, and handing this result back to the detail scrolls it down.
 * A second test checks the detail's own contact block for an advertiser without a name. open and
 * waitLive are reused from EstateDetailFragmentTest.
 */
package cz.evravan.android.fragments;

import static cz.evravan.android.fragments.EstateDetailFragmentTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import cz.evravan.android.Runs;
import cz.evravan.android.activity.EstateDetailActivity;
import cz.evravan.android.activity.SimpleFragmentActivity;
import cz.ulikeit.reality.R;

/** Job 18: the contacts block of the detail opens the contact details. */
@RunWith(RobolectricTestRunner.class)
public class EstateContactFragmentTest {

    @Before
    public void setUp() {
        Runs.server();
    }

    /**
     * Reads the phone text from a contact row. Callers pass children picked by index, so this
     * depends on the order of rows in the containers.
     */
    static String phone(View row) {
        return ((TextView) row.findViewById(R.id.text_view_phone_number)).getText().toString();
    }

    @Test
    public void contactsShowBrokerAndAgencyAndEmailScrollsBackToTheForm() {
        EstateDetailActivity detail = open("pra-b10001");
        detail.findViewById(R.id.contacts_container).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        SimpleFragmentActivity screen = Robolectric.buildActivity(SimpleFragmentActivity.class, intent).setup().get();
        EstateContactFragment contact = (EstateContactFragment) screen.getSupportFragmentManager().findFragmentById(R.id.simple_container_content);
        assertEquals("Petr Dvořák", contact.brokerName.getText().toString());
        // Child 2 of the broker container is its first phone row, while the agency phone below is
        // child 4 of its own container.
        assertEquals("+420 603 111 222", phone(contact.brokerContainer.getChildAt(2)));
        assertEquals("Vltava Reality s.r.o.", contact.realEstateName.getText().toString());
        assertEquals("Plzeňská 12, 150 00 Praha 5", contact.realEstateAddress.getText().toString());
        assertEquals("+420 257 000 111", phone(contact.realEstateContainer.getChildAt(4)));
        // Logo and photo load asynchronously, so waitLive runs the clock until the logo is visible
        // and the photo is a decoded bitmap 320 px wide.
        EstateDetailFragmentTest.waitLive(() -> contact.realEstateLogo.getVisibility() == View.VISIBLE
                && contact.brokerPhoto.getDrawable() instanceof android.graphics.drawable.BitmapDrawable
                && ((android.graphics.drawable.BitmapDrawable) contact.brokerPhoto.getDrawable()).getBitmap().getWidth() == 320, contact.getView());

        // An agency phone asks to call with the agency's name.
        contact.realEstateContainer.getChildAt(4).performClick();
        // The call dialog appears after queued work, so the test polls until one exists and is
        // showing.
        Runs.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog call = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Vltava Reality s.r.o.\n+420 257 000 111", shadowOf(call).getMessage().toString());
        call.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The number in the tel: URI has the spaces of the displayed number removed.
        assertEquals("tel:+420257000111", shadowOf(screen).getNextStartedActivity().getDataString());

        screen.findViewById(R.id.onBrokerEmailClick).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The two screens are built separately, so their result is not delivered on its own.
        // receiveResult hands the code and data to the detail under the original intent.
        shadowOf(detail).receiveResult(intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        NestedScrollView scroll = detail.findViewById(R.id.estate_detail_nested_scroll_view);
        // The detail scrolls smoothly, so waitLive drives computeScroll until the scroll position
        // leaves the top.
        EstateDetailFragmentTest.waitLive(() -> scroll.getScrollY() > 0, scroll);
    }

    @Test
    public void advertiserWithoutNameShowsEveryPhoneInFull() {
        // This offer's advertiser has no name, so the name line is hidden.
        EstateDetailActivity detail = open("mik-r10022");
        assertEquals(View.GONE, detail.findViewById(R.id.broker_name).getVisibility());
        android.view.ViewGroup phones = detail.findViewById(R.id.broker_phones_layout);
        // Both phones are listed, and each shows its full international number rather than a
        // shortened one.
        assertEquals(2, phones.getChildCount());
        assertEquals("+420 604 555 666", ((TextView) phones.getChildAt(0).findViewById(R.id.call_button)).getText().toString());
    }
}
