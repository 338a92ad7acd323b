/*
 * Lists AR materials of one type in a two-column paged grid, where the user can open folders,
 * search, download files and return a chosen material to the hosting activity. Each item is shown
 * as a folder, as a file already on disk, or as a file still to download; download items show
 * their progress as recorded by DownloadSnapshot. Progress events arrive on a background EventBus
 * thread and are passed to a main-looper Handler. There they are matched to visible rows by the
 * material stored in each progress view's tag. While the list scrolls, only finished downloads are
 * queued, and they are replayed a second after scrolling stops.
 */
package com.dallatra.nesthope.meeting.ui.meeting;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dallatra.nesthope.meeting.BaseActivity;
import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.constant.Constant;
import com.dallatra.nesthope.meeting.databinding.FragmentArMaterialListBinding;
import com.dallatra.nesthope.meeting.dto.ArMaterialTypeDto;
import com.dallatra.nesthope.meeting.event.Event;
import com.dallatra.nesthope.meeting.module.reslib.download.DownloadSnapshot;
import com.dallatra.nesthope.meeting.module.reslib.download.FileDownloadUtil;
import com.dallatra.nesthope.meeting.module.reslib.download.Snapshot;
import com.dallatra.nesthope.meeting.module.reslib.download.oss.OssClient;
import com.dallatra.nesthope.meeting.server.TTApi;
import com.dallatra.nesthope.meeting.server.response.QueryArMaterialResponse;
import com.dallatra.nesthope.meeting.utils.CommonUtil;
import com.dallatra.nesthope.meeting.utils.FileSizeUtil;
import com.dallatra.nesthope.meeting.utils.GlideHelper;
import com.dallatra.nesthope.meeting.utils.NetworkUtils;
import com.dallatra.nesthope.meeting.utils.ToastUtil;
import com.dallatra.nesthope.meeting.vo.ArMaterialListVo;
import com.dallatra.nesthope.meeting.vo.Page;
import com.dallatra.nesthope.meeting.widgets.AspectRatioRoundView;
import com.dallatra.nesthope.meeting.widgets.AutoLoadRecyclerView;
import com.dallatra.nesthope.meeting.widgets.CircleProgressView;
import com.dallatra.nesthope.meeting.widgets.PagingFragment;
import com.dallatra.nesthope.meeting.widgets.SpacesItemDecoration;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.collections.CollectionUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * AR素材列表页面
 */
public class ArMaterialFragment extends PagingFragment<ArMaterialListVo, RecyclerView.ViewHolder> implements AutoLoadRecyclerView.IOnScrollListener {
    /**
     * View type for a file that already exists locally; onCreateViewHolder gives it a
     * NormalViewHolder, whose row has no download controls.
     */
    public static final int TYPE_NO_DOWNLOAD = 1;
    /**
     * View type for a file not yet on disk; it gets a DownloadViewHolder with a download button
     * and a progress ring.
     */
    public static final int TYPE_DOWNLOAD = 2;
    public static final int TYPE_FOLDER = 3;
    private FragmentArMaterialListBinding binding;
    private String channelNum;
    private Integer status;
    private ArMaterialTypeDto arMaterialTypeDto;
    /**
     * When true, the next onResume reloads the list and then clears the flag.
     */
    private boolean reload;
    /**
     * 当前父目录
     */
    private String curParentId;
    /**
     * 先前父目录
     */
    private final List<String> preParentIds = new ArrayList<>();
    private View emptyView;
    public static final int MSG_UPDATE_PROGRESS = 1;//更新下载进度
    public static final int MSG_RE_UPDATE_PROGRESS = 2;
    /**
     * Maps a download object key to the row currently showing it, so progress updates can skip
     * scanning the visible children. An entry is trusted only while that row's progress tag still
     * names the same key.
     */
    private Map<String, DownloadViewHolder> downloadViewHolderCaches;
    /**
     * Makes the item click listener invalidate the options menu only once between list reloads.
     */
    private boolean isClick;
    /**
     * Completed-download snapshots received while the list was scrolling, kept until the delayed
     * re-update message replays them.
     */
    private List<Snapshot> onScrollDownloadFinished;
    /**
     * Set by onScrollStart and cleared only by the MSG_RE_UPDATE_PROGRESS message, so it stays
     * true for about a second after scrolling stops.
     */
    private boolean isScrolling;

