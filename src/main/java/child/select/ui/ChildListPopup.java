/*
 * Shows a full-width dropdown of the parent's related children, marks the one currently selected,
 * and lets the user pick another child or add a new one. onCreate sets up the layout and calls
 * setupList, which builds the adapter, adds the add-child footer, hooks touch dismissal and loads
 * the children through refreshChildren. Picking a row dismisses the popup and goes through
 * moveToHomeAndSelect, which may first ask to move to the home screen. applyChildSelection then
 * stores the child in PrefManager, notifies the optional ChildSelectListener and posts two
 * EventBus events.
 */
package child.select.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.skt.lib_commonmodule.CommonApplication;
import com.skt.lib_commonmodule.network.params.ChildListInfo;
import com.skt.lib_commonmodule.network.params.ChildProfile;
import com.skt.lib_commonmodule.ui.common.CommonTitleBar;
import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.ui.fullmenu.ParentsFullMenuActivity;
import com.skt.tjuniorparents.ui.location.LocationMainActivity;
import com.skt.tjuniorparents.ui.main.activity.ParentMainHomeActivity;
import com.skt.tjuniorparents.ui.notification.NotificationActivity;
import com.skt.tjuniorparents.ui.relation.ChildAddPhoneActivity;
import com.skt.tjuniorparents.ui.relief.ParentReliefMainActivity;

import api.ImageLoader;
import dialog.BaseDialog;
import app.dialog.PopupDialog;
import app.dialog.TextDialog;
import app.toast.UiHelper;
import event.bus.EventBus;
import event.bus.EventNames;
import util2.ActivityStack;
import util2.PrefManager;

import java.util.ArrayList;

public class ChildListPopup extends BaseDialog implements View.OnTouchListener {

    /**
     * Backs listView; it holds the same ArrayList instance that it keeps as children.
     */
    ChildAdapter adapter;
    ListView listView;
    /**
     * Add-child footer, removed from the list once five or more children exist.
     */
    View footerView;
    CommonTitleBar titleBar;
    /**
     * Optional; while null, a selection reaches only PrefManager and the EventBus.
     */
    ChildSelectListener selectListener;

    public ChildListPopup(Context context, CommonTitleBar titleView) {
        super(context);

        titleBar = titleView;
    }

