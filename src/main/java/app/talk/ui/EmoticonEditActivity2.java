/*
 * Shows one emoticon category, named by an intent extra, in a three-column grid where the user
 * checks items to delete. Check callbacks fill selectedNames. The delete button moves those names
 * into pendingDeleteNames and filters them out of emoticonList. The save button opens a confirm
 * dialog, and its OK sends pendingDeleteNames to deleteCustomEmoticon. On success the category
 * catalog is fetched again, stored in EmoticonManager, and the activity finishes with RESULT_OK,
 * so nothing is deleted on the server before that confirmation.
 */
package app.talk.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import api.KidzApi;
import app.callback.KidzResponseCallback;
import app.conversation.EmoticonEditAdapter;
import app.dialog.TextDialog;
import app.emoticon.EmoticonItem;
import app.emoticon.EmoticonListResponse;
import app.emoticon2.CustomEmoticonItem;
import app.emoticon.EmoticonCategoryParams;
import com.skt.lib_commonmodule.network.params.BaseResponse;
import com.skt.lib_commonmodule.ui.CommonBaseActivity;
import com.skt.lib_commonmodule.ui.common.CommonTitleBar;
import com.skt.lib_commonmodule.ui.common.observablescrollview.ObservableRecyclerView;
import com.skt.lib_commonmodule.ui.conversation.manager.EmoticonManager;
import app.res.LayoutRes;
import app.res.StringRes;
import app.res.ViewIds;
import util2.ActivityLifecycle;
import kotlin.Unit;

import java.util.ArrayList;

/**
 * 이모티콘 선택 삭제 화면
 */
public class EmoticonEditActivity2 extends CommonBaseActivity {

    /**
     * Passed to onRequestError so an override can tell a failed delete from a failed catalog
     * reload.
     */
    public enum EmoticonRequestCode {
    	REQUEST_CODE_DELETE_EMOTICON,
    	REQUEST_CODE_UPDATE_EMOTICON_LIST,
    }  

    protected String tag = "EmoticonEditBaseActivity";

    /**
     * Read from the intent extra "ExtraKeyEmoticonType". While it is null, loadEmoticons builds no
     * adapter, so the delete and save handlers do nothing.
     */
    protected String emoticonType;

    protected TextView selectionInfoText;
    protected Button deleteButton;
    protected Button saveButton;
    protected LinearLayout emptyLayout;
    protected NestedScrollView scrollView;

    protected ArrayList<CustomEmoticonItem> emoticonList;
    protected EmoticonEditAdapter adapter;
    protected ObservableRecyclerView recyclerView;

    /**
     * Image indexes currently checked. Adding does not test for an existing entry, while
     * unchecking removes every equal entry through removeIf.
     */
    protected ArrayList<String> selectedNames = new ArrayList<>();
    /**
     * Indexes already hidden from the grid but not yet deleted on the server. Nothing clears it,
     * and any entry enables save and changes back-button handling.
     */
    protected ArrayList<String> pendingDeleteNames = new ArrayList<>();

    /**
     * Static bridges like this let the separate listener classes reach this activity's private
     * handlers.
     */
    public static void handleDeleteClick(EmoticonEditActivity2 activity, View view) {
        activity.onDeleteClicked(view);
    }

    public static Unit handleSelectionChanged(EmoticonEditActivity2 activity, String name, Boolean isChecked) {
        return activity.onSelectionChanged(name, isChecked);
    }

    /**
     * Calls item.equals(target), so a null item throws while a null target simply never matches.
     */
    public static boolean matchesName(String target, String item) {
        return isSameName(target, item);
    }

    public static void handleDeleteConfirm(EmoticonEditActivity2 activity, DialogInterface dialog, int which) {
        activity.onDeleteConfirmed(dialog, which);
    }

    public static void handleSaveClick(EmoticonEditActivity2 activity, View view) {
        activity.onSaveClicked(view);
    }

    /**
     * Example: a count of 3 gives "3개 선택", and a count of 0 gives an empty label.
     */
    private String formatSelectionCount(int count) {
        return count > 0 ? count + "개 선택" : "";
    }

