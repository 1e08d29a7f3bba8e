/*
 * Adapter for emoticon templates that reuses rows through a ViewHolder kept in the view tag. Each
 * row loads the item's image from the path ImageFileCache builds from the base URL and the item's
 * image URL. It also reflects the item's mSelected flag on a background view. selectItem leaves
 * exactly one item flagged and asks for a redraw.
 */
package app.conversation;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.IOException;
import java.util.ArrayList;

import api.ImageLoader;
import app.emoticon.TemplateEmoticonItem;
import app.res.DrawableRes;
import app.res.LayoutRes;
import app.res.StringRes;
import app.res.ViewIds;
import app.storage.ImageFileCache;
import app.toast.UiHelper;

public class EmoticonTemplateAdapter extends BaseAdapter {

    private Context context;
    private String imageBaseUrl;
    /**
     * Stored as passed; getCount and getItem read it directly, so it must not be null.
     */
    private ArrayList<TemplateEmoticonItem> items;

    private class ViewHolder {

        private ImageView itemImage; // 이모티콘
        private ImageView bgImage;   // 선택 여부 출력
    }

    /**
     * 생성자
     */
    public EmoticonTemplateAdapter(final Context context, final ArrayList<TemplateEmoticonItem> items, final String imageBaseUrl) {
        this.context = context;
        this.items = items;
        this.imageBaseUrl = imageBaseUrl;
    }

    /**
     * 해당 위치의 아이템 val 반환
     */
    @Override
    public TemplateEmoticonItem getItem(final int position) {
        return items.get(position);
    }

    /**
     * 선택한 아이템 선택 표시 초기화 + 선택 처리 후 기존 List 에 적용
     */
    public void selectItem(final int position) {

        // Clearing every flag first keeps the selection single: with three items and position 1,
        // the flags become false, true, false.
        for (final TemplateEmoticonItem mItem : items) {
            mItem.mSelected = false;
        }
        // An out-of-range position throws from the list here, after every flag has already been
        // cleared.
        getItem(position).mSelected = true;
        notifyDataSetChanged();
    }

    /**
     *  아이템 개수 반환
     */
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public long getItemId(final int position) {
        // The position doubles as the id, so an id follows the slot, not the item.
        return position;
    }

    /**
     *  해당 위치의 아이템 생성
     */
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        ViewHolder holder = null;

        // New rows are inflated and their two image views looked up once; recycled rows get the
        // holder back from the tag.
        if (convertView == null) {

            // 최초에 전체 아이템 뷰를 한번만 생성한다(list item)
            final LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = vi.inflate(LayoutRes.com_make_emoticon_template_list_item, null);
            holder = new ViewHolder();
            holder.itemImage = (ImageView)convertView.findViewById(ViewIds.template_item);
            holder.bgImage = (ImageView)convertView.findViewById(ViewIds.template_bg);

            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder)convertView.getTag();
        }

        final TemplateEmoticonItem item = getItem(position);

        if (item != null) {

            // 이모티콘 출력( URL 정보를 로딩 )
            if (!TextUtils.isEmpty(item.mImageUrl)) {

                // 이모티콘 URL
                final String imageUrl = item.mImageUrl;

                try {
                    // Any exception while loading gives a long toast and a stack trace, and the
                    // selection state below is still applied.
                    ImageLoader.getInstance(context).loadActivityImage((Activity) context,
                                                                        ImageFileCache.findEmoticonPath(imageBaseUrl, imageUrl),
                                                                        holder.itemImage,
                                                                        DrawableRes.pc_ic_tk_emo_fail);
                }
                catch (Exception e) {
                    UiHelper.showLongToastRes(context, StringRes.talk_img_load_fail);
                    e.printStackTrace();
                }
            }

            // 선택 여부 표시
            if (getItem(position).mSelected) {
                // The state is set both ways because a recycled row may still carry the previous
                // item's state.
                holder.bgImage.setSelected(true);
            }
            else {
                holder.bgImage.setSelected(false);
            }
        }
        return convertView;
    }
}
