/*
 * Holds the parsed form of a JSON response whose top-level "data" object carries a "success"
 * integer and a "story" array. Gson fills each field from the key named in its @SerializedName
 * annotation, and @Expose includes the field when the Gson instance is set to honour that
 * annotation. Callers reach the stories through data.story and read each entry's id, category id,
 * title and description through the Story getters.
 */
package com.lorvavel.balvarta.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Model_subcategory {

    /**
     * Null until a response containing a "data" key is parsed into this object.
     */
    @SerializedName("data")
    @Expose
    public Data data;


        public class Story {

            @SerializedName("story_id")
            @Expose
            private String storyId;
            @SerializedName("category_id")
            @Expose
            private String categoryId;
            @SerializedName("story_title")
            @Expose
            private String storyTitle;
            @SerializedName("story_desc")
            @Expose
            private String storyDesc;

            public String getStoryId() {
                return storyId;
            }

            public void setStoryId(String storyId) {
                this.storyId = storyId;
            }

            public String getCategoryId() {
                return categoryId;
            }

            public void setCategoryId(String categoryId) {
                this.categoryId = categoryId;
            }

            public String getStoryTitle() {
                return storyTitle;
            }

            public void setStoryTitle(String storyTitle) {
                this.storyTitle = storyTitle;
            }

            public String getStoryDesc() {
                return storyDesc;
            }

            public void setStoryDesc(String storyDesc) {
                this.storyDesc = storyDesc;
            }

        }


    public class Data {

        @SerializedName("success")
        @Expose
        public Integer success;
        @SerializedName("story")
        @Expose
        public List<Story> story = null;

    }
}
