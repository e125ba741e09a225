/*
 * Tests the offer detail screen by driving it as a user would. open starts the app through
 * Runs.results, finds the offer's row by id in the results list, taps it, builds
 * EstateDetailActivity from the intent the tap started, and waits for the fragment's dataLoaded
 * flag. The other helpers read the fragment (fragment), tap toolbar items (tapMenu), follow
 * intents into SimpleFragmentActivity sub-screens (screen) or open row dialogs on tablets
 * (dialog). Some tests change the test server's static data through served by reflection, so that
 * requests fail or contacts lack parts. The contact tests reuse open, fragment and waitLive.
 */
package cz.evravan.android.fragments;

import static cz.evravan.android.Runs.started;
import static cz.evravan.android.Runs.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.adapter.SimilarAdapter;
import app.common.DensityUtils;
import app.drawer.RentItem;
import cz.evravan.android.Runs;
import cz.evravan.android.activity.EstateAuctionFragment;
import cz.evravan.android.activity.EstateDetailActivity;
import cz.evravan.android.activity.IntroLoginActivity;
import cz.evravan.android.activity.SearchResultsActivity;
import cz.evravan.android.activity.SimpleFragmentActivity;
import cz.evravan.android.activity.VirtualTourActivity;
import cz.evravan.client.entities.BaseProfile;
import cz.evravan.client.entities.BasicAdvertisement;
import cz.evravan.client.services.UserService;
import cz.ulikeit.reality.R;
import listings.ListingsServer;

/** The offer detail (jobs 12-17, 19, 22, 23), opened as a user taps the offer in the results list. */
@RunWith(RobolectricTestRunner.class)
public class EstateDetailFragmentTest {

    /**
     * Ids of the toolbar's bookmark and share items, as looked up by findItem and
     * performIdentifierAction.
     */
    static final int BOOKMARK = 481115115, SHARE = 784419616;

    @Before
    public void setUp() {
        Runs.server();
    }

    /** Starts the app, taps the offer's row in the results list and opens the detail that the tap starts. */
    public static EstateDetailActivity open(String id) {
        // Uses a fresh results screen, so nothing from another opened offer carries over.
        return open(Runs.results(), id);
    }

    /**
     * Takes an existing results screen, so one test can open several offers from it and see state
     * the list shares with each detail.
     */
    public static EstateDetailActivity open(SearchResultsActivity results, String id) {
        AbsListView list = results.findViewById(R.id.advertisements_list);
        // row returns -1 until the list's adapter holds the offer, so this waits for the offer to
        // load.
        Runs.waitFor(() -> row(list, id) >= 0);
        Intent next = null;
        // On tablets the first tap selects the offer on the map, the next one opens it.
        for (int i = 0; i < 5 && next == null; i++) {
            int position = row(list, id);
            // The tap uses a newly built row view for the found position and passes that position
            // as the row id too.
            list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
            Runs.waitFor(() -> true);
            next = started(results, EstateDetailActivity.class.getName());
            // Advances the main looper 200 ms, so tasks the tap posted with a delay run before the
            // next try.
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        }
        return detail(next);
    }

    /** Builds the detail screen that an intent starts and waits until its offer has loaded. */
    public static EstateDetailActivity detail(Intent intent) {
        EstateDetailActivity detail = Robolectric.buildActivity(EstateDetailActivity.class, intent).setup().get();
        // Polls the fragment's dataLoaded flag, so callers get a detail whose offer has loaded.
        Runs.waitFor(() -> fragment(detail).dataLoaded);
        return detail;
    }

