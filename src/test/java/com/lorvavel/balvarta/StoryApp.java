package com.lorvavel.balvarta;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;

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

    /** The class of the activity that the given one started last. */
    static String started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
