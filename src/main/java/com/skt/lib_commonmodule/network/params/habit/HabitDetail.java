/*
 * Gson model of one habit's detail: top-level descriptive strings, a count and a list of HabitTask
 * entries, each task holding HabitTaskProgress entries, which in turn hold HabitGrade entries and
 * review entries from HabitReviewPage. Next to the fields read from JSON, HabitTask,
 * HabitTaskProgress and HabitGrade keep unannotated fields that start at fixed defaults and change
 * through setters: boolean flags, positions, review and grade lists with counts, an order number
 * and a link to a HabitTaskData. String getters mostly return "" for null, but several list, count
 * and index getters return the raw value and may give null, so callers must check each one.
 */
package com.skt.lib_commonmodule.network.params.habit;

import com.skt.lib_commonmodule.network.params.BaseResponse;
import com.skt.lib_commonmodule.ui.habit.common.data.HabitTaskData;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class HabitDetail extends BaseResponse implements Serializable {

    /**
     * One task of the habit as delivered under "taskList"; Gson builds it through the implicit
     * no-arg constructor, so the field initializers below, including the -1 positions, hold after
     * parsing.
     */
    public static class HabitTask implements Serializable {
        /**
         * Sentinel -1 used as the starting value of taskPosition and selectedReview; it lies below
         * any list index, so it can be told apart from a real position.
         */
        public static final int    HABIT_FILTER_TASK = -1;
        @SerializedName("idx")
        private String                 idx;
        @SerializedName("order")
        private String                 order;
        @SerializedName("title")
        private String                 title;
        @SerializedName("tip")
        private String                 tip;
        @SerializedName("tipImage")
        private String                 tipImage;
        /**
         * Boxed and returned by getTaskChildCount without a default, so it may be null when the
         * JSON lacks "taskChildCount".
         */
        @SerializedName("taskChildCount")
        private Integer                taskChildCount;
        @SerializedName("habits")
        private ArrayList<HabitTaskProgress> habits;
        @SerializedName("tipTitle")
        private String                 tipTitle;
        @SerializedName("titleDescription")
        private String                 titleDescription;

        private boolean                full           = false;
        private boolean                open           = false;
        /**
         * Both start at HABIT_FILTER_TASK (-1), so a freshly parsed task reports -1 from
         * getTaskPosition and getSelectedReview.
         */
        private int                    taskPosition   = HABIT_FILTER_TASK;
        private int                    selectedReview = HABIT_FILTER_TASK;

        /**
         * The two lists have no default and getTotalReviews and getTotalGrades may return null,
         * while the two Long counts read as 0L when unset.
         */
        private ArrayList<HabitReviewPage.ReviewEntry> totalReviews;
        private Long                   totalReviewCount;
        private ArrayList<HabitTaskProgress.HabitGrade>  totalGrades;
        private Long                   totalGradeCount;

        /**
         * Returns the parsed "habits" list itself, so changes made to it change this task; null if
         * the key was absent.
         */
        public ArrayList<HabitTaskProgress> getHabits() {
            return habits;
        }

        /**
         * Returns "" when "idx" is absent, so an empty string rather than null marks a task
         * without an id.
         */
        public String getIdx() {
            return idx == null ? "" : idx;
        }

        public String getOrder() {
            return order == null ? "" : order;
        }

        public int getSelectedReview() {
            return selectedReview;
        }

        /**
         * Unlike the String getters, returns the raw Integer, so unboxing a missing value throws
         * NullPointerException.
         */
        public Integer getTaskChildCount() {
            return taskChildCount;
        }

        public int getTaskPosition() {
            return taskPosition;
        }

        public String getTip() {
            return tip == null ? "" : tip;
        }

        public String getTipImage() {
            return tipImage == null ? "" : tipImage;
        }

        public String getTipTitle() {
            return tipTitle == null ? "" : tipTitle;
        }

        public String getTitle() {
            return title == null ? "" : title;
        }

        public String getTitleDescription() {
            return titleDescription == null ? "" : titleDescription;
        }

        /**
         * Returns 0L for an unset count; for example a task fresh from JSON gives 0L here even
         * though the field is null.
         */
        public Long getTotalGradeCount() {
            return totalGradeCount == null ? 0L : totalGradeCount;
        }

        public ArrayList<HabitTaskProgress.HabitGrade> getTotalGrades() {
            return totalGrades;
        }

        public Long getTotalReviewCount() {
            return totalReviewCount == null ? 0L : totalReviewCount;
        }

        public ArrayList<HabitReviewPage.ReviewEntry> getTotalReviews() {
            return totalReviews;
        }

        /**
         * isFull and isOpen read plain booleans that start false; no annotated JSON key feeds
         * them.
         */
        public boolean isFull() {
            return full;
        }

        public boolean isOpen() {
            return open;
        }

        public void setFull(boolean full) {
            this.full = full;
        }

        /**
         * Stores the reference given, so the caller's list and this task then share it.
         */
        public void setHabits(ArrayList<HabitTaskProgress> habits) {
            this.habits = habits;
        }

        public void setIdx(String idx) {
            this.idx = idx;
        }

        public void setOpen(boolean open) {
            this.open = open;
        }

        public void setOrder(String order) {
            this.order = order;
        }

        /**
         * Passing HABIT_FILTER_TASK returns the task to its starting, unset state.
         */
        public void setSelectedReview(int selectedReview) {
            this.selectedReview = selectedReview;
        }

        public void setTaskChildCount(Integer taskChildCount) {
            this.taskChildCount = taskChildCount;
        }

        public void setTaskPosition(int taskPosition) {
            this.taskPosition = taskPosition;
        }

        public void setTip(String tip) {
            this.tip = tip;
        }

        public void setTipImage(String tipImage) {
            this.tipImage = tipImage;
        }

        public void setTipTitle(String tipTitle) {
            this.tipTitle = tipTitle;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitleDescription(String titleDescription) {
            this.titleDescription = titleDescription;
        }

        public void setTotalGradeCount(Long totalGradeCount) {
            this.totalGradeCount = totalGradeCount;
        }

        public void setTotalGrades(ArrayList<HabitTaskProgress.HabitGrade> totalGrades) {
            this.totalGrades = totalGrades;
        }

        public void setTotalReviewCount(Long totalReviewCount) {
            this.totalReviewCount = totalReviewCount;
        }

        public void setTotalReviews(ArrayList<HabitReviewPage.ReviewEntry> totalReviews) {
            this.totalReviews = totalReviews;
        }

        /**
         * One entry of the task's "habits" array, with date, period, progress, status and title
         * strings from JSON, a list of week strings, and grade and review lists with their counts.
         */
        public static class HabitTaskProgress implements Serializable {
            @SerializedName("endDate")
            private String                 endDate;
            /**
             * gradeCount and reviewCount are both boxed, but getGradeCount turns null into 0 while
             * getReviewCount returns null as is.
             */
            @SerializedName("gradeCount")
            private Integer                gradeCount;
            @SerializedName("gradeList")
            private ArrayList<HabitGrade>    grades;
            @SerializedName("idx")
            private String                 idx;
            @SerializedName("period")
            private String                 period;
            @SerializedName("progress")
            private String                 progress;
            @SerializedName("reqUserType")
            private String                 reqUserType;
            /**
             * Mapped from the singular JSON key "review" although it holds a list of
             * HabitReviewPage.ReviewEntry.
             */
            @SerializedName("review")
            private ArrayList<HabitReviewPage.ReviewEntry> reviews;
            @SerializedName("reviewCount")
            private Integer                reviewCount;
            @SerializedName("startDate")
            private String                 startDate;
            @SerializedName("status")
            private String                 status;
            @SerializedName("title")
            private String                 title;
            @SerializedName("weeks")
            private ArrayList<String>      weeks;

            /**
             * Not annotated; these three ids are set only through setters unless the JSON uses
             * these exact names.
             */
            private String                 gradeIdx;
            private String                 reviewIdx;
            private String                 taskIdx;
            /**
             * Link to a HabitTaskData object, null until setHabitDataAdd is called.
             */
            private HabitTaskData          habitDataAdd;
            /**
             * checked starts false and show starts true, so a parsed entry reports unchecked and
             * isShow() true until setters change them.
             */
            private boolean                checked = false;
            private boolean                show    = true;

            public String getEndDate() {
                return endDate == null ? "" : endDate;
            }

            /**
             * Returns 0 for a missing "gradeCount"; for a JSON entry {"idx":"3"} this gives 0
             * while getReviewCount gives null.
             */
            public Integer getGradeCount() {
                return gradeCount == null ? 0 : gradeCount;
            }

            public String getGradeIdx() {
                return gradeIdx;
            }

            /**
             * Returns the parsed "gradeList" as is, possibly null.
             */
            public ArrayList<HabitGrade> getGrades() {
                return grades;
            }

            public HabitTaskData getHabitDataAdd() {
                return habitDataAdd;
            }

            public String getIdx() {
                return idx == null ? "" : idx;
            }

            public String getPeriod() {
                return period == null ? "" : period;
            }

            public String getProgress() {
                return progress == null ? "" : progress;
            }

            public String getReqUserType() {
                return reqUserType == null ? "" : reqUserType;
            }

            public Integer getReviewCount() {
                return reviewCount;
            }

            /**
             * Returns "" for null, unlike getGradeIdx and getTaskIdx, which may return null.
             */
            public String getReviewIdx() {
                return reviewIdx == null ? "" : reviewIdx;
            }

            /**
             * Returns the parsed "review" list as is, possibly null.
             */
            public ArrayList<HabitReviewPage.ReviewEntry> getReviews() {
                return reviews;
            }

            public String getStartDate() {
                return startDate == null ? "" : startDate;
            }

            public String getStatus() {
                return status == null ? "" : status;
            }

            public String getTaskIdx() {
                return taskIdx;
            }

            public String getTitle() {
                return title == null ? "" : title;
            }

            /**
             * Returns a fresh empty list when weeks is null; that list is not stored, so adding to
             * it leaves this object unchanged and a later call returns another empty list. Use
             * setWeeks to attach a list.
             */
            public ArrayList<String> getWeeks() {
                return weeks == null ? new ArrayList<>() : weeks;
            }

            public boolean isChecked() {
                return checked;
            }

            public boolean isShow() {
                return show;
            }

            public void setChecked(boolean checked) {
                this.checked = checked;
            }

            public void setEndDate(String endDate) {
                this.endDate = endDate;
            }

            public void setGradeCount(Integer gradeCount) {
                this.gradeCount = gradeCount;
            }

            public void setGradeIdx(String gradeIdx) {
                this.gradeIdx = gradeIdx;
            }

            public void setGrades(ArrayList<HabitGrade> grades) {
                this.grades = grades;
            }

            public void setHabitDataAdd(HabitTaskData habitDataAdd) {
                this.habitDataAdd = habitDataAdd;
            }

            public void setIdx(String idx) {
                this.idx = idx;
            }

            public void setPeriod(String period) {
                this.period = period;
            }

            public void setProgress(String progress) {
                this.progress = progress;
            }

            public void setReqUserType(String reqUserType) {
                this.reqUserType = reqUserType;
            }

            public void setReviewCount(Integer reviewCount) {
                this.reviewCount = reviewCount;
            }

            public void setReviewIdx(String reviewIdx) {
                this.reviewIdx = reviewIdx;
            }

            public void setReviews(ArrayList<HabitReviewPage.ReviewEntry> reviews) {
                this.reviews = reviews;
            }

            public void setShow(boolean show) {
                this.show = show;
            }

            public void setStartDate(String startDate) {
                this.startDate = startDate;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setTaskIdx(String taskIdx) {
                this.taskIdx = taskIdx;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setWeeks(ArrayList<String> weeks) {
                this.weeks = weeks;
            }

            /**
             * One grade from "gradeList", with idx, title, type and count read from JSON plus an
             * order number that none of the annotated keys set.
             */
            public static class HabitGrade implements Serializable {
                @SerializedName("idx")
                private String  idx;
                @SerializedName("title")
                private String  title;
                @SerializedName("type")
                private String  type;
                @SerializedName("count")
                private Integer count;

                /**
                 * Not annotated; starts at 0 and changes only through setOrder unless the JSON
                 * carries an "order" key.
                 */
                private int order = 0;

                /**
                 * Raw Integer with no default, so it may be null.
                 */
                public Integer getCount() {
                    return count;
                }

                public String getIdx() {
                    return idx == null ? "" : idx;
                }

                public int getOrder() {
                    return order;
                }

                public String getTitle() {
                    return title == null ? "" : title;
                }

                public String getType() {
                    return type == null ? "" : type;
                }

                public void setCount(Integer count) {
                    this.count = count;
                }

                public void setIdx(String idx) {
                    this.idx = idx;
                }

                public void setOrder(int order) {
                    this.order = order;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public void setType(String type) {
                    this.type = type;
                }
            }
        }
    }

    /**
     * Top-level fields of the habit detail; every String getter below returns "" for null and
     * getProgramChildCount returns 0.
     */
    @SerializedName("achieveEffect")
    private String            achieveEffect;
    @SerializedName("company")
    private String            company;
    @SerializedName("idx")
    private String            idx;
    @SerializedName("image")
    private String            image;
    @SerializedName("programChildCount")
    private Integer           programChildCount;
    @SerializedName("programRecommend")
    private String            programRecommend;
    @SerializedName("subTitle")
    private String            subTitle;
    @SerializedName("title")
    private String            title;
    @SerializedName("tutor")
    private String            tutor;
    @SerializedName("tutorImage")
    private String            tutorImage;
    @SerializedName("tutorIntro")
    private String            tutorIntro;
    /**
     * Mapped from "taskList"; getTasks returns it without a default, so a response lacking the key
     * gives null.
     */
    @SerializedName("taskList")
    private ArrayList<HabitTask>   tasks;

    public String getAchieveEffect() {
        return achieveEffect == null ? "" : achieveEffect;
    }

    public String getCompany() {
        return company == null ? "" : company;
    }

    public String getIdx() {
        return idx == null ? "" : idx;
    }

    public String getImage() {
        return image == null ? "" : image;
    }

    /**
     * For example, with no "programChildCount" in the JSON the field stays null and this returns
     * 0.
     */
    public Integer getProgramChildCount() {
        return programChildCount == null ? 0 : programChildCount;
    }

    public String getProgramRecommend() {
        return programRecommend == null ? "" : programRecommend;
    }

    public String getSubTitle() {
        return subTitle == null ? "" : subTitle;
    }

    public ArrayList<HabitTask> getTasks() {
        return tasks;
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

    public String getTutorIntro() {
        return tutorIntro == null ? "" : tutorIntro;
    }

    /**
     * Setters store values unchanged, null included; the getters supply the defaults on read.
     */
    public void setAchieveEffect(String achieveEffect) {
        this.achieveEffect = achieveEffect;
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

    public void setProgramChildCount(Integer programChildCount) {
        this.programChildCount = programChildCount;
    }

    public void setProgramRecommend(String programRecommend) {
        this.programRecommend = programRecommend;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTasks(ArrayList<HabitTask> tasks) {
        this.tasks = tasks;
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

    public void setTutorIntro(String tutorIntro) {
        this.tutorIntro = tutorIntro;
    }
}
