/*
 * Holds the title and category picked while a habit is being drafted, and both start non-null.
 */
package com.skt.lib_commonmodule.ui.habit.common.data;

import java.io.Serializable;
import com.skt.lib_commonmodule.network.params.habit.HabitCategoryParams.CategoryGroup.CategoryItem;

public class HabitDraft implements Serializable {

    private String title = "";
    private CategoryItem category = new CategoryItem();

    /**
     * On a null field this returns a new empty CategoryItem without storing it, so edits made to
     * that returned object are lost.
     */
    public CategoryItem getCategory() {
        return category == null ? new CategoryItem() : category;
    }

    public String getTitle() {
        return title;
    }

    public void setCategory(CategoryItem category) {
        this.category = category;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
