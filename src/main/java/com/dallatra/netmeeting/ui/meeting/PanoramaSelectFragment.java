/*
 * Grid screen for choosing a panorama item, built on the paging base class that owns the adapter
 * and selectedKeys. loadData builds the paging adapter, onBindViewHolder draws each item and marks
 * selected ones with a stroke, and a search action re-runs invalidateView. The first click after
 * each invalidation refreshes the options menu, whose confirm entry appears only while something
 * is selected. Confirming returns the first selected item and the channel to the calling activity.
 * UI changes requested from the helpers are posted to a main-looper handler, whose pending work is
 * dropped when the view is destroyed.
 */
package com.dallatra.netmeeting.ui.meeting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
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

import com.dallatra.netmeeting.BaseActivity;
import com.dallatra.netmeeting.R;
import com.dallatra.netmeeting.databinding.FragmentPanoramaListBinding;
import com.dallatra.netmeeting.utils.CommonUtil;
import com.dallatra.netmeeting.utils.GlideHelper;
import com.dallatra.netmeeting.utils.SizeUtil;
import com.dallatra.netmeeting.vo.ArMaterialListVo;
import com.dallatra.netmeeting.vo.Page;
import com.dallatra.netmeeting.widgets.EditTextField;
import com.dallatra.netmeeting.widgets.PagingFragment;
import com.dallatra.netmeeting.widgets.SpacesItemDecoration;

import java.util.HashMap;
import java.util.Map;

import net.csdn.roundview.RoundLinearLayout;

/**
 * 全景列表页面
 */
public class PanoramaSelectFragment extends PagingFragment<ArMaterialListVo, PanoramaSelectFragment.MyViewHolder> {

    /**
     * Result-extra key under which the chosen material is returned to the caller.
     */
    private static final String PARAM_AR_MATERIAL = "arMaterial";
    private String channelNum;
    private FragmentPanoramaListBinding binding;
    private View emptyView;
    /**
     * Bound to the main looper so that posted UI work runs on the UI thread whichever thread calls
     * the helpers.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private EditTextField etSearch;

    /**
     * Guards onItemClicked so that the options menu is invalidated once per load instead of on
     * every click. invalidateView resets it.
     */
    private boolean isClick;

    private void dismissLoading() {
        handler.post(this::dismissLoadingDialog);
    }

    private void dismissLoadingDialog() {
        ((BaseActivity) requireActivity()).getLoadingDialog().dismiss();
    }

    private void hideEmptyView() {
        handler.post(this::showRecyclerView);
    }

    /**
     * The empty view is created lazily, so it may still be null here.
     */
    private void showRecyclerView() {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
        binding.rvList.setVisibility(View.VISIBLE);
    }

