package com.lorvavel.balvarta;

/**
 * One row of the rama table, every column kept as the string DatabaseAccess reads.
 */
public class model {
    String id, title, story, fav;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getStory() {
        return story;
    }

    public String getFav() {
        return fav;
    }
}
