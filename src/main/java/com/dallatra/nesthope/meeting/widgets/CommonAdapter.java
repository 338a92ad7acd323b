/*
 * A generic RecyclerView adapter that hands layout choice, binding and item comparison to a
 * listener given at construction. Rows are created through CommonViewHolder with the layout id the
 * listener returns for each view type. Each row is then bound by passing the listener the item,
 * the holder, the view type and the position. When the listener is an OnMoreBindDataListener it
 * also picks the view type per position; otherwise every row has type 0. setData replaces the list
 * through DiffUtil, so only changed rows are notified.
 */
package com.dallatra.nesthope.meeting.widgets;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class CommonAdapter<T> extends RecyclerView.Adapter<CommonViewHolder> {

    private List<T> mList;
    private final OnBindDataListener<T> onBindDataListener;
    private OnMoreBindDataListener<T> onMoreBindDataListener;

    public CommonAdapter(List<T> list, OnBindDataListener<T> listener) {
        mList = list;
        onBindDataListener = listener;
    }

    /**
     * Storing the same listener in both fields is what turns on per-position view types in
     * getItemViewType.
     */
    public CommonAdapter(List<T> list, OnMoreBindDataListener<T> listener) {
        mList = list;
        onBindDataListener = listener;
        onMoreBindDataListener = listener;
    }

    public interface OnBindDataListener<T> {
        void onBindViewHolder(T model, CommonViewHolder viewHolder, int itemType, int position);

        /**
         * @return layout resource id for the given view type
         */
        int getLayoutId(int viewType);

        //判断是否属于同一个view，用于局部刷新
        boolean areItemsTheSame(T oldItem, T newItem);

        //判断是否需要刷新 内容，用于局部刷新
        boolean areContentsTheSame(T oldItem, T newItem);
    }


    public interface OnMoreBindDataListener<T> extends OnBindDataListener<T> {
        int getItemType(int position, T t);
    }

    @Override
    public int getItemViewType(int position) {
        int itemType = 0;
        if (onMoreBindDataListener != null) {
            itemType = onMoreBindDataListener.getItemType(position, mList == null ? null : mList.get(position));
        }
        return itemType;
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull CommonViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    @NonNull
    @Override
    public CommonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final CommonViewHolder viewHolder = CommonViewHolder.getViewHolder(
                parent,
                onBindDataListener.getLayoutId(viewType));
        // This hook runs on every new holder before it is returned. The base version does nothing,
        // and subclasses can override it.
        doWhenOnCreateViewHolder(viewHolder);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, int position) {
        onBindDataListener.onBindViewHolder(mList == null ? null : mList.get(position), holder, getItemViewType(position), position);
    }

    public void doWhenOnCreateViewHolder(CommonViewHolder viewHolder) {
    }

    @Override
    public int getItemCount() {
        if (mList == null) {
            return 0;
        }
        return mList.size();
    }


    public void setData(List<T> newData) {
        // The diff is computed against the current list before it is swapped, with move detection
        // on. mList must hold the new list before dispatch, because the notifications can trigger
        // rebinding, which reads mList. For example, if the listener matches items by identity,
        // old [A,B] and new [B,A,C] dispatch a move and one insert rather than a full refresh.
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DiffCallBack(mList, newData), true);
        mList = newData;
        result.dispatchUpdatesTo(this);
    }

    public List<T> getData() {
        return mList;
    }

    /**
     * Adapts two list snapshots to DiffUtil. A null list counts as empty, and each item comparison
     * goes to the adapter's listener, giving false when there is none.
     */
    public class DiffCallBack extends DiffUtil.Callback {

        private final List<T> mOldDatas;
        private final List<T> mNewDatas;

        public DiffCallBack(List<T> oldDatas, List<T> newDatas) {
            this.mOldDatas = oldDatas;
            this.mNewDatas = newDatas;
        }

        @Override
        public int getOldListSize() {
            if (mOldDatas != null) {
                return mOldDatas.size();
            } else {
                return 0;
            }
        }

        @Override
        public int getNewListSize() {
            if (mNewDatas != null) {
                return mNewDatas.size();
            } else {
                return 0;
            }
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            boolean same = false;
            if (onBindDataListener != null) {
                same = onBindDataListener.areItemsTheSame(mOldDatas.get(oldItemPosition), mNewDatas.get(newItemPosition));
            }
            return same;
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            boolean same = false;
            if (onBindDataListener != null) {
                same = onBindDataListener.areContentsTheSame(mOldDatas.get(oldItemPosition), mNewDatas.get(newItemPosition));
            }
            return same;
        }
    }
}
