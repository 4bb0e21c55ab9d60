/*
 * Checks the favourite flag from both readers and from the favourites list, reading and writing
 * the flag straight through DatabaseAccess. Detail's buttons mark or unmark the story on the page
 * shown and switch which of the two buttons is visible. The favourites list shows a no-record view
 * when empty, numbers its rows and opens fav_detail with the row's story id and position. In
 * fav_detail, unmarking restarts the reader on the favourites left, or returns to the list when
 * none remain, including after a slideshow; both back and up lead to the list.
 */
package com.lorvavel.balvarta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FavouriteTest extends StoryApp {

    /**
     * Each helper call fetches the shared instance and opens it. The base class clears that
     * instance before every test.
     */
    private static DatabaseAccess database() {
        DatabaseAccess database = DatabaseAccess.getInstance(RuntimeEnvironment.getApplication());
        database.open();
        return database;
    }

    /**
     * Reads the first matching row, so callers must pass an id that exists; an unknown id gives an
     * empty list.
     */
    private static String fav(String id) {
        return database().getfavornot(id).get(0).getFav();
    }

    private static void mark(String... ids) {
        for (String id : ids) {
            database().updatefavourite(id);
        }
    }

    private static ActivityController<fav_detail> buildFavourite(String id, String pos) {
        return Robolectric.buildActivity(fav_detail.class, new Intent().putExtra("id", id).putExtra("pos", pos)).setup();
    }

    private static fav_detail openFavourite(String id, String pos) {
        return buildFavourite(id, pos).get();
    }

    @Test
    public void detailMarksAndUnmarksTheStoryOnTheShownPage() throws Exception {
        // Story 4 sits at pos 0 of category 2. Next then shows story 5, so only 5 gets marked
        // while 2 and 4 stay "0".
        Detail detail = DetailTest.open("4", "0", "2");
        assertEquals(View.VISIBLE, detail.btn_favourite.getVisibility());

        detail.btn_next.performClick();
        detail.btn_favourite.performClick();
        assertEquals(View.INVISIBLE, detail.btn_favourite.getVisibility());
        assertEquals(View.VISIBLE, detail.btn_unfavourite.getVisibility());
        assertEquals("1", fav("5"));
        assertEquals("0", fav("2"));
        assertEquals("0", fav("4"));

        // Going back to the unmarked story 4 brings the favourite button back, so visibility
        // follows each page's flag.
        detail.btn_previous.performClick();
        assertEquals(View.VISIBLE, detail.btn_favourite.getVisibility());

        // A fresh reader opened on the now-marked story 5 starts with the unfavourite button
        // showing.
        Detail again = DetailTest.open("5", "1", "2");
        assertEquals(View.VISIBLE, again.btn_unfavourite.getVisibility());
        again.btn_unfavourite.performClick();
        assertEquals("0", fav("5"));
        assertEquals(View.VISIBLE, again.btn_favourite.getVisibility());
    }

    @Test
    public void withNoFavouritesTheListShowsTheNoRecordViewAndBackOpensHome() {
        // With no marked rows the list shows the no-record view, and back starts Home.
        favourite list = Robolectric.buildActivity(favourite.class).setup().get();
        assertEquals(View.VISIBLE, list.rel_norecord.getVisibility());
        assertEquals(View.GONE, list.rel_record.getVisibility());

        list.onBackPressed();
        assertEquals(Home.class.getName(), started(list));
    }

    @Test
    public void listsTheFavouritesNumberedAndEveryTapOpensTheReader() {
        // With two marked stories, row 1 is story 4 and shows the number "2", one more than its
        // position.
        mark("1", "4");
        favourite list = Robolectric.buildActivity(favourite.class).setup().get();
        ListView rows = list.fav_listview;
        assertEquals(View.VISIBLE, list.rel_record.getVisibility());
        assertEquals(2, rows.getAdapter().getCount());
        View row = rows.getAdapter().getView(1, null, rows);
        assertEquals("2", text(row, R.id.txt_id));
        assertEquals("The King and the Mango Tree", text(row, R.id.txt_listcatname));

        // Tapping row 1 sends id "4" and pos "1": the row's story id and its place in the list.
        shadowOf(rows).performItemClick(1);
        Intent reader = shadowOf(list).getNextStartedActivity();
        assertEquals(fav_detail.class.getName(), reader.getComponent().getClassName());
        assertEquals("4", reader.getStringExtra("id"));
        assertEquals("1", reader.getStringExtra("pos"));

        // the second tap tries an interstitial first; the stand-in never has one loaded
        shadowOf(rows).performItemClick(0);
        // Even on this second tap, the reader still opens with the tapped row's id.
        assertEquals("1", shadowOf(list).getNextStartedActivity().getStringExtra("id"));
    }

    @Test
    public void theReaderShowsTheFavouritesAndUnmarksTheShownOne() throws Exception {
        mark("1", "4");
        // At pos 0 the reader shows the first of the two favourites; the counter counts
        // favourites, not all stories.
        fav_detail reader = openFavourite("1", "0");
        assertTrue(DetailTest.pageTexts(reader.viewPager).contains("A little fox carried a lantern through the dark wood so that the lost rabbits could find their way home.\n"));
        assertEquals("The Fox's Lantern", reader.txt_main_title.getText().toString());
        assertEquals("1 of 2", reader.txt_number.getText().toString());

        reader.btn_next.performClick();
        assertEquals("The King and the Mango Tree", reader.txt_main_title.getText().toString());
        assertEquals("2 of 2", reader.txt_number.getText().toString());
        // Unmarking story 4 restarts the reader at the first favourite left, with id "1" and pos
        // "0".
        reader.btn_unfavourite.performClick();
        assertEquals("0", fav("4"));
        assertEquals("1", fav("1"));
        Intent restart = shadowOf(reader).getNextStartedActivity();
        assertEquals(fav_detail.class.getName(), restart.getComponent().getClassName());
        assertEquals("1", restart.getStringExtra("id"));
        assertEquals("0", restart.getStringExtra("pos"));

        // The restart intent is built into a new reader. Unmarking the last favourite there leads
        // to the list instead of another restart.
        fav_detail last = Robolectric.buildActivity(fav_detail.class, restart).setup().get();
        last.btn_unfavourite.performClick();
        assertEquals("0", fav("1"));
        assertEquals(favourite.class.getName(), started(last));
    }

    @Test
    public void afterTheSlideshowStopsUnfavouriteUnmarksTheShownStory() throws Exception {
        mark("1", "4");
        fav_detail reader = openFavourite("1", "0");
        startSlideshow(reader.btn_play, reader.viewPager);
        // the slideshow's position runs past the last page before the pager goes back to the first
        waitFor(() -> reader.intpos > 2);
        // Stopping once the counter has passed the end checks that unfavourite acts on the page
        // shown, story 4, not on the slideshow's counter.
        reader.btn_play.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.ic_play_arrow_black_24dp, shadowOf(reader.btn_play.getBackground()).getCreatedFromResId());
        assertEquals("The King and the Mango Tree", reader.txt_main_title.getText().toString());

        reader.btn_unfavourite.performClick();
        assertEquals("0", fav("4"));
        assertEquals("1", fav("1"));
        assertEquals("1", shadowOf(reader).getNextStartedActivity().getStringExtra("id"));
    }

    @Test
    public void closingTheReaderEndsTheSlideshow() throws Exception {
        // Three favourites leave a turn still due when the screen is destroyed.
        mark("1", "2", "4");
        ActivityController<fav_detail> screen = buildFavourite("1", "0");
        fav_detail reader = screen.get();
        startSlideshow(reader.btn_play, reader.viewPager);
        screen.pause().stop().destroy();
        assertStaysOnItsPage(reader.viewPager);
    }

    @Test
    public void backAndUpInTheReaderOpenTheList() {
        mark("2");
        fav_detail reader = openFavourite("2", "0");
        // started consumes each started intent, so the back check sees only its own.
        shadowOf(reader).clickMenuItem(android.R.id.home);
        assertEquals(favourite.class.getName(), started(reader));
        reader.onBackPressed();
        assertEquals(favourite.class.getName(), started(reader));
    }
}
