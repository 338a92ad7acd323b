/*
 * Shows a paged two-column grid of AR materials of one type, where the user can browse folders,
 * search by title, download files and pick one to return to the calling activity. loadPaging
 * fetches each page from either the public query or the scoped query, depending on status, and
 * passes curParentId and the current search text. getItemViewType sorts rows into folders, files
 * already on disk and files still to download, and each kind is bound by its own holder. Download
 * progress arrives as event-bus snapshots and is handed to a main-looper handler. The handler
 * draws it on the matching visible DownloadViewHolder, found through a key cache or a scan of the
 * children. Folder navigation keeps a stack of parent ids that back pops, and a search or a
 * library switch resets that stack.
 */
package com.dallatra.netmeeting.ui.meeting;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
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

import com.dallatra.netmeeting.BaseActivity;
import com.dallatra.netmeeting.R;
import com.dallatra.netmeeting.constant.Constant;
import com.dallatra.netmeeting.databinding.FragmentArMaterialListBinding;
import com.dallatra.netmeeting.dto.ArMaterialTypeDto;
import com.dallatra.netmeeting.event.Event;
import com.dallatra.netmeeting.module.reslib.download.DownloadSnapshot;
import com.dallatra.netmeeting.module.reslib.download.FileDownloadUtil;
import com.dallatra.netmeeting.module.reslib.download.Snapshot;
import com.dallatra.netmeeting.module.reslib.download.oss.OssClient;
import com.dallatra.netmeeting.server.TTApi;
import com.dallatra.netmeeting.server.response.BaseResponse;
import com.dallatra.netmeeting.utils.CommonUtil;
import com.dallatra.netmeeting.utils.FileSizeUtil;
import com.dallatra.netmeeting.utils.GlideHelper;
import com.dallatra.netmeeting.utils.NetworkUtils;
import com.dallatra.netmeeting.utils.ToastUtil;
import com.dallatra.netmeeting.vo.ArMaterialListVo;
import com.dallatra.netmeeting.vo.Page;
import com.dallatra.netmeeting.widgets.AspectRatioRoundView;
import com.dallatra.netmeeting.widgets.AutoLoadRecyclerView;
import com.dallatra.netmeeting.widgets.CircleProgressView;
import com.dallatra.netmeeting.widgets.PagingFragment;
import com.dallatra.netmeeting.widgets.SpacesItemDecoration;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import n0.a.a.b.a_2;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import p0.a.a.c_2;

/**
 * Implements the scroll listener so that onScrollStart and onScrollStop can hold back progress
 * redraws while the grid is moving.
 */
public class ArMaterialFragment extends PagingFragment<ArMaterialListVo, RecyclerView.ViewHolder> implements AutoLoadRecyclerView.IOnScrollListener {
    private static final String PARAM_AR_MATERIAL = "arMaterial";
    /**
     * View type for a file that FileDownloadUtil already finds locally; it gets NormalViewHolder
     * with no download controls, while TYPE_DOWNLOAD is a file still to fetch and TYPE_FOLDER a
     * directory.
     */
    public static final int TYPE_NO_DOWNLOAD = 1;
    public static final int TYPE_DOWNLOAD = 2;
    public static final int TYPE_FOLDER = 3;
    private FragmentArMaterialListBinding binding;
    /**
     * 当前父目录ID
     */
    private String curParentId;

    /**
     * 上级目录id,用于返回操作
     */
    private final List<String> preParentIds = new ArrayList<>();

    /**
     * Type and subType used as the query filter; the same object scopes download snapshots and
     * filters incoming progress events by equals.
     */
    private ArMaterialTypeDto arMaterialTypeDto;

    /**
     * Library code; when it equals the PUBLIC code the public query is used, otherwise it is
     * passed to queryArMaterial. SwitchResourceLibraryEvent replaces it.
     */
    private Integer status;

    /**
     * Maps a snapshot's objectKey (the material name) to the holder last found showing it, so
     * progress updates can skip the child scan. Entries are checked against the holder's progress
     * tag before use, because holders are rebound to other items.
     */
    private Map<String, DownloadViewHolder> downloadViewHolderCaches;

    /**
     * Set on the first item click and cleared by invalidateView, so the options menu is
     * invalidated once per list reload.
     */
    private boolean isClick;

