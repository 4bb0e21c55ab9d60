/*
 * Robolectric tests of splash_privacy. Pressing Go without the checkbox ticked only shows a toast.
 * With it ticked, Go starts Home, finishes the screen and stores "done" as user_id in the "dream"
 * preferences. A later launch then goes to Home and finishes straight away. The privacy link fires
 * an ACTION_VIEW intent for the privacy string resource.
 */
package com.lorvavel.balvarta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class splash_privacyTest {

    @Test
    public void goNeedsTheBoxTickedThenLaterLaunchesSkipTheScreen() {
        splash_privacy first = Robolectric.buildActivity(splash_privacy.class).setup().get();
        first.findViewById(R.id.btn_go).performClick();
        assertEquals("please accept the privacy policy", ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity gives null when no activity was started, so the unticked press
        // must start nothing.
        assertNull(shadowOf(first).getNextStartedActivity());
        assertFalse(first.isFinishing());

        ((CheckBox) first.findViewById(R.id.checkbox)).setChecked(true);
        first.findViewById(R.id.btn_go).performClick();
        assertEquals(Home.class.getName(), StoryApp.started(first));
        assertTrue(first.isFinishing());
        // Robolectric keeps this preference for the rest of the test, so the second launch below
        // can read it.
        assertEquals("done", first.getSharedPreferences("dream", Context.MODE_PRIVATE).getString("user_id", null));

        // Only create() is run here, not start or resume, so the jump to Home must already happen
        // during onCreate.
        ActivityController<splash_privacy> again = Robolectric.buildActivity(splash_privacy.class).create();
        assertEquals(Home.class.getName(), StoryApp.started(again.get()));
        assertTrue(again.get().isFinishing());
    }

    @Test
    public void theLinkOpensThePrivacyPolicy() {
        splash_privacy activity = Robolectric.buildActivity(splash_privacy.class).setup().get();
        activity.findViewById(R.id.txt_url).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The intent's data must be the exact text of R.string.privacy.
        assertEquals(activity.getString(R.string.privacy), view.getDataString());
    }
}