    /** Like Runs.waitFor, but the clock runs (Picasso batches its answers) and the view scrolls as frames would. */
    public static void waitLive(BooleanSupplier condition, View scrolling) {
        // Uses a 20-second wall-clock deadline. Each pass advances the looper 50 ms, steps any
        // smooth scroll through computeScroll, then runs one waitFor whose condition already
        // holds.
        for (long end = System.currentTimeMillis() + 20000; !condition.getAsBoolean(); ) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the app did not get there in time");
            }
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            scrolling.computeScroll();
            Runs.waitFor(() -> true);
        }
    }

    /**
     * Scans the adapter's items in order and skips any that are not BasicAdvertisement. It returns
     * -1 when there is no adapter or no matching id.
     */
    static int row(AbsListView list, String id) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof BasicAdvertisement && id.equals(((BasicAdvertisement) item).id)) {
                return i;
            }
        }
        return -1;
    }

    public static EstateDetailFragment fragment(EstateDetailActivity detail) {
        // The detail's content fragment sits in fragment_container, and tests read its fields
        // directly.
        return (EstateDetailFragment) detail.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** Taps a detail menu item on the phone's toolbar. */
    static Menu tapMenu(EstateDetailActivity detail, int item) {
        Menu menu = ((Toolbar) detail.findViewById(R.id.estate_detail_toolbar)).getMenu();
        // The toolbar menu fills in after the offer loads, so this waits until the item exists
        // before performing it.
        Runs.waitFor(() -> menu.findItem(item) != null);
        menu.performIdentifierAction(item, 0);
        return menu;
    }

    /** Follows the intent that the detail started to SimpleFragmentActivity and returns the fragment it shows. */
    public static Fragment screen(Activity from, Class<?> fragment) {
        // getNextStartedActivity takes the intent out of the shadow's queue, so a later call sees
        // the next start. The extra's key is spelled as the app spells it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(SimpleFragmentActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(fragment, intent.getSerializableExtra("target_framgent"));
        SimpleFragmentActivity activity = Robolectric.buildActivity(SimpleFragmentActivity.class, intent).setup().get();
        Runs.waitFor(() -> true);
        return activity.getSupportFragmentManager().findFragmentById(R.id.simple_container_content);
    }

    static DialogFragment dialog(EstateDetailActivity detail, int row, String tag) {
        detail.findViewById(row).performClick();
        Runs.waitFor(() -> true);
        // On tablets the rows open dialog fragments in the detail fragment's child manager, found
        // by tag. The dialog must be showing.
        DialogFragment dialog = (DialogFragment) fragment(detail).getChildFragmentManager().findFragmentByTag(tag);
        assertTrue(dialog.getDialog().isShowing());
        return dialog;
    }

    static String daysAgo(int days) {
        // The long literal keeps days times 86 400 000 ms from overflowing int. daysAgo(1) formats
        // the time exactly one day back as day.month.year.
        return new SimpleDateFormat("dd.MM.yyyy", Locale.US).format(new Date(System.currentTimeMillis() - days * 86400000L));
    }

    @Test
    public void tappedOfferShowsItsDetailOnPhone() {
        EstateDetailActivity detail = open("pra-b10001");
        assertEquals("Praha 5 - Smíchov, Nádražní\nProdej bytu 2+kk, 54 m²", text(detail, R.id.tvTitle));
        ViewGroup badges = detail.findViewById(R.id.flowLayoutBadges);
        // The badges row holds three labels, with the discount label first.
        assertEquals(3, badges.getChildCount());
        assertEquals("SLEVA", ((TextView) badges.getChildAt(0)).getText().toString());
        assertEquals("6 490 000 Kč", text(detail, R.id.price));
        assertEquals("6 890 000 Kč", text(detail, R.id.pricePrevious));
        assertEquals("Cena včetně provize a právního servisu.", text(detail, R.id.price_description));
        assertEquals("Měsíční splátka hypotéky od 27 555 Kč", text(detail, R.id.mortgage_text));
        assertEquals("54 m2", text(detail, R.id.tvProperty0Value));
        assertEquals("Petr Dvořák\nVltava Reality s.r.o.", text(detail, R.id.broker_name));
        assertEquals("603 111 222", text(detail, R.id.call_button));
        // The footer joins the ids with the edit date, which for this offer is today.
        assertEquals("ID: pra-b10001 (PRA/B10001)\nUpraveno: " + daysAgo(0), text(detail, R.id.tvFooter));
        // Logged out: no private note.
        assertEquals(View.GONE, detail.findViewById(R.id.editTextNote).getVisibility());
        // The phone's photo pager above the fragment: the video and 4 photos.
        Runs.waitFor(() -> detail.estateDetailGallery.getVisibility() == View.VISIBLE);
        // Page 1 of 5 counts the video together with the four photos.
        assertEquals("1/5", detail.estateDetailGalleryPage.getText().toString());
    }

    @Test
    @Config(qualifiers = "sw600dp-land")
    public void rentOfferShowsItsDetailAndRowDialogsOnTablet() {
        SearchResultsActivity results = Runs.results();
        ListView drawer = results.findViewById(R.id.drawer);
        // Clicking every RentItem in the drawer switches the results to rent offers, so that the
        // rent offer appears in the list.
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            if (drawer.getAdapter().getItem(i) instanceof RentItem) {
                drawer.performItemClick(drawer.getAdapter().getView(i, null, drawer), i, i);
            }
        }
        EstateDetailActivity detail = open(results, "pra-b10004");
        assertTrue(detail.isTablet);
        assertEquals("24 500 Kč/měsíc", text(detail, R.id.price));
        assertEquals("3 500 Kč/měsíc", text(detail, R.id.tv_advance));
        assertEquals(View.GONE, detail.findViewById(R.id.pricePrevious).getVisibility());
        // The tablet shows its own preview counter, here 1 of 3, instead of the phone's gallery
        // pager.
        assertEquals("1/3", text(detail, R.id.detail_preview_page));
        assertEquals("ID: pra-b10004 (PRA/B10004)\nUpraveno: " + daysAgo(1), text(detail, R.id.tvFooter));

        // On a tablet the description row opens as a dialog, which is dismissed so the properties
        // dialog can open next.
        EstateDescriptionFragment description = (EstateDescriptionFragment) dialog(detail, R.id.detail_item_description_container, "EstateDescriptionFragment");
        assertEquals("Zařízený byt v novostavbě v Karlíně, balkon do klidného dvora.", description.mDescriptionTextView.getText().toString());
        description.dismiss();
        EstatePropertiesFragment properties = (EstatePropertiesFragment) dialog(detail, R.id.llProperties, "EstatePropertiesFragment");
        // The properties list shows one row per entry in the loaded offer's information.
        assertEquals(fragment(detail).advertisement.information.size(), properties.mListInformation.getAdapter().getCount());
        // Both rows opened dialogs, so no sub-screen was started.
        assertNull(started(detail, SimpleFragmentActivity.class.getName()));
    }

    @Test
    public void outdatedOfferToastsAndCloses() {
        // A web link to a withdrawn offer. The results screen launched with it starts the detail
        // directly.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.listings.example/pra-b10010/"));
        SearchResultsActivity results = Robolectric.buildActivity(SearchResultsActivity.class, Runs.launch(link)).setup().get();
        EstateDetailActivity detail = Robolectric.buildActivity(EstateDetailActivity.class,
                started(results, EstateDetailActivity.class.getName())).setup().get();
        // The detail finishes itself and toasts two lines: that the offer is no longer current,
        // and why.
        Runs.waitFor(detail::isFinishing);
        assertEquals("Nabídka již není aktuální.\nNabídka byla stažena inzerentem.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void similarOfferOpensItsDetail() {
        EstateDetailActivity detail = open("pra-b10001");
        ViewPager pager = detail.findViewById(R.id.similar_pager);
        // Similar offers load after the detail, so the test waits for an adapter and a first page
        // view.
        Runs.waitFor(() -> pager.getAdapter() != null && pager.getChildCount() > 0);
        // The first similar offer's id is read before the tap, so the detail it opens can be
        // compared to it.
        String id = ((SimilarAdapter) pager.getAdapter()).advertisements.get(0).id;
        pager.getChildAt(0).performClick();
        EstateDetailActivity similar = detail(shadowOf(detail).getNextStartedActivity());
        assertEquals(id, fragment(similar).advertisement.id);
        assertTrue(text(similar, R.id.tvTitle).contains("Prodej bytu"));
    }

    @Test
    public void offerWithoutSimilarOnesSaysSo() {
        EstateDetailActivity detail = open("pra-o10009");
        Runs.waitFor(() -> detail.findViewById(R.id.similar_text_status).getVisibility() == View.VISIBLE);
        assertEquals("Žádné podobné nabídky nebyly nalezeny.", text(detail, R.id.similar_text_status));
    }

    @Test
    public void bookmarkTogglesOnServerFromDetailMenuAndListRow() {
        // Bookmarks need a logged-in user. Logged out, the menu item opens the login intro
        // instead, as another test shows.
        Runs.login(RuntimeEnvironment.getApplication());
        SearchResultsActivity results = Runs.results();
        EstateDetailActivity detail = open(results, "pra-b10003");
        Menu menu = tapMenu(detail, BOOKMARK);
        // The item's title changes only after the server confirms, so the test polls for it.
        Runs.waitFor(() -> "Uloženo".contentEquals(menu.findItem(BOOKMARK).getTitle()));
        assertEquals("Nabídka byla uložena.", ShadowToast.getTextOfLatestToast());
        // The list learns it through the shared holder; its row icon toggles it back.
        ListView list = results.findViewById(R.id.advertisements_list);
        int position = row(list, "pra-b10003");
        BasicAdvertisement offer = (BasicAdvertisement) list.getAdapter().getItem(position);
        assertTrue(offer.bookmarked);
        // setSelection brings the row on screen. Its view is the list child at position minus the
        // first visible position.
        list.setSelection(position);
        Runs.waitFor(() -> list.getChildAt(position - list.getFirstVisiblePosition()) != null);
        list.getChildAt(position - list.getFirstVisiblePosition()).findViewById(R.id.bookmark).performClick();
        // Toggling from the row must clear the flag on the list's item and on the detail's offer
        // alike.
        Runs.waitFor(() -> !offer.bookmarked && !fragment(detail).advertisement.bookmarked);
        assertEquals("Nabídka byla odebrána z uložených.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsTheOffersTextAndLinkAndBookmarkLoggedOutOpensLoginIntro() {
        EstateDetailActivity detail = open("pra-b10001");
        tapMenu(detail, BOOKMARK);
        // Reading this start removes it from the queue, so the next started activity read is the
        // share intent.
        assertEquals(IntroLoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        tapMenu(detail, SHARE);
        Intent send = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The subject joins the deal type, title and area on one line. The text adds the price and
        // the offer's link on separate lines.
        assertEquals("Prodej - Praha 5 - Smíchov, Nádražní, Prodej bytu 2+kk, 54 m²", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Prodej:\nPraha 5 - Smíchov, Nádražní, Prodej bytu 2+kk, 54 m²\n6 490 000 Kč\n\nhttps://www.estates.example/pra-b10001/",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void contactFormSendsAfterConfirmingNoPhoneAndRemembersTheSender() {
        SearchResultsActivity results = Runs.results();
        EstateDetailActivity detail = open(results, "pra-b10001");
        EstateDetailFragment form = fragment(detail);
        form.editTextName.setText("Karel Malý");
        form.editTextEmail.setText("karel.maly@example.cz");
        form.editTextMessage.setText("Je byt ještě volný k prohlídce?");
        // The phone is left empty on purpose, so sending first asks for confirmation.
        form.sendMessageButton.performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Nevyplnili jste telefon. Chcete zprávu přesto odeslat?", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TextView sent = detail.findViewById(R.id.textViewMessageSent);
        // The sent notice appears once the server answers, so the test polls for it to become
        // visible.
        Runs.waitFor(() -> sent.getVisibility() == View.VISIBLE);
        assertEquals("Dotaz byl odeslán. Inzerent vás bude kontaktovat.", sent.getText().toString());

        // A second offer opened from the same results screen comes up with the sender's name and
        // email already filled in.
        EstateDetailFragment next = fragment(open(results, "pra-b10003"));
        assertEquals("Karel Malý", next.editTextName.getText().toString());
        assertEquals("karel.maly@example.cz", next.editTextEmail.getText().toString());
    }

    @Test
    public void contactFormRefusesMissingOrMalformedFields() {
        EstateDetailFragment form = fragment(open("pra-b10001"));
        // Remembers the latest dialog, so the end can prove no confirm dialog opened during the
        // refusals.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        form.editTextMessage.setText("Je byt ještě volný k prohlídce?");
        form.sendMessageButton.performClick();
        // Each press reports one error, checked in order: name, email present, email well formed,
        // message long enough, phone well formed.
        assertEquals("Vyplňte jméno", form.editTextName.getError().toString());
        form.editTextName.setText("Karel Malý");
        form.sendMessageButton.performClick();
        assertEquals("Vyplňte e-mail", form.editTextEmail.getError().toString());
        form.editTextEmail.setText("karel.maly@");
        form.sendMessageButton.performClick();
        assertEquals("Neplatný e-mail", form.editTextEmail.getError().toString());
        form.editTextEmail.setText("karel.maly@example.cz");
        // A message this short is refused as if it were missing.
        form.editTextMessage.setText("Volné?");
        form.sendMessageButton.performClick();
        assertEquals("Napište zprávu", form.editTextMessage.getError().toString());
        form.editTextMessage.setText("Je byt ještě volný k prohlídce?");
        form.editTextPhone.setText("123 456 78");
        form.sendMessageButton.performClick();
        assertEquals("Neplatné telefonní číslo", form.editTextPhone.getError().toString());
        // The button stays enabled and no dialog appeared, so none of the refused presses sent
        // anything.
        assertTrue(form.sendMessageButton.isEnabled());
        assertSame(before, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void phoneRowAsksThenDials() {
        EstateDetailActivity detail = open("pra-b10001");
        detail.findViewById(R.id.call_button).performClick();
        Runs.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The confirm dialog shows the broker's name and the number in full international form,
        // though the row shows it shortened.
        assertEquals("Petr Dvořák\n+420 603 111 222", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial URI holds the number with spaces removed.
        assertEquals("tel:+420603111222", dial.getDataString());
    }

    @Test
    public void auctionSummaryAndRowsOpenTheirScreensOnPhone() {
        // An auction offer: the price line shows the opening bid, and the appraisal has its own
        // field.
        EstateDetailActivity detail = open("brn-d10021");
        assertEquals("3 200 000 Kč", text(detail, R.id.price));
        assertEquals("Dražba rodinného domu v Králově Poli", text(detail, R.id.price_description));
        assertEquals("4 100 000 Kč", text(detail, R.id.auction_appraisal));
        // An advertiser's contact shows company and name and opens nothing.
        assertEquals("Dražby Jih a.s.\nMgr. Eva Horáková", text(detail, R.id.broker_name));
        // The contacts block of an advertiser contact has no click listener, so tapping it opens
        // nothing.
        assertFalse(detail.findViewById(R.id.contacts_container).hasOnClickListeners());
        detail.findViewById(R.id.detail_item_description_container).performClick();
        // On a phone each row starts a SimpleFragmentActivity for its fragment class instead of
        // opening a dialog.
        EstateDescriptionFragment description = (EstateDescriptionFragment) screen(detail, EstateDescriptionFragment.class);
        assertEquals("Dražba rodinného domu 2+1, 95 m²", description.mTitleTextView.getText().toString());

        detail.findViewById(R.id.llProperties).performClick();
        EstatePropertiesFragment properties = (EstatePropertiesFragment) screen(detail, EstatePropertiesFragment.class);
        assertEquals(fragment(detail).advertisement.information.size(), properties.mListInformation.getAdapter().getCount());

        detail.findViewById(R.id.auction_container_inner).performClick();
        EstateAuctionFragment auction = (EstateAuctionFragment) screen(detail, EstateAuctionFragment.class);
        assertEquals("Dražba rodinného domu v Králově Poli", auction.mAuctionTitle.getText().toString());
        assertEquals("3 200 000 Kč", auction.mAuctionOpeningBid.getText().toString());
        // Two viewing days, one a line; only the day is bold.
        assertEquals(2, auction.mAuctionVisits.getText().toString().split("\n").length);
        Spanned date = (Spanned) auction.mAuctionDate.getText();
        // The first bold span must end at offset 10 of the date text, so the text after it stays
        // plain.
        assertEquals(10, date.getSpanEnd(date.getSpans(0, date.length(), StyleSpan.class)[0]));
    }

    @Test
    public void tourPdfAndMortgageOpenTheirPages() {
        EstateDetailActivity detail = open("pra-b10002");
        detail.findViewById(R.id.tv_virtual_tour).performClick();
        Intent tour = started(detail, VirtualTourActivity.class.getName());
        VirtualTourActivity page = Robolectric.buildActivity(VirtualTourActivity.class, tour).setup().get();
        // The virtual tour opens in VirtualTourActivity, whose WebView loads the offer's tour
        // page.
        assertEquals("https://www.listings.example/pra-b10002/prohlidka/", shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());

        assertEquals("Průkaz energetické náročnosti (PDF)", text(detail, R.id.tv_pdf));
        detail.findViewById(R.id.tv_pdf).performClick();
        // The PDF link goes out as an ACTION_VIEW intent for the document's URL.
        Intent pdf = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, pdf.getAction());
        assertEquals("https://www.estates.example/pra-b10002/penb.pdf", pdf.getDataString());

        detail.findViewById(R.id.mortgage_container_inner).performClick();
        WebViewFragment mortgage = (WebViewFragment) screen(detail, WebViewFragment.class);
        // The mortgage page URL carries the offer id, its price and hyposize, which is 100 dp
        // converted to pixels, so it depends on the test's screen density.
        assertEquals("https://api.estates.example/hypoteka/?nabidka=pra-b10002&cena=11900000&hyposize=" + DensityUtils.dpToPx(100),
                shadowOf(mortgage.webView).getLastLoadedUrl());
    }

    @Test
    public void noteIsSavedOnServerAndShownNextTime() {
        // Notes need a logged-in user, and the note stored on the server for this offer shows on
        // opening.
        Runs.login(RuntimeEnvironment.getApplication());
        SearchResultsActivity results = Runs.results();
        EstateDetailFragment first = fragment(open(results, "pra-b10001"));
        assertEquals("Zavolat v pondělí, zeptat se na sklep.", first.editTextNote.getText().toString());
        first.editTextNote.setText("Prohlídka ve středu v 17 h.");
        // A back key sent before the keyboard handles it makes the detail save the note.
        first.editTextNote.dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Runs.waitFor(() -> "Poznámka byla úspěšně uložena".equals(ShadowToast.getTextOfLatestToast()));
        // Reopening the offer from the same results screen loads the saved note back from the
        // server.
        assertEquals("Prohlídka ve středu v 17 h.", fragment(open(results, "pra-b10001")).editTextNote.getText().toString());
    }

    @Test
    public void aRecreatedSubScreenShowsItsPartOnce() {
        EstateDetailActivity detail = open("pra-b10001");
        detail.findViewById(R.id.detail_item_description_container).performClick();
        Intent intent = started(detail, SimpleFragmentActivity.class.getName());
        // recreate() destroys the sub-screen and rebuilds it from saved state. Exactly one
        // fragment afterwards means restoring does not add a second copy.
        SimpleFragmentActivity again = Robolectric.buildActivity(SimpleFragmentActivity.class, intent).setup().recreate().get();
        assertEquals(1, again.getSupportFragmentManager().getFragments().size());
    }

    /** The server's data of this name (contacts, offers), to change as the real server's data changes. */
    static Object served(String name) throws ReflectiveOperationException {
        // Reads a static field of ListingsServer by reflection; get(null) works because the field
        // is static. Tests change the returned object in place to alter what the server serves.
        Field field = ListingsServer.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    /**
     * Fills every field with values that the validation test accepts, including a phone, then
     * presses send.
     */
    static void fillQuestion(EstateDetailFragment form) {
        form.editTextName.setText("Karel Malý");
        form.editTextEmail.setText("karel.maly@example.cz");
        form.editTextPhone.setText("603 111 222");
        form.editTextMessage.setText("Je byt ještě volný k prohlídce?");
        form.sendMessageButton.performClick();
    }

    @Test
    public void failedQuestionBringsTheFormBack() throws Exception {
        // The offer is removed from the server after the detail has loaded, so only the question
        // request fails.
        EstateDetailActivity detail = open("pra-b10001");
        ((Map<?, ?>) served("offers")).remove("pra-b10001");
        fillQuestion(fragment(detail));
        View status = detail.findViewById(R.id.status), form = detail.findViewById(R.id.messageFormContainer);
        // On failure the status view hides and the form fades back in, so the test waits until the
        // form is fully opaque.
        waitLive(() -> status.getVisibility() == View.GONE && form.getAlpha() == 1f, status);
        assertEquals(View.VISIBLE, form.getVisibility());
    }

    @Test
    public void failuresArrivingAfterTheOfferWasLeftAreDropped() throws Exception {
        // The test logs in so the note save goes to the server. Both the note and the question
        // then fail because the offer was removed.
        Runs.login(RuntimeEnvironment.getApplication());
        EstateDetailActivity detail = open("pra-b10001");
        EstateDetailFragment form = fragment(detail);
        ((Map<?, ?>) served("offers")).remove("pra-b10001");
        form.saveNote("Prohlídka ve středu v 17 h.");
        fillQuestion(form);
        // The fragment is removed at once, before either failure comes back. The test passes if
        // those late callbacks then run without throwing.
        detail.getSupportFragmentManager().beginTransaction().remove(form).commitNow();
        // Answered after the two above, so their callbacks have run when it is in.
        Runs.Answer<BaseProfile> later = new Runs.Answer<>();
        // A separate note request whose answer the test awaits, so it ends only after the earlier
        // failures have been handled.
        Runs.get(UserService.class).saveNote("pra-b10002", "x", later);
        later.await();
    }

    @Test
    public void contactsWithoutAgencyOrAdvertiserPhonesShow() throws Exception {
        // The served contacts are edited in place: one agency entry loses its agency, and one
        // advertiser's phones become null.
        ObjectNode contacts = (ObjectNode) served("contacts");
        ((ObjectNode) contacts.get("rk1")).remove("real_estate");
        ((ObjectNode) contacts.get("p2").get("advertiser")).putNull("phones");
        SearchResultsActivity results = Runs.results();
        // Without the agency, the broker line shows only the broker's name.
        assertEquals("Petr Dvořák", text(open(results, "pra-b10001"), R.id.broker_name));
        // An advertiser with null phones hides the whole contacts block instead of failing.
        assertEquals(View.GONE, open(results, "ric-p10014").findViewById(R.id.contacts_container).getVisibility());
    }

    @Test
    public void mortgagePageLinkThatNoAppOpensIsDropped() {
        EstateDetailActivity detail = open("pra-b10002");
        detail.findViewById(R.id.mortgage_container_inner).performClick();
        WebViewFragment mortgage = (WebViewFragment) screen(detail, WebViewFragment.class);
        // With checkActivities on, starting an intent that no activity resolves throws, as on a
        // device with no app for the link.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // The client must return true for a market link that no app can open, which means it
        // handled the link and did not load it in the page.
        assertTrue(mortgage.webViewClient.shouldOverrideUrlLoading(mortgage.webView, "market://details?id=cz.example.app"));
    }
}
