package ui.schoolmeal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.skt.lib_commonmodule.ui.schoolnews.listview.SchoolListView;

import app.res.LayoutRes;

import ui.holder.SearchBoxHolder;

/**
 * 프래그먼트 상단 검색창을 어댑터로 구현한 코드
 *
 */
public class SearchBarAdapter extends RecyclerView.Adapter<SearchBoxHolder> {
    /**
     * Handed to the single search box holder when it is created.
     */
    private final SchoolListView.InputCallback searchListener;// 검색후 호출될 리스너

    /**
     * 검색창을 구현하는 어댑터 함수
     *
     * @param searchListener 리스너 정보 제공
     */
    public SearchBarAdapter(final SchoolListView.InputCallback searchListener) {
        this.searchListener = searchListener;
    }

    /**
     * 바인딩할 내용이 없으므로 비워둔다
     *
     * @param holder 불러오는 객체
     * @param position 현재 위치
     */
    @Override
    public void onBindViewHolder(@NonNull SearchBoxHolder holder, int position) {
    }

    /**
     * 검색창 에 대한 view 객채를 생성 후 반환
     *
     * @param parent view 객체
     * @param viewType 한개만 쓰였을 경우 안쓰이는 객체
     *
     * @return holder 객체
     */
    @NonNull
    @Override
    public SearchBoxHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.psn_school_search_bar_item, parent, false);
        // The holder receives the listener once at creation. Bind has nothing to update.
        return new SearchBoxHolder(view, this.searchListener);
    }

    /**
     * 아이템의 수를 의미하지만 1이라고 처리한다
     *
     */
    @Override
    public int getItemCount() {
        // Always exactly one row, the search box.
        return 1;
    }

    /**
     * 아이템의 타입을 0으로 고정한다.
     *
     * @param position 현재 위치값 정보가 들어가지만 1개로 지정하기 위해 안쓰인다
     *
     * @return 타입을 반환해야 하지만 0으로 고정한다
     */
    @Override
    public int getItemViewType(int position) {
        // Type 0 is the search row. The other school adapters here use 1, 2, and 3 and up.
        return 0;
    }
}