    public static final int MSG_UPDATE_PROGRESS = 1;
    public static final int MSG_RE_UPDATE_PROGRESS = 2;
    /**
     * Bound to the main looper so that progress events delivered on background threads, and the
     * loading-dialog posts, reach views on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            int what = msg.what;
            if (MSG_UPDATE_PROGRESS == what) {
                Snapshot obj = (Snapshot) msg.obj;
                // While scrolling, intermediate progress is dropped and only completions are
                // buffered, so a finished row is never left showing a partial ring. For example,
                // snapshots at 40, 70 and 100 during a fling leave only the 100 one queued.
                if (isScrolling) {
                    if (obj.progress == 100) {
                        if (onScrollDownloadFinished == null) {
                            onScrollDownloadFinished = new ArrayList<>();
                        }
                        onScrollDownloadFinished.add(obj);
                    }
                } else {
                    updateProgress(obj);
                }
            } else if (MSG_RE_UPDATE_PROGRESS == what) {
                // Sent one second after onScrollStop. It replays the buffered completions and
                // removes each one through the iterator, so the buffer starts empty for the next
                // scroll.
                isScrolling = false;
                if (a_2.b(onScrollDownloadFinished)) {
                    for (Iterator<Snapshot> iterator = onScrollDownloadFinished.iterator(); iterator.hasNext(); ) {
                        Snapshot snapshot = iterator.next();
                        updateProgress(snapshot);
                        iterator.remove();
                    }
                }
            }
        }
    };
    private boolean isScrolling;
    private List<Snapshot> onScrollDownloadFinished;
    private String channelNum;
    private View emptyView;
    private GridLayoutManager layoutManager;
    private boolean reload;

    /**
     * Packs the channel, type and status into arguments so they survive fragment recreation;
     * onCreate reads them back under the same keys.
     */
    public static ArMaterialFragment newInstance(String channelNum, ArMaterialTypeDto arMaterialType, Integer status) {
        ArMaterialFragment fragment = new ArMaterialFragment();
        Bundle args = new Bundle();
        args.putString("channelNum", channelNum);
        args.putSerializable("arMaterialType", arMaterialType);
        args.putSerializable("status", status);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            this.channelNum = getArguments().getString("channelNum");
            this.arMaterialTypeDto = (ArMaterialTypeDto) getArguments().getSerializable("arMaterialType");
            this.status = (Integer) getArguments().getSerializable("status");
        }
        setMulti(false);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentArMaterialListBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @androidx.annotation.NonNull
    @Override
    public RecyclerView bindRecyclerView() {
        return binding.rvList;
    }

    /**
     * Invalidates the activity's options menu only for the first click after each reload; later
     * clicks do nothing here.
     */
    private void onProvidedItemClick(View view, RecyclerView.ViewHolder vh) {
        if (!isClick) {
            isClick = true;
            requireActivity().invalidateOptionsMenu();
        }
    }

    @Override
    public DiffUtil.ItemCallback<ArMaterialListVo> createItemCallback() {
        // Both checks use equals, so an item whose content changed is treated as removed and
        // re-inserted rather than updated in place.
        return new DiffUtil.ItemCallback<ArMaterialListVo>() {
            @Override
            public boolean areItemsTheSame(@androidx.annotation.NonNull ArMaterialListVo oldItem, @androidx.annotation.NonNull ArMaterialListVo newItem) {
                return oldItem.equals(newItem);
            }

            @Override
            public boolean areContentsTheSame(@androidx.annotation.NonNull ArMaterialListVo oldItem, @androidx.annotation.NonNull ArMaterialListVo newItem) {
                return oldItem.equals(newItem);
            }
        };
    }

    @Override
    public void invalidateView() {
        // The cache is cleared before the reload so that old holder mappings cannot receive
        // progress meant for rows about to be rebound.
        isClick = false;
        if (downloadViewHolderCaches != null) {
            downloadViewHolderCaches.clear();
        }
        super.invalidateView();
    }

    @Override
    public void loadData() {
        initPaging();
        binding.rvList.setAdapter(pagingManager.getAdapter());
    }