    /**
     * Runs on the main looper, so every view change from a progress event or a posted lambda
     * happens on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (MSG_UPDATE_PROGRESS == msg.what) {
                Snapshot snapshot = (Snapshot) msg.obj;
                // While scrolling, in-between progress values are dropped; only a snapshot at 100
                // is kept, so that its row still switches to the finished state later.
                if (!isScrolling) {
                    ArMaterialFragment.this.updateProgress(snapshot);
                } else {
                    if (snapshot.progress == 100) {
                        if (onScrollDownloadFinished == null) {
                            onScrollDownloadFinished = new ArrayList<>();
                        }
                        onScrollDownloadFinished.add(snapshot);
                    }
                }
            } else if (MSG_RE_UPDATE_PROGRESS == msg.what) {
                // Replays queued snapshots in arrival order; the iterator removes each one after
                // it is applied, so a replay never runs twice.
                isScrolling = false;
                if (CollectionUtils.isNotEmpty(onScrollDownloadFinished)) {
                    Iterator<Snapshot> iterator = onScrollDownloadFinished.iterator();
                    while (iterator.hasNext()) {
                        ArMaterialFragment.this.updateProgress(iterator.next());
                        iterator.remove();
                    }
                }
            }
        }
    };
    private static final String PARAM_AR_MATERIAL = "arMaterial";

    @Override
    protected boolean supportEventBus() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Keys match those written by newInstance; status is read as a Serializable because it
            // is a boxed Integer and may be null.
            channelNum = getArguments().getString("channelNum");
            arMaterialTypeDto = (ArMaterialTypeDto) getArguments().getSerializable("arMaterialType");
            status = (Integer) getArguments().getSerializable("status");
        }
        setMulti(false);
    }

    @Override
    public void invalidateView() {
        // A reload rebinds every row, so cached holders and the once-per-load click flag are reset
        // before the base class reloads.
        isClick = false;
        if (downloadViewHolderCaches != null) {
            downloadViewHolderCaches.clear();
        }
        super.invalidateView();
    }

    @Override
    public long getItemId(ArMaterialListVo vo) {
        // Item ids come from parsing the material id as a long; an id that is not numeric throws
        // NumberFormatException here.
        return Long.parseLong(vo.getId());
    }

    @Override
    public int getItemViewType(ArMaterialListVo vo, int index) {
        if (vo.getIsFolder()) {
            return TYPE_FOLDER;
        }
        // Chosen each time a row is bound, so a file that finishes downloading becomes a plain row
        // after the next rebind, for example after the notifyDataSetChanged in onResume.
        if (FileDownloadUtil.exists(vo)) {
            return TYPE_NO_DOWNLOAD;
        } else {
            return TYPE_DOWNLOAD;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (TYPE_FOLDER == viewType) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.material_list_item_folder, parent, false);
            return new FolderViewHolder(view);
        } else if (TYPE_DOWNLOAD == viewType) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.material_list_item2, parent, false);
            return new DownloadViewHolder(view);
        } else {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.material_list_item, parent, false);
            return new NormalViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int index, final ArMaterialListVo vo) {
        super.onBindViewHolder(holder, index, vo);
        if (holder instanceof FolderViewHolder) {
            FolderViewHolder folderViewHolder = (FolderViewHolder) holder;
            folderViewHolder.tv_name.setText(vo.getMaterialName());
            folderViewHolder.item_layout.setOnClickListener(v -> onItemClick(vo));
        } else if (holder instanceof NormalViewHolder) {
            NormalViewHolder normalViewHolder = (NormalViewHolder) holder;
            if (TextUtils.isEmpty(vo.getCover())) {
                GlideHelper.loadUrlDisk(getContext(), vo.getDefaultCover(), normalViewHolder.iv_thumb);
            } else {
                GlideHelper.loadUrlDisk(getContext(), vo.getCover(), normalViewHolder.iv_thumb);
            }
            normalViewHolder.tv_name.setText(vo.getMaterialName());
            // The size value is multiplied by 1024 twice before formatting, so 2.5 becomes 2621440
            // bytes; the cast to long drops any fraction.
            normalViewHolder.tv_file_size.setText(FileSizeUtil.format((long) (vo.getFileSize() * 1024d * 1024d)));
            normalViewHolder.item_layout.setOnClickListener(v -> onItemClick(vo));
        } else if (holder instanceof DownloadViewHolder) {
            final DownloadViewHolder downloadViewHolder = (DownloadViewHolder) holder;
            if (TextUtils.isEmpty(vo.getCover())) {
                GlideHelper.loadUrlDisk(getContext(), vo.getDefaultCover(), downloadViewHolder.iv_thumb);
            } else {
                GlideHelper.loadUrlDisk(getContext(), vo.getCover(), downloadViewHolder.iv_thumb);
            }
            downloadViewHolder.tv_name.setText(vo.getMaterialName());
            // The bound material is stored as the progress view's tag. Progress updates compare
            // its name with the snapshot's object key to find the right row.
            downloadViewHolder.progress.setTag(vo);
            downloadViewHolder.iv_download.setOnClickListener(v -> download(vo));
            // Tapping the ring pauses a running download, or resumes one that is paused or has no
            // snapshot.
            downloadViewHolder.progress.setOnClickListener(v -> resumeOrPauseDownloadTask(downloadViewHolder, vo));
            downloadViewHolder.item_layout.setOnClickListener(v -> onItemClick(vo));
            // Draws the row at once from any saved snapshot, so a download already in progress
            // shows its percentage when the row is bound.
            handleDownloadViewHolderUpdate(downloadViewHolder, vo, DownloadSnapshot.getInstance().get(arMaterialTypeDto, vo.getName()));
        }
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        // Clearing the tag stops a recycled holder from matching a later progress event for the
        // item it used to show.
        if (holder instanceof DownloadViewHolder) {
            ((DownloadViewHolder) holder).progress.setTag(null);
        }
    }

    @Override
    public DiffUtil.ItemCallback<ArMaterialListVo> createItemCallback() {
        // Both checks use equals, so a changed item counts as removed and re-added, not as updated
        // in place.
        return new DiffUtil.ItemCallback<ArMaterialListVo>() {
            @Override
            public boolean areItemsTheSame(@NonNull ArMaterialListVo oldItem, @NonNull ArMaterialListVo newItem) {
                return oldItem.equals(newItem);
            }

            @Override
            public boolean areContentsTheSame(@NonNull ArMaterialListVo oldItem, @NonNull ArMaterialListVo newItem) {
                return oldItem.equals(newItem);
            }
        };
    }

    @Override
    public RecyclerView bindRecyclerView() {
        return binding.rvList;
    }

    @Override
    public OnItemClickListener<RecyclerView.ViewHolder> provideOnItemClickListener() {
        // Only the first click after a load calls invalidateOptionsMenu; isClick is reset in
        // invalidateView.
        return (target, holder) -> {
            if (!isClick) {
                isClick = true;
                requireActivity().invalidateOptionsMenu();
            }
        };
    }

    @Override
    public com.dallatra.nesthope.meeting.vo.Page<ArMaterialListVo> loadPaging(boolean isPullRefresh, int page, int perPageNum) throws Exception {
        // Pull refreshes show the loading dialog; posting it through the main handler keeps the
        // dialog call on the UI thread whatever thread runs this method.
        if (isPullRefresh) {
            showLoading();
        }
        // The view may already be destroyed when a page is requested; returning null then skips
        // the query.
        if (binding == null) {
            return null;
        }
        Editable editable = binding.etSearch.getText();
        String keywords = editable != null ? editable.toString() : null;

        // The query sends a single type filter copied from this fragment's type and subtype,
        // wrapped in a one-item list.
        List<ArMaterialTypeDto> arMaterialTypeDtos = Collections.singletonList(
                ArMaterialTypeDto.builder()
                        .type(arMaterialTypeDto.getType())
                        .subType(arMaterialTypeDto.getSubType())
                        .build());

        QueryArMaterialResponse response;
        try {
            // The public library uses its own endpoint without a status; every other status goes
            // to the general query together with the status.
            if (Objects.equals(Constant.ResourceLibraryType.PUBLIC.getCode(), status)) {
                //公共资源
                response = TTApi.getApi().queryArMaterialPublic(page, perPageNum, arMaterialTypeDtos, curParentId, keywords);
            } else {
                response = TTApi.getApi().queryArMaterial(page, perPageNum, arMaterialTypeDtos, status, curParentId, keywords);
            }
        } finally {
            // Dismissing in finally closes the dialog even when the API call throws; the exception
            // still reaches the caller.
            if (isPullRefresh) {
                dismissLoading();
            }
        }
        return response.getData();
    }

    /**
     * 清除父目录id
     */
    private void clearParentId() {
        // Resets navigation to the top level, so the next load has no parent id and back() has
        // nothing to pop.
        curParentId = null;
        preParentIds.clear();
    }

