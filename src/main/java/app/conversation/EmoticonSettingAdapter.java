/*
 * Shows a reorderable list of emoticon categories, each row with a thumbnail, a name and a move
 * button. A press on the move button reaches handleTouch, which starts an ItemTouchHelper drag.
 * Moves arrive at onItemMoved, which reorders the backing list in place, and the drop arrives at
 * onClearView. After a drop, dragging stays blocked for 500 ms and the whole list is refreshed in
 * a later message. The callback gets onDragEnabledChanged(true) at once and onDragReset 400 ms
 * later.
 */
package app.conversation;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.skt.lib_commonmodule.ui.common.SwipeCallback;

import java.util.List;

import api.ImageLoader;
import app.emoticon.CategoryItem;
import util2.ZemCrashlyticsLog;
import app.res.DrawableRes;
import app.res.LayoutRes;
import app.res.StringRes;
import app.res.ViewIds;
import androidx.recyclerview.widget.ItemTouchHelper;

public class EmoticonSettingAdapter extends RecyclerView.Adapter<EmoticonSettingAdapter.EmoticonViewHolder> implements SwipeCallback.SwipeCallbackListener {

    /**
     * Stored by reference from setItems, so drags reorder the caller's own list, and getItems
     * returns that same reordered list.
     */
    private List<CategoryItem> items;
    
    /**
     * Taken from the parent in createItemView, so it is set once the first row is created.
     * loadThumbnail casts it to Activity, so the parent's context must be one.
     */
    private Context context;

    private final String tag = EmoticonSettingAdapter.class.getSimpleName();

    /**
     * Gates handleTouch; it is false for 500 ms after each drop and is set back by
     * EnableDragRunnable.
     */
    private boolean dragEnabled = true;
    private final Callback listener;

    public static class EmoticonViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        TextView nameText;
        Button moveButton;

