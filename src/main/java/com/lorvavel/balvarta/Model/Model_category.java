package com.lorvavel.balvarta.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson mapping of the category response: a "data" object holding a success value and a list of
 * categories.
 */
public class Model_category {

    @SerializedName("data")
    @Expose
    public Data data;

    /**
     * One category entry, filled from category_id and category_name.
     */
    public class Category {

        @SerializedName("category_id")
        @Expose
        private String categoryId;
        @SerializedName("category_name")
        @Expose
        private String name;

        public String getCategoryId() {
            return categoryId;
        }

        public String getName() {
            return name;
        }
    }

    public class Data {

        @SerializedName("success")
        @Expose
        public Integer success;
        @SerializedName("category")
        @Expose
        public List<Category> category = null;

    }
}
