/*
 * Shows a list of named items in a dropdown popup anchored under a TextView and keeps one chosen
 * item. bindTarget makes the TextView open the popup when tapped, and setData fills the list and
 * selects its first entry. Taps on row labels come back through onClick, which dismisses the
 * popup, asks the listener whether the item may be chosen, optionally checks the network, then
 * records the choice. setSelectedItem keeps the selected set, the target text and the row styling
 * in step.
 */
package com.dallatra.netmeeting.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dallatra.netmeeting.R;
import com.dallatra.netmeeting.databinding.LayoutSpinnerBinding;
import com.dallatra.netmeeting.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SpinnerPopupWindow<T extends INameAttr> extends BasePopupWindow implements View.OnClickListener {

    /**
     * Holds at most one item, because setSelectedItem clears it before adding. Lookup relies on
     * the items' equals and hashCode.
     */
    private final Set<T> selectedItems = new HashSet<>();
    private CommonAdapter<T> adapter;
    private TextView target;
    private OnItemClickListener<T> onItemClickListener;
    private int xOffset;
    private LayoutSpinnerBinding binding;
    /**
     * When true, the target's text follows the selected item's name.
     */
    private boolean syncText = true;
    /**
     * When true, a row tap changes the selection only if NetworkUtils reports a connection.
     */
    private boolean checkNetwork = true;

    public SpinnerPopupWindow(@NonNull Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // A transparent background with outside touch enabled lets a tap outside the list close
        // the popup.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(true);
        binding = LayoutSpinnerBinding.inflate(LayoutInflater.from(context));
        binding.rvSpinnerList.setLayoutManager(new LinearLayoutManager(context));
        // The adapter starts with no data, and every row uses the same layout. Items are matched
        // by equals for both identity and content.
        adapter = new CommonAdapter<>(null, new CommonAdapter.OnBindDataListener<T>() {

            @Override
            public int getLayoutId(int type) {
                return R.layout.spinner_list_item;
            }

            @Override
            public boolean areContentsTheSame(@NonNull T oldItem, @NonNull T newItem) {
                return oldItem.equals(newItem);
            }

            @Override
            public boolean areItemsTheSame(@NonNull T oldItem, @NonNull T newItem) {
                return oldItem.equals(newItem);
            }

            @Override
            public void onBindViewHolder(T model, CommonViewHolder viewHolder, int type, int position) {
                TextView textView = viewHolder.getView(R.id.tv_label);
                textView.setText(model.getName());
                // The model is stored as the tag so onClick can recover which item the tapped row
                // shows.
                textView.setTag(model);
                textView.setOnClickListener(SpinnerPopupWindow.this);
                // The selected row is drawn bold and fully opaque, and the others are dimmed to
                // 0.7 alpha.
                if (selectedItems.contains(model)) {
                    textView.setAlpha(1.0f);
                    textView.setTypeface(Typeface.DEFAULT_BOLD);
                } else {
                    textView.setAlpha(0.7f);
                    textView.setTypeface(Typeface.DEFAULT);
                }
            }
        });
        binding.rvSpinnerList.setAdapter(adapter);
        setContentView(binding.getRoot());
    }

    /**
     * Call setSyncText before this to keep the text from being overwritten. If setData has already
     * run, the selected item's name is copied into the target at once.
     */
    public SpinnerPopupWindow<T> bindTarget(TextView target) {
        this.target = target;
        if (syncText) {
            T selectedItem = getSelectedItem();
            if (selectedItem != null) {
                target.setText(selectedItem.getName());
            }
        }
        target.setOnClickListener(this);
        return this;
    }

    public T getSelectedItem() {
        if (selectedItems.size() > 0) {
            // The set holds at most one element, so this returns the current selection. It returns
            // null before any item is selected.
            return new ArrayList<>(selectedItems).get(0);
        }
        return null;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_label) {
            // The popup closes on every label tap, even when the choice is then refused.
            dismiss();
            T t = (T) view.getTag();
            // Without a listener, or when supportClick returns false, the tap only closes the
            // popup and the selection stays as it was.
            if (onItemClickListener != null && onItemClickListener.supportClick(t)) {
                // setSelectedItem returns false when the tapped item is already selected, so
                // picking the current item again does not call onItemClick.
                if ((!checkNetwork || NetworkUtils.isNetworkAvailable()) && setSelectedItem(t)) {
                    if (syncText && target != null) {
                        target.setText(t.getName());
                    }
                    onItemClickListener.onItemClick(this, t);
                }
            }
        } else if (view == target) {
            // Opens below the target, shifted horizontally by xOffset and vertically by the
            // qb_px_12 dimension.
            showAsDropDown(this.target, xOffset, getContext().getResources().getDimensionPixelOffset(R.dimen.qb_px_12));
        }
    }

    public SpinnerPopupWindow<T> setCheckNetwork(boolean checkNetwork) {
        this.checkNetwork = checkNetwork;
        return this;
    }

    public SpinnerPopupWindow<T> setData(List<T> items) {
        if (adapter != null) {
            adapter.setData(items);
            // items must be non-null and non-empty, because the first element becomes the
            // selection. For example, setData of [A, B] selects A and, with syncText on, writes
            // A's name into a bound target.
            setSelectedItem(items.get(0));
        }
        return this;
    }

    public SpinnerPopupWindow<T> setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    /**
     * Returns true only when item differs by equals from the current choice; selecting the same
     * item again changes nothing. notifyDataSetChanged rebinds every row so the bold styling moves
     * to the new choice.
     */
    public boolean setSelectedItem(T item) {
        if (!selectedItems.contains(item)) {
            selectedItems.clear();
            selectedItems.add(item);
            if (syncText && target != null) {
                target.setText(item.getName());
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            return true;
        }
        return false;
    }

    /**
     * 同步text.
     * 如果同步text，设置后text将和选中的item的text一样
     */
    public SpinnerPopupWindow<T> setSyncText(boolean syncText) {
        this.syncText = syncText;
        return this;
    }

    public SpinnerPopupWindow<T> setXOffset(int xOffset) {
        this.xOffset = xOffset;
        return this;
    }

    public interface OnItemClickListener<T extends INameAttr> {

        /**
         * 监听点击事件
         */
        void onItemClick(SpinnerPopupWindow<T> spinnerPopupWindow, T selectedItem);

        /**
         * 是否支持点击
         */
        boolean supportClick(T item);
    }
}
