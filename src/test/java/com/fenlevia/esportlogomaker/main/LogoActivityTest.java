/*
 * Runs the category image screen with two categories and ads off: fire with three images, skull
 * with two. It covers tapping an image to return it, searching category names with hints and
 * submit, back handling with an open search, and the onDataPass result. Cells are looked up
 * through the layout manager after idling the main looper, so pending layout has run.
 */
package com.fenlevia.esportlogomaker.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlevia.esportlogomaker.AssetHostTest;
import com.fenlevia.esportlogomaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LogoActivityTest extends AssetHostTest {
    /**
     * The prefix the screen is expected to put before the category folder and file name in a
     * returned image URL.
     */
    private static final String HOST = "http://assets.example/esport_logomaker/";

    private LogoActivity launch() {
        // Category names and image counts travel as two parallel arrays, one entry per category.
        Intent intent = new Intent(Intent.ACTION_MAIN).putExtra("CATEGORY_NAMES", new String[]{"fire", "skull"})
                .putExtra("CATEGORY_LENGTHS", new int[]{3, 2}).putExtra("LEM_ADS_KEY", false);
        return Robolectric.buildActivity(LogoActivity.class, intent).setup().get();
    }

    private static View cell(RecyclerView rv, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        return rv.getLayoutManager().findViewByPosition(position);
    }

    private static void search(LogoActivity activity, String query, boolean submit) {
        SearchView searchView = activity.findViewById(R.id.searchView);
        // Expanding first gives the query a visible field; submit true fires the submit callback
        // as well as the text change.
        searchView.setIconified(false);
        searchView.setQuery(query, submit);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int itemCount(LogoActivity activity, int recyclerId) {
        return ((RecyclerView) activity.findViewById(recyclerId)).getAdapter().getItemCount();
    }

    @Test
    public void showsFirstCategoryNewestFirstAndTapReturnsImage() throws InterruptedException {
        LogoActivity activity = launch();
        assertEquals(View.GONE, activity.findViewById(R.id.banner_ad).getVisibility());
        RecyclerView grid = activity.findViewById(R.id.recycleView);
        assertEquals(3, grid.getAdapter().getItemCount());
        // Waits until the first image has loaded from the asset host.
        waitUntil(() -> ((ImageView) cell(grid, 0)).getDrawable() != null);

        View child = cell(grid, 1);
        float x = child.getX() + child.getWidth() / 2f, y = child.getY() + child.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Real down and up events go through the grid's touch interception, where
        // RecyclerItemClickListener's gesture detector must see a single tap; performClick would
        // skip that path.
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        Intent result = shadowOf(activity).getResultIntent();
        // Position 1 of fire maps to fire2.webp under the prefix, and the screen finishes with
        // that result.
        assertEquals(HOST + "fire/fire2.webp", result.getStringExtra("Cat"));
        assertEquals(1, result.getIntExtra("POSITION", -1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void searchShowsHintsAndSwitchesCategory() {
        LogoActivity activity = launch();
        View hintBox = activity.findViewById(R.id.hint_box);
        ListView hints = activity.findViewById(R.id.listView);
        search(activity, "sk", false);
        assertEquals(View.VISIBLE, hintBox.getVisibility());
        // Only skull contains sk, so one hint shows; clearing the query hides the box again.
        assertEquals(1, hints.getCount());
        search(activity, "", false);
        assertEquals(View.GONE, hintBox.getVisibility());

        search(activity, "sk", false);
        hints.performItemClick(hints.getChildAt(0), 0, 0);
        assertEquals(View.GONE, hintBox.getVisibility());
        // Choosing the hint switches the grid to skull's two images and moves the strip highlight
        // to its second cell.
        assertEquals(2, itemCount(activity, R.id.recycleView));
        RecyclerView strip = activity.findViewById(R.id.tabs_rv);
        assertEquals(Color.parseColor("#2196F3"), ((ColorDrawable) cell(strip, 1).getBackground()).getColor());
        assertEquals(Color.parseColor("#E8E8E8"), ((ColorDrawable) cell(strip, 0).getBackground()).getColor());

        search(activity, "fire", true);
        assertEquals(3, itemCount(activity, R.id.recycleView));
        // Submitting a name switches the category but leaves both categories in the strip.
        assertEquals(2, itemCount(activity, R.id.tabs_rv));
        search(activity, "dragon", true);
        // An unknown name only shows a toast; the grid keeps its current three images.
        assertEquals("No Match found", ShadowToast.getTextOfLatestToast());
        assertEquals(3, itemCount(activity, R.id.recycleView));
    }

    @Test
    public void backClosesOpenSearchBeforeLeaving() {
        LogoActivity activity = launch();
        SearchView searchView = activity.findViewById(R.id.searchView);
        searchView.setIconified(false);
        activity.onBackPressed();
        // The first back press only collapses the search.
        assertTrue(searchView.isIconified());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void onDataPassSetsResultWithoutClosing() {
        LogoActivity activity = launch();
        activity.onDataPass(1, 7);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Both values come back as strings under Cat and Value, with RESULT_OK and the screen
        // still open.
        assertEquals("1", shadowOf(activity).getResultIntent().getStringExtra("Cat"));
        assertEquals("7", shadowOf(activity).getResultIntent().getStringExtra("Value"));
        assertFalse(activity.isFinishing());
    }
}