    @Override
    public Page<ArMaterialListVo> loadPaging(boolean isPull, int page, int pageSize) throws Exception {
        // The loading dialog is shown only for pull loads; show and hide go through the
        // main-looper handler, so they work whichever thread calls this.
        if (isPull) {
            showLoading();
        }
        // Returns null once onDestroyView has cleared binding, instead of reading the search box.
        if (null == binding) {
            return null;
        }
        String title = null;
        Editable text = binding.etSearch.getText();
        if (null != text) {
            title = text.toString();
        }
        // The filter is a one-element list carrying only this fragment's type and subType.
        List<ArMaterialTypeDto> types = Collections.singletonList(ArMaterialTypeDto.builder().type(arMaterialTypeDto.getType()).subType(arMaterialTypeDto.getSubType()).build());
        BaseResponse<Page<ArMaterialListVo>> response;
        try {
            if (Objects.equals(Constant.ResourceLibraryType.PUBLIC.getCode(), status)) {
                //公共
                response = TTApi.getApi().queryArMaterialPublic(page, pageSize, types, curParentId, title);
            } else {
                response = TTApi.getApi().queryArMaterial(page, pageSize, types, status, curParentId, title);
            }
        } finally {
            if (isPull) {
                dismissLoading();
            }
        }
        return response.getData();
    }

    @Override
    public PagingFragment.OnItemClickListener<RecyclerView.ViewHolder> provideOnItemClickListener() {
        return this::onProvidedItemClick;
    }

    @Override
    protected boolean supportEventBus() {
        return true;
    }

    @Override
    public long getItemId(ArMaterialListVo arMaterialListVo) {
        // Ids must be numeric strings; a non-numeric id makes Long.parseLong throw
        // NumberFormatException.
        return Long.parseLong(arMaterialListVo.getId());
    }

