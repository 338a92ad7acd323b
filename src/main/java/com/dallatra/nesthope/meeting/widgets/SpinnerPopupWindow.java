/*
 * Dropdown popup that lists INameAttr items in a RecyclerView and keeps one selected item.
 * bindTarget makes a TextView open the popup beneath it and, when syncText is on, show the
 * selected name. Each item label carries its model as a tag and routes clicks to onClick. onClick
 * closes the popup, then checks the listener, the optional network check and setSelectedItem in
 * turn before reporting the choice. Selection lives in a set of at most one item, so the items'
 * equals and hashCode decide what counts as selected.
 */
package com.dallatra.nesthope.meeting.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.databinding.LayoutSpinnerBinding;
import com.dallatra.nesthope.meeting.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SpinnerPopupWindow<T extends INameAttr> extends BasePopupWindow implements View.OnClickListener {
    public interface OnItemClickListener<T extends INameAttr> {
        /**
         * 当前popupWindow的每个选项是否允许点击
         */
        boolean supportClick(T name);
        /**
         * 当一个选项被点击的时候
         * 调用前,{@link #supportClick(INameAttr)} 必须返回true
         */
        void onItemClick(SpinnerPopupWindow<T> popup, T name);
    }
    private TextView target;
    private CommonAdapter<T> adapter;
    /**
     * Holds at most one item, because setSelectedItem clears the set before adding to it.
     */
    private final Set<T> selectedItems = new HashSet<>();
    private LayoutSpinnerBinding binding;
    private OnItemClickListener<T> onItemClickListener;
    /**
     * 是否跟随使用目标视图同步成被选中的项的标签
     */
    private boolean syncText = true;
    /**
     * 是否检查网络状态
     */
    private boolean checkNetwork = true;
    /**
     * 横向偏移量
     */
    private int xOffset;

    public SpinnerPopupWindow(Context context) {
        super(context);
        init(context);
    }
    private void init(Context context) {
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 点击外部时关闭
        setOutsideTouchable(true);
        // 弹窗获取焦点
        setFocusable(true);

        LayoutInflater inflater = LayoutInflater.from(context);
        binding = LayoutSpinnerBinding.inflate(inflater);
        binding.rvSpinnerList.setLayoutManager(new LinearLayoutManager(context));
        adapter = new CommonAdapter<T>(null, new CommonAdapter.OnBindDataListener<T>() {
            @Override
            public void onBindViewHolder(T model, CommonViewHolder viewHolder, int type, int position) {
                TextView tvLabel = (TextView)viewHolder.getView(R.id.tv_label);
                tvLabel.setText(model.getName());
                tvLabel.setTag(model);
                tvLabel.setOnClickListener(SpinnerPopupWindow.this);
                // The selected row is bold at full alpha and the others are regular at 0.7. Rows
                // are rebound through notifyDataSetChanged whenever the selection changes.
                if(selectedItems.contains(model)){
                    tvLabel.setAlpha(1f);
                    tvLabel.setTypeface(Typeface.DEFAULT_BOLD);
                } else {
                    tvLabel.setAlpha(0.7f);
                    tvLabel.setTypeface(Typeface.DEFAULT);
                }
            }
            @Override
            public int getLayoutId(int type) {
                return R.layout.spinner_list_item;
            }
            @Override
            public boolean areItemsTheSame(T oldItem, T newItem) {
                return oldItem.equals(newItem);
            }
            @Override
            public boolean areContentsTheSame(T oldItem, T newItem) {
                return oldItem.equals(newItem);
            }
        });
        binding.rvSpinnerList.setAdapter(adapter);
        setContentView(binding.getRoot());
    }
    public SpinnerPopupWindow<T> setData(List<T> models){
        if(adapter != null){
            adapter.setData(models);
            // A null or empty list leaves the previous selection in place; otherwise the first
            // item becomes selected.
            if(models != null && !models.isEmpty()){
                setSelectedItem(models.get(0));
            }
        }
        return this;
    }
    public boolean setSelectedItem(T model){
        // Returns false with no change when the item is already selected, so re-picking the
        // current item triggers no refresh or callback. Example: with A selected,
        // setSelectedItem(B) leaves {B}, sets the target to B's name, refreshes the list and
        // returns true.
        if(!selectedItems.contains(model)){
            selectedItems.clear();
            selectedItems.add(model);
            if(syncText && target != null){
                target.setText(model.getName());
            }
            if(adapter != null){
                adapter.notifyDataSetChanged();
            }
            return true;
        }
        return false;
    }
    public T getSelectedItem(){
        // The set holds at most one element, so copying it to a list and taking index 0 yields
        // that item, or null before any selection.
        return selectedItems.size() > 0 ? new ArrayList<>(selectedItems).get(0) : null;
    }
    public  SpinnerPopupWindow<T> setSyncText(boolean syncText){
        this.syncText = syncText;
        return this;
    }
    /**
     * 用于设置showAsDropDown的xOff参数
     */
    public SpinnerPopupWindow<T> setXOffset(int xOffset){
        this.xOffset = xOffset;
        return this;
    }
    public SpinnerPopupWindow<T> setCheckNetwork(boolean checkNetwork){
        this.checkNetwork = checkNetwork;
        return this;
    }

    public SpinnerPopupWindow<T> bindTarget(TextView target){
        this.target = target;
        if(syncText){
            T model = getSelectedItem();
            if(model != null){
                target.setText(model.getName());
            }
        }
        // The popup registers itself as the target's click listener, which replaces any listener
        // set on the target earlier.
        target.setOnClickListener(this);
        return this;
    }
    public SpinnerPopupWindow<T> setOnItemClickListener(OnItemClickListener<T> listener){
        this.onItemClickListener = listener;
        return this;
    }
    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.tv_label){
            dismiss();
            T model = (T)view.getTag();
            // The chain short-circuits in order. Without a listener, or if supportClick refuses,
            // nothing changes. With checkNetwork on, a missing network also leaves the selection
            // unchanged. setSelectedItem runs last, so the selection changes only after both
            // checks pass. The popup is already dismissed in every case.
            if(onItemClickListener != null && onItemClickListener.supportClick(model)
                    // true才触发后面的代码，有优先级
                    && (!checkNetwork || NetworkUtils.isNetworkAvailable()) && setSelectedItem(model)){
                if(syncText && target != null){
                    target.setText(model.getName());
                }
                onItemClickListener.onItemClick(this, model);
            }
        } else if(view == target){
            // Clicking the bound target opens the list below it, shifted horizontally by xOffset
            // and vertically by the qb_px_12 dimension.
            showAsDropDown(target, xOffset, getContext().getResources().getDimensionPixelOffset(R.dimen.qb_px_12));
        }
    }


}
