/*
 * Abstract fragment that leaves list building to PagingManager, acting as its IPageCallback, and
 * adds row selection, a select-all box and an item click listener. onViewCreated fetches the
 * subclass's views before the base class runs. initPaging then sets up the manager's adapter,
 * scrolls to the top when items arrive at position 0, and submits each list from the manager's
 * LiveData under the view lifecycle. invalidateView resets the selection and has the manager
 * invalidate, and onDestroyView removes the list observers.
 */
package com.dallatra.nesthope.meeting.widgets;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.dallatra.nesthope.meeting.BaseLazyFragment;

import java.util.HashSet;
import java.util.Set;

@SuppressWarnings("all")
public abstract class PagingFragment<T, VH extends RecyclerView.ViewHolder> extends BaseLazyFragment implements PagingManager.IPageCallback<T, VH> {
    protected PagingManager<T, VH> pagingManager;
    protected volatile boolean ignoredChanged = false;
    protected boolean isLocalData = false;
    protected CheckBox checkAllBox;
    protected Set<T> selectedKeys = new HashSet<>();
    private boolean isMulti = true;
    private RecyclerView recyclerView;
    private OnItemClickListener<VH> onItemClickListener;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The views are fetched before super.onViewCreated, so they are already set when the base
        // class continues.
        recyclerView = bindRecyclerView();
        checkAllBox = provideCheckAllBox();
        onItemClickListener = provideOnItemClickListener();
        if (checkAllBox != null) {
            initCheckAllBox();
        }
        super.onViewCreated(view, savedInstanceState);
    }

    protected void initPaging() {
        // The view must exist here, since getViewLifecycleOwner throws otherwise and the scroll
        // observer uses recyclerView from onViewCreated.
        pagingManager = new PagingManager<>();
        pagingManager.setCallback(this).build(createItemCallback());
        pagingManager.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                // An insert at position 0, such as the first rows of a fresh list, scrolls the
                // view back to the top.
                if (positionStart == 0) {
                    if (recyclerView != null) {
                        recyclerView.scrollToPosition(0);
                    }
                }

            }
        });

        pagingManager.getDataList().observe(getViewLifecycleOwner(), list -> pagingManager.getAdapter().submitList(list));
    }

    private void initCheckAllBox() {
        checkAllBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Does nothing until initPaging has created the manager. Checking adds only the loaded
            // non-null items from snapshot, unchecking clears the whole set, and then every row
            // rebinds to show the set.
            if (pagingManager != null && !ignoredChanged) {
                if (isChecked) {
                    if (pagingManager.getAdapter().getCurrentList() != null) {
                        for (T item : pagingManager.getAdapter().getCurrentList().snapshot()) {
                            if (item != null) {
                                selectedKeys.add(item);
                            }
                        }
                    }
                } else {
                    selectedKeys.clear();
                }

                pagingManager.getAdapter().notifyDataSetChanged();
            }
        });
    }

    @Override
    public void invalidateView() {
        super.invalidateView();
        if (selectedKeys.size() > 0) {
            selectedKeys.clear();
        }
        if (checkAllBox != null) {
            ignoredChanged = true;
            checkAllBox.setChecked(false);
            ignoredChanged = false;
        }
        // The selection and select-all are reset, with the listener muted, before the manager is
        // asked to invalidate, so reloaded rows bind against an empty set.
        if (pagingManager != null) {
            pagingManager.invalidate();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position, T data) {
        // Called through IPageCallback for each bound item. A CheckBox toggles its item in the
        // set. Any other view only adds its item on click, never removes it, and then passes the
        // click on.
        View v = provideItemCheckBox(holder);
        if (v != null) {
            if (v instanceof CheckBox) {
                CheckBox cb = (CheckBox) v;
                // The recycled box still holds its previous item's listener, so setChecked runs
                // muted.
                ignoredChanged = true;
                cb.setChecked(selectedKeys.contains(data));
                ignoredChanged = false;
                cb.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    if (!ignoredChanged) {
                        if (isChecked) {
                            if (!isMulti) {
                                selectedKeys.clear();
                                selectedKeys.add(data);
                                pagingManager.getAdapter().notifyDataSetChanged();
                            } else {
                                selectedKeys.add(data);
                            }
                        } else {
                            selectedKeys.remove(data);
                        }
                        if (checkAllBox != null) {
                            ignoredChanged = true;
                            // For remote data, one adapter row is not an item, so the count drops
                            // by one. Example: 21 rows means select-all turns on at 20 selections.
                            checkAllBox.setChecked(isLocalData ? (selectedKeys.size() == pagingManager.getAdapter().getItemCount()) : (selectedKeys.size() == pagingManager.getAdapter().getItemCount() - 1));
                            ignoredChanged = false;
                        }
                    }
                });
            } else {
                v.setOnClickListener(view -> {
                    if (!selectedKeys.contains(data)) {
                        // Single selection replaces the set and rebinds every row.
                        if (!isMulti) {
                            selectedKeys.clear();
                            selectedKeys.add(data);
                            pagingManager.getAdapter().notifyDataSetChanged();
                        } else {
                            selectedKeys.add(data);
                        }
                    }
                    if(onItemClickListener != null) {
                        onItemClickListener.onClick(view, holder);
                    }
                });
            }
        }
    }

    @Override
    public void onDestroyView() {
        if (pagingManager != null) {
            // This runs before super.onDestroyView, while the view lifecycle owner can still be
            // read.
            pagingManager.getDataList().removeObservers(getViewLifecycleOwner());
        }
        super.onDestroyView();
    }

    public interface OnItemClickListener<VH> {
        void onClick(View view, VH vh);
    }

    public Set<T> getSelectedKeys() {
        return selectedKeys;
    }

    public void setMulti(boolean isMulti) {
        this.isMulti = isMulti;
    }

    protected abstract DiffUtil.ItemCallback<T> createItemCallback();

    protected CheckBox provideCheckAllBox() {
        return null;
    }

    /**
     * Returns a View so a row can be selected by a plain click instead of a checkbox; null leaves
     * selection out.
     */
    protected View provideItemCheckBox(VH holder) {
        return null;
    }

    public OnItemClickListener<VH> provideOnItemClickListener() {
        return null;
    }
}
