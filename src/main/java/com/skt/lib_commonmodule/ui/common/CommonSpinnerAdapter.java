/*
 * Adapter that shows TimeOptionItem names in a spinner. getView binds the closed view, a text plus
 * an arrow button, and getDropDownView binds the list rows. Both reuse a convertView through the
 * holder kept in its tag. The compact flag swaps in smaller sizes only when a view is inflated.
 * dropUp picks the arrow on each bind, and selectedPosition decides which row is drawn black
 * rather than gray.
 */
package com.skt.lib_commonmodule.ui.common;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.skt.lib_commonmodule.R;
import com.skt.lib_commonmodule.util.DimenUtil;
import model.TimeOptionItem;

import java.util.ArrayList;

public class CommonSpinnerAdapter extends BaseAdapter {

    private boolean enabled = true; // 비활성화 여부, false 일경우 비활성화
    private boolean dropUp = false; // drop up 으로 보일지 drop down 으로 보일지 여부.
    /**
     * Read only when a view is inflated, so it must be set before the spinner first draws.
     * Recycled views keep the sizes they were built with.
     */
    private boolean compact = false;

    /**
     * Defaults to 0, so the first row is highlighted until setSelectedPosition is called.
     */
    private int selectedPosition;

    /**
     * Overwritten on every getView call, so it holds the views of the most recently bound closed
     * view.
     */
    public SpinnerViewHolder currentHolder;



    /**
     * Holds the views found in an inflated layout so a recycled view is rebound without searching
     * again. Drop-down rows fill only textView and leave imageButton null.
     */
    public static class SpinnerViewHolder {

        private TextView textView; // 보여지는  text

        private ImageButton imageButton; // drop 을 표시하는 button

        public ImageButton getButton(){
            return imageButton;
        }

        /** The text view that shows the chosen item. */
        public TextView getItemView(){
            return textView;
        }

    }



    private ArrayList<? extends TimeOptionItem> items;



    /**
     * Leaves items null, so setItems must run before the adapter is asked for its count or items.
     */
    public CommonSpinnerAdapter() {

    }



    public CommonSpinnerAdapter(ArrayList<? extends TimeOptionItem> items) {

        this.items = items;

    }



    @Override

    public int getCount() {

        return items.size();

    }



    @Override

    public TimeOptionItem getItem(int position) {

        return items.get(position);

    }



    @Override

    public long getItemId(int position) {

        // The position doubles as the id, so an id names a slot, not a particular item, once
        // setItems swaps the list.
        return position;

    }



    public void setDropUp(Boolean dropUp) {

        this.dropUp = dropUp;

    }



    /**
     * Only replaces the reference; no notifyDataSetChanged call is made here.
     */
    public void setItems(ArrayList<? extends TimeOptionItem> items) {

        this.items = items;

    }



    @Override

    public View getView(int position, View convertView, ViewGroup parent) {

        View spinnerView;

        // A view is inflated only when none is offered for reuse. Otherwise the holder stored in
        // its tag is reused.
        if (convertView == null) {

            currentHolder = new SpinnerViewHolder();

            LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            spinnerView = inflater.inflate(R.layout.common_custom_spinner_view, null);

            currentHolder.textView = spinnerView.findViewById(R.id.common_custom_spinner_text);

            currentHolder.imageButton = spinnerView.findViewById(R.id.common_custom_spinner_btn);

            // Compact sizing gives the text an 8 dp start margin and 14 dp bold type, and the
            // arrow 20 by 20 dp with 3 dp and 4 dp side margins, all converted to pixels.
            if(compact){
                ViewGroup.MarginLayoutParams textParam = (LinearLayout.LayoutParams)currentHolder.textView.getLayoutParams();
                textParam.setMarginStart(DimenUtil.getPixelDimen(parent.getContext(), R.dimen.dp_8));

                currentHolder.textView.setLayoutParams(textParam);
                currentHolder.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.getPixelDimen(parent.getContext(), R.dimen.dp_14));
                currentHolder.textView.setTypeface(ResourcesCompat.getFont(inflater.getContext(), R.font.noto_sans_bold));

                LinearLayout.LayoutParams buttonParam = (LinearLayout.LayoutParams)currentHolder.imageButton.getLayoutParams();
                buttonParam.width = DimenUtil.getPixelDimen(parent.getContext(), R.dimen.dp_20);
                buttonParam.height = DimenUtil.getPixelDimen(parent.getContext(), R.dimen.dp_20);
                buttonParam.setMarginStart(DimenUtil.getPixelDimen(parent.getContext(), R.dimen.dp_3));
                buttonParam.setMarginEnd(DimenUtil.getPixelDimen(parent.getContext(), R.dimen.dp_4));
                currentHolder.imageButton.setLayoutParams(buttonParam);
            }

            spinnerView.setTag(currentHolder);

        } else {

            spinnerView = convertView;

            currentHolder = (SpinnerViewHolder) convertView.getTag();

        }



