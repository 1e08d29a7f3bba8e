/*
 * Gift card list for homeType "T001" whose empty view gets its own image and message and whose
 * spinner maps positions 1 and 2 to their own filter codes. Each filter change resets the cursor
 * and requests the first page, replacing the list.
 */
package gift;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import analytics.Analytics;
import app.res.DrawableRes;
import app.res.ResourceArrays;
import app.res.StringRes;
import app.res.ViewIds;

import java.util.ArrayList;

public abstract class GiftHomeHopeFragment extends GiftHomeBaseFragment {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.gifts = new ArrayList<>();
        this.homeType = "T001";
        this.filterLabels = getResources().getStringArray(ResourceArrays.gift_home_hope);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View onCreateView = super.onCreateView(layoutInflater, viewGroup, bundle);
        // The base call has already inflated emptyView, so it must run before these lookups.
        this.emptyView.findViewById(ViewIds.emptyImage).setBackgroundResource(DrawableRes.pc_img_ps_want);
        ((TextView) this.emptyView.findViewById(ViewIds.emptyText)).setText(StringRes.gift_home_empty_hope_message);
        return onCreateView;
    }

    @Override
    public void onItemClick(View view, int position, Object item) {
        // The detail screen is launched before the touch event is logged, the reverse of the order
        // in the challenge list.
        super.onItemClick(view, position, item);
        Analytics.logEvent("PS_Detail_WT_Touch");
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Position 1 gives "F002", position 2 gives "F003", and 0 or any other position gives
        // "F001".
        this.filterCode = "F001";
        if (position == 1) {
            this.filterCode = "F002";
        } else if (position == 2) {
            this.filterCode = "F003";
        }
        // Without clearing the cursor, handleResponse would append the filtered page to the old
        // list.
        this.cursor = null;
        requestApi(1, categoryId, "T001", 
                            this.filterCode, null, null);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
