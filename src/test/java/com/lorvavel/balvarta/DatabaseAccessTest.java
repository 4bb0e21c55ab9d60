/*
 * Checks DatabaseAccess against the bundled database. All five rows load in order with the first
 * flag "0", and lookups of an unknown id return empty lists. Marking and then unmarking story 2
 * flips its flag and its presence in the favourites list.
 */
package com.lorvavel.balvarta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseAccessTest extends StoryApp {

    @Test
    public void readsAndMarksTheBundledStories() {
        DatabaseAccess database = DatabaseAccess.getInstance(RuntimeEnvironment.getApplication());
        database.open();

        List<model> all = database.getAllListData();
        assertEquals(5, all.size());
        assertEquals("1", all.get(0).getId());
        assertEquals("The Fox's Lantern", all.get(0).getTitle());
        assertEquals("0", all.get(0).getFav());
        assertTrue(database.getParticulorImage("3").get(0).getStory().startsWith("The crow could not sing sweetly"));
        assertTrue(database.getParticulorImage("99").isEmpty());
        assertTrue(database.getfavornot("99").isEmpty());
        assertTrue(database.getallfav().isEmpty());

        // The update calls return an empty list; the change shows only through the later reads.
        assertTrue(database.updatefavourite("2").isEmpty());
        assertEquals("1", database.getfavornot("2").get(0).getFav());
        List<model> favourites = database.getallfav();
        assertEquals(1, favourites.size());
        assertEquals("The Slow Tortoise", favourites.get(0).getTitle());

        assertTrue(database.updateunfavourite("2").isEmpty());
        assertEquals("0", database.getfavornot("2").get(0).getFav());
        assertTrue(database.getallfav().isEmpty());
        database.close();
    }
}
