/*
 * Robolectric tests of the Subcategory screen, each opened through open() with a category id. The
 * first test waits until the list has an adapter, then checks the title, the row count and one
 * row's fields. It then taps a row to check the Detail intent's extras, and clicks the toolbar
 * buttons to check that Home starts. The other two tests check that an unknown category and a
 * stopped server both leave the list with no adapter.
 */
package com.lorvavel.balvarta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SubcategoryTest extends StoryApp {

    /**
     * Runs the activity through Robolectric's full setup() lifecycle. The id extra is fixed at
     * "0", and the title extra is the text the toolbar title assertion expects.
     */
    private Subcategory open(String categoryId) {
        Intent intent = new Intent()
                .putExtra("category_id", categoryId)
                .putExtra("id", "0")
                .putExtra("title", "Animal Tales");
        return Robolectric.buildActivity(Subcategory.class, intent).setup().get();
    }

    @Test
    public void listsTheCategorysStoriesAndOpensTheTappedOne() throws Exception {
        Subcategory subcategory = open("1");
        ListView list = subcategory.findViewById(R.id.list_view);
        // The list has no adapter until loading finishes, so the row assertions wait for one.
        waitFor(() -> list.getAdapter() != null);

        assertEquals("Animal Tales", text(subcategory.getWindow().getDecorView(), R.id.txt_main_title));
        assertEquals(3, list.getAdapter().getCount());
        // Position 2 is the third row, whose id is expected to be "3". A null convertView makes
        // the adapter build the row afresh.
        View row = list.getAdapter().getView(2, null, list);
        assertEquals("3", text(row, R.id.txt_id));
        assertEquals("The Singing Crow", text(row, R.id.txt_title));

        // The second row (position 1) must send its own id "2", its zero-based position as the
        // string "1", and the category id passed to open().
        shadowOf(list).performItemClick(1);
        Intent detail = shadowOf(subcategory).getNextStartedActivity();
        assertEquals(Detail.class.getName(), detail.getComponent().getClassName());
        assertEquals("2", detail.getStringExtra("id"));
        assertEquals("1", detail.getStringExtra("pos"));
        assertEquals("1", detail.getStringExtra("category_id"));

        Toolbar toolbar = subcategory.findViewById(R.id.toolbar);
        // Every ImageButton child of the toolbar is clicked, and afterwards Home must be the
        // started activity.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertEquals(Home.class.getName(), started(subcategory));
    }

    @Test
    public void aCategoryTheServerDoesNotKnowListsNothing() throws Exception {
        Subcategory subcategory = open("9");
        // Waiting for exactly one request and a closed dialog means the null adapter is checked
        // after the reply was handled, not before loading began.
        waitFor(() -> server.requests() == 1 && !subcategory.progressDialog.isShowing());
        assertNull(((ListView) subcategory.findViewById(R.id.list_view)).getAdapter());
    }

    @Test
    public void aFailedRequestTakesThePleaseWaitDialogAway() throws Exception {
        // With the server stopped before the activity opens, the request cannot succeed. The
        // dialog must still close, and no adapter may be set.
        server.stop();
        Subcategory subcategory = open("1");
        waitFor(() -> !subcategory.progressDialog.isShowing());
        assertNull(((ListView) subcategory.findViewById(R.id.list_view)).getAdapter());
    }
}
