/*
 * Drives the Detail reader under Robolectric against the local story server that StoryApp starts
 * for each test. The helpers build the activity with id, pos and category_id extras, wait for the
 * story adapter and the banner container to fill, and read back the toolbar title, the page
 * counter and the page titles the pager has laid out. The tests cover opening at a given position,
 * paging with the buttons and sharing the shown story. They also cover the slideshow, started from
 * the play button's dialog and ended by a second tap or by closing the screen. The rest check the
 * wait dialog after a failed request, the menu's intents, and how the server's ad settings drive
 * the banner.
 */
package com.lorvavel.balvarta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdView;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import storyserver.StoryServer;

@RunWith(RobolectricTestRunner.class)
public class DetailTest extends StoryApp {

    /**
     * setup() runs create, start and resume, so the story request is already sent when this
     * returns; nothing here waits for the reply.
     */
    static ActivityController<Detail> build(String id, String pos, String categoryId) {
        Intent intent = new Intent()
                .putExtra("id", id)
                .putExtra("pos", pos)
                .putExtra("category_id", categoryId);
        return Robolectric.buildActivity(Detail.class, intent).setup();
    }

    static Detail open(String id, String pos, String categoryId) throws Exception {
        Detail detail = build(id, pos, categoryId).get();
        // Waiting for the ad container as well means the ad settings have also arrived. The InMobi
        // test uses build instead, since its container stays empty.
        waitFor(() -> detail.adapter != null && detail.ll_rel_ad_view.getChildCount() > 0);
        return detail;
    }

