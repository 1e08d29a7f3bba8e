/*
 * Shows a grid of emoticon images and keeps one selection in selectedPositions, whose first
 * element is the selected adapter position or -1. Binding sets each cell's selection marker from
 * that list and loads the image according to the emoticon type. A tap on a cell toggles its
 * marker, moves the selection and redraws the previously selected cell. It then reports the tap to
 * the host listener, which reads the result back through getSelectedPosition. Until setItems is
 * called the list is null, and getItemCount reports zero.
 */
package habit.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import java.util.ArrayList;
import java.util.Collections;

import com.bumptech.glide.Glide;
import com.skt.lib_commonmodule.ui.common.OnSingleClickListener;
import com.skt.lib_commonmodule.ui.habit.common.data.HabitEmoticon;
import com.skt.lib_commonmodule.ui.habit.common.util.HabitUtils;
import api.ImageLoader;
import app.res.DimenRes;
import app.res.DrawableRes;
import app.res.LayoutRes;
import app.res.ViewIds;
import util2.ZemCrashlyticsLog;
import ui.callback.ItemClickListener;

import pl.droidsonroids.gif.GifImageView;

public class EmoticonAdapter extends RecyclerView.Adapter<ViewHolder> {

  public static class EmoticonViewHolder extends ViewHolder {
    public ImageView imageView;

    public GifImageView gifView;

    public RelativeLayout wrapView;
    private View selectView;

    public EmoticonViewHolder(View itemView) {
      super(itemView);

      wrapView = itemView.findViewById(ViewIds.rl_wrap);
      gifView = itemView.findViewById(ViewIds.giv_emoticon);
      imageView = itemView.findViewById(ViewIds.emoticon);
      selectView = itemView.findViewById(ViewIds.v_select);
    }

  }

  private final ItemClickListener host;

  /**
   * Starts out holding -1, so getSelectedPosition returns -1 until a cell is tapped. Deselecting
   * empties the list, which also yields -1.
   */
  private final ArrayList<Integer> selectedPositions = new ArrayList<>(Collections.singletonList(-1));

  /**
   * Holds the dialog's SelectMode and is read only to write the bind log line.
   */
  private EmoticonSelectDialog.SelectMode itemClickListener;

  private ArrayList<HabitEmoticon> items;

  @SuppressLint("NotifyDataSetChanged")
  public void setItems(ArrayList<HabitEmoticon> items) {
    // The caller's list is kept by reference, so later changes to it show up on the next bind.
    this.items = items;

    notifyDataSetChanged();
  }

  /**
   * Throws if items is null or the position is out of range.
   */
  public Object getItem(int position) {
    return items.get(position);
  }

  public int getSelectedPosition() {
    if (!selectedPositions.isEmpty()){
      return selectedPositions.get(0);
    }
    return -1;
  }

  public EmoticonAdapter(ItemClickListener itemClickListener) {
    host = itemClickListener;
  }

  public void setItemClickListener(EmoticonSelectDialog.SelectMode itemClickListener) {
    this.itemClickListener = itemClickListener;
  }

  @NonNull
  @Override
  public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
            .inflate(LayoutRes.recycler_view_habit_emoticon_item, parent, false);
    return new EmoticonViewHolder(view);
  }

  @Override
  public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
    final EmoticonViewHolder viewHolder = (EmoticonViewHolder)holder;
    final Context context = viewHolder.itemView.getContext();
    final HabitEmoticon item = (HabitEmoticon) getItem(position);

    // The marker is set on every bind because a recycled holder may still show the marker from an
    // earlier position.
    if (!selectedPositions.contains(position)){
      viewHolder.selectView.setVisibility(View.GONE);
    }else{
      viewHolder.selectView.setVisibility(View.VISIBLE);
    }

    ZemCrashlyticsLog.logInfo("HABIT", "onBindViewHolder:mType = " + itemClickListener);
    // Both branches hide the GIF view and show the still image view. RECOMMENDED items load
    // getImageUrl with a failure drawable; all others load getImgUrl with corners rounded by dp_10
    // and a default placeholder.
    if (item.getEmoticonType() == HabitUtils.ItemType.RECOMMENDED) {
      ZemCrashlyticsLog.logInfo("HABIT", "onBindViewHolder:item.mImageUrl = " + item.getImageUrl());
      viewHolder.gifView.setVisibility(View.GONE);
      viewHolder.imageView.setVisibility(View.VISIBLE);
      ImageLoader.getInstance(context)
              .loadTrackedImage(context, viewHolder.imageView, item.getImageUrl(), DrawableRes.pc_ic_tk_emo_fail);

    } else {
      ZemCrashlyticsLog.logInfo("HABIT", "onBindViewHolder:item.mImage = " + item.getImgUrl());

      viewHolder.gifView.setVisibility(View.GONE);
      viewHolder.imageView.setVisibility(View.VISIBLE);

      ImageLoader.getInstance(context).loadRoundedImage(
              Glide.with(context),
              item.getImgUrl(),
              viewHolder.imageView,
              DrawableRes.pc_img_ar_l_default,
              DimenRes.dp_10);
    }
    if (null != viewHolder.wrapView) {
      viewHolder.wrapView.setOnClickListener(new OnSingleClickListener() {
        @Override
        public void onSingleClick(final View view) {
          ZemCrashlyticsLog.logInfo("HABIT", "onSingleClick:mRlWrap");
          // A hidden marker means this cell is not selected, so it becomes the only entry and the
          // old cell is redrawn to drop its marker. For example, with 3 selected and a tap on 5,
          // the list goes from [3] to [5] and cell 3 rebinds without its marker.
          if (View.GONE == viewHolder.selectView.getVisibility()) {
            viewHolder.selectView.setVisibility(View.VISIBLE);
            if (!selectedPositions.isEmpty()) {
              int tempPreSelectedPosition = selectedPositions.get(0);
              selectedPositions.clear();
              selectedPositions.add(position);
              notifyItemChanged(tempPreSelectedPosition);
            }else{
              selectedPositions.add(position);
            }
          } else {
            // Tapping the selected cell again clears the selection, so getSelectedPosition returns
            // -1.
            viewHolder.selectView.setVisibility(View.GONE);
            selectedPositions.clear();
          }
          // This runs after the selection is updated, so the host sees the new state.
          if (null != host) {
            host.onItemClick(view, position, item, 0);
          }
        }
      });
    }
  }

  @Override
  public int getItemCount() {
    return null == items ? 0 : items.size();
  }
}
