/*
 * Tests one offer's photos: the pager at the top of the detail, whose first page is the video and
 * whose next four are photos; the full-screen gallery opened from a page; the grid of all five
 * items; and the video's embed page. tapPage opens the detail, moves its pager by an offset from
 * the current page and taps that page's image. index moves the full-screen pager and reads its
 * position label. Each screen started by a tap is found with Runs.started and built from its
 * intent.
 */
package cz.evravan.android.activity;

import static cz.evravan.android.fragments.EstateDetailFragmentTest.open;
import static cz.evravan.android.Runs.started;
import static cz.evravan.android.Runs.text;
import static cz.evravan.android.fragments.EstateDetailFragmentTest.waitLive;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import cz.evravan.android.Runs;
import cz.ulikeit.reality.R;

/** Job 21: the detail's photo pager (the video first, then 4 photos), the grid, the full-screen photo and the video. */
@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {

    @Before
    public void setUp() {
        Runs.server();
    }

    /**
     * The offset is relative to the current page: 0 taps the video page, and 2 taps a photo that
     * the full-screen gallery then labels 3/5.
     */
    static EstateDetailActivity tapPage(int offset) {
        EstateDetailActivity detail = open("pra-b10001");
        Runs.waitFor(() -> detail.estateDetailGallery.getVisibility() == View.VISIBLE);
        int position = detail.galleryViewPager.getCurrentItem() + offset;
        detail.galleryViewPager.setCurrentItem(position);
        Runs.waitFor(() -> true);
        FragmentStatePagerAdapter pages = (FragmentStatePagerAdapter) detail.galleryViewPager.getAdapter();
        ((Fragment) pages.instantiateItem(detail.galleryViewPager, position)).getView().findViewById(R.id.image).performClick();
        return detail;
    }

    static String index(GalleryActivity gallery, int move) {
        gallery.mPhotosPager.setCurrentItem(gallery.mPhotosPager.getCurrentItem() + move);
        // Idling the main looper for 200 ms lets the page change settle before the label is read.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        return text(gallery, R.id.text_view_photo_index);
    }

    @Test
    public void photoOpensFullScreenWithPreviousAndNextAndGridOpensTheTappedOne() {
        EstateDetailActivity detail = tapPage(2);
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, started(detail, GalleryActivity.class.getName())).setup().get();
        assertEquals("3/5", index(gallery, 0));
        assertEquals("6 490 000 Kč  |  Praha 5 - Smíchov, Nádražní, Prodej bytu 2+kk, 54 m²", text(gallery, R.id.text_view_photo_description));
        // Pages carry their position as a tag, so tag 2 is the page labelled 3/5, and its image
        // must finish loading.
        View page = gallery.mPhotosPager.findViewWithTag(2);
        waitLive(() -> ((ImageView) page.findViewById(R.id.ivPhoto)).getDrawable() != null, page);
        assertEquals("4/5", index(gallery, 1));
        // Moving -2 from 4/5 lands on 2/5, so the label follows the pager in both directions.
        assertEquals("2/5", index(gallery, -2));

        detail.estateDetailGalleryToGrid.performClick();
        GalleryGridActivity grid = Robolectric.buildActivity(GalleryGridActivity.class, started(detail, GalleryGridActivity.class.getName())).setup().get();
        GridView cells = grid.grid;
        assertEquals(5, cells.getAdapter().getCount());
        // Tapping cell 4, the last of five, must open the full-screen gallery on 5/5.
        cells.performItemClick(cells.getAdapter().getView(4, null, cells), 4, 4);
        gallery = Robolectric.buildActivity(GalleryActivity.class, started(grid, GalleryActivity.class.getName())).setup().get();
        assertEquals("5/5", index(gallery, 0));
    }

    @Test
    public void videoOpensItsEmbedPage() {
        Intent intent = started(tapPage(0), YouTubeActivity.class.getName());
        assertEquals("http://www.youtube.com/embed/Xq3bL7pRt0c", intent.getStringExtra("url_arg"));
        YouTubeActivity video = Robolectric.buildActivity(YouTubeActivity.class, intent).setup().get();
        String html = shadowOf((WebView) video.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("<iframe src=\"http://www.youtube.com/embed/Xq3bL7pRt0c\""));
    }

    @Test
    public void aRecreatedDetailLoadsItsGalleryAgain() {
        // recreate() destroys and rebuilds the detail, and the new instance must set up its pager
        // adapter again and show the gallery.
        EstateDetailActivity detail = Robolectric.buildActivity(EstateDetailActivity.class, open("pra-b10001").getIntent()).setup().recreate().get();
        Runs.waitFor(() -> detail.galleryViewPager.getAdapter() != null && detail.estateDetailGallery.getVisibility() == View.VISIBLE);
    }
}
