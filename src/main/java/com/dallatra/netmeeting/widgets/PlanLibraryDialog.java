/*
 * Shows a bottom dialog that lists plan projects as a two-level expandable list, with a search box
 * that filters the list and an execute button that hands the chosen child entry to a listener.
 * setData gives the same list to the adapter's filter as its source and to the adapter for
 * display, then runs the filter again with the current search text. Each filter result replaces
 * the displayed list and expands every group. Tapping a child makes it the only selected entry.
 * The adapter is an inner class so that it can expand groups on the dialog's list view.
 */
package com.dallatra.netmeeting.widgets;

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
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.Filterable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import com.fanchen.widgets.RTextView;
import com.fasterxml.jackson.core.type.TypeReference;
import com.dallatra.netmeeting.R;
import com.dallatra.netmeeting.entity.PlanProjectEntity;
import com.dallatra.netmeeting.utils.BitmapUtils;
import com.dallatra.netmeeting.utils.JsonUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import shared.common.collection.util.CollectionChecks;

/**
 * 预案库列表
 */
public class PlanLibraryDialog extends Dialog implements TextWatcher, DialogInterface.OnShowListener, DialogInterface.OnDismissListener, View.OnClickListener {
    private ExpandableListView listView;
    private EditText etInput;
    private OnItemClickListener onItemClickListener;
    /**
     * Created in initView from the constructor; the null checks in afterTextChanged and setData
     * only matter if those run before that.
     */
    private PlanLibraryExpandListAdapter adapter;
    /**
     * While true, afterTextChanged does not filter; onDismiss sets it only for the span of
     * clearing the input's focus.
     */
    private boolean ignored;