    @Override
    public int getItemViewType(ArMaterialListVo arMaterialListVo, int position) {
        // The folder check comes first. For files, the local-file check picks a plain row or a
        // download row, so a completed download only changes row type when the list is rebound.
        if (arMaterialListVo.getIsFolder()) {
            return TYPE_FOLDER;
        } else {
            if (FileDownloadUtil.exists(arMaterialListVo)) {
                return TYPE_NO_DOWNLOAD;
            } else {
                return TYPE_DOWNLOAD;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every view type other than folder or download, including TYPE_NO_DOWNLOAD, gets
        // NormalViewHolder.
        if (TYPE_FOLDER == viewType) {
            return new FolderViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.material_list_item_folder, parent, false));
        } else if (TYPE_DOWNLOAD == viewType) {
            return new DownloadViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.material_list_item2, parent, false));
        } else {
            return new NormalViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.material_list_item, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, ArMaterialListVo model) {
        super.onBindViewHolder(holder, position, model);

        if (holder instanceof FolderViewHolder) {
            FolderViewHolder viewholder = (FolderViewHolder) holder;
            viewholder.tv_name.setText(model.getMaterialName());
            viewholder.item_layout.setOnClickListener(view -> onFolderClick(model, view));
        } else if (holder instanceof NormalViewHolder) {
            NormalViewHolder viewholder = (NormalViewHolder) holder;
            // An empty cover falls back to the default cover URL.
            if (TextUtils.isEmpty(model.getCover())) {
                GlideHelper.loadUrlDisk(getContext(), model.getDefaultCover(), viewholder.iv_thumb);
            } else {
                GlideHelper.loadUrlDisk(getContext(), model.getCover(), viewholder.iv_thumb);
            }
            viewholder.tv_name.setText(model.getMaterialName());
            // fileSize is scaled by 1024*1024 before formatting; for example, 2.5 becomes 2621440
            // passed to FileSizeUtil.format.
            viewholder.tv_file_size.setText(FileSizeUtil.format((long) (model.getFileSize().doubleValue() * 1024 * 1024)));
            viewholder.item_layout.setOnClickListener(view -> onNormalItemClick(model, view));
        } else if (holder instanceof DownloadViewHolder) {
            DownloadViewHolder viewholder = (DownloadViewHolder) holder;
            if (TextUtils.isEmpty(model.getCover())) {
                GlideHelper.loadUrlDisk(getContext(), model.getDefaultCover(), viewholder.iv_thumb);
            } else {
                GlideHelper.loadUrlDisk(getContext(), model.getCover(), viewholder.iv_thumb);
            }
            viewholder.tv_name.setText(model.getMaterialName());
            // Tags the progress view with the model. updateProgress and
            // handleDownloadViewHolderUpdate compare this tag's name with a snapshot's objectKey
            // to tell whether the holder still shows that item, and onViewRecycled clears it.
            viewholder.progress.setTag(model);
            viewholder.iv_download.setOnClickListener(view -> onDownloadClick(model, view));
            viewholder.progress.setOnClickListener(view -> onProgressClick(viewholder, model, view));
            viewholder.item_layout.setOnClickListener(view -> onDownloadItemClick(model, view));

            //更新进度
            Snapshot snapshot = DownloadSnapshot.getInstance().get(arMaterialTypeDto, model.getName());
            handleDownloadViewHolderUpdate(viewholder, model, snapshot);
        }
    }

    private void onFolderClick(ArMaterialListVo model, View view) {
        onItemClick(model);
    }

    /**
     * The whole click is ignored while offline, for folders and files alike.
     */
    private void onItemClick(ArMaterialListVo model) {
        if (!NetworkUtils.isNetworkAvailable()) {
            return;
        }

        if (model.getIsFolder()) { //文件夹进入下一层
            // Enters the folder. Its id becomes the current parent, and its parentId (the level
            // being left) is pushed for back. The search text is cleared so the new level is not
            // filtered.
            curParentId = model.getId();
            preParentIds.add(model.getParentId());
            binding.etSearch.setText("");
            invalidateView();
        } else {
            // Choosing a file ends the screen: the material and the channel number go back to the
            // calling activity as RESULT_OK, and the activity finishes.
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable(PARAM_AR_MATERIAL, model);
            bundle.putSerializable("channelNum", channelNum);
            intent.putExtras(bundle);
            requireActivity().setResult(Activity.RESULT_OK, intent);
            requireActivity().finish();
        }
    }

    private void onNormalItemClick(ArMaterialListVo model, View view) {
        onItemClick(model);
    }

    private void onDownloadItemClick(ArMaterialListVo model, View view) {
        onItemClick(model);
    }

    private void onDownloadClick(ArMaterialListVo model, View view) {
        download(model);
    }

    private void onProgressClick(DownloadViewHolder viewholder, ArMaterialListVo model, View view) {
        resumeOrPauseDownloadTask(viewholder, model);
    }

    private void resumeOrPauseDownloadTask(DownloadViewHolder viewholder, ArMaterialListVo model) {
        if (!NetworkUtils.isNetworkAvailable()) {
            return;
        }

        Snapshot snapshot = DownloadSnapshot.getInstance().get(arMaterialTypeDto, model.getName());
        // No snapshot, or one paused by the system or by the user, means start or resume through
        // download; a running snapshot is cancelled instead.
        if (null == snapshot || snapshot.paused || snapshot.myselfPaused) {
            download(model);
        } else {
            chancelDownload(viewholder, model, snapshot);
        }
    }

    private void chancelDownload(DownloadViewHolder viewholder, ArMaterialListVo model, Snapshot snapshot) {
        if (!NetworkUtils.isNetworkAvailable()) {
            return;
        }

        // Cancels by material name, the same key doDownload uses. On success the snapshot is
        // marked myselfPaused so the row shows the resume icon; otherwise a loading toast is shown
        // and the state is left unchanged.
        boolean cancelTask = OssClient.getInstance().cancelTask(model.getName());
        if (cancelTask) {
            snapshot.myselfPaused = true;
            handleDownloadViewHolderUpdate(viewholder, model, snapshot);
        } else {
            ToastUtil.showToast(requireContext(), R.string.loading);
        }
    }

    private void download(ArMaterialListVo model) {
        if (!NetworkUtils.isNetworkAvailable()) {
            return;
        }

        FileDownloadUtil.FileInfo fileInfo = FileDownloadUtil.getFileInfo(model);
        File target = fileInfo.getFile();
        // A non-empty target file counts as downloaded; a zero-length file is fetched again.
        if (target.exists() && target.length() > 0) {
            ToastUtil.showToast(requireContext(), R.string.already_download_local);
        } else {
            // When allGranted is false, both storage permissions are requested and the download
            // starts only in the granted callback; a denial does nothing.
            boolean allGranted = c_2.f(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
            if (!allGranted) { // 检查存储权限
                requestPermissions(this.getContext(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                        new BaseActivity.RequestPermissionCallBack() {
                            @Override
                            public void granted() {
                                doDownload(model, fileInfo);
                            }

                            @Override
                            public void denied() {
                            }
                        }
                );
            } else {
                doDownload(model, fileInfo);
            }
        }
    }

    private void doDownload(ArMaterialListVo model, FileDownloadUtil.FileInfo fileInfo) {
        String key = model.getName();
        String downloadDirPath = fileInfo.getFilePath();
        String tempDatName = fileInfo.getFileName();

        // Registers or resumes the snapshot before starting the resumable download; both are keyed
        // by type and material name, which is how onBindViewHolder and resumeOrPauseDownloadTask
        // find it.
        DownloadSnapshot.getInstance().startOrResume(arMaterialTypeDto, key, downloadDirPath, tempDatName);
        OssClient.getInstance().asyncResumableDownload(arMaterialTypeDto, key, downloadDirPath, tempDatName);
    }

    /**
     * Delivered on a background thread (ASYNC) despite the name. Events for other material types
     * are ignored, and the snapshot goes to the main-looper handler, which either draws it or
     * buffers it during a scroll.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventMainThread(Event.UpdateDownloadSnapshotEvent event) {
        if (null != event && Objects.equals(arMaterialTypeDto, event.arMaterialTypeDto)) {
            Message message = Message.obtain();
            message.what = MSG_UPDATE_PROGRESS;
            message.obj = event.snapshot;
            handler.sendMessage(message);
        }
    }

    private void updateProgress(Snapshot snapshot) {
        // layoutManager is null before onViewCreated and after onDestroyView, so late events are
        // dropped.
        if (layoutManager == null) {
            return;
        }
        if (downloadViewHolderCaches == null) {
            downloadViewHolderCaches = new HashMap<>();
        }
        DownloadViewHolder viewholder = downloadViewHolderCaches.get(snapshot.objectKey);
        // A cached holder is discarded when its tag is gone (recycled) or now names another
        // material.
        if (viewholder != null) {
            ArMaterialListVo cachedModel = (ArMaterialListVo) viewholder.progress.getTag();
            if (cachedModel == null || !Objects.equals(cachedModel.getName(), snapshot.objectKey)) {
                downloadViewHolderCaches.remove(snapshot.objectKey);
                viewholder = null;
            }
        }
        if (viewholder == null) {
            // 在可见的子项中查找对应的下载项
            int childCount = layoutManager.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = binding.rvList.getChildAt(i);
                if (child != null && child.getTag() != null) {
                    RecyclerView.ViewHolder childHolder = (RecyclerView.ViewHolder) child.getTag();
                    if (childHolder instanceof DownloadViewHolder) {
                        viewholder = (DownloadViewHolder) childHolder;
                        ArMaterialListVo model = (ArMaterialListVo) viewholder.progress.getTag();
                        if (model != null && Objects.equals(model.getName(), snapshot.objectKey)) {
                            downloadViewHolderCaches.put(snapshot.objectKey, viewholder);
                            break;
                        }
                    }
                }
            }
        }
        if (viewholder != null) {
            handleDownloadViewHolderUpdate(viewholder, (ArMaterialListVo) viewholder.progress.getTag(), snapshot);
            // A completed download is removed from the cache, since no further progress is drawn
            // for it.
            if (snapshot.progress == 100) {
                downloadViewHolderCaches.remove(snapshot.objectKey);
            }
        }
    }

    /**
     * Three states. With no snapshot, the download button and formatted size are shown. At 100,
     * both controls are hidden and the size is shown. Otherwise the progress ring is shown with a
     * resume icon if paused or a pause icon if running. Snapshot updates apply only when the tag's
     * name matches objectKey; the null-snapshot path does not check the tag.
     */
    private void handleDownloadViewHolderUpdate(DownloadViewHolder holder, ArMaterialListVo model, Snapshot snapshot) {
        if (snapshot != null) {
            ArMaterialListVo tag = (ArMaterialListVo) holder.progress.getTag();
            if (null != tag && Objects.equals(tag.getName(), snapshot.objectKey)) {
                if (snapshot.progress == 100) {
                    holder.iv_download.setVisibility(View.GONE);
                    holder.layout_progress.setVisibility(View.GONE);
                    holder.tv_file_size.setText(FileSizeUtil.format((long) (model.getFileSize().doubleValue() * 1024 * 1024)));
                } else {
                    holder.iv_download.setVisibility(View.GONE);
                    holder.layout_progress.setVisibility(View.VISIBLE);
                    holder.progress.setProgress(snapshot.progress);
                    // The size field doubles as a percent label; for example, progress 37 shows
                    // "37%".
                    holder.tv_file_size.setText(snapshot.progress + "%");

                    if (snapshot.paused || snapshot.myselfPaused) {
                        holder.iv_download_status.setImageResource(R.mipmap.download_resume);
                    } else {
                        holder.iv_download_status.setImageResource(R.mipmap.download_pause);
                    }
                }
            }
        } else {
            holder.iv_download.setVisibility(View.VISIBLE);
            holder.layout_progress.setVisibility(View.GONE);
            holder.tv_file_size.setText(FileSizeUtil.format((long) (model.getFileSize().doubleValue() * 1024 * 1024)));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (reload) {
            invalidateView();
            reload = false;
        }

        // Drops snapshots of this type whose files no longer exist; if any were removed, a full
        // refresh rebuilds row types and download states.
        if (DownloadSnapshot.getInstance().removeAllNotExists(arMaterialTypeDto)) {
            if (pagingManager != null) {
                pagingManager.getAdapter().notifyDataSetChanged();
            }
        }
    }

    /**
     * Pops the most recently pushed parent id, or shows the already-at-top toast when the stack is
     * empty; offline, nothing changes. For example, entering A and then its child B pushes A's
     * parentId and then A's id; two backs restore A's id and then A's parentId.
     */
    public void back() {
        if (preParentIds.isEmpty()) {
            ToastUtil.showToast(getContext(), requireContext().getString(R.string.already_top));
        } else {
            if (!NetworkUtils.isNetworkAvailable()) {
                return;
            }
            curParentId = preParentIds.remove(preParentIds.size() - 1);
            invalidateView();
        }
    }

    /**
     * Returns navigation to the starting level with an empty back stack, as used by search and
     * library switches.
     */
    private void clearParentId() {
        curParentId = null; //重置
        preParentIds.clear();
    }

    private void dismissLoading() {
        // Dialog calls are posted to the main-looper handler, because loadPaging uses them and may
        // not run on the main thread.
        handler.post(() -> {
            hideLoadingDialog();
        });
    }

    private void showLoading() {
        handler.post(() -> {
            showLoadingDialog();
        });
    }

    private void showEmptyViewNow() {
        if (emptyView == null) {
            emptyView = getLayoutInflater().inflate(R.layout.panorama_list_empty_view, null, false);
            binding.getRoot().addView(emptyView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        emptyView.setVisibility(View.VISIBLE);
        binding.rvList.setVisibility(View.GONE);
    }

    private void hideEmptyViewNow() {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
        binding.rvList.setVisibility(View.VISIBLE);
    }

    private void showEmptyView() {
        handler.post(() -> {
            showEmptyViewNow();
        });
    }

    private void hideEmptyView() {
        handler.post(() -> {
            hideEmptyViewNow();
        });
    }

    private void showLoadingDialog() {
        // getActivity is null while detached, in which case the dialog is left alone; the cast
        // requires a BaseActivity host.
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            activity.getLoadingDialog().show();
        }
    }

    private void hideLoadingDialog() {
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            activity.getLoadingDialog().dismiss();
        }
    }

    /**
     * A library switch resets folder navigation, stores the new status and reloads, so the next
     * query uses the other library.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.SwitchResourceLibraryEvent event) {
        if (null != event) {
            clearParentId();
            status = event.type;
            invalidateView();
        }
    }

    /**
     * Only the search action is handled. The keyboard is hidden before the offline check, so it
     * closes even without network. The search restarts at the top level, and loadPaging reads the
     * text when it loads. Returning true consumes the action.
     */
    private boolean onSearchEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            //隐藏软键盘
            CommonUtil.hideKeyboard(binding.etSearch);

            if (!NetworkUtils.isNetworkAvailable()) {
                return true;
            }

            clearParentId(); //重置
            invalidateView();
            return true;
        }
        return false;
    }

    /**
     * Each holder tags its item view with itself, so updateProgress can recover holders from child
     * views.
     */
    protected static class NormalViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_thumb;
        TextView tv_name;
        TextView tv_file_size;
        AspectRatioRoundView item_layout;

        public NormalViewHolder(@androidx.annotation.NonNull View itemView) {
            super(itemView);
            itemView.setTag(this);
            this.iv_thumb = itemView.findViewById(R.id.iv_thumb);
            this.tv_name = itemView.findViewById(R.id.tv_name);
            this.tv_file_size = itemView.findViewById(R.id.tv_file_size);
            this.item_layout = itemView.findViewById(R.id.item_layout);
        }
    }

    protected static class DownloadViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_thumb;
        TextView tv_name;
        TextView tv_file_size;
        CircleProgressView progress;
        ImageView iv_download;
        ImageView iv_download_status;
        FrameLayout layout_progress;
        AspectRatioRoundView item_layout;

        public DownloadViewHolder(@androidx.annotation.NonNull View itemView) {
            super(itemView);
            itemView.setTag(this);
            this.iv_thumb = itemView.findViewById(R.id.iv_thumb);
            this.tv_name = itemView.findViewById(R.id.tv_name);
            this.tv_file_size = itemView.findViewById(R.id.tv_file_size);
            this.progress = itemView.findViewById(R.id.progress);
            this.iv_download = itemView.findViewById(R.id.iv_download);
            this.iv_download_status = itemView.findViewById(R.id.iv_download_status);
            this.layout_progress = itemView.findViewById(R.id.layout_progress);
            this.item_layout = itemView.findViewById(R.id.item_layout);
        }
    }

    protected static class FolderViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        AspectRatioRoundView item_layout;

        public FolderViewHolder(@androidx.annotation.NonNull View itemView) {
            super(itemView);
            itemView.setTag(this);
            this.tv_name = itemView.findViewById(R.id.tv_name);
            this.item_layout = itemView.findViewById(R.id.item_layout);
        }
    }

    @Override
    public void onScrollStart() {
        // Removes any pending flush so buffering continues if a new scroll starts within the
        // one-second delay.
        isScrolling = true;
        handler.removeMessages(MSG_RE_UPDATE_PROGRESS);
    }

    @Override
    public void onScrollStop() {
        // The one-second delay lets a quick follow-up scroll cancel the flush before buffered
        // completions are drawn.
        handler.sendEmptyMessageDelayed(MSG_RE_UPDATE_PROGRESS, 1000);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Clearing the tag makes cached and scanned lookups stop matching this holder until it is
        // rebound to a model.
        if (holder instanceof DownloadViewHolder) {
            ((DownloadViewHolder) holder).progress.setTag(null);
        }
    }

    @Override
    public void onDestroyView() {
        // Queued progress messages and dialog posts are removed before binding is nulled, so none
        // of them touch a destroyed view.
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

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Drawable drawableLeft = AppCompatResources.getDrawable(requireContext(), R.mipmap.search2);
        int size = getResources().getDimensionPixelSize(R.dimen.qb_px_20);
        Objects.requireNonNull(drawableLeft);
        // setCompoundDrawables uses the drawable's own bounds, so the bounds must be set first or
        // the search icon has no size.
        drawableLeft.setBounds(0, 0, size, size);
        binding.etSearch.setCompoundDrawables(drawableLeft, null, null, null);

        // Two columns, matching the span count of 2 given to SpacesItemDecoration below.
        layoutManager = new GridLayoutManager(getContext(), 2);
        binding.rvList.setLayoutManager(layoutManager);
        binding.rvList.setHasFixedSize(true);
        // Up to 50 off-screen rows stay in RecyclerView's view cache before going to the recycled
        // pool.
        binding.rvList.setItemViewCacheSize(50);
        // Registers this fragment for the scroll start and stop callbacks that gate progress
        // drawing.
        binding.rvList.setOnScrollListener(this);

        Map<String, Integer> spaceMap = new HashMap<>();
        spaceMap.put("top_space", getResources().getDimensionPixelSize(R.dimen.qb_px_10));
        spaceMap.put("bottom_space", getResources().getDimensionPixelSize(R.dimen.qb_px_10));
        spaceMap.put("left_space", 0);
        spaceMap.put("right_space", getResources().getDimensionPixelSize(R.dimen.qb_px_14));
        SpacesItemDecoration itemDecoration = new SpacesItemDecoration(2, spaceMap, false);
        binding.rvList.addItemDecoration(itemDecoration);

        binding.etSearch.setOnEditorActionListener((TextView textView, int actionId, KeyEvent event) -> onSearchEditorAction(textView, actionId, event));
    }
}
