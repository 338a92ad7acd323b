/*
 * Shows AR materials in a two-column grid and lets the user choose one for the channel number
 * passed in, returning it to the calling activity. The PagingFragment base drives the adapter and
 * selection, and this class supplies view holders, item diffing, binding and the search box.
 * Tapping an item sets isClick and invalidates the options menu, so onPrepareOptionsMenu adds the
 * confirm action once selectedKeys is non-empty. Confirm returns the item and channel number as
 * the activity result and finishes. A search resets isClick through invalidateView. Dialog and
 * empty-view changes are posted to a main-thread handler whose pending work is cleared in
 * onDestroyView.
 */
package com.dallatra.nesthope.meeting.ui.meeting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dallatra.nesthope.meeting.BaseActivity;
import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.databinding.FragmentPanoramaListBinding;
import com.dallatra.nesthope.meeting.utils.CommonUtil;
import com.dallatra.nesthope.meeting.utils.GlideHelper;
import com.dallatra.nesthope.meeting.utils.SizeUtil;
import com.dallatra.nesthope.meeting.vo.ArMaterialListVo;
import com.dallatra.nesthope.meeting.vo.Page;
import com.dallatra.nesthope.meeting.widgets.EditTextField;
import com.dallatra.nesthope.meeting.widgets.PagingFragment;
import com.dallatra.nesthope.meeting.widgets.SpacesItemDecoration;

import java.util.HashMap;

import net.csdn.roundview.RoundLinearLayout;

public class PanoramaSelectFragment extends PagingFragment<ArMaterialListVo, PanoramaSelectFragment.MyViewHolder> {

    /**
     * Bundle key for the chosen material in the result intent; the caller reads it under this
     * exact string.
     */
    private static final String PARAM_AR_MATERIAL = "arMaterial";

    private FragmentPanoramaListBinding binding;

    private EditTextField etSearch;

    private View emptyView;

    private String channelNum;

    /**
     * Makes sure the menu is invalidated only on the first tap after each reset in invalidateView,
     * not on every tap.
     */
    private boolean isClick;

