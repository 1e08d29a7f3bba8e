/*
 * Models a nested habit report as Gson reads it: a list of categories under "reportList", each
 * with a type and a list of report items under "report". A report item can hold task items under
 * "task", each with its own habit items under "habits", and it can also hold habit items directly
 * under "habits". Every habit item carries dated records under "data" and a list of week strings.
 * String getters fall back to "", while every list getter returns the stored reference; that
 * reference is null when its key was missing, except weeks, which the constructor initialises to
 * an empty list.
 */
package com.skt.lib_commonmodule.network.params.habit;

import com.google.gson.annotations.SerializedName;
import com.skt.lib_commonmodule.network.params.BaseResponse;
import java.io.Serializable;
import java.util.ArrayList;

public class HabitReportList extends BaseResponse implements Serializable {

    /**
     * Filled from "reportList"; no default is assigned, so getCategories returns null when the key
     * is absent.
     */
    @SerializedName("reportList")
    private ArrayList<ReportCategory> categories;

    public HabitReportList() {
    }

    public ArrayList<ReportCategory> getCategories() {
        return categories;
    }

    public void setCategories(ArrayList<ReportCategory> categories) {
        this.categories = categories;
    }

    /**
     * Groups report items under one type string; getType returns "" rather than null, so an equals
     * check on its result never meets a null.
     */
    public static class ReportCategory implements Serializable {
        @SerializedName("type")
        private String type;

        /**
         * The JSON key "report" (singular) fills the list named reports.
         */
        @SerializedName("report")
        private ArrayList<ReportItem> reports;

        public ReportCategory() {
        }

        public ArrayList<ReportItem> getReports() {
            return reports;
        }

        public String getType() {
            return type == null ? "" : type;
        }

        public void setReports(ArrayList<ReportItem> reports) {
            this.reports = reports;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * One report item. It has only a three-argument constructor, so an item built by hand
         * starts with tasks and habits null until setTasks or setHabits is called.
         */
        public static class ReportItem implements Serializable {
            @SerializedName("idx")
            private String idx;
            @SerializedName("title")
            private String title;
            // 이미지 url
            @SerializedName("image")
            private String image;
            /**
             * Package-private rather than private, like habits below, so code in this package can
             * read or assign it directly without going through getTasks or setTasks.
             */
            @SerializedName("task")
            ArrayList<TaskItem> tasks;
            @SerializedName("habits")
            ArrayList<HabitItem> habits;

            /**
             * Sets only the identity fields; the nested task and habit lists are left null.
             */
            public ReportItem(String idx, String title, String image) {
                this.idx = idx;
                this.title = title;
                this.image = image;
            }

            public ArrayList<HabitItem> getHabits() {
                return habits;
            }

            public String getIdx() {
                return idx == null ? "" : idx;
            }

            public String getImage() {
                return image == null ? "" : image;
            }

            public ArrayList<TaskItem> getTasks() {
                return tasks;
            }

            public String getTitle() {
                return title == null ? "" : title;
            }

            public void setHabits(ArrayList<HabitItem> habits) {
                this.habits = habits;
            }

            public void setIdx(String idx) {
                this.idx = idx;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public void setTasks(ArrayList<TaskItem> tasks) {
                this.tasks = tasks;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            /**
             * A single day's record for a habit. date, progress and success are all kept as
             * strings exactly as sent, and each getter returns "" for a missing value.
             */
            public static class HabitDailyRecord implements Serializable {
                @SerializedName("date")
                private String date;
                @SerializedName("progress")
                private String progress;
                @SerializedName("success")
                private String success;

                /**
                 * Lets code build a record directly; passing null for any argument still yields ""
                 * from the matching getter.
                 */
                public HabitDailyRecord(String date, String progress, String success) {
                    this.date = date;
                    this.progress = progress;
                    this.success = success;
                }

                public String getDate() {
                    return date == null ? "" : date;
                }

                public String getProgress() {
                    return progress == null ? "" : progress;
                }

                public String getSuccess() {
                    return success == null ? "" : success;
                }

                public void setDate(String date) {
                    this.date = date;
                }

                public void setProgress(String progress) {
                    this.progress = progress;
                }

                public void setSuccess(String success) {
                    this.success = success;
                }
            }

            /**
             * A task holding its own list of habit items. order is a string, so "2" and "02" count
             * as different values unless a caller parses them.
             */
            public static class TaskItem implements Serializable {
                @SerializedName("idx")
                private String idx;
                @SerializedName("title")
                private String title;
                @SerializedName("order")
                private String order;

                @SerializedName("habits")
                private ArrayList<HabitItem> habits;

                /**
                 * Leaves habits null; only setHabits or parsing fills it.
                 */
                public TaskItem(String idx, String title, String order) {
                    this.idx = idx;
                    this.title = title;
                    this.order = order;
                }

                public ArrayList<HabitItem> getHabits() {
                    return habits;
                }

                public String getIdx() {
                    return idx == null ? "" : idx;
                }

                public String getOrder() {
                    return order == null ? "" : order;
                }

                public String getTitle() {
                    return title == null ? "" : title;
                }

                public void setHabits(ArrayList<HabitItem> habits) {
                    this.habits = habits;
                }

                public void setIdx(String idx) {
                    this.idx = idx;
                }

                public void setOrder(String order) {
                    this.order = order;
                }

                public void setTitle(String title) {
                    this.title = title;
                }
            }

            /**
             * One habit inside a task or a report item, with its day records under "data" and its
             * week strings under "weeks".
             */
            public static class HabitItem implements Serializable {
                @SerializedName("idx")
                private String idx;
                @SerializedName("title")
                private String title;
                @SerializedName("data")
                private ArrayList<HabitDailyRecord> data;

                private long time;
                /**
                 * Public and set to an empty list when the constructor runs, so getWeeks on such
                 * an object returns an empty list rather than null until setWeeks replaces it;
                 * setWeeks(null) brings null back.
                 */
                @SerializedName("weeks")
                public ArrayList<String> weeks = new ArrayList<>();


                /**
                 * Stores data as given without copying it, so later changes to the caller's list
                 * show up through getData.
                 */
                public HabitItem(String idx, String title, ArrayList<HabitDailyRecord> data) {
                    this.idx = idx;
                    this.title = title;
                    this.data = data;
                }

                public ArrayList<HabitDailyRecord> getData() {
                    return data;
                }

                public String getIdx() {
                    return idx == null ? "" : idx;
                }

                public long getTime() {
                    return time;
                }

                public String getTitle() {
                    return title == null ? "" : title;
                }

                public ArrayList<String> getWeeks() {
                    return weeks;
                }

                public void setData(ArrayList<HabitDailyRecord> data) {
                    this.data = data;
                }

                public void setIdx(String idx) {
                    this.idx = idx;
                }

                public void setTime(long time) {
                    this.time = time;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public void setWeeks(ArrayList<String> weeks) {
                    this.weeks = weeks;
                }
            }
        }
    }
}
