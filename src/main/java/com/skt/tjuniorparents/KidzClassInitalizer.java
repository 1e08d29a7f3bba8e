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

public class KidzClassInitalizer extends KidzInitializer
{
    @Override
    protected void onInit()
    {
        cachedClass1 = ParentsActivityHelper.class;
        cachedClass2 = PopupDialogHelper.class;
        cachedClass3 = MireNiaHomeActivity.class;
        cachedClass4 = MireNiaAddActivity.class;
        cachedClass5 = MireNiaDetailActivity.class;
        cachedClass6 = MireNiaEditActivity.class;
        cachedClass7 = HabitMainActivity.class;
        cachedClass8 = HabitCategoryActivity.class;
        cachedClass9 = HabitCategoryTitleActivity.class;
        cachedClass10 = HabitCategoryTaskActivity.class;
        cachedClass11 = HabitCategoryReviewActivity.class;
        cachedClass12 = HabitAddActivity.class;
        cachedClass13 = HabitDetailActivity.class;
        cachedClass14 = HabitDetailTaskActivity.class;
        cachedClass15 = HabitEditActivity.class;
        cachedClass16 = HabitReportActivity.class;
        cachedClass17 = HabitReportDetailActivity.class;
        cachedClass18 = LocationTrackingStopper.class;
        cachedClass19 = TalkMainActivity.class;
    }
}
