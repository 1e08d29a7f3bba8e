/*
 * Lets the user reorder talk emoticon categories by dragging and then saves the new order.
 * onCreate loads the sorted categories from EmoticonManager, keeps a copy as originalItems, and
 * wires an adapter into a RecyclerView with an ItemTouchHelper. Adapter callbacks re-run isChanged
 * after each drag to set the save button, and they switch swiping on or off. Saving writes the
 * adapter's items under AppSettings.getZemId, re-sorts the manager's categories and returns
 * RESULT_OK. Back with unsaved changes goes through ActivityLifecycle instead of the default back
 * handling.
 */
package app.talk.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.skt.lib_commonmodule.ui.CommonBaseActivity;
import com.skt.lib_commonmodule.ui.common.CommonTitleBar;
import com.skt.lib_commonmodule.ui.common.CommonTxtBtnConfirm;
import com.skt.lib_commonmodule.ui.common.OnSingleClickListener;
import com.skt.lib_commonmodule.ui.common.SwipeCallback;
import com.skt.lib_commonmodule.ui.conversation.manager.EmoticonManager;
import com.skt.lib_commonmodule.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import app.conversation.EmoticonSettingAdapter;
import app.emoticon.CategoryItem;
import app.res.LayoutRes;
import app.res.ViewIds;
import util2.ActivityLifecycle;
import util2.AppSettings;

/**
 * 이모티콘 설정화면
 */
public abstract class EmoticonSettingActivity extends CommonBaseActivity {

    /**
     * Static accessor for the swipe callback, used by the adapter callback in initRecyclerView.
     */
    static SwipeCallback getItemTouchCallback(final EmoticonSettingActivity activity) {
        return activity.itemTouchCallback;
    }

    /**
     * Static wrapper around isChanged, used by the adapter callback to set the save button state.
     */
    static boolean hasChanges(final EmoticonSettingActivity activity) {
        return activity.isChanged();
    }

    /**
     * A copy of the list loaded in onCreate; as a separate ArrayList, reordering one list leaves
     * the other's order unchanged.
     */
    private List<CategoryItem> originalItems;
    /**
     * The list returned by getSortedCategories, compared position by position against
     * originalItems.
     */
    private List<CategoryItem> currentItems;
    private EmoticonSettingAdapter adapter;
    private RecyclerView recyclerView;
    private SwipeCallback itemTouchCallback;

    protected EmoticonManager emoticonManager;
    protected CommonTxtBtnConfirm saveButton;

    private void setupSaveButton() {
        saveButton = findViewById(ViewIds.emoticonSettingSaveBtn);
        saveButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(final View v) {
                saveAndFinish();
            }
        });
        // The button starts disabled and unclickable; only onDragReset turns it on, once isChanged
        // reports a new order.
        saveButton.setEnabled(false);
        saveButton.setClickable(false);
    }

    private void addToLayout(int layoutId, View widget) {
        RelativeLayout otherLayout = findViewById(layoutId);
        otherLayout.addView(widget);
    }

    /**
     * Compares values from original and current according to drag and drop order
     */
    private boolean isChanged() {
        // Walks originalItems by index and returns true at the first position whose two types
        // differ. Pairs where either type is null or blank are skipped, and a null or empty
        // originalItems gives false. Example: types A,B,C against B,A,C differ at index 0, so the
        // result is true. currentItems must be at least as long as originalItems, as it is after
        // loadEmoticons.
        if (originalItems != null && originalItems.size() >= 1) {
            for (int i = 0; i < originalItems.size(); i++) {
                String originalKey = originalItems.get(i).getType();
                String modifiedKey = currentItems.get(i).getType();
                if (!StringUtil.isNullOrBlank(originalKey) && !StringUtil.isNullOrBlank(modifiedKey)) {
                    if (!originalKey.equals(modifiedKey)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private void loadEmoticons() {
        emoticonManager = EmoticonManager.getInstance(this);
        currentItems = emoticonManager.getSortedCategories();
        originalItems = new ArrayList<>();
        // addAll copies the references, so at this point originalItems has the same order as
        // currentItems.
        originalItems.addAll(currentItems);
    }

    private void setupRecyclerView() {
        // adapter must already exist here, which is why onCreate calls initRecyclerView first.
        itemTouchCallback = new SwipeCallback(adapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemTouchCallback);
        adapter.setItemTouchHelper(itemTouchHelper);
        recyclerView.setAdapter(adapter);
        itemTouchHelper.attachToRecyclerView(recyclerView);
        adapter.setItems(originalItems);
    }

    protected void addTitleBar(CommonTitleBar titleBar) {
        titleBar.setItems(1);
        // The back button is routed through this activity's onBackPressed, so it goes through the
        // same change check as the hardware back key.
        titleBar.setBackBtnListener(new TitleBarBackListener(this));

        addToLayout(ViewIds.emoticonSettingTitleLayout, titleBar);
    }

    // Attaches a LayoutManager so that RecyclerView can position its items
    protected void initRecyclerView() {
        recyclerView = (RecyclerView) findViewById(ViewIds.emoticonSettingListView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter = new EmoticonSettingAdapter(new EmoticonSettingAdapter.Callback() {
            @Override
            public void onDragReset() {
                // Both enabled and clickable are derived from isChanged, so the button follows
                // whether the order now differs from the loaded one.
                saveButton.setEnabled(hasChanges(EmoticonSettingActivity.this));
                saveButton.setClickable(hasChanges(EmoticonSettingActivity.this));
            }

            @Override
            public void onDragEnabledChanged(boolean isDragEnabled) {
                // Passes the adapter's drag state on to the swipe callback.
                EmoticonSettingActivity.getItemTouchCallback(EmoticonSettingActivity.this).setSwipeEnabled(isDragEnabled);
            }
        });
    }

    // Store data when leaving the activity
    protected void saveAndFinish() {
        // The adapter's items, not currentItems, are what get saved.
        emoticonManager.saveEmoticonList(adapter.getItems(), AppSettings.getZemId(this));
        emoticonManager.sortCategories();
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onBackPressed() {
        // With unsaved reordering, the activity is handed to
        // ActivityLifecycle.onActivityDestroyed; with no change, the default back handling runs.
        if (isChanged()) {
            ActivityLifecycle.getInstance().onActivityDestroyed((Activity) mContext);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_com_emoticon_setting);
        // Order matters. The save button must exist before adapter callbacks can touch it, the
        // lists must be loaded before the adapter is filled, and the adapter must be created
        // before setupRecyclerView wraps it.
        setupSaveButton();
        loadEmoticons();
        initRecyclerView();
        setupRecyclerView();
    }

}