        TimeOptionItem item = getItem(position);

        currentHolder.textView.setText(item.getName());

        // Both text and arrow follow enabled, which is applied on every bind and so also reaches
        // recycled views.
        currentHolder.textView.setEnabled(enabled);

        currentHolder.imageButton.setEnabled(enabled);

        currentHolder.imageButton.setFocusable(true);

        // The arrow is chosen on every bind, so setDropUp takes effect at the next getView.
        if (dropUp) {

            currentHolder.imageButton.setBackgroundResource(R.drawable.pc_ic_drop_up);

        } else {

            currentHolder.imageButton.setBackgroundResource(R.drawable.pc_ic_drop_dw);

        }

        return spinnerView;

    }


    @Override

    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        SpinnerViewHolder holder;

        View dropdownView;

        if (convertView == null) {

            holder = new SpinnerViewHolder();

            LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            dropdownView = inflater.inflate(R.layout.common_custom_spinner_dropdown_view, null);

            holder.textView = dropdownView.findViewById(R.id.common_custom_spinner_dropdown_text);

            // Compact rows are 28 dp high with 8 dp and 27 dp side margins and 4 dp above and
            // below. The black set here is replaced by the selection color below on each bind.
            if(compact){
                LinearLayout.LayoutParams textParam = (LinearLayout.LayoutParams)holder.textView.getLayoutParams();

                textParam.height = DimenUtil.getPixelDimen(parent.getContext(), R.dimen.dp_28);
                textParam.setMarginStart(DimenUtil.getPixelDimen(parent.getContext(), R.dimen.dp_8));
                textParam.setMarginEnd(DimenUtil.getPixelDimen(parent.getContext(), R.dimen.dp_27));
                textParam.topMargin = DimenUtil.getPixelDimen(parent.getContext(), R.dimen.dp_4);
                textParam.bottomMargin = DimenUtil.getPixelDimen(parent.getContext(), R.dimen.dp_4);

                holder.textView.setLayoutParams(textParam);
                holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.getPixelDimen(parent.getContext(), R.dimen.dp_14));
                holder.textView.setTextColor(dropdownView.getResources().getColor(R.color.color_zem_black));
            }


            dropdownView.setTag(holder);

        } else {

            dropdownView = convertView;

            holder = (SpinnerViewHolder) convertView.getTag();

        }



        TimeOptionItem item = getItem(position);

        holder.textView.setText(item.getName());



        // The selected row is black and all others are gray. The color is set on every bind, so a
        // recycled row never keeps an old highlight.
        if (position == selectedPosition) {

            holder.textView.setTextColor(Color.parseColor("#000000"));

        } else {

            holder.textView.setTextColor(Color.parseColor("#808080"));

        }

        return dropdownView;

    }



    /**
     * Stores the index only; rows change color the next time getDropDownView binds them.
     */
    public void setSelectedPosition(int position) {

        selectedPosition = position;

    }

    public void setCompact(boolean compact) {
        this.compact = compact;
    }
}
