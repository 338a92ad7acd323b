/*
 * A fragment base that shows a paged list in a RecyclerView and tracks which rows the user has
 * selected. initPaging creates a PagingManager with this fragment as its page callback, so
 * subclasses supply loading, view holders and binding, while this class passes each PagedList the
 * LiveData emits to the adapter. Selection lives in selectedKeys, which per-row checkboxes, the
 * optional select-all box and the single or multi mode all read and write. The shared
 * ignoredChanged flag mutes the checkbox listeners while checked state is set from code.
 * initPaging observes with getViewLifecycleOwner, so it can only run once the fragment's view
 * exists.
 */
package com.dallatra.netmeeting.widgets;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.dallatra.netmeeting.BaseLazyFragment;

import java.util.HashSet;
import java.util.Set;

public abstract class PagingFragment<T,VH extends RecyclerView.ViewHolder> extends BaseLazyFragment implements PagingManager.IPageCallback<T,VH>{


    public interface OnItemClickListener<VH>{
        void onClick(View v,VH vh);
    }

    private OnItemClickListener<VH> onItemClickListener;

    private RecyclerView recyclerView;

    /**
     * Set true around every setChecked made from code, so onItemCheckChanged and
     * toggleAllSelection return early instead of treating the change as a user tap.
     */
    protected volatile boolean ignoredChanged = false;

    /**
     * Decides whether onItemCheckChanged compares the selection size with the whole adapter count
     * or with one less, the extra being the trailing status row the adapter adds.
     */
    protected boolean isLocalData = false; // 本地数据 (本地数据不需要加一条加载提示的数据占位 )

    private boolean isMulti = true ; // 是否为多选

    protected CheckBox checkAllBox; // 全选选I框,如果该框为空，则不存再全选功能

    public Set<T> getSelectedKeys() {
        return selectedKeys;
    }

    /**
     * Holds the model objects themselves, so matching a row to its selection depends on T's equals
     * and hashCode.
     */
    protected Set<T> selectedKeys = new HashSet<>(); // 所有选中的key

    protected PagingManager<T, VH> pagingManager;

    public void setMulti(boolean multi) {
        isMulti = multi;
    }

    protected void initPaging(){
        pagingManager = new PagingManager<>();
        // build creates the adapter, so getAdapter returns null until this call has run.
        pagingManager.setCallback(this).build(createItemCallback());
        // 新增项插入到顶部时，RecyclerView滚动到第一项
        pagingManager.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                // Items inserted at position 0 scroll the list back to the top so they are
                // visible.
                if (positionStart == 0 && recyclerView != null){
                    recyclerView.scrollToPosition(0);
                }
            }
        });
        // Observed with the view lifecycle owner, and the observers are removed again in
        // onDestroyView.
        pagingManager.getDataList().observe(getViewLifecycleOwner(),m->{
            submitPagedList(m);
        });
    }

    @Override
    public void invalidateView() {
        super.invalidateView();
        // The selection is cleared before the reload so models from the old data do not stay
        // selected.
        if (selectedKeys.size() > 0){
            selectedKeys.clear();
        }
        if (checkAllBox != null){
            // 重置全选框时屏蔽其监听回调
            ignoredChanged = true;
            checkAllBox.setChecked(false);
            ignoredChanged = false;
        }

        if (pagingManager != null){
            // Invalidating the current data source makes the LiveData build a fresh list that
            // loads from page 1 again.
            pagingManager.invalidate();
        }
    }

    @Override
    public void onBindViewHolder(VH holder,int position,T model){
        final View cb = provideItemCheckBox(holder);
        if (cb != null){
            if (cb instanceof CheckBox){
                CheckBox checkBox = (CheckBox)cb;
                // The flag keeps this bind-time setChecked from reaching the listener still
                // attached from the holder's previous model.
                ignoredChanged = true;
                checkBox.setChecked(selectedKeys.contains(model));
                ignoredChanged = false;
                // The listener is replaced on every bind because a recycled holder now shows a
                // different model.
                checkBox.setOnCheckedChangeListener((s,check)->onItemCheckChanged(model,s,check));
            }else {
                // A view that is not a CheckBox acts on click: the click can add the model to the
                // selection but never removes it.
                cb.setOnClickListener(s->onItemViewClicked(model,holder,s));
            }
        }
    }
    protected View provideItemCheckBox(VH holder){
        return null;
    }

    protected abstract DiffUtil.ItemCallback<T> createItemCallback();


    @Override
    public void onDestroyView() {
        if (pagingManager != null){
            pagingManager.getDataList().removeObservers(getViewLifecycleOwner());
        }
        super.onDestroyView();
    }

    private void submitPagedList(final PagedList<T> pagedList) {
        pagingManager.getAdapter().submitList(pagedList);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The RecyclerView, select-all box and click listener come from overridable hooks;
        // initCheckAllBox runs only when a select-all box is provided.
        recyclerView = bindRecyclerView();
        checkAllBox = provideCheckAllBox();
        onItemClickListener = provideOnItemClickListener();
        if (checkAllBox != null){
            initCheckAllBox();
        }
        super.onViewCreated(view, savedInstanceState);
    }

    protected CheckBox provideCheckAllBox() {
        return null;
    }

    private void onItemViewClicked(T model, VH holder, View itemView) {
        final boolean dataContains = selectedKeys.contains(model);
        if (!dataContains){
            if (!isMulti){
                // Single mode keeps at most one key; notifyDataSetChanged rebinds the other rows
                // so their checkboxes turn off.
                selectedKeys.clear();
                selectedKeys.add(model);
                pagingManager.getAdapter().notifyDataSetChanged();
            }else {
                selectedKeys.add(model);
            }
        }

        if (onItemClickListener != null){
            onItemClickListener.onClick(itemView, holder);
        }
    }

    public OnItemClickListener<VH> provideOnItemClickListener(){
        return null;
    }

    private void onItemCheckChanged(T model,CompoundButton buttonView,boolean isChecked){
        if (ignoredChanged)return;
        if (isChecked){
            if (!isMulti){
                selectedKeys.clear();
                selectedKeys.add(model);
                pagingManager.getAdapter().notifyDataSetChanged();
            }else {
                selectedKeys.add(model);
            }
        }else {
            selectedKeys.remove(model);
        }
        if (checkAllBox != null){
            ignoredChanged = true;
            // Example with isLocalData false: 10 loaded rows plus the status row give an item
            // count of 11, so the box is checked once 10 keys are selected.
            checkAllBox.setChecked(isLocalData ? selectedKeys.size() == pagingManager.getAdapter().getItemCount() : selectedKeys.size() == pagingManager.getAdapter().getItemCount() - 1);
            ignoredChanged = false;
        }
    }

    private void initCheckAllBox() {
        checkAllBox.setOnCheckedChangeListener((buttonView,isChecked)->toggleAllSelection(buttonView,isChecked));
    }

    private void toggleAllSelection(CompoundButton buttonView,boolean isChecked) {
        if (pagingManager == null || ignoredChanged)return;
        if (isChecked){
            if (pagingManager.getAdapter().getCurrentList() != null){
                // The snapshot holds the items loaded so far; null entries are skipped.
                for (Object object : pagingManager.getAdapter().getCurrentList().snapshot()){
                    if (object != null){ // 可能是加载占位项
                        selectedKeys.add((T) object);
                    }
                }
            }
        }else {
            selectedKeys.clear();
        }
        // Rebinding every row makes each row checkbox match the new selectedKeys.
        pagingManager.getAdapter().notifyDataSetChanged();
    }
}