    public static PanoramaSelectFragment newInstance(String channelNum) {
        PanoramaSelectFragment fragment = new PanoramaSelectFragment();
        Bundle bundle = new Bundle();
        bundle.putString("channelNum", channelNum);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            channelNum = getArguments().getString("channelNum");
        }
        // Passes false to the paging base's setMulti before any view is created.
        setMulti(false);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater
            , ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentPanoramaListBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        binding = null;
    }

    @Override
    public void onDestroyView() {
        // Drops any still-pending posted show/hide/loading tasks, so none of them touches the view
        // or the activity after the view is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        etSearch = binding.getRoot().findViewById(R.id.et_search);
        // Two columns. The decoration below is given the same count of 2.
        binding.rvList.setLayoutManager(new GridLayoutManager(getContext(), 2));
        Map<String, Integer> params = new HashMap<>();
        // Spacings are given in dp (10 vertically, 12 horizontally) and converted to pixels for
        // the current density before being handed to the decoration.
        params.put("top_space", (int) SizeUtil.dip2px(requireContext(), 10));
        params.put("bottom_space", (int) SizeUtil.dip2px(requireContext(), 10));
        params.put("left_space", (int) SizeUtil.dip2px(requireContext(), 12));
        params.put("right_space", (int) SizeUtil.dip2px(requireContext(), 12));
        binding.rvList.addItemDecoration(new SpacesItemDecoration(2, params, false));
        etSearch.setOnEditorActionListener(this::onSearchAction);
    }

    /**
     * Only the IME search action is consumed. It hides the keyboard and reloads through
     * invalidateView. Other actions return false so the default handling continues.
     */
    private boolean onSearchAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            CommonUtil.hideKeyboard(etSearch);
            invalidateView();
            return true;
        }
        return false;
    }

    @Override
    public RecyclerView bindRecyclerView() {
        return binding.rvList;
    }

    @Override
    public DiffUtil.ItemCallback<ArMaterialListVo> createItemCallback() {
        return new DiffUtil.ItemCallback<ArMaterialListVo>() {
            @Override
            public boolean areItemsTheSame(@NonNull ArMaterialListVo oldItem, @NonNull ArMaterialListVo newItem) {
                // Both identity and content comparisons rely on equals, so item equality decides
                // both animations and rebinds.
                return oldItem.equals(newItem);
            }

            @Override
            public boolean areContentsTheSame(@NonNull ArMaterialListVo oldItem, @NonNull ArMaterialListVo newItem) {
                return oldItem.equals(newItem);
            }
        };
    }

    @Override
    public int getItemViewType(ArMaterialListVo item, int position) {
        return 0;
    }

    @Override
    public void onViewRecycled(@NonNull MyViewHolder holder) {
    }

    /**
     * Resets the click guard before reloading, so the next click after a reload or search
     * invalidates the menu again.
     */
    @Override
    public void invalidateView() {
        isClick = false;
        super.invalidateView();
    }

    @Override
    public void loadData() {
        // initPaging must run first, because the adapter is taken from the pagingManager it sets
        // up.
        initPaging();
        binding.rvList.setAdapter(this.pagingManager.getAdapter());
    }

    @Override
    public Page<ArMaterialListVo> loadPaging(boolean firstPage, int pageNum, int pageSize) throws Exception {
        return null;
    }


    /**
     * Only the first click since the last invalidateView calls invalidateOptionsMenu, which leads
     * to onPrepareOptionsMenu re-evaluating the selection.
     */
    private void onItemClicked(View view, MyViewHolder holder) {
        if (!isClick) {
            isClick = true;
            requireActivity().invalidateOptionsMenu();
        }
    }

    private void inflateEmptyView() {
        if (emptyView == null) {
            // Inflated once with no parent, then added to the binding root with MATCH_PARENT size.
            // Later calls only toggle its visibility against the list.
            emptyView = getLayoutInflater().inflate(R.layout.panorama_list_empty_view, null, false);
            binding.getRoot().addView(emptyView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        emptyView.setVisibility(View.VISIBLE);
        binding.rvList.setVisibility(View.GONE);
    }

    private void showEmptyView() {
        handler.post(this::inflateEmptyView);
    }

    private void showLoading() {
        handler.post(this::showLoadingDialog);
    }

    private void showLoadingDialog() {
        ((BaseActivity) requireActivity()).getLoadingDialog().show();
    }

    @Override
    public OnItemClickListener<MyViewHolder> provideOnItemClickListener() {
        return this::onItemClicked;
    }

    @Override
    public long getItemId(ArMaterialListVo item) {
        // Item ids are parsed as numbers; a non-numeric id throws NumberFormatException.
        return Long.parseLong(item.getId());
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position, ArMaterialListVo vo) {
        super.onBindViewHolder(holder, position, vo);
        // Falls back to the default cover when the cover is null or empty.
        if (TextUtils.isEmpty(vo.getCover())) {
            GlideHelper.loadUrlDisk(getContext(), vo.getDefaultCover(), holder.iv_thumb);
        } else {
            GlideHelper.loadUrlDisk(getContext(), vo.getCover(), holder.iv_thumb);
        }
        holder.tv_name.setText(vo.getMaterialName());
        // Selected items get a stroke of half the qb_px_1 dimension. For example, a 2px dimension
        // gives a 1px border. Unselected items get 0.
        holder.item_layout.setStrokeWidth(this.selectedKeys.contains(vo)
                ? getResources().getDimension(R.dimen.qb_px_1) / 2f : 0);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.panorama_list_item, parent
                , false);
        return new MyViewHolder(view);
    }

    @Override
    protected View provideItemCheckBox(MyViewHolder viewHolder) {
        // The whole item layout acts as the checkable area for the base class's selection
        // handling.
        return viewHolder.item_layout;
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The confirm menu is inflated only while at least one item is selected, so an empty
        // selection shows no confirm entry.
        if (!selectedKeys.isEmpty()) {
            requireActivity().getMenuInflater().inflate(R.menu.menu_model_select, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.confirm) {
            // The loop breaks after its first pass, so only the first selected item is returned.
            // The activity then finishes with RESULT_OK. With no selection, nothing is set and the
            // activity stays open.
            for (ArMaterialListVo materialInfo : selectedKeys) {
                Intent data = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable(PARAM_AR_MATERIAL, materialInfo);
                bundle.putSerializable("channelNum", channelNum);
                data.putExtras(bundle);
                requireActivity().setResult(Activity.RESULT_OK, data);
                requireActivity().finish();
                break;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Holds the thumbnail, the name and the rounded container whose stroke marks the selection.
     */
    protected static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_thumb;
        TextView tv_name;
        RoundLinearLayout item_layout;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_thumb = itemView.findViewById(R.id.iv_thumb);
            tv_name = itemView.findViewById(R.id.tv_name);
            item_layout = itemView.findViewById(R.id.item_layout);
        }
    }
}
