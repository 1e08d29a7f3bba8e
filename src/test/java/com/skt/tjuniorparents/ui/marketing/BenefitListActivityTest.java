package com.skt.tjuniorparents.ui.marketing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.SignedInParent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/** Benefits: the operator's benefit categories as a list of pictures, a category's tap opens its own list (a benefit's detail reads its item under a hidden key). */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class BenefitListActivityTest {
    private SignedInParent parent;

    @After
    public void stop() {
        parent.stop();
    }

    @Test
    public void theCategoriesAreListedAndATappedCategoryOpensItsList() throws Exception {
        parent = new SignedInParent(MarketingListActivityTest.MARKETING);
        BenefitListActivity list = Robolectric.buildActivity(BenefitListActivity.class,
                new Intent(parent.app, BenefitListActivity.class)).setup().get();
        RecyclerView rows = list.findViewById(R.id.listView);
        assertTrue(SignedInParent.waitFor(() -> rows.getChildCount() == 2));
        assertEquals(View.VISIBLE, rows.getVisibility());
        rows.getChildAt(1).findViewById(R.id.benefitImage).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(BenefitListActivity.class.getName(), next.getComponent().getClassName());
        // the category's idx, under the hidden content key that the list reads
        assertEquals("2", next.getStringExtra(""));
    }
}
