/*
 * Builds the combined search results screen as a two-level list: each outer row is one result
 * group from mList, and the group's union type picks one of four holder classes that all inflate
 * the same row layout. Binding a row fills in its count and title, then builds a fresh vertical
 * inner adapter over the group's items for the nested RecyclerView. A tap on an inner item comes
 * back through that inner adapter's listener and is passed to the matching outer listener with
 * both the outer row index and the inner item index. A tap on the count area is posted through
 * EventBus instead.
 */
package com.dj.zfwx.client.activity.fullsetcourses.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.fullsetcourses.bean.AutoMutliSearchBean;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * Outer list of the combined search results. Each row is one result group (lecture, article, class
 * or model): a bold title, the group's total count, and a nested vertical list of its items.
 * Tapping the count area sends a per-group key string through EventBus.getDefault().g.
 */
public class SearchResultAllOptimizeAdapter extends RecyclerView.Adapter {
    /**
     * View type codes that onCreateViewHolder compares with the union type returned by
     * getItemViewType. Each code maps to exactly one holder class.
     */
    private static final int TYPE_LECTURE = 0;
    private static final int TYPE_ARTICLE = 1;
    private static final int TYPE_CLASS = 3;
    private static final int TYPE_MODEL = 4;
    /**
     * Used to inflate the outer rows and to build each nested LinearLayoutManager and inner
     * adapter.
     */
    private Context mContext;
    /**
     * Result groups, one per outer row. The constructor stores the caller's list by reference, and
     * it may be null, which getItemCount treats as empty.
     */
    private List<AutoMutliSearchBean.ResultBean.DataBean> mList;