    // 자녀 추가 버튼 클릭 리스너에서 호출
    public static void onAddChildClick(ChildListPopup popup, Context context, View view) {
        popup.openAddPhone(context, view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setupList looks up lv_child_list and dialogLayout from this layout, so the layout must
        // be set up first.
        setupLayout(R.layout.layout_pcom_title_child_list, Size.NORMAL, 0.18f);
        setupList(getContext());
    }

    @Override
    protected void setupContent() {

    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Treats contentLayout as filling the bottom of dialogLayout, so any touch above it
        // dismisses the popup. For example, with heights 1000 and 400, touches with y below 600
        // dismiss it. Returning false lets the touch carry on to other handlers.
        if (event.getY() < dialogLayout.getHeight() - contentLayout.getHeight() ) {
            dismiss();
        }
        return false;
    }

    public void setupList(final Context context) {
        // Starts empty; refreshChildren fills it through the adapter.
        ArrayList<ChildProfile> contacts = new ArrayList<ChildProfile>();
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        listView = findViewById(R.id.lv_child_list);
        listView.setDivider(null);
        listView.setDividerHeight(0);
        // The adapter shares this list, so clear and addAll in refreshChildren change the children
        // field too.
        adapter = new ChildAdapter(getContext(), R.layout.pcom_title_child_list_item_layout, contacts);

        listView.setAdapter(adapter);

        // 컨텐츠 하단 추가 버튼 설정
        footerView = inflater.inflate(R.layout.pcom_title_child_list_item_footer_layout, listView, false);
        listView.addFooterView(footerView);

        // The context given to setupList is captured here and used later to start
        // ChildAddPhoneActivity.
        footerView.findViewById(R.id.btn_child_add).setOnClickListener(new AddChildClickListener(this, context));
        dialogLayout.setOnTouchListener(this);
        // Runs after listView, adapter and footerView are set up, because refreshChildren uses all
        // three.
        refreshChildren();
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A finger lift anywhere on the list dismisses the popup; returning false lets the
                // list still handle the event itself.
                if ( event.getAction() == MotionEvent.ACTION_UP) {
                    dismiss();
                }
                return false;
            }
        });
    }

    public void refreshChildren() {
        // A null array hides the whole list, footer included, and leaves the adapter's previous
        // rows in place.
        ArrayList<ChildProfile> relatedChildArray = ChildListInfo.getRelatedChildArray(getContext());

        if(relatedChildArray == null){
            listView.setVisibility(View.GONE);
        }else{
            // For example, five related children remove the footer and four keep it. Nothing here
            // adds the footer back if a later refresh returns fewer.
            if (relatedChildArray.size() >= 5) {
                //5 명이상일경우 추가버튼 뷰를제거한다
                listView.removeFooterView(footerView);
            }
            // clear followed by addAll replaces every row, and each call notifies the list.
            adapter.clear();
            adapter.addAll(relatedChildArray);
        }
    }

    class ChildAdapter extends ArrayAdapter<ChildProfile> {

        /**
         * Same object as the list given to super, so it follows every clear and addAll on the
         * adapter.
         */
        ArrayList<ChildProfile> children;
        LayoutInflater inflater;

        public ChildAdapter(Context context, int resource, ArrayList<ChildProfile> list) {
            super(context, resource, list);
            children = list;
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        // 자녀 항목 클릭 리스너에서 호출
        public static void onItemClick(ChildAdapter adapter, ChildProfile childInfo, View view) {
            adapter.onItemSelected(childInfo, view);
        }

        /**
         * Dismisses first and then handles the selection, which may show its own confirmation
         * dialog.
         */
        private void onItemSelected(ChildProfile childInfo, View view) {
            dismiss();
            moveToHomeAndSelect(childInfo);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            final PrefManager pref = PrefManager.getInstance(parent.getContext());
            // Read for each row so the check mark follows the stored current child.
            ChildProfile currentSelectedChild = pref.getCurrentChildInfo();

            if (convertView == null) {
                LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                if (position < 5) {
                    convertView = vi.inflate(R.layout.pcom_title_child_list_item_layout, parent, false);
                }
            }

            ImageView childimg = (ImageView) convertView.findViewById(R.id.img_child_profile);
            ImageView nochildimg = (ImageView) convertView.findViewById(R.id.txt_profile_no_img);
            TextView childname = (TextView) convertView.findViewById(R.id.txt_child_name);
            TextView childnickname = (TextView) convertView.findViewById(R.id.txt_child_nick_name);

            final ChildProfile child = children.get(position);

            String sCurrentSelectedChildName = currentSelectedChild.mId;
            // Matched by mId. INVISIBLE rather than GONE keeps the check mark's space, so every
            // row keeps the same layout.
            if (sCurrentSelectedChildName != null && sCurrentSelectedChildName.equals(child.mId)) {
                convertView.findViewById(R.id.img_child_check).setVisibility(View.VISIBLE);
            } else {
                convertView.findViewById(R.id.img_child_check).setVisibility(View.INVISIBLE);
            }
            if (child != null) {
                childname.setText(child.mRealName);
                // A null or empty nickname hides that text view with GONE.
                if (child.mChildNickname != null && child.mChildNickname.length() > 0) {
                    childnickname.setVisibility(View.VISIBLE);
                    childnickname.setText(child.mChildNickname);
                } else {
                    childnickname.setVisibility(View.GONE);
                }

                // An image value of length 0 or 1 counts as no image and shows the placeholder
                // view instead. Otherwise the default drawable is set as background and also
                // passed to ImageLoader along with the image value.
                if (child.mImage != null && child.mImage.length() > 1) {
                    childimg.setVisibility(View.VISIBLE);
                    nochildimg.setVisibility(View.INVISIBLE);
                    childimg.setBackgroundResource(R.drawable.pc_img_profile_def_c);
                    ImageLoader.getInstance(CommonApplication.appContext).loadImage(child.mImage, childimg, R.drawable.pc_img_profile_def_c);
                } else {
                    childimg.setVisibility(View.INVISIBLE);
                    nochildimg.setVisibility(View.VISIBLE);
                }

            }
            // Attaches a new listener on every getView call, binding the view to the child at this
            // position.
            convertView.setOnClickListener(new ChildItemClickListener(this, child));

            return convertView;
        }


    }
	@Override
    public void show() {
        // Before super.show, the window gets a transparent background, no dimming behind it and
        // the full display width.
        if (getWindow() != null) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            getWindow().setBackgroundDrawable(new ColorDrawable(0));
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            lp.width = UiHelper.getDisplayWidthFromContext(getContext());
            getWindow().setAttributes(lp);
        }
        super.show();
    }
	
    public void setSelectListener(ChildSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    private void moveToHomeAndSelect(ChildProfile childInfo) {
        ChildProfile currentSelectedChild = PrefManager.getInstance(getContext()).getCurrentChildInfo();
        // A confirmation appears only when the picked child's device is "M", its mId differs from
        // the current child's, and the top activity is none of the five listed screens. Otherwise
        // the selection applies at once; for example, picking the current child again skips the
        // dialog.
        if(childInfo!=null && "M".equals(childInfo.mDevice) && !TextUtils.equals(currentSelectedChild.mId, childInfo.mId)
                && !(ActivityStack.getInstance().getTopActivity() instanceof ParentMainHomeActivity)
                && !(ActivityStack.getInstance().getTopActivity() instanceof ParentsFullMenuActivity)
                && !(ActivityStack.getInstance().getTopActivity() instanceof LocationMainActivity)
                && !(ActivityStack.getInstance().getTopActivity() instanceof NotificationActivity)
                && !(ActivityStack.getInstance().getTopActivity() instanceof ParentReliefMainActivity)){
            String sContent  = String.format(getContext().getString(R.string.popup_not_support_device), childInfo.getChildName());
            PopupDialog dialog = new TextDialog(getContext(), R.string.popup_title_text_info, sContent, new int[]{R.string.popup_alert_close, R.string.popup_alert_move});
            final ChildProfile finalChildInfo = childInfo;
            dialog.setDialogClickListener(new PopupDialog.DialogClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int buttonId) {
                    if (R.string.popup_alert_move == buttonId) {
                        Intent intent = new Intent(getContext(),ParentMainHomeActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        // Started from ActivityStack's top activity rather than the dialog's
                        // context; CLEAR_TOP with SINGLE_TOP returns to an existing home instance.
                        ActivityStack.getInstance().getTopActivity().startActivity(intent);
                        // The selection applies only after the move button, so close leaves the
                        // current child unchanged.
                        applyChildSelection(finalChildInfo);
                    }
                    dialog.dismiss();
                }
            });
            dialog.show();
        }else{
            applyChildSelection(childInfo);
        }
    }

    private void openAddPhone(Context context, View view) {
        // context is the one captured in setupList when the footer listener was created.
        Intent intent = new Intent(context, ChildAddPhoneActivity.class);
        context.startActivity(intent);
        dismiss();
    }

    private void applyChildSelection(ChildProfile childInfo) {
        // Stored first so the listener and event subscribers that read PrefManager see the new
        // child.
        PrefManager.getInstance(getContext()).setCurrentChildInfo(childInfo);
        if (selectListener != null) {
            selectListener.onChildSelected(childInfo);
        }
        // Neither event carries the child; both are posted with a null payload.
        EventBus.getInstance().post(EventNames.changeChildFromProfileEvent, null);
        EventBus.getInstance().post(EventNames.updateTitleNewBadgeEvent, null);
    }
	

}
