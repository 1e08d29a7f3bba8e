/*
 * Gson model of a habit category listing: the response holds groups, each group has a title, a
 * type and a list of HabitSummary entries, and each summary describes one habit entry. All JSON
 * fields are private and reached through getters and setters. Most getters turn a missing value
 * into an empty string or 0, while the two list getters return the field as parsed and may give
 * null. Setters store whatever they receive, null included, and the getters then apply the same
 * defaults on the next read.
 */
package com.skt.lib_commonmodule.network.params.habit;

import com.skt.lib_commonmodule.network.params.BaseResponse;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class HabitCategoryResponse extends BaseResponse implements Serializable {

    public static class HabitCategoryGroup implements Serializable {
        public static class HabitSummary implements Serializable {

            /**
             * Boxed Integer, so a missing count is kept as null in the field; getChildCount and
             * getTaskCount report that case as 0.
             */
            @SerializedName("childCount")
            private Integer childCount;
            @SerializedName("company")
            private String  company;
            @SerializedName("idx")
            private String  idx;
            @SerializedName("image")
            private String  image;
            @SerializedName("subTitle")
            private String  subTitle;
            @SerializedName("taskCount")
            private Integer taskCount;
            @SerializedName("taskPeriod")
            private String  taskPeriod;
            @SerializedName("title")
            private String  title;
            @SerializedName("tutor")
            private String  tutor;
            @SerializedName("tutorImage")
            private String  tutorImage;

            /**
             * Returns 0 when the JSON had no "childCount"; for example a summary parsed from
             * {"idx":"7"} gives 0 here and "7" from getIdx.
             */
            public Integer getChildCount() {
                return childCount == null ? 0 : childCount;
            }

            /**
             * Like the other String getters here, returns "" in place of null, so a caller can use
             * length() or equals() on the result without a null check.
             */
            public String getCompany() {
                return company == null ? "" : company;
            }

            public String getIdx() {
                return idx == null ? "" : idx;
            }

            public String getImage() {
                return image == null ? "" : image;
            }

            public String getSubTitle() {
                return subTitle == null ? "" : subTitle;
            }

            public Integer getTaskCount() {
                return taskCount == null ? 0 : taskCount;
            }

            public String getTaskPeriod() {
                return taskPeriod == null ? "" : taskPeriod;
            }

            public String getTitle() {
                return title == null ? "" : title;
            }

            public String getTutor() {
                return tutor == null ? "" : tutor;
            }

            public String getTutorImage() {
                return tutorImage == null ? "" : tutorImage;
            }

            /**
             * Setters accept null; the getters then fall back to their defaults again.
             */
            public void setChildCount(Integer childCount) {
                this.childCount = childCount;
            }

            public void setCompany(String company) {
                this.company = company;
            }

            public void setIdx(String idx) {
                this.idx = idx;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public void setSubTitle(String subTitle) {
                this.subTitle = subTitle;
            }

            public void setTaskCount(Integer taskCount) {
                this.taskCount = taskCount;
            }

            public void setTaskPeriod(String taskPeriod) {
                this.taskPeriod = taskPeriod;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setTutor(String tutor) {
                this.tutor = tutor;
            }

            public void setTutorImage(String tutorImage) {
                this.tutorImage = tutorImage;
            }
        }

        /**
         * Mapped from the JSON key "contents" although the Java name is categories.
         */
        @SerializedName("contents")
        private ArrayList<HabitSummary> categories;
        @SerializedName("title")
        private String                  title;
        @SerializedName("type")
        private String                  type;

        /**
         * Returns the list as parsed, with no null default, so a group without "contents" gives
         * null.
         */
        public ArrayList<HabitSummary> getCategories() {
            return categories;
        }

        public String getTitle() {
            return title == null ? "" : title;
        }

        public String getType() {
            return type== null ? "" : type;
        }

        public void setCategories(ArrayList<HabitSummary> categories) {
            this.categories = categories;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * Null until Gson finds "categoryList" or setCategoryList is called; getCategoryList applies
     * no default.
     */
    @SerializedName("categoryList")
    private ArrayList<HabitCategoryGroup> categoryList;

    public ArrayList<HabitCategoryGroup> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(ArrayList<HabitCategoryGroup> categoryList) {
        this.categoryList = categoryList;
    }
}
