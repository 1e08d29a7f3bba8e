/*
 * Gift card list for homeType "T002" whose touch events tell a record with mIdx "DEFAULTZEMIDX"
 * apart from the others before opening its detail. A filter change resets the cursor and requests
 * the first page, so the list is replaced rather than extended.
 */
package gift;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import analytics.Analytics;
import app.res.ResourceArrays;
import com.skt.lib_commonmodule.network.params.gift.GiftRecord;

import java.util.ArrayList;

public abstract class GiftHomeChallengeFragment extends GiftHomeBaseFragment {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.gifts = new ArrayList<>();
        this.homeType = "T002";
        this.filterLabels = getResources().getStringArray(ResourceArrays.gift_home_challenge);
    }

    @Override
    public void onItemClick(View view, int position, Object item) {
        if ("DEFAULTZEMIDX".equals(((GiftRecord) item).mIdx)) {
            Analytics.logEvent("PS_Detail_ING_1Free_Touch");
        } else {
            Analytics.logEvent("PS_Detail_ING_Touch");
        }
        super.onItemClick(view, position, item);
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        this.filterCode = "F001";
        // Position 1 maps to "F004"; any other position, including 0, maps to "F001".
        if (position == 1) {
            this.filterCode = "F004";
        }
        // A null cursor makes handleResponse replace the list instead of appending to it.
        this.cursor = null;
        requestApi(1, categoryId, "T002", this.filterCode, null, null);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
