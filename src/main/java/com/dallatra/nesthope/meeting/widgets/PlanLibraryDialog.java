/*
 * Shows a full-width bottom dialog with a two-level expandable list of plan projects that the
 * search box text filters. The user picks one child project from it. setData gives the list to the
 * filter as its source and to the adapter for display, then reapplies the current query. Each edit
 * reruns the filter, and its results replace the shown groups, which are then all expanded.
 * Tapping a child makes it the only selection, and the execute button passes the selection set to
 * OnItemClickListener.
 */
package com.dallatra.nesthope.meeting.widgets;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.Filterable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.core.type.TypeReference;
import com.dallatra.nesthope.component.widgets.RTextView;
import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.entity.PlanProjectEntity;
import com.dallatra.nesthope.meeting.utils.BitmapUtils;
import com.dallatra.nesthope.meeting.utils.JsonUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;

public class PlanLibraryDialog extends Dialog implements TextWatcher, DialogInterface.OnShowListener, DialogInterface.OnDismissListener, View.OnClickListener {
    private EditText etInput;
    /**
     * True only while onDismiss clears focus, so that afterTextChanged starts no filter during
     * that step.
     */
    private boolean ignored;
    private ExpandableListView listView;
    private PlanLibraryExpandListAdapter adapter;
    private OnItemClickListener onItemClickListener;

    public PlanLibraryDialog(Context context) {
        super(context, R.style.BottomDialog);
        // Inflated without a parent, then stretched to the full screen width.
        @SuppressLint("InflateParams") View view = LayoutInflater.from(getContext()).inflate(R.layout.plan_library_dialog, null);
        setContentView(view);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = getContext().getResources().getDisplayMetrics().widthPixels;
        view.setLayoutParams(layoutParams);

        initView();
        refreshView();
        initEvent();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.BottomDialog_Animation);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void show() {
        super.show();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private void initView() {
        setOnShowListener(this);
        setOnDismissListener(this);
        Drawable searchIcon = AppCompatResources.getDrawable(getContext(), R.mipmap.search);
        // setCompoundDrawables does not size the drawable itself, so the icon gets the 24px
        // dimension as its bounds first.
        Objects.requireNonNull(searchIcon).setBounds(0, 0, getContext().getResources().getDimensionPixelSize(R.dimen.qb_px_24), getContext().getResources().getDimensionPixelSize(R.dimen.qb_px_24));
        ImageView ivClose = findViewById(R.id.iv_close);
        listView = findViewById(R.id.rv_plan_library_list);
        findViewById(R.id.tv_execute_plan).setOnClickListener(this);
        etInput = findViewById(R.id.et_input);
        etInput.setCompoundDrawables(searchIcon, null, null, null);
        ivClose.setOnClickListener(v -> dismiss());
        etInput.addTextChangedListener(this);

        // Starts with no list, so zero groups show until setData runs.
        adapter = new PlanLibraryExpandListAdapter(getContext(), null);
        listView.setAdapter(adapter);
    }

    private void initEvent() {
    }

    private void refreshView() {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Every edit refilters using the full current text.
        if (!ignored && adapter != null) {
            adapter.getFilter().filter(s.toString());
        }
    }

    @Override
    public void onShow(DialogInterface dialog) {
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        ignored = true;
        etInput.clearFocus();
        ignored = false;
    }

    public void setData(List<PlanProjectEntity> list) {
        // Order matters: the filter must get the new source before the query is reapplied, and the
        // adapter first shows the unfiltered list with its selection cleared. If the filter does
        // not exist yet, getFilter here creates it from the adapter's previous list, before
        // setOriginal passes the new one.
        if (adapter != null) {
            adapter.getFilter().setOriginal(list);
            adapter.setPlanProjectEntityList(list);
            adapter.getFilter().filter(etInput.getText());
        }
    }

    private static class PlanLibraryFilter extends MyFilter<PlanProjectEntity> {

        public PlanLibraryFilter(List<PlanProjectEntity> original) {
            super(original);
        }

        // Deep copy through JSON so filtering children does not alter the original entities
        @Override
        protected List<PlanProjectEntity> formatOriginal(List<PlanProjectEntity> list) {
            return JsonUtil.string2Obj(JsonUtil.obj2String(list), new TypeReference<List<PlanProjectEntity>>() {
            });
        }
    }

    private class PlanLibraryExpandListAdapter extends BaseExpandableListAdapter
            implements Filterable, MyFilter.FilterListener<PlanProjectEntity> {

        private final Context context;
        /**
         * Holds at most one entity, because a child click clears the set before adding. This set
         * itself, not a copy, goes to OnItemClickListener.
         */
        private final Set<PlanProjectEntity> selectedItems = new HashSet<>();
        private List<PlanProjectEntity> planProjectEntityList;
        private PlanLibraryFilter filter;

        public PlanLibraryExpandListAdapter(Context context, List<PlanProjectEntity> list) {
            this.context = context;
            this.planProjectEntityList = list;
        }

        /**
         * Every replacement clears the selection and expands all groups.
         */
        public void setPlanProjectEntityList(List<PlanProjectEntity> planProjectEntityList) {
            this.planProjectEntityList = planProjectEntityList;
            selectedItems.clear();
            notifyDataSetChanged();
            expandAll();
        }

        private void expandAll() {
            for (int i = 0; i < this.getGroupCount(); i++) {
                listView.expandGroup(i);
            }
        }

        @Override
        public int getGroupCount() {
            // No list yet means no groups.
            if (planProjectEntityList == null) {
                return 0;
            }
            return planProjectEntityList.size();
        }

        @Override
        public int getChildrenCount(int i) {
            // A group whose children list is null counts as having no children.
            List<PlanProjectEntity> children = planProjectEntityList.get(i).getChildren();
            if (children == null) {
                return 0;
            }
            return children.size();
        }

        @Override
        public Object getGroup(int i) {
            return planProjectEntityList.get(i);
        }

        @Override
        public Object getChild(int i, int i1) {
            return planProjectEntityList.get(i).getChildren().get(i1);
        }

        @Override
        public long getGroupId(int i) {
            // Ids are positions within the current list.
            return i;
        }

        @Override
        public long getChildId(int i, int i1) {
            return i1;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(int i, boolean b, View convertView, ViewGroup viewGroup) {
            PlanLibraryGroupViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.plan_library_group_list_item, viewGroup, false);
                holder = new PlanLibraryGroupViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (PlanLibraryGroupViewHolder) convertView.getTag();
            }

            PlanProjectEntity planProjectEntity = planProjectEntityList.get(i);
            holder.tv_label.setText(planProjectEntity.getProjectName());
            // b is the expanded state. A collapsed group shows the arrow rotated 180 degrees.
            if (b) {
                holder.tv_label.setIconNormal(AppCompatResources.getDrawable(getContext(), R.mipmap.tree_arrow));
            } else {
                holder.tv_label.setIconNormal(BitmapUtils.rotate(getContext(), AppCompatResources.getDrawable(getContext(), R.mipmap.tree_arrow), 180));
            }

            return convertView;
        }

        @Override
        public View getChildView(int i, int i1, boolean b, View convertView, ViewGroup viewGroup) {
            PlanLibraryViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.plan_library_list_item, viewGroup, false);
                holder = new PlanLibraryViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (PlanLibraryViewHolder) convertView.getTag();
            }