    /**
     * The layout is inflated without a parent, so after setContentView attaches it, its layout
     * params are widened to the full screen width; initView must run before any setData call can
     * reach the adapter.
     */
    public PlanLibraryDialog(Context context) {
        super(context, R.style.BottomDialog);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.plan_library_dialog, null);
        setContentView(view);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = getContext().getResources().getDisplayMetrics().widthPixels;
        view.setLayoutParams(params);
        initView();
        refreshView();
        initEvent();
    }

    private void initEvent() {
    }


    private void refreshView() {

    }

    private void onCloseClicked(View view) {
        dismiss();
    }

    private void initView() {
        setOnShowListener(this);
        setOnDismissListener(this);
        // requireNonNull throws at construction if the search icon cannot be loaded, rather than
        // failing later inside setBounds.
        Drawable drawable = Objects.requireNonNull(AppCompatResources.getDrawable(getContext(), R.mipmap.search));
        // setCompoundDrawables draws with the drawable's own bounds, so a square sized by the
        // qb_px_24 dimension is set first; with empty bounds the icon would draw nothing.
        drawable.setBounds(0, 0, getContext().getResources().getDimensionPixelSize(R.dimen.qb_px_24),getContext().getResources().getDimensionPixelSize(R.dimen.qb_px_24));
        ImageView ivClose = (ImageView) this.findViewById(R.id.iv_close);
        listView = (ExpandableListView) this.findViewById(R.id.rv_plan_library_list);
        findViewById(R.id.tv_execute_plan).setOnClickListener(this);
        this.etInput = (EditText) this.findViewById(R.id.et_input);
        etInput.setCompoundDrawables(drawable, null, null, null);
        ivClose.setOnClickListener(this::onCloseClicked);
        etInput.addTextChangedListener(this);
        // Starts with a null list, which getGroupCount reports as zero groups until setData
        // supplies data.
        adapter = new PlanLibraryExpandListAdapter(getContext(), null);
        listView.setAdapter(adapter);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Uses the whole current text as the constraint on every edit; the adapter registers itself as
     * the filter's listener in getFilter and gets the matches in filterResults.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (!ignored) {
            if (adapter != null) {
                adapter.getFilter().filter(s.toString());
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Passes the adapter's own selection set, not a copy. It holds at most one entity because
        // selectItem clears it before adding, and it is empty if nothing was tapped since the last
        // setData.
        if (v.getId() == R.id.tv_execute_plan) {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(adapter.getSelectedItems());
            }
        }
    }


    /**
     * Pins the window to the bottom of the screen, applies the BottomDialog animation style and
     * lets a touch outside the dialog cancel it.
     */
    @SuppressLint("InflateParams")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        ignored = true;
        etInput.clearFocus();
        ignored = false;
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void onShow(DialogInterface dialog) {

    }

    /**
     * Order matters. setOriginal makes the new list the filter's source, setPlanProjectEntityList
     * shows it unfiltered and clears the selection, and the final filter call reapplies any search
     * text still in the box. For example, with "fire" typed, the list narrows again to groups that
     * have a child named with "fire".
     */
    public void setData(List<PlanProjectEntity> data) {
        if (adapter != null) {
            adapter.getFilter().setOriginal(data);
            adapter.setPlanProjectEntityList(data);
            adapter.getFilter().filter(etInput.getText());
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(Set<PlanProjectEntity> items);
    }


    /**
     * Holds the group row's label; the adapter keeps it in the row view's tag so that recycled
     * rows skip findViewById.
     */
    private static class PlanLibraryGroupViewHolder extends RecyclerView.ViewHolder {
        RTextView tv_label;

        public PlanLibraryGroupViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_label = itemView.findViewById(R.id.tv_label);
        }
    }

    private static class PlanLibraryViewHolder extends RecyclerView.ViewHolder {
        RTextView tv_label;

        public PlanLibraryViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_label = itemView.findViewById(R.id.tv_label);
        }
    }

    /**
     * Filters plan entities through MyFilter, supplying its own way of copying the source list.
     */
    private static class PlanLibraryFilter extends MyFilter<PlanProjectEntity> {

        public PlanLibraryFilter(List<PlanProjectEntity> data) {
            super(data);
        }

        /**
         * Builds a separate copy by writing the list to JSON and reading it back, so changes made
         * to the copied entities, such as compareToConstraint replacing their children, do not
         * reach the entities in the list passed in.
         */
        @Override
        protected List<PlanProjectEntity> formatOriginal(List<PlanProjectEntity> original) {
            String json = JsonUtil.obj2String(original);
            return JsonUtil.string2Obj(json, new TypeReference<List<PlanProjectEntity>>() {});
        }
    }

    /**
     * Shows level-one entities as groups and their children as rows, tracks one selected child,
     * and acts as both the Filterable source and the listener for its own filter's results.
     */
    private class PlanLibraryExpandListAdapter extends BaseExpandableListAdapter implements Filterable, MyFilter.FilterListener<PlanProjectEntity>{


        private final Context context;
        private List<PlanProjectEntity> planProjectEntityList;
        /**
         * Single-selection set; it is cleared by setPlanProjectEntityList but kept across filter
         * results.
         */
        private final Set<PlanProjectEntity> selectedItems = new HashSet<>();
        private PlanLibraryFilter filter;



        public PlanLibraryExpandListAdapter(Context context, List<PlanProjectEntity> planProjectEntityList) {
            this.context = context;
            this.planProjectEntityList = planProjectEntityList;
        }

        /**
         * A tap on the already selected entry changes nothing. Any other tap replaces the
         * selection with that entry and redraws so the highlight moves. The view argument is not
         * used.
         */
        private void selectItem(PlanProjectEntity entity, View view) {
            if (!selectedItems.contains(entity)) {
                selectedItems.clear();
                selectedItems.add(entity);
                notifyDataSetChanged();
            }
        }

        /**
         * Uses the enclosing dialog's list view; called after each data change so that children
         * stay visible without manual expansion.
         */
        private void expandAll() {
            for (int i = 0; i < getGroupCount(); i++) {
                listView.expandGroup(i);
            }
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return planProjectEntityList.get(groupPosition).getChildren().get(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        /**
         * Reuses convertView and its tagged holder when given one. The click listener and
         * background colour are reset on every bind, so a recycled row never keeps a previous
         * item's state.
         */
        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            PlanLibraryViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.plan_library_list_item, parent, false);
                viewHolder = new PlanLibraryViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (PlanLibraryViewHolder) convertView.getTag();
            }
            PlanProjectEntity item = (PlanProjectEntity) getChild(groupPosition, childPosition);

            viewHolder.tv_label.setText(item.getProjectName());
            viewHolder.tv_label.setOnClickListener((view) -> selectItem(item, view));
            // The selected child gets a light grey fill and every other child white.
            viewHolder.tv_label.setBackgroundColorNormal(selectedItems.contains(item) ? Color.parseColor("#E9ECF2") :Color.WHITE);


            return convertView;
        }

        /**
         * A group with a null child list counts as having no children instead of throwing.
         */
        @Override
        public int getChildrenCount(int groupPosition) {
            List<PlanProjectEntity> projectEntityList = planProjectEntityList.get(groupPosition).getChildren();
            return projectEntityList == null ? 0 :projectEntityList.size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return planProjectEntityList.get(groupPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public int getGroupCount() {
            return planProjectEntityList == null ? 0 : planProjectEntityList.size();
        }

        /**
         * Like getChildView, this reuses a tagged holder. The arrow icon is drawn as it is when
         * the group is expanded and turned 180 degrees by BitmapUtils when collapsed.
         */
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            PlanLibraryGroupViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.plan_library_group_list_item, parent, false);
                viewHolder = new PlanLibraryGroupViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (PlanLibraryGroupViewHolder) convertView.getTag();
            }
            PlanProjectEntity item = (PlanProjectEntity) getGroup(groupPosition);

            viewHolder.tv_label.setText(item.getProjectName());

            if (isExpanded) {
                viewHolder.tv_label.setIconNormal(AppCompatResources.getDrawable(getContext(), R.mipmap.tree_arrow));
            } else {
                viewHolder.tv_label.setIconNormal(BitmapUtils.rotate(getContext(), AppCompatResources.getDrawable(getContext(), R.mipmap.tree_arrow), 180));
            }

            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        public Set<PlanProjectEntity> getSelectedItems() {
            return selectedItems;
        }

        /**
         * Used by setData. It resets the selection because the old entry may no longer be in the
         * new list, then redraws and expands all groups.
         */
        public void setPlanProjectEntityList(List<PlanProjectEntity> planProjectEntityList) {
            this.planProjectEntityList = planProjectEntityList;
            selectedItems.clear();
            notifyDataSetChanged();
            expandAll();
        }

        /**
         * Filter callback: shows the matched list as is and expands it again, without touching the
         * selection.
         */
        @Override
        public void filterResults(List<PlanProjectEntity> data) {
            this.planProjectEntityList = data;
            notifyDataSetChanged();
            expandAll();
        }

        /**
         * Keeps only level-one entities and trims each one's children to those whose name contains
         * the constraint. The entity passes if any children remain. For example, a group with
         * children "A fire" and "B flood" under "fire" is kept with only "A fire", while under
         * "ice" it is dropped. Entities at any other level never pass.
         */
        @Override
        public boolean compareToConstraint(PlanProjectEntity item, CharSequence constraint) {
            if (item.getLevel() == 1) {
                List<PlanProjectEntity> children = item.getChildren();
                if (children != null) {
                    item.setChildren(children.stream().filter(p -> p.getProjectName().contains(constraint)).collect(Collectors.toList()));
                }
                return CollectionChecks.isNotEmpty(item.getChildren());
            }
            return false;
        }

        /**
         * Created lazily from whatever list is current at the first call, which may be null;
         * setData then swaps in its real source through setOriginal.
         */
        @Override
        public PlanLibraryFilter getFilter() {
            if (filter == null) {
                filter = new PlanLibraryFilter(planProjectEntityList);
                filter.setFilterListener(this);
            }
            return filter;
        }
    }
}
