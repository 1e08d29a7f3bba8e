/*
 * Holds a three-level category tree read from JSON by Gson: groups contain category items, and
 * each item contains habits. The string getters at every level turn null into "", so callers can
 * use the results without null checks. The list getters return their field as it is, so they can
 * return null. CategoryItem builds its display title from preTitle and title the first time it is
 * asked for, then stores it.
 */
package com.skt.lib_commonmodule.network.params.habit;

import com.skt.lib_commonmodule.network.params.BaseResponse;

import java.io.Serializable;
import java.util.ArrayList;
import com.google.gson.annotations.SerializedName;

public class HabitCategoryParams extends BaseResponse implements Serializable {
    /**
     * Has no initializer, so it stays null when the JSON has no "categoryList" key, and
     * getCategoryList then returns null.
     */
    @SerializedName("categoryList")
    private ArrayList<CategoryGroup> categoryList;

    public ArrayList<CategoryGroup> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(ArrayList<CategoryGroup> categoryList) {
        this.categoryList = categoryList;
    }

    public static class CategoryGroup implements Serializable {
        /**
         * The JSON key "contents" is also used one level down for an item's habits, so the nesting
         * level alone decides whether it is read as CategoryItem or CategoryHabit.
         */
        @SerializedName("contents")
        private ArrayList<CategoryItem> categories;
        @SerializedName("title")
        private String title;
        @SerializedName("type")
        private String type;

        /**
         * Returns null when "contents" was absent, unlike the string getters, which fall back to
         * "".
         */
        public ArrayList<CategoryItem> getCategories() {
            return categories;
        }

        public String getTitle() {
            return title == null ? "" : title;
        }

        public String getType() {
            return type == null ? "" : type;
        }

        public void setCategories(ArrayList<CategoryItem> categories) {
            this.categories = categories;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }

        public static class CategoryItem implements Serializable {
            @SerializedName("contents")
            private ArrayList<CategoryHabit> habits;
            @SerializedName("idx")
            private String idx;
            @SerializedName("image")
            private String image;
            @SerializedName("preTitle")
            private String preTitle;
            @SerializedName("title")
            private String title;

            private String fullTitle;
            private String subTitle;
            private String type;

            /**
             * Builds the title lazily and stores it. For example, preTitle "Morning" and title
             * "Stretch" give "Morning Stretch". An empty preTitle gives " Stretch", which trim
             * turns into "Stretch". Once a non-empty value is stored, later setPreTitle or
             * setTitle calls do not change it until setFullTitle is given null or "". When both
             * parts are empty the result is "", so it is rebuilt on every call.
             */
            public String getFullTitle() {
                if(fullTitle == null || fullTitle.length() == 0) {
                    setFullTitle(String.format("%s %s", getPreTitle(), getTitle()).trim());
                }
                return fullTitle;
            }

            public ArrayList<CategoryHabit> getHabits() {
                return habits;
            }

            public String getIdx() {
                return idx == null ? "" : idx;
            }

            public String getImage() {
                return image == null ? "" : image;
            }

            public String getPreTitle() {
                return preTitle == null ? "" : preTitle;
            }

            public String getTitle() {
                return title == null ? "" : title;
            }

            public String getType() {
                return type == null ? "" : type;
            }

            public void setFullTitle(String fullTitle) {
                this.fullTitle = fullTitle;
            }

            public void setHabits(ArrayList<CategoryHabit> habits) {
                this.habits = habits;
            }

            public void setIdx(String idx) {
                this.idx = idx;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public void setPreTitle(String preTitle) {
                this.preTitle = preTitle;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setType(String type) {
                this.type = type;
            }

            /**
             * Both fields start as "", but a JSON null or a setter can replace them with null,
             * which is why the getters still guard against null.
             */
            public static class CategoryHabit implements Serializable {
                @SerializedName("idx")
                String idx = "";
                @SerializedName("title")
                String title = "";

                public String getIdx() {
                    return idx == null ? "" : idx;
                }

                public String getTitle() {
                    return title == null ? "" : title;
                }

                public void setIdx(String idx) {
                    this.idx = idx;
                }

                public void setTitle(String title) {
                    this.title = title;
                }
            }
        }
    }
}
