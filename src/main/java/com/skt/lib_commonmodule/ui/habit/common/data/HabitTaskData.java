/*
 * Extends the habit schedule with a task's category, id, title, task index and a nested TaskInfo
 * holding order, title and description. It can also copy its child id and title into a request
 * parameter map. String getters map null to "", getCategory returns a fresh CategoryItem when none
 * is set, and getTask may return null.
 */
package com.skt.lib_commonmodule.ui.habit.common.data;

import java.io.Serializable;
import java.util.Map;

import com.skt.lib_commonmodule.network.params.habit.HabitCategoryParams;
import com.skt.lib_commonmodule.network.params.habit.HabitCategoryParams.CategoryGroup.CategoryItem;
import com.skt.lib_commonmodule.ui.habit.common.util.HabitUtils;

import com.google.gson.annotations.SerializedName;

/**
 * idx, title and category carry SerializedName, while task and taskIdx do not.
 */
public class HabitTaskData extends HabitData {
    @SerializedName("category")
    private HabitCategoryParams.CategoryGroup.CategoryItem category;
    @SerializedName("idx")
    private String idx;

    private TaskInfo task;
    private String taskIdx;

    @SerializedName("title")
    private String title;

    public CategoryItem getCategory() {
        // The fresh CategoryItem is not stored, so edits to it are lost.
        return category == null ? new CategoryItem() : category;
    }

    public String getIdx() {
        return idx == null ? "" : idx;
    }

    public TaskInfo getTask() {
        return task;
    }

    public String getTaskIdx() {
        return taskIdx == null ? "" : taskIdx;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setCategory(CategoryItem category) {
        this.category = category;
    }

    public void setIdx(String idx) {
        this.idx = idx;
    }

    /**
     * Writes into the caller's map: key "habits" gets childId and key "title" gets title, each
     * only when HabitUtils.isEmpty returns false. Otherwise any existing entry under that key is
     * left as it was.
     */
    public void setParam(Map<String, String> param) {
        if (!HabitUtils.isEmpty(childId))
            param.put("habits", childId);
        if (!HabitUtils.isEmpty(title))
            param.put("title", title);
    }

    public void setTask(TaskInfo task) {
        this.task = task;
    }

    public void setTaskIdx(String taskIdx) {
        this.taskIdx = taskIdx;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Plain serializable holder; each getter returns "" for a null field.
     */
    public static class TaskInfo implements Serializable {
        private String order;
        private String title;
        private String titleDescription;

        public String getOrder() {
            return order == null ? "" : order;
        }

        public String getTitle() {
            return title == null ? "" : title;
        }

        public String getTitleDescription() {
            return titleDescription == null ? "" : titleDescription;
        }

        public void setOrder(String order) {
            this.order = order;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitleDescription(String titleDescription) {
            this.titleDescription = titleDescription;
        }
    }
}
