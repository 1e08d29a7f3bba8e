/*
 * Asks its callback for more items once scrolling nears the end of a linear list. It fires at most
 * once until setEnabled(true) re-arms it, and only while the total recorded through
 * setPreviousTotal is larger than the current item count.
 */
package app.scroll;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    private int previousTotal;
    private boolean enabled;
    private final LinearLayoutManager layoutManager;
    private final LoadMoreCallback callback;

    public LoadMoreScrollListener(@NonNull LinearLayoutManager layoutManager, @NonNull LoadMoreCallback callback) {
        this.enabled = true;
        this.layoutManager = layoutManager;
        this.callback = callback;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        int visibleItemCount = recyclerView.getChildCount();
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        int totalItemCount = layoutManager.getItemCount();
        // Near the end: with 20 items, 8 attached children and the last visible item at position
        // 9, the test 20 <= 9 + 8 + 3 holds.
        boolean isEnd = totalItemCount <= lastVisibleItem + visibleItemCount + 3;
        // Requires the stored previous total to be larger than the current count; the stored total
        // starts at zero.
        boolean isUp = previousTotal > totalItemCount;

        //// isEnd 끝에 도달했을 때(로딩추가)
        if (enabled && isEnd && isUp) {
            callback.onLoadMore();
            // Disarmed after one request so that later scroll events do not repeat it.
            enabled = false;
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setPreviousTotal(int previousTotal) {
        this.previousTotal = previousTotal;
    }

    public interface LoadMoreCallback {
        void onLoadMore();
    }
}
