/*
 * Displays one school search result with its name and road address plus a select button. bind
 * stores the row and setListener stores the callback, and both are read only when the button is
 * clicked, so rebinding a recycled holder changes which school gets reported.
 */
package ui.holder;

import android.view.View;
import android.widget.TextView;

import com.skt.lib_commonmodule.ui.common.OnSingleClickListener;

import data.SchoolInfoRow;

import app.res.ViewIds;

public class SchoolSelectHolder extends AbstractViewHolder {
    private String tag = "BaseViewHolder";

    TextView schoolNameView;
    TextView schoolAddressView;

    TextView selectButton;

    SchoolInfoRow item;
    SchoolSelectListener listener;

    public SchoolSelectHolder(View itemView) {
        super(itemView);

        schoolNameView = itemView.findViewById(ViewIds.txt_school_name);
        schoolAddressView = itemView.findViewById(ViewIds.txt_school_address);
        selectButton = itemView.findViewById(ViewIds.btn_select);

        // OnSingleClickListener wraps the click; a click before setListener has been called is
        // ignored rather than failing.
        selectButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (listener != null) {
                    listener.onSchoolSelected(item);
                }
            }
        });
    }

    public void bind(SchoolInfoRow item)
    {
        this.item = item;
        schoolNameView.setText(item.schoolName);
        schoolAddressView.setText(item.roadAddress);
    }

    public void setListener(SchoolSelectListener listener) {
        this.listener = listener;
    }

    public interface SchoolSelectListener {
        void onSchoolSelected(SchoolInfoRow school);
    }
}
