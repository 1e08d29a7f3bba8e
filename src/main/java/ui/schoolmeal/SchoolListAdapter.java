package ui.schoolmeal;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.skt.lib_commonmodule.network.params.ChildProfile;
import com.skt.lib_commonmodule.ui.schoolnews.listview.SchoolListView;

import java.util.ArrayList;
import java.util.List;

import app.res.LayoutRes;

import util2.PrefManager;

import data.SchoolInfoRow;
import ui.holder.SchoolSelectHolder;

/**
 * 학교 정보를 리스트 형태로 반환하는 객체
 *
 */
public class SchoolListAdapter extends RecyclerView.Adapter {
    private String tag = "recycler";// 로그 태그
    private SchoolListView listView;// 검색 객체
    private ArrayList<SchoolInfoRow> items;// 객체들의 리스트
    private boolean enabled;// 활성화 여부.

    /**
     * 학교 목록 객체를 생성
     *
     * @param listView 학교정보를 보여줄 객체
     * @param enabled 학교정보 표기 여부
     */
    public SchoolListAdapter(final SchoolListView listView, final boolean enabled) {
        this.listView = listView;
        this.enabled = enabled;
    }

    /**
     * 아이템이 선택되어졌을 경우 호출되는 함수
     *
     * @param list 현재 객체
     * @param info 학교정보
     */
    public static void dispatchItemSelected(final SchoolListAdapter list, final SchoolInfoRow info) {
        list.openItem(info);
    }

    /**
     * 아이템을 정상적으로 열기위해 리스너에 연동시켜주는 함수
     *
     * @param info 학교 정보
     */
    private void openItem(final SchoolInfoRow info) {
        this.listView.registerSchool(info);
    }

    /**
     * 목록 객체를 그려주는 함수
     *
     * @param holder 불러오는 객체
     * @param position 현재 위치
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This cast holds because onCreateViewHolder only creates SchoolSelectHolder.
        final SchoolSelectHolder item = (SchoolSelectHolder) holder;
        item.bind(this.items.get(position));
        // A fresh listener is set on every bind. It carries only this adapter; the school comes
        // from the holder.
        item.setListener(new SchoolListItemClickListener(this));
    }

    /**
     * 학교정보를 보여주는 객체를 표현
     *
     * @param parent    view 객체
     * @param viewType  객체 타입
     * @return 생성된 holder 객체
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.psn_schoolinfo_itme_type, parent, false);
        return new SchoolSelectHolder(view);
    }

    /**
     * 정보를 추가하고 객체에 적용 및 그려주는 로직
     *
     * @param activity 현재 자녀 정보를 불러오기 위한 액티비티
     * @param infos 학교정보
     */
    public void addItems(final Activity activity, final List<SchoolInfoRow> infos) {
        // The list is created lazily, so the count stays zero until the first addItems.
        if (this.items == null) {
            this.items = new ArrayList<SchoolInfoRow>();
        }
        // The current child profile is read once per batch and must be non-null. Each added row's
        // extraInfo is set to its id.
        ChildProfile profile = PrefManager.getInstance(activity).getCurrentChildInfo();
        // Appends rather than replaces, and modifies the given rows in place. Call clearItems
        // first to show a new result set.
        for (SchoolInfoRow item : infos) {
            item.extraInfo = profile.mId;
            this.items.add(item);
        }
        this.notifyDataSetChanged();
    }

    /**
     * 학교정보를 모두 삭제
     *
     */
    public void clearItems() {
        // Does not notify. The redraw comes from the next addItems.
        if (this.items != null) {
            this.items.clear();
        }
    }

    /**
     * 아이템 개수를 반환
     *
     * @return 아이템 개수
     */
    @Override
    public int getItemCount() {
        if (this.items == null) {
            return 0;
        }
        return this.items.size();
    }

    /**
     * 항목 타입을 반환
     *
     * @param position 위치
     *
     * @return 고정된 타입 값
     */
    @Override
    public int getItemViewType(int position) {
        // Every row uses the single fixed view type 2.
        return 2;
    }
}