    private void dismissLoading() {
        handler.post(() -> {
            BaseActivity activity = (BaseActivity) getActivity();
            if (activity != null) {
                activity.getLoadingDialog().dismiss();
            }
        });
    }

    private void showLoading() {
        handler.post(() -> {
            BaseActivity activity = (BaseActivity) getActivity();
            if (activity != null) {
                activity.getLoadingDialog().show();
            }
        });
    }

    /**
     * 展示空白页面
     */
    private void showEmptyView() {
        // The empty view is inflated and added over the root only once, then only shown or hidden
        // on later calls.
        handler.post(() -> {
            if (emptyView == null) {
                emptyView = getLayoutInflater().inflate(R.layout.panorama_list_empty_view, null, false);
                binding.getRoot().addView(emptyView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            emptyView.setVisibility(View.VISIBLE);
            binding.rvList.setVisibility(View.GONE);
        });
    }

    /**
     * 隐藏空白页面
     */
    private void hideEmptyView() {
        handler.post(() -> {
            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }
            binding.rvList.setVisibility(View.VISIBLE);
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentArMaterialListBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The search icon is given a square size from the qb_px_20 dimension, because
        // setCompoundDrawables uses the bounds already set on the drawable.
        Drawable drawable = AppCompatResources.getDrawable(requireContext(), R.mipmap.search2);
        int sideLength = getResources().getDimensionPixelSize(R.dimen.qb_px_20);
        Objects.requireNonNull(drawable).setBounds(0, 0, sideLength, sideLength);
        binding.etSearch.setCompoundDrawables(drawable, null, null, null);

        // layoutManager is also the guard in updateProgress: once onDestroyView sets it to null,
        // progress messages are ignored.
        layoutManager = new GridLayoutManager(getContext(), 2);
        binding.rvList.setLayoutManager(layoutManager);
        binding.rvList.setHasFixedSize(true);
        // A large cache of off-screen views keeps more rows, and their progress tags, around
        // without being rebound.
        binding.rvList.setItemViewCacheSize(50);
        // The fragment gets scroll start and stop callbacks, which pause and resume progress
        // drawing.
        binding.rvList.setOnScrollListener(this);
        Map<String, Integer> params = new HashMap<>();
        params.put("top_space", getResources().getDimensionPixelSize(R.dimen.qb_px_10));
        params.put("bottom_space", getResources().getDimensionPixelSize(R.dimen.qb_px_10));
        params.put("left_space", 0);
        params.put("right_space", getResources().getDimensionPixelSize(R.dimen.qb_px_14));
        // Sets the spacing for the two-column grid: 10-unit top and bottom gaps, no left gap and a
        // 14-unit right gap.
        binding.rvList.addItemDecoration(new SpacesItemDecoration(2, params, false));

        // The search key runs a new query from the top level; when there is no network, only the
        // keyboard is hidden. Returning true consumes the search action, and other actions are
        // left to the system.
        binding.etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                CommonUtil.hideKeyboard(binding.etSearch);
                //查询
                if (NetworkUtils.isNetworkAvailable()) {
                    //清除父目录
                    clearParentId();
                    invalidateView();
                }
                return true;
            }
            return false;
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (reload) {
            invalidateView();
            reload = false;
        }

        // Drops saved snapshots for files that no longer exist. If any were removed, every row is
        // rebound, so view types and download states are worked out again.
        if (DownloadSnapshot.getInstance().removeAllNotExists(arMaterialTypeDto)) {
            if (pagingManager != null) {
                pagingManager.getAdapter().notifyDataSetChanged();
            }
        }
    }

    @Override
    public void loadData() {
        // Paging must be set up before its adapter is attached to the list.
        initPaging();
        binding.rvList.setAdapter(pagingManager.getAdapter());
    }

    @Override
    public void onDestroyView() {
        // Queued progress and loading messages are removed first, because they use binding and
        // layoutManager, which are set to null just below.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
        if (downloadViewHolderCaches != null) {
            downloadViewHolderCaches.clear();
        }
        emptyView = null;
        layoutManager = null;
        binding = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (downloadViewHolderCaches != null) {
            downloadViewHolderCaches.clear();
        }
        binding = null;
    }

    protected static class NormalViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_thumb;
        TextView tv_name, tv_file_size;
        AspectRatioRoundView item_layout;

        public NormalViewHolder(View itemView) {
            super(itemView);
            // The holder is stored as the item view's tag, so updateProgress can get it back from
            // a child view of the list.
            itemView.setTag(this);
            iv_thumb = itemView.findViewById(R.id.iv_thumb);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_file_size = itemView.findViewById(R.id.tv_file_size);
            item_layout = itemView.findViewById(R.id.item_layout);
        }
    }

    protected static class FolderViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        AspectRatioRoundView item_layout;

        public FolderViewHolder(View itemView) {
            super(itemView);
            itemView.setTag(this);
            tv_name = itemView.findViewById(R.id.tv_name);
            item_layout = itemView.findViewById(R.id.item_layout);
        }
    }

