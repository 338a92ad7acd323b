/*
 * Provides a generic RecyclerView adapter that hands layout choice, binding and item comparison to
 * a caller-supplied listener. With the plain-listener constructor every row has the default view
 * type; passing an OnMoreBindDataListener routes getItemViewType through its getItemType, and that
 * type reaches getLayoutId when holders are created. setData swaps the list and lets DiffUtil,
 * driven by the listener's areItemsTheSame and areContentsTheSame, dispatch fine-grained change
 * notifications. A null list counts as empty.
 */
package com.dallatra.netmeeting.widgets;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * 通用的适配器
 *
 * @param <T> item的数据类型
 */
public class CommonAdapter<T> extends RecyclerView.Adapter<CommonViewHolder> {

    /**
     * Kept by reference. If the same list object is changed in place and then passed to setData,
     * DiffUtil sees identical old and new lists and dispatches no change.
     */
    private List<T> mList;
    private final OnBindDataListener<T> onBindDataListener;
    private OnMoreBindDataListener<T> onMoreBindDataListener;


    public CommonAdapter(List<T> list, OnBindDataListener<T> onBindDataListener) {
        this.mList = list;
        this.onBindDataListener = onBindDataListener;
    }


    /**
     * One object fills both fields, so binding and layout lookups use it as a plain listener while
     * view-type lookups use the wider interface.
     */
    public CommonAdapter(List<T> list, OnMoreBindDataListener<T> onBindDataListener) {
        this.mList = list;
        this.onBindDataListener = onBindDataListener;
        this.onMoreBindDataListener = onBindDataListener;
    }

    public List<T> getData() {
        return mList;
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (onMoreBindDataListener != null) {
            return onMoreBindDataListener.getItemType(position, mList == null ? null : mList.get(position));
        }
        return super.getItemViewType(position);
    }

    public void setData(List<T> list) {
        // The diff is computed against the old list, with move detection turned on by the true
        // argument, before mList is replaced. dispatchUpdatesTo must come after the swap so that
        // rebinds it triggers read the new list. For example, old [a, b] and new [b, a] with
        // matching identities yields a move rather than a removal plus an insert.
        DiffUtil.DiffResult diffCallBack = DiffUtil.calculateDiff(new DiffCallBack(this.mList, list), true);
        this.mList = list;
        diffCallBack.dispatchUpdatesTo(this);
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, int position) {
        // The view type is computed again and passed along so a single bind callback can branch
        // per layout.
        onBindDataListener.onBindViewHolder(mList == null ? null : mList.get(position),
                holder, getItemViewType(position), position);
    }

    @NonNull
    @Override
    public CommonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // getLayoutId receives the type from getItemViewType, which is the default type for every
        // row when only the plain listener is set.
        CommonViewHolder holder = CommonViewHolder.getViewHolder(parent, onBindDataListener.getLayoutId(viewType));
        doWhenOnCreateViewHolder(holder);
        return holder;
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull CommonViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    /**
     * Empty hook called once right after each holder is created; a subclass can override it to
     * attach per-holder listeners instead of doing so on every bind.
     */
    public void doWhenOnCreateViewHolder(CommonViewHolder holder) {
    }

    /**
     * 数据绑定
     */
    public interface OnBindDataListener<T> {
        void onBindViewHolder(T model, CommonViewHolder holder, int type, int position);

        int getLayoutId(int type);

        boolean areItemsTheSame(T oldItem, T newItem);

        boolean areContentsTheSame(T oldItem, T newItem);
    }

    /**
     * 多布局绑定
     */
    public interface OnMoreBindDataListener<T> extends OnBindDataListener<T> {
        int getItemType(int position, T model);
    }

    /**
     * Inner, non-static class, so it reads the adapter's listener directly; a null old or new list
     * is treated as size 0.
     */
    public class DiffCallBack extends DiffUtil.Callback {
        private final List<T> mOldDatas;
        private final List<T> mNewDatas;

        public DiffCallBack(List<T> oldDatas, List<T> newDatas) {
            mOldDatas = oldDatas;
            mNewDatas = newDatas;
        }

        @Override
        public int getOldListSize() {
            return mOldDatas != null ? mOldDatas.size() : 0;
        }

        @Override
        public int getNewListSize() {
            return mNewDatas != null ? mNewDatas.size() : 0;
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            if (onBindDataListener != null)
                return onBindDataListener.areItemsTheSame(mOldDatas.get(oldItemPosition), mNewDatas.get(newItemPosition));
            return false;
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            if (onBindDataListener != null)
                return onBindDataListener.areContentsTheSame(mOldDatas.get(oldItemPosition), mNewDatas.get(newItemPosition));
            return false;
        }
    }
}