    /**
     * Bound to the main looper, so posted dialog and view changes run on the UI thread whichever
     * thread posts them.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The menu is rebuilt after each invalidateOptionsMenu call, and the confirm action is
        // added only while a selection exists.
        if (!selectedKeys.isEmpty()) {
            requireActivity().getMenuInflater().inflate(R.menu.menu_model_select, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.confirm) {
            // Only the first selected item is returned
            for (ArMaterialListVo next : selectedKeys) {
                // The result carries both the material and the channelNum taken from the
                // arguments; setResult must come before finish or the caller gets no data.
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable(PARAM_AR_MATERIAL, next);
                bundle.putSerializable("channelNum", channelNum);
                intent.putExtras(bundle);

                requireActivity().setResult(Activity.RESULT_OK, intent);
                requireActivity().finish();
                break;
            }
        }

        // The base handler still runs for every item id, including after confirm.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public int getItemViewType(ArMaterialListVo item, int position) {
        // Every item uses the one panorama_list_item layout, so a single view type is enough.
        return 0;
    }

    @Override
    public long getItemId(@NonNull ArMaterialListVo item) {
        // The stable id is the item's id string parsed as a long, e.g. "42" gives 42; a
        // non-numeric id throws NumberFormatException.
        return Long.parseLong(item.getId());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // channelNum comes from the bundle built in newInstance and stays null when the
            // fragment has no arguments.
            channelNum = getArguments().getString("channelNum");
        }

        // Asks the paging base for single selection.
        setMulti(false);
    }

    @Override
    public void invalidateView() {
        // Cleared before the base reloads so the next tap invalidates the menu again.
        isClick = false;
        super.invalidateView();
    }

    @Override
    public Page<ArMaterialListVo> loadPaging(boolean refresh, int pageIndex, int pageSize) throws Exception {
        return null;
    }

    @Override
    protected View provideItemCheckBox(MyViewHolder holder) {
        // Hands the whole card layout to the base as the item's selection target.
        return holder.item_layout;
    }

    @Override
    public OnItemClickListener<MyViewHolder> provideOnItemClickListener() {
        // Later taps skip invalidateOptionsMenu until invalidateView clears the flag.
        return (v, holder) -> {
            if (!isClick) {
                isClick = true;
                requireActivity().invalidateOptionsMenu();
            }
        };
    }

    public static PanoramaSelectFragment newInstance(String channelNum) {
        PanoramaSelectFragment fragment = new PanoramaSelectFragment();
        Bundle args = new Bundle();
        args.putString("channelNum", channelNum);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public DiffUtil.ItemCallback<ArMaterialListVo> createItemCallback() {
        return new DiffUtil.ItemCallback<ArMaterialListVo>() {
            @Override
            public boolean areItemsTheSame(@NonNull ArMaterialListVo oldItem, @NonNull ArMaterialListVo newItem) {
                // Identity and content both use equals, so an item whose fields changed is treated
                // as a removal plus an insertion rather than an update.
                return oldItem.equals(newItem);
            }

            @Override
            public boolean areContentsTheSame(@NonNull ArMaterialListVo oldItem, @NonNull ArMaterialListVo newItem) {
                return oldItem.equals(newItem);
            }
        };
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.panorama_list_item, parent, false);
        return new MyViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position, @NonNull ArMaterialListVo item) {
        super.onBindViewHolder(holder, position, item);

        // TextUtils.isEmpty covers both null and "", and either case falls back to the default
        // cover.
        if (TextUtils.isEmpty(item.getCover())) {
            GlideHelper.loadUrlDisk(getContext(), item.getDefaultCover(), holder.iv_thumb);
        } else {
            GlideHelper.loadUrlDisk(getContext(), item.getCover(), holder.iv_thumb);
        }

        holder.tv_name.setText(item.getMaterialName());
        // A selected card gets a border half the qb_px_1 dimension, e.g. 2px becomes 1px; a width
        // of 0 hides the border on unselected cards.
        holder.item_layout.setStrokeWidth(selectedKeys.contains(item) ? getResources().getDimension(R.dimen.qb_px_1) / 2.0f : 0);
    }

    @Override
    public void onViewRecycled(@NonNull MyViewHolder holder) {
    }

    @Override
    public RecyclerView bindRecyclerView() {
        return binding.rvList;
    }

    private void dismissLoading() {
        // The cast requires the host activity to be a BaseActivity, which owns the loading dialog.
        handler.post(() -> ((BaseActivity) requireActivity()).getLoadingDialog().dismiss());
    }

    private void showLoading() {
        handler.post(() -> ((BaseActivity) requireActivity()).getLoadingDialog().show());
    }

    private void showEmptyView() {
        handler.post(() -> {
            // The empty view is inflated once and added to fill the root (-1 is MATCH_PARENT);
            // later calls only toggle its visibility.
            if (emptyView == null) {
                emptyView = getLayoutInflater().inflate(R.layout.panorama_list_empty_view, null, false);
                binding.getRoot().addView(emptyView, new ViewGroup.LayoutParams(-1, -1));
            }

            emptyView.setVisibility(View.VISIBLE);
            binding.rvList.setVisibility(View.GONE);
        });
    }

    private void hideEmptyView() {
        handler.post(() -> {
            final View view = emptyView;
            // When the empty view was never created, only the list is made visible.
            if (view != null) {
                view.setVisibility(View.GONE);
            }
            binding.rvList.setVisibility(View.VISIBLE);
        });
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentPanoramaListBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        etSearch = binding.getRoot().findViewById(R.id.et_search);

        // Two columns, with 10dp top and bottom and 12dp left and right spacing; the decoration's
        // span count of 2 must match the layout manager.
        binding.rvList.setLayoutManager(new GridLayoutManager(getContext(), 2));
        HashMap<String, Integer> params = new HashMap<>();
        params.put("top_space", SizeUtil.dip2px(requireContext(), 10));
        params.put("bottom_space", SizeUtil.dip2px(requireContext(), 10));
        params.put("left_space", SizeUtil.dip2px(requireContext(), 12));
        params.put("right_space", SizeUtil.dip2px(requireContext(), 12));
        binding.rvList.addItemDecoration(new SpacesItemDecoration(2, params, false));

        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            // The keyboard search action hides the keyboard and reloads through invalidateView,
            // returning true to consume it; other actions fall through to default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                CommonUtil.hideKeyboard(etSearch);
                invalidateView();
                return true;
            }

            return false;
        });
    }

    @Override
    public void loadData() {
        // initPaging must run first because it creates the pagingManager whose adapter is attached
        // here.
        initPaging();
        binding.rvList.setAdapter(pagingManager.getAdapter());
    }

    @Override
    public void onDestroyView() {
        // Drops posted runnables so none of them touch the binding or the activity after the view
        // is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The binding is released in onDestroy rather than onDestroyView.
        binding = null;
    }


    /**
     * Caches the thumbnail, name and card views so binding does no repeated lookups.
     */
    protected static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_thumb;
        TextView tv_name;
        RoundLinearLayout item_layout;

        public MyViewHolder(View itemView) {
            super(itemView);

            iv_thumb = itemView.findViewById(R.id.iv_thumb);
            tv_name = itemView.findViewById(R.id.tv_name);
            item_layout = (RoundLinearLayout) itemView.findViewById(R.id.item_layout);
        }
    }
}