    public SearchResultAllOptimizeAdapter(Context mContext, List<AutoMutliSearchBean.ResultBean.DataBean> list) {
        this.mContext = mContext;
        this.mList = list;
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give a count of 0, so no row is ever bound for
        // either.
        if (mList != null && mList.size() > 0) {
            return mList.size();
        }
        return 0;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row index, so a group's id changes whenever the rows before it shift.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // The group's own union type becomes the view type, so RecyclerView reuses a holder only
        // for rows of the same group kind. The super fallback is reached only when the list is
        // null or empty.
        if (mList != null && mList.size() > 0) {
            return mList.get(position).getUnionType();
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // If the list guard or the null-data check fails, the holder is left untouched and keeps
        // whatever it showed before.
        if (mList != null && mList.size() > 0) {
            AutoMutliSearchBean.ResultBean.DataBean data = mList.get(position);
            if (data != null) {
                // The branch is chosen by holder class rather than by reading the union type
                // again. onCreateViewHolder picked the class from that same union type, so the two
                // always agree.
                if (holder instanceof TypeLectureHolder) {
                    // A null total leaves the count view with its earlier text. Any non-null value
                    // is shown through string concatenation, so a total of 12 appears as "12".
                    if (data.getTotalCount() != null) {
                        ((TypeLectureHolder) holder).typenum.setText(data.getTotalCount() + "");
                    }
                    ((TypeLectureHolder) holder).typename.getPaint().setFakeBoldText(true);
                    // A null title and an empty title both fall back to this group's fixed default
                    // label.
                    if (data.getTitle() != null) {
                        if (!data.getTitle().equals("")) {
                            ((TypeLectureHolder) holder).typename.setText(data.getTitle());
                        } else {
                            ((TypeLectureHolder) holder).typename.setText("课程");
                        }
                    } else {
                        ((TypeLectureHolder) holder).typename.setText("课程");
                    }
                    ((TypeLectureHolder) holder).item_rv.setLayoutManager(new LinearLayoutManager(mContext));
                    // A new layout manager and a new inner adapter are made on every bind. A
                    // recycled row therefore shows only the current group's items, and the
                    // previous group's inner listener is dropped along with its adapter.
                    SearchResultAllOptimizeLectureAdapter lectureAdapter = new SearchResultAllOptimizeLectureAdapter(mContext, data.getData());
                    ((TypeLectureHolder) holder).item_rv.setAdapter(lectureAdapter);
                    // The outer position is the one captured at this bind, and the inner adapter
                    // supplies pos. A tap on the third item of row 1 therefore arrives as (1, 2).
                    lectureAdapter.setAllLecItemClickListener(new SearchResultAllOptimizeLectureAdapter.AllLecItemClick() {
                        @Override
                        public void onItemClick(int pos) {
                            //多重列表，position外层position，pos里层position
                            if (allLectureItemClick != null) {
                                allLectureItemClick.onItemClick(position, pos);
                                System.out.println("230817---点击课程 外层下标：" + position + ", 里层下标：" + pos);
                            }
                        }
                    });
                    ((TypeLectureHolder) holder).typenumlinear.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //通知切换到对应的标签页
                            EventBus.getDefault().post("ssresult_all_totab_lecture");
                        }
                    });
                } else if (holder instanceof TypeArticleHolder) {
                    // Follows the same steps as the lecture branch, using the article default
                    // label, inner adapter, listener and EventBus string.
                    if (data.getTotalCount() != null) {
                        ((TypeArticleHolder) holder).typenum.setText(data.getTotalCount() + "");
                    }
                    ((TypeArticleHolder) holder).typename.getPaint().setFakeBoldText(true);
                    if (data.getTitle() != null) {
                        if (!data.getTitle().equals("")) {
                            ((TypeArticleHolder) holder).typename.setText(data.getTitle());
                        } else {
                            ((TypeArticleHolder) holder).typename.setText("文章");
                        }
                    } else {
                        ((TypeArticleHolder) holder).typename.setText("文章");
                    }
                    ((TypeArticleHolder) holder).item_rv.setLayoutManager(new LinearLayoutManager(mContext));
                    SearchResultAllOptimizeArticleAdapter articleAdapter = new SearchResultAllOptimizeArticleAdapter(mContext, data.getData());
                    ((TypeArticleHolder) holder).item_rv.setAdapter(articleAdapter);
                    articleAdapter.setAllLecItemClickListener(new SearchResultAllOptimizeArticleAdapter.AllLecItemClick() {
                        @Override
                        public void onItemClick(int pos) {
                            //多重列表，position外层position，pos里层position
                            if (allArticleItemClick != null) {
                                allArticleItemClick.onItemClick(position, pos);
                                System.out.println("230817---点击文章 外层下标：" + position + ", 里层下标：" + pos);
                            }
                        }
                    });
                    ((TypeArticleHolder) holder).typenumlinear.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //通知切换到对应的标签页
                            EventBus.getDefault().post("ssresult_all_totab_article");
                        }
                    });
                } else if (holder instanceof TypeClassHolder) {
                    // Follows the same steps as the lecture branch, using the class group's
                    // default label, inner adapter, listener and EventBus string.
                    if (data.getTotalCount() != null) {
                        ((TypeClassHolder) holder).typenum.setText(data.getTotalCount() + "");
                    }
                    ((TypeClassHolder) holder).typename.getPaint().setFakeBoldText(true);
                    if (data.getTitle() != null) {
                        if (!data.getTitle().equals("")) {
                            ((TypeClassHolder) holder).typename.setText(data.getTitle());
                        } else {
                            ((TypeClassHolder) holder).typename.setText("班级");
                        }
                    } else {
                        ((TypeClassHolder) holder).typename.setText("班级");
                    }
                    ((TypeClassHolder) holder).item_rv.setLayoutManager(new LinearLayoutManager(mContext));
                    SearchResultAllOptimizeClassAdapter classAdapter = new SearchResultAllOptimizeClassAdapter(mContext, data.getData());
                    ((TypeClassHolder) holder).item_rv.setAdapter(classAdapter);
                    classAdapter.setAllLecItemClickListener(new SearchResultAllOptimizeClassAdapter.AllLecItemClick() {
                        @Override
                        public void onItemClick(int pos) {
                            //多重列表，position外层position，pos里层position
                            if (allClassItemClick != null) {
                                allClassItemClick.onItemClick(position, pos);
                                System.out.println("230817---点击班级 外层下标：" + position + ", 里层下标：" + pos);
                            }
                        }
                    });
                    ((TypeClassHolder) holder).typenumlinear.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //通知切换到对应的标签页
                            EventBus.getDefault().post("ssresult_all_totab_class");
                        }
                    });
                } else if (holder instanceof TypeModelHolder) {
                    // Follows the same steps as the lecture branch, using the model group's
                    // default label, inner adapter, listener and EventBus string.
                    if (data.getTotalCount() != null) {
                        ((TypeModelHolder) holder).typenum.setText(data.getTotalCount() + "");
                    }
                    ((TypeModelHolder) holder).typename.getPaint().setFakeBoldText(true);
                    if (data.getTitle() != null) {
                        if (!data.getTitle().equals("")) {
                            ((TypeModelHolder) holder).typename.setText(data.getTitle());
                        } else {
                            ((TypeModelHolder) holder).typename.setText("范本");
                        }
                    } else {
                        ((TypeModelHolder) holder).typename.setText("范本");
                    }
                    ((TypeModelHolder) holder).item_rv.setLayoutManager(new LinearLayoutManager(mContext));
                    SearchResultAllOptimizeModelAdapter modelAdapter = new SearchResultAllOptimizeModelAdapter(mContext, data.getData());
                    ((TypeModelHolder) holder).item_rv.setAdapter(modelAdapter);
                    modelAdapter.setAllLecItemClickListener(new SearchResultAllOptimizeModelAdapter.AllLecItemClick() {
                        @Override
                        public void onItemClick(int pos) {
                            //多重列表，position外层position，pos里层position
                            if (allModelItemClick != null) {
                                allModelItemClick.onItemClick(position, pos);
                                System.out.println("230817---点击范本 外层下标：" + position + ", 里层下标：" + pos);
                            }
                        }
                    });
                    ((TypeModelHolder) holder).typenumlinear.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //通知切换到对应的标签页
                            EventBus.getDefault().post("ssresult_all_totab_model");
                        }
                    });
                }
            }
        }
    }

    /**
     * The four holder classes have identical fields and are built from the same layout. Their
     * distinct classes are what the instanceof checks in onBindViewHolder use to pick a branch.
     */
    private class TypeLectureHolder extends RecyclerView.ViewHolder {
        private final View item_type_line;
        private final TextView typenum;
        private final TextView typename;
        private LinearLayout typenumlinear;
        private RecyclerView item_rv;

        public TypeLectureHolder(@NonNull View itemView) {
            super(itemView);
            item_type_line = itemView.findViewById(R.id.item_type_line);
            typenum = itemView.findViewById(R.id.typenum);
            typename = itemView.findViewById(R.id.typename);
            // item_rv hosts the nested item list, and typenumlinear is the tappable area around
            // the count.
            item_rv = itemView.findViewById(R.id.item_rv);
            typenumlinear = itemView.findViewById(R.id.typenumlinear);
        }
    }

    private class TypeArticleHolder extends RecyclerView.ViewHolder {
        private final View item_type_line;
        private final TextView typenum;
        private final TextView typename;
        private LinearLayout typenumlinear;
        private RecyclerView item_rv;

        public TypeArticleHolder(@NonNull View itemView) {
            super(itemView);
            item_type_line = itemView.findViewById(R.id.item_type_line);
            typenum = itemView.findViewById(R.id.typenum);
            typename = itemView.findViewById(R.id.typename);
            item_rv = itemView.findViewById(R.id.item_rv);
            typenumlinear = itemView.findViewById(R.id.typenumlinear);
        }
    }

    private class TypeClassHolder extends RecyclerView.ViewHolder {
        private final View item_type_line;
        private final TextView typenum;
        private final TextView typename;
        private LinearLayout typenumlinear;
        private RecyclerView item_rv;

        public TypeClassHolder(@NonNull View itemView) {
            super(itemView);
            item_type_line = itemView.findViewById(R.id.item_type_line);
            typenum = itemView.findViewById(R.id.typenum);
            typename = itemView.findViewById(R.id.typename);
            item_rv = itemView.findViewById(R.id.item_rv);
            typenumlinear = itemView.findViewById(R.id.typenumlinear);
        }
    }

    private class TypeModelHolder extends RecyclerView.ViewHolder {
        private final View item_type_line;
        private final TextView typenum;
        private final TextView typename;
        private LinearLayout typenumlinear;
        private RecyclerView item_rv;

        public TypeModelHolder(@NonNull View itemView) {
            super(itemView);
            item_type_line = itemView.findViewById(R.id.item_type_line);
            typenum = itemView.findViewById(R.id.typenum);
            typename = itemView.findViewById(R.id.typename);
            item_rv = itemView.findViewById(R.id.item_rv);
            typenumlinear = itemView.findViewById(R.id.typenumlinear);
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every type inflates the same row layout with attachToRoot false, so the row takes its
        // layout params from the parent. Only the holder class differs between types.
        if (viewType == TYPE_LECTURE) {
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_ssresult_alloptimize, parent, false);
            return new TypeLectureHolder(inflate);
        }
        else if (viewType == TYPE_ARTICLE) {
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_ssresult_alloptimize, parent, false);
            return new TypeArticleHolder(inflate);
        } else if (viewType == TYPE_CLASS) {
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_ssresult_alloptimize, parent, false);
            return new TypeClassHolder(inflate);
        } else if (viewType == TYPE_MODEL) {
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_ssresult_alloptimize, parent, false);
            return new TypeModelHolder(inflate);
        }
        return null;
    }

    /**
     * Each listener field stays null until its setter is called, and while it is null, inner item
     * taps for that group do nothing. Each listener receives the outer row position first and the
     * inner item position second.
     */
    AllLectureItemClick allLectureItemClick;
    public interface AllLectureItemClick {
        void onItemClick(int position, int pos);
    }

    public void setAllLectureItemClick(AllLectureItemClick allLectureItemClick) {
        this.allLectureItemClick = allLectureItemClick;
    }

    /**
     * Receives article item taps as (outer position, inner pos). It is set through
     * setAllArticleItemClick.
     */
    AllArticleItemClick allArticleItemClick;
    public interface AllArticleItemClick {
        void onItemClick(int position, int pos);
    }

    public void setAllArticleItemClick(AllArticleItemClick allArticleItemClick) {
        this.allArticleItemClick = allArticleItemClick;
    }
    //AllClassItemClick
    AllClassItemClick allClassItemClick;
    public interface AllClassItemClick {
        void onItemClick(int position, int pos);
    }
    public void setAllClassItemClick(AllClassItemClick allClassItemClick) {
        this.allClassItemClick = allClassItemClick;
    }
    //AllModelItemClick
    AllModelItemClick allModelItemClick;
    public interface AllModelItemClick {
        void onItemClick(int position, int pos);
    }
    public void setAllModelItemClick(AllModelItemClick allModelItemClick) {
        this.allModelItemClick = allModelItemClick;
    }
}