            PlanProjectEntity planProjectEntity = (PlanProjectEntity) getChild(i, i1);
            holder.tv_label.setText(planProjectEntity.getProjectName());
            // Tapping makes this child the only selection. Tapping the child that is already
            // selected changes nothing, so there is no way to deselect.
            holder.tv_label.setOnClickListener(v -> {
                if (!selectedItems.contains(planProjectEntity)) {
                    selectedItems.clear();
                    selectedItems.add(planProjectEntity);
                    notifyDataSetChanged();
                }
            });

            // Selected children get the highlight colour and the rest get white. The
            // notifyDataSetChanged in the click handler reruns this for every visible row.
            holder.tv_label.setBackgroundColorNormal(selectedItems.contains(planProjectEntity) ? Color.parseColor("#E9ECF2") : Color.WHITE);
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int i, int i1) {
            return true;
        }

        public Set<PlanProjectEntity> getSelectedItems() {
            return selectedItems;
        }

        @Override
        public PlanLibraryFilter getFilter() {
            // Created lazily from whatever list the adapter holds at that moment, and the adapter
            // itself receives the results.
            if (filter == null) {
                filter = new PlanLibraryFilter(planProjectEntityList);
                filter.setFilterListener(this);
            }
            return filter;
        }

        @Override
        public boolean compareToConstraint(PlanProjectEntity item, CharSequence constraint) {
            // Only level-1 items can pass, and each one only if at least one child name contains
            // the query. The item's children are replaced by the matches, so this changes the
            // entities it is given. Example: children Alpha and Beta with query ph keep the group
            // with only Alpha. An empty query keeps every child, but a level-1 item without
            // children is still dropped.
            if (item.getLevel() == 1) {
                List<PlanProjectEntity> children = item.getChildren();
                if (children != null) {
                    List<PlanProjectEntity> collect = children.stream()
                            .filter(child -> child.getProjectName().contains(constraint))
                            .collect(Collectors.toList());
                    item.setChildren(collect);
                }

                return CollectionUtils.isNotEmpty(item.getChildren());
            }
            return false;
        }

        @Override
        public void filterResults(List<PlanProjectEntity> list) {
            // Unlike setPlanProjectEntityList, this keeps the selection when the list is filtered.
            planProjectEntityList = list;
            notifyDataSetChanged();
            expandAll();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_execute_plan && onItemClickListener != null) {
            // Passes the adapter's live selection set, which is empty if no child has been tapped
            // since the last setData.
            onItemClickListener.onItemClick(adapter.getSelectedItems());
        }
    }

    /**
     * Stored as view tags by the list adapter, and only tv_label is used.
     */
    private static class PlanLibraryViewHolder extends RecyclerView.ViewHolder {
        RTextView tv_label;

        public PlanLibraryViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_label = itemView.findViewById(R.id.tv_label);
        }
    }

    private static class PlanLibraryGroupViewHolder extends RecyclerView.ViewHolder {
        RTextView tv_label;

        public PlanLibraryGroupViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_label = itemView.findViewById(R.id.tv_label);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(Set<PlanProjectEntity> selectedItems);
    }
}