    protected static class DownloadViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_thumb;
        TextView tv_name, tv_file_size;
        CircleProgressView progress;
        ImageView iv_download, iv_download_status;
        FrameLayout layout_progress;
        AspectRatioRoundView item_layout;

        public DownloadViewHolder(View itemView) {
            super(itemView);
            itemView.setTag(this);
            iv_thumb = itemView.findViewById(R.id.iv_thumb);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_file_size = itemView.findViewById(R.id.tv_file_size);
            progress = itemView.findViewById(R.id.progress);
            iv_download = itemView.findViewById(R.id.iv_download);
            iv_download_status = itemView.findViewById(R.id.iv_download_status);
            layout_progress = itemView.findViewById(R.id.layout_progress);
            item_layout = itemView.findViewById(R.id.item_layout);
        }
    }

    /**
     * Pops one folder level. Example: open A at the top (stack [null]), then B inside A (stack
     * [null, A]); back shows A, a second back shows the top, and a third only shows the
     * already-at-top toast.
     */
    public void back() {
        if (preParentIds.isEmpty()) {
            ToastUtil.showToast(getContext(), requireContext().getString(R.string.already_top));
        } else {
            if (NetworkUtils.isNetworkAvailable()) {
                // The pop happens only when the network is available, so going back offline leaves
                // both the current folder and the stack unchanged.
                curParentId = preParentIds.remove(preParentIds.size() - 1);
                invalidateView();
            }
        }
    }

    private void onItemClick(ArMaterialListVo vo) {
        if (!NetworkUtils.isNetworkAvailable()) {
            return;
        }
        // Opening a folder pushes the clicked folder's parent id and clears the search text, so
        // the folder's contents are listed without a keyword.
        if (vo.getIsFolder()) {
            curParentId = vo.getId();
            preParentIds.add(vo.getParentId());
            binding.etSearch.setText("");
            invalidateView();
        } else {
            // Picking a file returns it and the channel number to the calling activity as
            // RESULT_OK and closes that activity.
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable(PARAM_AR_MATERIAL, vo);
            bundle.putSerializable("channelNum", channelNum);
            intent.putExtras(bundle);
            requireActivity().setResult(Activity.RESULT_OK, intent);
            requireActivity().finish();
        }
    }

    private GridLayoutManager layoutManager;

    private void resumeOrPauseDownloadTask(DownloadViewHolder holder, ArMaterialListVo vo) {
        if (!NetworkUtils.isNetworkAvailable()) {
            return;
        }
        Snapshot snapshot = DownloadSnapshot.getInstance().get(arMaterialTypeDto, vo.getName());
        // No snapshot, or a pause by the system or by the user, means the tap starts or resumes
        // the download; otherwise the running task is cancelled.
        if (snapshot == null || snapshot.paused || snapshot.myselfPaused) {
            download(vo);
        } else {
            chancelDownload(holder, vo, snapshot);
        }
    }

    /**
     * 下载AR素材
     *
     * @param model AR素材信息
     */
    private void download(ArMaterialListVo model) {
        if (!NetworkUtils.isNetworkAvailable()) {
            return;
        }
        FileDownloadUtil.FileInfo fileInfo = FileDownloadUtil.getFileInfo(model);
        File file = fileInfo.getFile();
        // A file that exists and is not empty counts as downloaded; an empty file is downloaded
        // again.
        if (file.exists() && file.length() > 0) {
            ToastUtil.showToast(requireContext(), R.string.already_download_local);
        } else {
            if (!EasyPermissions.hasPermissions(requireContext(), "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")) {
                // Without storage permission, the download starts only from the granted callback;
                // a denial does nothing.
                requestPermissions(getContext(), new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, "下载AR素材", "用于将AR素材文件下载并保存到您的设备", new BaseActivity.RequestPermissionCallBack() {
                    @Override
                    public void granted() {
                        doDownload(model, fileInfo);
                    }

                    @Override
                    public void denied() {
                    }
                });
            } else {
                doDownload(model, fileInfo);
            }
        }
    }

    private void doDownload(ArMaterialListVo model, FileDownloadUtil.FileInfo fileInfo) {
        String objectKey = model.getName();
        String downloadFile = fileInfo.getFilePath();
        String fileName = fileInfo.getFileName();
        //保存下载信息到本地
        DownloadSnapshot.getInstance().startOrResume(arMaterialTypeDto, objectKey, downloadFile, fileName);
        OssClient.getInstance().asyncResumableDownload(arMaterialTypeDto, objectKey, downloadFile, fileName);
    }

    private void chancelDownload(DownloadViewHolder downloadViewHolder, ArMaterialListVo vo, Snapshot snapshot) {
        if (!NetworkUtils.isNetworkAvailable()) {
            return;
        }
        // Only a task that was actually cancelled is marked myselfPaused and redrawn with the
        // resume icon; otherwise the user sees the loading toast.
        if (OssClient.getInstance().cancelTask(vo.getName())) {
            snapshot.myselfPaused = true;
            handleDownloadViewHolderUpdate(downloadViewHolder, vo, snapshot);
        } else {
            ToastUtil.showToast(requireContext(), R.string.loading);
        }
    }

    private void updateProgress(Snapshot snapshot) {
        if (layoutManager == null) {
            return;
        }
        if (downloadViewHolderCaches == null) {
            downloadViewHolderCaches = new HashMap<>();
        }
        // First tries the cached row for this key, dropping it if its tag no longer names the same
        // object key.
        DownloadViewHolder downloadViewHolder = downloadViewHolderCaches.get(snapshot.objectKey);
        if (downloadViewHolder != null) {
            ArMaterialListVo cachedVo = (ArMaterialListVo) downloadViewHolder.progress.getTag();
            if (cachedVo == null || !Objects.equals(cachedVo.getName(), snapshot.objectKey)) {
                downloadViewHolderCaches.remove(snapshot.objectKey);
                downloadViewHolder = null;
            }
        }
        if (downloadViewHolder == null) {
            // Scans the rows currently attached to the list, reading each row's holder from its
            // view tag and caching the first download row whose material name matches the key.
            int firstVisibleItemPosition = layoutManager.getChildCount();
            for (int i = 0; i < firstVisibleItemPosition; i++) {
                View view = binding.rvList.getChildAt(i);
                if (view != null && view.getTag() != null) {
                    RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) view.getTag();
                    if (holder instanceof DownloadViewHolder) {
                        downloadViewHolder = (DownloadViewHolder) holder;
                        ArMaterialListVo vo = (ArMaterialListVo) downloadViewHolder.progress.getTag();
                        if (vo != null && Objects.equals(vo.getName(), snapshot.objectKey)) {
                            downloadViewHolderCaches.put(snapshot.objectKey, downloadViewHolder);
                            break;
                        }
                    }
                }
            }
        }
        // The row is redrawn from the material in its own tag, and a finished download is removed
        // from the cache, since no more progress is expected for it.
        if (downloadViewHolder != null) {
            handleDownloadViewHolderUpdate(downloadViewHolder, (ArMaterialListVo) downloadViewHolder.progress.getTag(), snapshot);
            if (snapshot.progress == 100) {
                downloadViewHolderCaches.remove(snapshot.objectKey);
            }
        }
    }

    private void handleDownloadViewHolderUpdate(DownloadViewHolder downloadViewHolder, ArMaterialListVo vo, Snapshot snapshot) {
        if (snapshot != null) {
            ArMaterialListVo viewHolderVo = (ArMaterialListVo) downloadViewHolder.progress.getTag();
            // The snapshot is applied only if the row still shows the material it belongs to, so a
            // row reused for another item is left alone.
            if (viewHolderVo != null && Objects.equals(viewHolderVo.getName(), snapshot.objectKey)) {
                // At 100 the download button and progress ring are hidden and the file size is
                // shown again; below that, the percentage replaces the size.
                if (snapshot.progress == 100) {
                    downloadViewHolder.iv_download.setVisibility(View.GONE);
                    downloadViewHolder.layout_progress.setVisibility(View.GONE);
                    downloadViewHolder.tv_file_size.setText(FileSizeUtil.format((long) (vo.getFileSize() * 1024d * 1024d)));
                } else {
                    downloadViewHolder.iv_download.setVisibility(View.GONE);
                    downloadViewHolder.layout_progress.setVisibility(View.VISIBLE);
                    downloadViewHolder.progress.setProgress(snapshot.progress);
                    downloadViewHolder.tv_file_size.setText(snapshot.progress + "%");
                    // The status icon offers resume when the download was paused by the system or
                    // by the user, and pause otherwise.
                    downloadViewHolder.iv_download_status.setImageResource(snapshot.paused || snapshot.myselfPaused ? R.mipmap.download_resume : R.mipmap.download_pause);
                }
            }
        } else {
            // With no snapshot, the row shows the download button and the file size.
            downloadViewHolder.iv_download.setVisibility(View.VISIBLE);
            downloadViewHolder.layout_progress.setVisibility(View.GONE);
            downloadViewHolder.tv_file_size.setText(FileSizeUtil.format((long) (vo.getFileSize() * 1024d * 1024d)));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.SwitchResourceLibraryEvent event) {
        // Switching library returns to the top level and reloads with the new status.
        if (event != null) {
            clearParentId();
            status = event.type;
            invalidateView();
        }
    }

    /**
     * ASYNC delivery runs on a background thread, so the snapshot is passed to the main-looper
     * handler; events for other material types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventMainThread(Event.UpdateDownloadSnapshotEvent event) {
        if (event != null && Objects.equals(arMaterialTypeDto, event.arMaterialTypeDto)) {
            Message message = Message.obtain();
            message.what = MSG_UPDATE_PROGRESS;
            message.obj = event.snapshot;
            handler.sendMessage(message);
        }
    }

    public static ArMaterialFragment newInstance(String channelNum, ArMaterialTypeDto arMaterialTypeDto, Integer status) {
        ArMaterialFragment fragment = new ArMaterialFragment();
        Bundle args = new Bundle();
        args.putString("channelNum", channelNum);
        args.putSerializable("arMaterialType", arMaterialTypeDto);
        args.putSerializable("status", status);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onScrollStart() {
        // Cancelling the pending re-update keeps progress drawing paused while a new scroll starts
        // within a second of the last one.
        isScrolling = true;
        //取消上一次延时事件
        handler.removeMessages(MSG_RE_UPDATE_PROGRESS);
    }

    @Override
    public void onScrollStop() {
        //延时一定时间
        handler.sendEmptyMessageDelayed(MSG_RE_UPDATE_PROGRESS, 1000L);
    }
}
