/*
 * Follows the same start path as Runs.launch, written out in a single method, then waits for
 * listings and captures the screen. It asserts nothing, and it goes on to print and draw even if
 * the list is still empty after the wait.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import cz.evravan.android.activity.MainActivity;
import cz.evravan.android.activity.SearchResultsActivity;
import cz.ulikeit.reality.R;
import listings.ListingsServer;

/**
 * The start: does what Android does when the launcher icon is tapped, against the listings server
 * of stubs/server, then prints the texts of the results screen and writes its picture to
 * target/start.png. Run: mvn -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        ListingsServer.start();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity splash = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        // Advances the simulated clock by 2.1 s, so delayed work such as the splash's hand-off
        // runs. If nothing was started by then, next is null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity results = Robolectric.buildActivity(SearchResultsActivity.class, next).setup().get();

        AdapterView<?> list = results.findViewById(R.id.advertisements_list);
        // Polls real time for up to 30 s, because the listings arrive asynchronously. Each pass
        // drains the main looper so their callbacks can run. The loop falls through without
        // failing on timeout.
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; Thread.sleep(100)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (list.getAdapter() != null && list.getAdapter().getCount() > 0) {
                break;
            }
        }
        // One more simulated second lets pending posted work finish before the screen is drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        View root = results.getWindow().getDecorView();
        printTexts(root);
        // The bitmap takes the decor view's laid-out size, so the view must have been laid out
        // with a size above zero.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture of the screen: target/start.png");
    }

    private static void printTexts(View view) {
        // Hidden subtrees are skipped whole, whether INVISIBLE or GONE, so only what the picture
        // can show is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
