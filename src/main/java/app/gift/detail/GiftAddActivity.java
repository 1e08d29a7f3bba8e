/*
 * Base screen for adding a gift. It reads the category id and page from the launching intent, and
 * when a category is picked it swaps GiftAddFragment into the content area, pushing that change
 * onto the back stack under GiftAddFragment's simple class name. Picked images and back presses
 * both depend on that fragment. An image is routed to the fragment found by its tag, and a back
 * press whose bottom back-stack entry carries that name hands the pop to an ActivityLifecycle
 * callback. Any touch first hides the soft keyboard.
 */
package app.gift.detail;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.gift.GiftCategoryAdapter;
import app.res.LayoutRes;
import app.res.ViewIds;
import com.skt.lib_commonmodule.network.params.gift.GiftItem;
import com.skt.lib_commonmodule.ui.CommonBaseActivity;
import com.skt.lib_commonmodule.util.StringUtil;
import gift.GiftAddFragment;
import gift.GiftCategoryContentFragment;
import util2.ActivityLifecycle;

public abstract class GiftAddActivity extends CommonBaseActivity implements GiftCategoryAdapter.OnCategoryClickListener {

    protected final String listFragmentTag = GiftCategoryContentFragment.class.getSimpleName();
    protected String categoryId = null;
    protected String page = null;
    protected boolean isParent;
    private final String addFragmentTag = GiftAddFragment.class.getSimpleName();

    /**
     * When this callback's onEnter runs, it pops the top back-stack entry, but only if one still
     * remains at that point.
     */
    private ActivityLifecycle.Callback createBackHandler() {
        return new ActivityLifecycle.Callback() {
            @Override
            public void onEnter() {
                FragmentManager fragmentManager = getSupportFragmentManager();
                if (fragmentManager.getBackStackEntryCount() > 0) fragmentManager.popBackStack();
            }
            @Override
            public void onExit() {}
        };
    }

    /**
     * Finds the fragment by the literal tag given in onCategorySelected. The cast requires that
     * fragment to be present.
     */
    @Override
    protected void applyPickImage(Bitmap bm) {
        ((GiftAddFragment) getSupportFragmentManager().findFragmentByTag("GiftAddFragment")).setImage(bm);
    }

    @Override
    public void onBackPressed() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // With an empty back stack the back press finishes the activity. Otherwise nothing is
        // popped directly here.
        if (fragmentManager.getBackStackEntryCount() > 0) {

            String name = fragmentManager.getBackStackEntryAt(0).getName();

            if (!StringUtil.isNullOrBlank(name)) {
                // Only the bottom entry (index 0) is compared. On a match, the pop is left to the
                // callback given to ActivityLifecycle.
                if (name.equals(addFragmentTag)) ActivityLifecycle.getInstance().onActivityReady(this, createBackHandler());
            }

        } else finish();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        InputMethodManager m = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // Any touch while a view holds focus hides the soft keyboard, and the event is then
        // dispatched as usual.
        if (getCurrentFocus() != null)
            m.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);

        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_gift_add);
        // GiftHomeActivity.openRegister sets both extras, with page null when the add button is
        // used.
        if (getIntent() != null) {
            categoryId = getIntent().getStringExtra("cId");
            page = getIntent().getStringExtra("page");
        }
    }

    protected void insertTitleBar(View v) {
        ((LinearLayout) findViewById(ViewIds.giftAddTitle)).addView(v);
    }

    @Override
    public void onCategorySelected(GiftItem item) {

        // A null selection is ignored.
        if (item == null) return;

        Bundle bundle = new Bundle();
        bundle.putSerializable("category", item);
        bundle.putString("cId", categoryId);
        bundle.putBoolean("isParent", isParent);

        Fragment f = new GiftAddFragment();
        f.setArguments(bundle);

        FragmentManager fragmentManager = getSupportFragmentManager();
        // The fragment tag and the back-stack name are both GiftAddFragment's simple class name,
        // which applyPickImage and onBackPressed look for.
        fragmentManager.beginTransaction().replace(ViewIds.giftAddFragment, f, "GiftAddFragment").addToBackStack(addFragmentTag).commit();
        // Runs the transaction at once, so the fragment can be found by its tag right after this
        // call.
        fragmentManager.executePendingTransactions();

    }
}
