/*
 * Runs Home under Robolectric against the local story server. With a network, the two categories
 * load and a tap opens Subcategory with that row's extras. With no active network, only the toast
 * shows and the server counts no request. With the server stopped, the failed request still hides
 * the wait dialog.
 */
package com.lorvavel.balvarta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends StoryApp {

    @Test
    public void listsTheCategoriesAndOpensTheTappedOne() throws Exception {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        ListView list = home.findViewById(R.id.list_view);
        waitFor(() -> list.getAdapter() != null);

        // Row 1 shows "2" and sends category_id "2" and id "1": the server's id goes as
        // category_id and the list position as id.
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("2", text(row, R.id.txt_id));
        assertEquals("Wise Kings", text(row, R.id.txt_title));

        shadowOf(list).performItemClick(1);
        Intent subcategory = shadowOf(home).getNextStartedActivity();
        assertEquals(Subcategory.class.getName(), subcategory.getComponent().getClassName());
        assertEquals("2", subcategory.getStringExtra("category_id"));
        assertEquals("1", subcategory.getStringExtra("id"));
        assertEquals("Wise Kings", subcategory.getStringExtra("title"));

        home.findViewById(R.id.btn_favourite).performClick();
        assertEquals(favourite.class.getName(), started(home));
    }

    @Test
    public void offlineShowsTheToastAndSendsNoRequest() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes ConnectionDetector report offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        Home home = Robolectric.buildActivity(Home.class).setup().get();
        // The sleep and idle give a request time to reach the server, so a count of zero shows
        // that none was sent.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Please connect internet", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.requests());
        assertNull(((ListView) home.findViewById(R.id.list_view)).getAdapter());
    }

    @Test
    public void aFailedRequestTakesThePleaseWaitDialogAway() throws Exception {
        server.stop();
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        waitFor(() -> !home.progressDialog.isShowing());
        assertNull(((ListView) home.findViewById(R.id.list_view)).getAdapter());
    }
}
