/*
 * Fills the class-reference fields inherited from KidzInitializer with the concrete classes of
 * this app module when the base class calls onInit. The list covers two helper classes, the gift,
 * habit and conversation activities, and a location tracking stopper.
 */
package com.skt.tjuniorparents;

import com.skt.tjuniorparents.ui.conversation.TalkMainActivity;
import com.skt.tjuniorparents.ui.gift.activity.MireNiaAddActivity;
import com.skt.tjuniorparents.ui.gift.activity.MireNiaDetailActivity;
import com.skt.tjuniorparents.ui.gift.activity.MireNiaEditActivity;
import com.skt.tjuniorparents.ui.gift.activity.MireNiaHomeActivity;
import com.skt.tjuniorparents.ui.habit.HabitMainActivity;
import com.skt.tjuniorparents.ui.habit.add.HabitAddActivity;
import com.skt.tjuniorparents.ui.habit.add.category.HabitCategoryActivity;
import com.skt.tjuniorparents.ui.habit.add.task.HabitCategoryTaskActivity;
import com.skt.tjuniorparents.ui.habit.add.task.review.HabitCategoryReviewActivity;
import com.skt.tjuniorparents.ui.habit.add.title.HabitCategoryTitleActivity;
import com.skt.tjuniorparents.ui.habit.detail.HabitDetailActivity;
import com.skt.tjuniorparents.ui.habit.detail.task.HabitDetailTaskActivity;
import com.skt.tjuniorparents.ui.habit.edit.HabitEditActivity;
import com.skt.tjuniorparents.ui.habit.report.HabitReportActivity;
import com.skt.tjuniorparents.ui.habit.report.HabitReportDetailActivity;

import app.dialog2.PopupDialogHelper;
import app.lorvabex.KidzInitializer;
import location.service.LocationTrackingStopper;
import parents.ParentsActivityHelper;

/**
 * Its only member is the onInit override; every field it writes is declared in KidzInitializer.
 */
public class KidzClassInitalizer extends KidzInitializer
{
    /**
     * Each statement stores a class literal and does not create an instance, so onInit has no side
     * effects beyond these field writes.
     */
    @Override
    protected void onInit()
    {
        parentsActivityHelperClass = ParentsActivityHelper.class;
        popupDialogHelperClass = PopupDialogHelper.class;
        // Four gift screens from ui.gift.activity: home, add, detail and edit.
        mireNiaHomeActivityClass = MireNiaHomeActivity.class;
        mireNiaAddActivityClass = MireNiaAddActivity.class;
        mireNiaDetailActivityClass = MireNiaDetailActivity.class;
        mireNiaEditActivityClass = MireNiaEditActivity.class;
        // Habit screens from ui.habit and its add, detail, edit and report subpackages, including
        // the category, title, task and review steps of adding a habit.
        habitMainActivityClass = HabitMainActivity.class;
        habitCategoryActivityClass = HabitCategoryActivity.class;
        habitCategoryTitleActivityClass = HabitCategoryTitleActivity.class;
        habitCategoryTaskActivityClass = HabitCategoryTaskActivity.class;
        habitCategoryReviewActivityClass = HabitCategoryReviewActivity.class;
        habitAddActivityClass = HabitAddActivity.class;
        habitDetailActivityClass = HabitDetailActivity.class;
        habitDetailTaskActivityClass = HabitDetailTaskActivity.class;
        habitEditActivityClass = HabitEditActivity.class;
        habitReportActivityClass = HabitReportActivity.class;
        habitReportDetailActivityClass = HabitReportDetailActivity.class;
        // The only entry here from the location.service package rather than the ui packages.
        locationTrackingStopperClass = LocationTrackingStopper.class;
        talkMainActivityClass = TalkMainActivity.class;
    }
}