        public EmoticonViewHolder(View itemView) {
            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(ViewIds.imgEmoticonThumbnail);
            nameText = (TextView) itemView.findViewById(ViewIds.tvEmoticonName);
            moveButton = (Button) itemView.findViewById(ViewIds.btnMove);
        }
    }

    /**
     * Must be set through setItemTouchHelper before any move-button press, because handleTouch
     * calls startDrag on it.
     */
    private ItemTouchHelper itemTouchHelper;

    public void setItemTouchHelper(ItemTouchHelper itemTouchHelper) {
        this.itemTouchHelper = itemTouchHelper;
    }

    private void disableDragTemporarily() {
        dragEnabled = false;
        // A Handler made with no arguments posts to the calling thread's looper, so drag comes
        // back on that thread about 500 ms later.
        new Handler().postDelayed(new EnableDragRunnable(this), 500);
    }

    private void enableDrag() {
        dragEnabled = true;
    }

    public EmoticonSettingAdapter(Callback dragResetListener) {
        listener = dragResetListener;
    }

    /**
     * Static bridge that lets TouchHandler reach the private handleTouch.
     */
    public static boolean dispatchTouch(EmoticonSettingAdapter adapter, EmoticonViewHolder holder, View view, MotionEvent event) {
        return adapter.handleTouch(holder, view, event);
    }

    public static void runDragReset(EmoticonSettingAdapter adapter) {
        adapter.enableDrag();
    }

    @Override
    public void onSwipedAt(int position) {

    }

    @Override
    public void onClearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        ZemCrashlyticsLog.logDebug(tag, "clearView ");
        // 드래그 성공 후 일정 시간 동안 드래그 비활성화
        disableDragTemporarily();

        // 드래그 완료 후 목록 갱신
        new Handler().post(new DragFinishRunnable(this));

        // 드래그 후 콜백 초기화
        scheduleCallbackReset();
        // Sent right away, although dragEnabled stays false until the 500 ms delay ends.
        listener.onDragEnabledChanged(true);
    }

    private void scheduleCallbackReset() {
        // onDragReset fires about 400 ms after the drop, before dragging is re-enabled at 500 ms.
        new Handler().postDelayed(new ResetCallbackRunnable(listener), 400);
    }

    @Override
    public void onItemMoved(int fromPosition, int toPosition) {
        ZemCrashlyticsLog.logDebug(tag, "onViewMoved ! " + fromPosition + ", " + toPosition);
        // Removing and then inserting moves a single row. For [A, B, C] moved from 0 to 2, the
        // remove gives [B, C] and inserting at 2 gives [B, C, A].
        CategoryItem dragItem = items.get(fromPosition);
        items.remove(fromPosition);
        items.add(toPosition, dragItem);
        // Only the move is announced here; the full refresh comes after the drop through
        // DragFinishRunnable.
        notifyItemMoved(fromPosition, toPosition);
    }

    private View createItemView(ViewGroup parent, int layoutResId) {
        context = parent.getContext();
        return LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
    }

    @Override
    @NonNull
    public EmoticonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = createItemView(parent, LayoutRes.com_emoticon_setting_list_item);
        EmoticonViewHolder vh = new EmoticonViewHolder(view);
        return vh;
    }
    
    @Override
    public void onBindViewHolder(EmoticonViewHolder holder, int position) {
        CategoryItem item = items.get(position);
        holder.nameText.setText(item.getDescription());
        holder.moveButton.setBackgroundResource(DrawableRes.pc_ic_tk_move_selector);
        // A new TouchHandler is attached on each bind, so the listener refers to the holder being
        // bound now.
        holder.moveButton.setOnTouchListener(new TouchHandler(this, holder));

        loadThumbnail(holder.thumbnail, item);

        ZemCrashlyticsLog.logDebug(tag, "onBindViewHolder " + position);
    }

    private boolean handleTouch(EmoticonViewHolder holder, View view, MotionEvent event) {
        if (dragEnabled) {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                // The pressed image is set only when a drag actually starts, that is, when drag is
                // enabled and the action is ACTION_DOWN.
                view.setBackgroundResource(DrawableRes.pc_ic_tk_move_pre);
                itemTouchHelper.startDrag(holder);
            }
        }
        // Always false, so the touch is not consumed.
        return false;
    }

    /**
     * Three built-in tabs are recognised by comparing the item description with their localized
     * names, and each gets a fixed image. Any other category loads its own icon URL and falls back
     * to the default emoji drawable.
     */
    private void loadThumbnail(ImageView thumbnail, CategoryItem item) {
        // 기본 제공 탭은 고정 썸네일 사용
        if (context.getResources().getString(StringRes.conversation_emoticon_tab_basic).equals(item.getDescription())) {
            com.skt.lib_commonmodule.util.ImageLoader.load(thumbnail, "https://cdn.example:9443/app/common/emoticon/B00.png");
        } else if (context.getResources().getString(StringRes.conversation_emoticon_tab_zem_con).equals(item.getDescription())) {
            com.skt.lib_commonmodule.util.ImageLoader.load(thumbnail, "https://cdn.example:9443/app/common/emoticon/Z00.png");
        } else if (context.getResources().getString(StringRes.conversation_emoticon_tab_move_con).equals(item.getDescription())) {
            com.skt.lib_commonmodule.util.ImageLoader.load(thumbnail, "https://cdn.example:9443/app/common/emoticon/M00.png");
        } else {
            ImageLoader.getInstance(context).loadActivityImage((Activity) context, item.getIconUrl(), thumbnail, DrawableRes.pc_ic_tk_emoji);
        }
    }

    public interface Callback {
        void onDragReset();
        void onDragEnabledChanged(boolean enable);
    }

    public void setItems(List<CategoryItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }


    public List<CategoryItem> getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        // Zero until setItems supplies a list, so no row is bound while items is null.
        return items == null ? 0 : items.size();
    }

}