    /**
     * Only the pages the pager holds as children are read: the shown page and its neighbours. A
     * contains check therefore proves a page is laid out, but not its index.
     */
    static String pageTexts(ViewPager pager) {
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < pager.getChildCount(); i++) {
            texts.append(text(pager.getChildAt(i), R.id.txt_title)).append('\n');
        }
        return texts.toString();
    }

    private static String shown(Detail detail) {
        return detail.txt_main_title.getText() + " | " + detail.txt_number.getText();
    }

    @Test
    public void showsTheTappedStoryAndPagesThroughItsCategory() throws Exception {
        // Position "1" is the second of the category's three stories, so both the pager index 1
        // and the "2 of 3" counter follow from it.
        Detail detail = open("2", "1", "1");

        assertEquals(1, detail.viewPager.getCurrentItem());
        assertEquals("The Slow Tortoise | 2 of 3", shown(detail));
        assertTrue(pageTexts(detail.viewPager).contains("The tortoise never hurried, yet every morning he was the first to greet the sun on the hill.\n"));

        detail.btn_next.performClick();
        assertEquals("The Singing Crow | 3 of 3", shown(detail));
        // Two presses from the third page land on the first, so previous steps one page at a time.
        detail.btn_previous.performClick();
        detail.btn_previous.performClick();
        assertEquals("The Fox's Lantern | 1 of 3", shown(detail));
        assertEquals(0, detail.viewPager.getCurrentItem());

        // The shared text is the title, the body and the store link, joined by the platform line
        // separator. Title and body are expected with their HTML entities left as they are.
        detail.btn_share.performClick();
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String link = detail.getString(R.string.SHARE_APP_LINK) + "com.lorvavel.balvarta";
        String nl = System.getProperty("line.separator");
        assertEquals("The Fox&#039;s Lantern" + nl + "&lt;p&gt;A little fox carried a lantern through the dark wood so that the lost rabbits could find their way home.&lt;/p&gt;" + nl + link,
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void theSlideshowAdvancesUntilItIsStopped() throws Exception {
        Detail detail = open("1", "0", "1");
        Button play = detail.btn_play;

        // startSlideshow picks the dialog's first item and waits for page 2, so the button already
        // shows its pause icon.
        startSlideshow(play, detail.viewPager);
        assertEquals(R.drawable.ic_pause_black_24dp, shadowOf(play.getBackground()).getCreatedFromResId());
        assertEquals("The Slow Tortoise | 2 of 3", shown(detail));

        // A second tap stops the slideshow: the icon returns to play, a snackbar reports the end,
        // and the page then holds for longer than one step.
        play.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.ic_play_arrow_black_24dp, shadowOf(play.getBackground()).getCreatedFromResId());
        View snackbar = detail.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("Slide Show Ended", text((View) snackbar.getParent(), com.google.android.material.R.id.snackbar_text));
        assertStaysOnItsPage(detail.viewPager);
    }

    @Test
    public void closingTheScreenEndsTheSlideshow() throws Exception {
        // Uses build rather than open because only the adapter matters here. Destroying the screen
        // is expected to stop any further page turns.
        ActivityController<Detail> screen = build("1", "0", "1");
        Detail detail = screen.get();
        waitFor(() -> detail.adapter != null);
        startSlideshow(detail.btn_play, detail.viewPager);
        screen.pause().stop().destroy();
        assertStaysOnItsPage(detail.viewPager);
    }

    @Test
    public void aFailedStoryRequestTakesThePleaseWaitDialogAway() throws Exception {
        // Stopping the server first makes the story request fail; the dialog must still go away
        // and no adapter is set.
        server.stop();
        Detail detail = build("1", "0", "1").get();
        waitFor(() -> !detail.progressDialog.isShowing());
        assertEquals(null, detail.adapter);
    }

    @Test
    public void theMenuSharesOpensTheStoreAndAsksForFeedback() throws Exception {
        Detail detail = open("1", "0", "1");
        String pkg = detail.getPackageName();

        // Each click's started intent is taken before the next click, so every assertion sees its
        // own intent.
        shadowOf(detail).clickMenuItem(R.id.nav_share);
        Intent share = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(detail.getString(R.string.SHARE_APP_LINK) + pkg, share.getStringExtra(Intent.EXTRA_TEXT));

        shadowOf(detail).clickMenuItem(R.id.nav_app);
        assertEquals("market://details?id=" + pkg, shadowOf(detail).getNextStartedActivity().getDataString());

        // with no store app, the store's web page opens instead
        String web = "https://play.google.com/store/apps/details?id=" + pkg;
        // With checkActivities on, Robolectric starts only intents that some activity resolves,
        // and here only the web URL is given a handler.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Main";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(detail).clickMenuItem(R.id.nav_rating);
        assertEquals(web, shadowOf(detail).getNextStartedActivity().getDataString());

        // Checking is turned off again so the mail intent starts without any registered handler.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        shadowOf(detail).clickMenuItem(R.id.nav_feedback);
        Intent mail = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:feedback@app.example?subject=" + pkg, mail.getDataString());

        // The Up item finishes the reader rather than starting another screen.
        shadowOf(detail).clickMenuItem(android.R.id.home);
        assertTrue(detail.isFinishing());
    }

    @Test
    public void theBannerFollowsTheServersAdSettings() throws Exception {
        // The default data enables AdMob, so the container is visible and holds one AdView
        // carrying the server's unit id.
        Detail detail = open("1", "0", "1");
        LinearLayout container = detail.ll_rel_ad_view;
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(1, container.getChildCount());
        assertEquals("stub-banner-id", ((AdView) container.getChildAt(0)).getAdUnitId());
    }

    @Test
    public void theInMobiFlagsOnlyHideTheBannerContainer() throws Exception {
        // The server restarts on a copy of the default data with AdMob off and the InMobi flags
        // on. The replacements match only the JSON's exact "key": "value" spacing.
        server.stop();
        Path data = Files.createTempFile("stories", ".json");
        Files.write(data, new String(Files.readAllBytes(StoryServer.DEFAULT_DATA), StandardCharsets.UTF_8)
                .replace("\"admob_id\": \"1\"", "\"admob_id\": \"0\"")
                .replace("\"inmobi_id\": \"0\"", "\"inmobi_id\": \"1\"")
                .replace("\"inmobi_banner_id_status\": \"0\"", "\"inmobi_banner_id_status\": \"1\"")
                .getBytes(StandardCharsets.UTF_8));
        server = serve(data);

        // The container must turn invisible yet receive no child view.
        Detail detail = build("1", "0", "1").get();
        waitFor(() -> detail.adapter != null && detail.ll_rel_ad_view.getVisibility() == View.INVISIBLE);
        assertEquals(0, detail.ll_rel_ad_view.getChildCount());
    }
}
