package com.lorvavel.balvarta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowAlertDialog;

import storyserver.StoryServer;

/**
 * Base of the tests that run the app as it joins itself: the story server's stand-in on this
 * machine with Constant pointed at it, and a fresh copy of the bundled database.
 */
public abstract class StoryApp {
    protected StoryServer server;

    @Before
    public void startServer() throws Exception {
        server = serve(StoryServer.DEFAULT_DATA);
        Field instance = DatabaseAccess.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Starts the stand-in on a data file and points each URL of Constant at it. */
    static StoryServer serve(Path data) throws Exception {
        StoryServer started = StoryServer.start(data);
        Constant.BASE_URL = started.baseUrl();
        Constant.MAIN_URL = Constant.BASE_URL + "api/";
        Constant.ADS_URL = Constant.MAIN_URL + "adsdetail.php";
        Constant.CATEGORY_URL = Constant.BASE_URL + "api/category.php";
        Constant.SUB_CATEGORY_URL = Constant.BASE_URL + "api/story.php";
        return started;
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Starts a reader's 1-sec slideshow from the first page and waits until it turns to the second. */
    static void startSlideshow(Button play, ViewPager pager) throws InterruptedException {
        play.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        waitFor(() -> pager.getCurrentItem() == 1);
    }

    /** Checks that the pager turns no page for longer than a 1-sec slideshow's step. */
    static void assertStaysOnItsPage(ViewPager pager) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        int page = pager.getCurrentItem();
        Thread.sleep(1600);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(page, pager.getCurrentItem());
    }

    /** The class of the activity that the given one started last. */
    static String started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