    /**
     * Copies each category item into a CustomEmoticonItem (type, code, image URL), then creates a
     * new adapter with the check callback and submits the copy.
     */
    private void loadEmoticons() {
        if (emoticonType == null) return;

        ArrayList<EmoticonItem> sourceItems =
                EmoticonManager.getInstance(this).getCategoryItems(emoticonType);

        ArrayList<CustomEmoticonItem> items = new ArrayList<>();
        for (EmoticonItem emoticon : sourceItems) {
            items.add(new CustomEmoticonItem(
                    emoticonType,
                    emoticon.getCode(),
                    emoticon.getImageUrl()
            ));
        }
        emoticonList = items;

        adapter = new EmoticonEditAdapter();
        adapter.setCheckAction(new SelectionChangeListener(this));
        adapter.submitList(emoticonList);
    }

    private void readIntentExtras() {
        if (getIntent() != null && getIntent().hasExtra("ExtraKeyEmoticonType")) {
            emoticonType = getIntent().getStringExtra("ExtraKeyEmoticonType");
        }
    }

    private Unit onSelectionChanged(String name, Boolean isChecked) {
        updateSelection(name, isChecked);
        return null;
    }

    /**
     * Acts only after loadEmoticons created an adapter. Once filtering is done, it shows the empty
     * layout when no emoticons remain and the grid otherwise.
     */
    private void onDeleteClicked(View v) {
        if (adapter != null) {
            removeSelectedFromList();
            if (emoticonList.size() == 0) {
                emptyLayout.setVisibility(View.VISIBLE);
                scrollView.setVisibility(View.GONE);
            } else {
                emptyLayout.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void onSaveClicked(View v) {
        if (adapter != null) {
            showDeleteConfirmDialog();
        }
    }

    /**
     * The dialog is dismissed for any button. The button value is compared with the same string
     * resource id given as the OK label in showDeleteConfirmDialog.
     */
    private void onDeleteConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which == StringRes.popup_alert_ok) {
            deleteEmoticons(pendingDeleteNames);
        }
    }

    private static boolean isSameName(String first, String second) {
        return second.equals(first);
    }

    /**
     * Example: with list [a,b,c] and selection [b], the list becomes [a,c], b joins
     * pendingDeleteNames, and the cleared selection disables delete while save becomes enabled.
     */
    private void removeSelectedFromList() {
        ArrayList<CustomEmoticonItem> remaining = new ArrayList<>();
        for (CustomEmoticonItem item : emoticonList) {
            if (!selectedNames.contains(item.getImageIdx())) {
                remaining.add(item);
            }
        }
        emoticonList = remaining;
        adapter.submitList(emoticonList);

        pendingDeleteNames.addAll(selectedNames);
        selectedNames.clear();
        updateButtons();
    }

    /**
     * Delete depends on the current checks and save on pending removals, so save stays enabled
     * after the selection is cleared.
     */
    private void updateButtons() {
        int count = selectedNames.size();
        deleteButton.setEnabled(count > 0);
        selectionInfoText.setText(formatSelectionCount(count));
        saveButton.setEnabled(pendingDeleteNames.size() > 0);
    }

    private void updateSelection(String imageIdx, Boolean isChecked) {
        if (isChecked) {
            selectedNames.add(imageIdx);
        } else {
            selectedNames.removeIf(new EmoticonMatchPredicate(imageIdx));
        }
        updateButtons();
    }
    
    /**
     * On success, reloadEmoticonList keeps the loading dialog up and eventually finishes the
     * screen. On error, the base onRequestError only hides the loading dialog, so
     * pendingDeleteNames keeps its entries.
     */
    protected void deleteEmoticons(final ArrayList<String> deleteNameList) {
    	showLoadingDialog();
    	
    	KidzApi kidzApi = new KidzApi(this);
    	kidzApi.deleteCustomEmoticon(deleteNameList, new KidzResponseCallback<BaseResponse>() {

			@Override
			public void onKidzResponse(BaseResponse data) {
				reloadEmoticonList();
			}

			@Override
			public void onKidzError(String errorMessage, Object obj) {
				onRequestError(EmoticonRequestCode.REQUEST_CODE_DELETE_EMOTICON, errorMessage, deleteNameList);
			}
			
			@Override
            public void onKidzOverloadError() {
        	    // This super is the callback class's default handler, not the activity's.
        	    super.onKidzOverloadError();
        	    
				showOverloadErrorPopup();
            }
		});
    }

    /**
     * loadEmoticons must run before setAdapter, or the grid receives a null adapter.
     */
    protected void initViews() {
        selectionInfoText = findViewById(ViewIds.edit_sel_info_text);
        deleteButton = findViewById(ViewIds.edit_delete_btn);
        deleteButton.setEnabled(false);
        deleteButton.setOnClickListener(new DeleteButtonListener(this));

        saveButton = findViewById(ViewIds.edit_save_btn);
        saveButton.setEnabled(false);
        saveButton.setOnClickListener(new SaveButtonListener(this));

        loadEmoticons();

        recyclerView = findViewById(ViewIds.edit_list);

        LinearLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        emptyLayout = findViewById(ViewIds.edit_empty_layout);
        
        scrollView = findViewById(ViewIds.edit_scroll_view);
    }
    
    protected void addTitleBar(CommonTitleBar titleBar) {
        LinearLayout titleLayout = findViewById(ViewIds.edit_title_layout);
        titleLayout.addView(titleBar);
    }
    
    protected void finishEdit() {
    	dismissLoadingDialog();
        finish();
    }

    /**
     * The base version only hides the loading dialog and ignores the code, message and list.
     */
    protected void onRequestError(EmoticonRequestCode code, String message, ArrayList<String> itemList) {
    	dismissLoadingDialog();
    }

    /**
     * Button labels are string resource ids, cancel then OK. The chosen id comes back as the
     * button value in onDeleteConfirmed.
     */
    public void showDeleteConfirmDialog() {
        TextDialog dialog = new TextDialog(
                mContext,
                getString(StringRes.custom_emoticon_delete_popup_title),
                new int[]{StringRes.popup_alert_cancel, StringRes.popup_alert_ok}
        );
        dialog.setTextResId(StringRes.custom_emoticon_delete_popup_message2);
        dialog.setButtonClickListener(new DeleteConfirmListener(this));
        dialog.show();
    }

    /**
     * Shows the loading dialog only if deleteEmoticons has not already shown it. On success it
     * replaces the manager's catalog with the response, then sets RESULT_OK and finishes.
     */
    protected void reloadEmoticonList() {
    	if (! isShowLoading()) {
    	    showLoadingDialog();
    	}
    	
    	KidzApi kidzApi = new KidzApi(this);
    	kidzApi.getEmoticonCategories(new EmoticonCategoryParams("T001"), new KidzResponseCallback<EmoticonListResponse>() {

			@Override
			public void onKidzResponse(EmoticonListResponse data) {
				dismissLoadingDialog();
				
				EmoticonManager.getInstance(EmoticonEditActivity2.this).setCatalog(data);
				setResult(RESULT_OK);
	            finishEdit();
			}

			@Override
			public void onKidzError(String errorMessage, Object obj) {
				onRequestError(EmoticonRequestCode.REQUEST_CODE_UPDATE_EMOTICON_LIST, errorMessage, null);
			}
			
			@Override
            public void onKidzOverloadError() {
        	    super.onKidzOverloadError();
        	    
				showOverloadErrorPopup();
            }
		});
    }
    
    /**
     * When removals are pending, back skips the normal path and instead reports the context
     * activity as destroyed to ActivityLifecycle.
     */
    @Override
    public void onBackPressed() {
    	if (pendingDeleteNames.size() > 0) {
        	ActivityLifecycle.getInstance().onActivityDestroyed((Activity) mContext);
        } else {
            super.onBackPressed();
            finish();
        }
    }

    /**
     * Extras must be read before initViews, because loadEmoticons needs emoticonType.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_com_emoticon_edit);
        readIntentExtras();

        initViews();
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	
    	EmoticonManager.getInstance(this).clearCaches();
    }
}
