/*
 * Base activity for a list paged with AndroidX Paging, with optional item selection. onCreate
 * builds the adapter from the subclass's diff callback, takes the RecyclerView and sets up an
 * optional check-all box. It then gives PagingViewModel a data source factory and submits each
 * paged list it emits to the adapter. Each data source calls the subclass's loadPaging for page
 * numbers starting at 1 and posts LOADING, SUCCESS, COMPLETE or FAILURE. On an exception it stores
 * the call in failTasks so that a click on the footer row can run it again.
 */
package com.dallatra.netmeeting.widgets;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.DataSource;
import androidx.paging.PageKeyedDataSource;
import androidx.paging.PagedList;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.dallatra.netmeeting.App;
import com.dallatra.netmeeting.BaseActivity;
import com.dallatra.netmeeting.R;
import com.dallatra.netmeeting.constant.Constant;
import com.dallatra.netmeeting.viewmodel.PagingViewModel;
import com.dallatra.netmeeting.vo.Page;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public abstract class PagingActivity<T, VH extends RecyclerView.ViewHolder> extends BaseActivity {
    private static final String TAG = "PagingActivity";
    protected PagingViewModel<T> pagingViewModel;
    protected MyDataSource myDataSource;
    protected CheckBox checkAllBox;

    protected volatile boolean ignoredChanged = false;// 全选状态改变不触发onCheckAllChanged，防止死循环和减少逻辑重复check

    /**
     * Holds the last failed load for each data source: the method name plus its params and
     * callback, replayed by retryFailedTask. A later failure of the same source overwrites its
     * entry.
     */
    private final ConcurrentHashMap<MyDataSource, Parameter> failTasks = new ConcurrentHashMap<>();

    protected PagingActivity<T, VH>.PagingAdapter adapter;
    /**
     * When true the adapter shows no footer loading row, and the check-all count uses the full
     * item count.
     */
    protected boolean isLocalData = false;
    private boolean isMulti = true;//默认多选，单选列表配置setMulti(false)
    private RecyclerView recyclerView;

    /**
     * Holds the items themselves, so matching relies on T's equals and hashCode. It survives
     * rebinding and is cleared by invalidateView.
     */
    protected Set<T> selectedKeys = new HashSet<>();

    static class LoadingViewHolder extends RecyclerView.ViewHolder {
        TextView text;
        LinearLayout itemView;
        ProgressBar progressBar;

        LoadingViewHolder(@NonNull View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.text);
            this.itemView = itemView.findViewById(R.id.itemView);
            progressBar = itemView.findViewById(R.id.progressBar);
        }
    }

    static class EmptyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout itemView;

        EmptyViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView.findViewById(R.id.itemView);
        }
    }

    protected class PagingAdapter extends PagedListAdapter<T, RecyclerView.ViewHolder> {

        /**
         * The last status passed to onNetworkStatusChange. It stays null until then, and while it
         * is null the footer is bound without changes.
         */
        Constant.NetworkStatus networkStatus;

        PagingAdapter(DiffUtil.ItemCallback<T> callback) {
            super(callback);
        }

        private void invokeFailedMethod(Method method, Parameter parameter) {
            try {
                method.invoke(myDataSource, parameter.args);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Finds the method by name among the data source's declared methods and runs the call on
         * a background thread.
         */
        private void retryFailedTask(View v) {
            // Only the current data source's entry is looked up, so a failure recorded by an
            // earlier, replaced source is ignored. The saved params and callback are reused, so
            // the retried load reports into the same paging request.
            Parameter parameter = failTasks.get(myDataSource);
            if (parameter != null) {
                for (Method method : myDataSource.getClass().getDeclaredMethods()) {
                    if (parameter.methodName.equals(method.getName())) {
                        new Thread(() -> invokeFailedMethod(method, parameter)).start();
                        break;
                    }
                }
            }
        }

        @Override
        public int getItemCount() {
            // Non-local lists get one extra row at the end for the loading footer.
            if (!isLocalData) {
                return super.getItemCount() + 1;//+一个loadView
            }

            return super.getItemCount();
        }

        @Override
        public int getItemViewType(int position) {
            // View type 1 is the footer and 2 is a placeholder that has not loaded yet. Calling
            // getItem here also asks the paged list to load around this position.
            if (!isLocalData && position == getItemCount() - 1) {
                return 1;
            }

            T item = getItem(position);
            if (item == null) {
                return 2;
            }

            // Any other row gets the base type, 0, which is the viewType the subclass's
            // onCreateViewHolder receives.
            return super.getItemViewType(position);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof LoadingViewHolder) {
                LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
                if (networkStatus != null) {
                    loadingViewHolder.text.setText(networkStatus.getMessage());

                    // LOADING shows the row with a spinner, SUCCESS hides the row, COMPLETE keeps
                    // the message and drops the spinner, and FAILURE shows the message and turns
                    // the row into a retry button. Only FAILURE leaves a click listener.
                    if (networkStatus == Constant.NetworkStatus.LOADING) { // 加载中
                        loadingViewHolder.itemView.setVisibility(View.VISIBLE);
                        loadingViewHolder.progressBar.setVisibility(View.VISIBLE);
                        loadingViewHolder.itemView.setClickable(false);
                        loadingViewHolder.itemView.setOnClickListener(null);
                    } else if (networkStatus == Constant.NetworkStatus.SUCCESS) { // 成功
                        loadingViewHolder.itemView.setVisibility(View.GONE);
                        loadingViewHolder.itemView.setClickable(false);
                        loadingViewHolder.itemView.setOnClickListener(null);
                    } else if (networkStatus == Constant.NetworkStatus.COMPLETE) { // 加载全部成功
                        loadingViewHolder.progressBar.setVisibility(View.GONE);
                        loadingViewHolder.itemView.setClickable(false);
                        loadingViewHolder.itemView.setOnClickListener(null);
                    } else if (networkStatus == Constant.NetworkStatus.FAILURE) { // 失败
                        loadingViewHolder.itemView.setVisibility(View.VISIBLE);
                        loadingViewHolder.progressBar.setVisibility(View.GONE);
                        loadingViewHolder.itemView.setClickable(true);
                        loadingViewHolder.itemView.setOnClickListener(this::retryFailedTask);
                    }
                }
                return;
            } else if (holder instanceof EmptyViewHolder) {
                EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
                // Placeholders collapse to nothing until their item loads and the row is bound
                // again.
                emptyViewHolder.itemView.setVisibility(View.GONE);
                return;
            }

            T item = getItem(position);
            if (item == null) {
                return;
            }

            CheckBox checkBox = provideItemCheckBox((VH) holder);
            if (checkBox != null) {
                // The recycled box may still carry the previous item's listener. The flag makes
                // that listener return early while the box is set to this item's state, and the
                // new listener is attached only afterwards.
                ignoredChanged = true;
                checkBox.setChecked(selectedKeys.contains(item));
                ignoredChanged = false;

                checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> onItemCheckChanged(item, buttonView, isChecked));
            }

            PagingActivity.this.onBindViewHolder((VH) holder, position, item);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == 1) {
                return new LoadingViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.paging_loading_view, parent, false));
            } else if (viewType == 2) {
                return new EmptyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_view, parent, false));
            }

            return PagingActivity.this.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onCurrentListChanged(@Nullable PagedList<T> previousList, @Nullable PagedList<T> currentList) {
            super.onCurrentListChanged(previousList, currentList);
            PagingActivity.this.onCurrentListChanged(previousList, currentList);
        }

        void onNetworkStatusChange(Constant.NetworkStatus status) {
            networkStatus = status;
            // Rebinds every row, including the footer, so the new status shows.
            notifyDataSetChanged();
        }

        @Override
        public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
            super.onViewRecycled(holder);
            PagingActivity.this.onViewRecycled(holder);
        }

        private void onItemCheckChanged(T item, CompoundButton buttonView, boolean isChecked) {
            if (ignoredChanged) return;

            if (isChecked) {
                // For single choice, drop all other selections and rebind so their boxes uncheck.
                if (!isMulti) {
                    selectedKeys.clear();
                    selectedKeys.add(item);
                    notifyDataSetChanged();
                } else {
                    selectedKeys.add(item);
                }
            } else {
                selectedKeys.remove(item);
            }

            if (checkAllBox != null) {
                ignoredChanged = true;
                // Checked only when every row is selected, not counting the footer. Example: 10
                // loaded rows plus a footer give an item count of 11, so the box checks at 10
                // selected.
                checkAllBox.setChecked(isLocalData ? (selectedKeys.size() == adapter.getItemCount()) : (selectedKeys.size() == adapter.getItemCount() - 1));
                ignoredChanged = false;
            }
        }
    }

    /**
     * 是否支持多选，没有勾选框就不用关心
     *
     * @param isMulti 默认true
     *                true：多选
     *                false：单选
     */
    public void setMulti(boolean isMulti) {
        this.isMulti = isMulti;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter and check-all box are created before initObserve, whose observer submits
        // each list to the adapter.
        adapter = new PagingAdapter(createItemCallback());
        recyclerView = bindRecyclerView();
        checkAllBox = provideCheckAllBox();
        if (checkAllBox != null) {
            initCheckAllBox();
        }

        initViewModel();
        initObserve();
    }

    public abstract DiffUtil.ItemCallback<T> createItemCallback();

    /**
     * Called from the data source loads with pageNum from 1, and isFirst is true only for the
     * initial load. A thrown exception becomes FAILURE and a retry entry.
     */
    public abstract Page<T> loadPaging(boolean isFirst, int pageNum, int pageSize) throws Exception;

    public abstract VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType);

    public abstract void onBindViewHolder(VH holder, int position, T item);

    public abstract RecyclerView bindRecyclerView();

    public void onViewRecycled(RecyclerView.ViewHolder holder) {

    }

    public void onCurrentListChanged(PagedList<T> previousList, PagedList<T> currentList) {

    }

    protected CheckBox provideCheckAllBox() {
        return null;
    }

    protected CheckBox provideItemCheckBox(VH holder) {
        return null;
    }

    private static class Parameter {
        String methodName;
        Class[] argsClass;
        Object[] args;

    }

    private void initCheckAllBox() {
        checkAllBox.setOnCheckedChangeListener(this::onCheckAllChanged);
    }

    private void onCheckAllChanged(CompoundButton buttonView, boolean isChecked) {
        if (ignoredChanged) return;

        if (isChecked) {
            // Only loaded items are added. Null placeholders are skipped, so rows that have not
            // loaded stay unselected.
            if (adapter.getCurrentList() != null) {
                for (T item : adapter.getCurrentList().snapshot()) {
                    if (item != null) {
                        selectedKeys.add(item);
                    }
                }
            }
        } else {
            selectedKeys.clear();
        }

        // Rebind so that every visible item box shows the new state.
        adapter.notifyDataSetChanged();
    }

    private void submitPagedList(PagedList list) {
        adapter.submitList(list);
    }

    public DataSource.Factory<Integer, T> bindDataSource() {
        // Each create call replaces myDataSource, so retries follow the newest source.
        return new MyDataSourceFactory();
    }

    public Set<T> getSelectedKeys() {
        return selectedKeys;
    }

    //listener look at paging
    public void initObserve() {
        pagingViewModel.getConvertList().observe(this, this::submitPagedList);
    }

    public void initViewModel() {
        pagingViewModel = new ViewModelProvider(this).get(PagingViewModel.class);
        pagingViewModel.setDataSource(bindDataSource());
    }

    @Override
    public void invalidateView() {
        super.invalidateView();
        // Selection and the check-all box are reset without firing onCheckAllChanged.
        if (selectedKeys.size() > 0) {
            selectedKeys.clear();
        }

        if (checkAllBox != null) {
            ignoredChanged = true;
            checkAllBox.setChecked(false);
            ignoredChanged = false;
        }

        if (adapter != null) {
            PagedList currentList = adapter.getCurrentList();
            if (currentList != null) {
                // Marks the current source invalid. The factory's next create replaces
                // myDataSource.
                currentList.getDataSource().invalidate();
            }
        }
    }

    private class MyDataSourceFactory extends DataSource.Factory<Integer, T> {
        @NonNull
        @Override
        public DataSource<Integer, T> create() {
            myDataSource = new MyDataSource();
            return myDataSource;
        }
    }

    private class MyDataSource extends PageKeyedDataSource<Integer, T> {
        @Override
        public void loadInitial(@NonNull LoadInitialParams<Integer> params, @NonNull LoadInitialCallback<Integer, T> callback) {
            // postValue can be called from the load thread, unlike setValue.
            pagingViewModel.getNetworkStatus().postValue(Constant.NetworkStatus.LOADING);
            try {
                int page = 1;
                Page<T> result = loadPaging(true, page, params.requestedLoadSize);
                if (result != null) {
                    Integer nextPage = null;
                    // If the total exceeds this load's size, page 2 comes next. Example: total 45
                    // with 20 requested gives next key 2 and SUCCESS, while total 15 gives no next
                    // key and COMPLETE.
                    if (result.getTotal() > params.requestedLoadSize) {
                        nextPage = ++page;
                        pagingViewModel.getNetworkStatus().postValue(Constant.NetworkStatus.SUCCESS);
                    } else {
                        pagingViewModel.getNetworkStatus().postValue(Constant.NetworkStatus.COMPLETE);
                    }
                    // Passing position 0 and the total count lets the paged list size itself for
                    // all rows, with unloaded rows as null placeholders when placeholders are
                    // enabled.
                    callback.onResult(result.getRecords(), 0, (int) result.getTotal(), null, nextPage);
                }
            } catch (Exception e) {
                // The params and callback are kept so retryFailedTask can call this method again
                // with them.
                Parameter parameter = new Parameter();
                parameter.methodName = "loadInitial";
                parameter.argsClass = new Class[]{params.getClass(), callback.getClass()};
                parameter.args = new Object[]{params, callback};
                failTasks.put(this, parameter);
                pagingViewModel.getNetworkStatus().postValue(Constant.NetworkStatus.FAILURE);
            }
        }

        /**
         * Nothing loads before the first page, since loadInitial passes no previous key.
         */
        @Override
        public void loadBefore(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, T> callback) {

        }

        @Override
        public void loadAfter(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, T> callback) {
            pagingViewModel.getNetworkStatus().postValue(Constant.NetworkStatus.LOADING);
            try {
                Page<T> result = loadPaging(false, params.key, params.requestedLoadSize);
                if (result != null) {
                    Integer nextPage = null;
                    // More pages remain while the total exceeds the page size times the pages
                    // loaded so far. Example with 20 per page and total 45: key 2 covers 40, so
                    // key 3 follows. Key 3 covers 60, which gives COMPLETE and a null key.
                    if (result.getTotal() > (long) params.requestedLoadSize * params.key) {
                        nextPage = params.key + 1;
                        pagingViewModel.getNetworkStatus().postValue(Constant.NetworkStatus.SUCCESS);
                    } else {
                        pagingViewModel.getNetworkStatus().postValue(Constant.NetworkStatus.COMPLETE);
                    }
                    // A null next key stops further loadAfter calls.
                    callback.onResult(result.getRecords(), nextPage);
                }
            } catch (Exception e) {
                Parameter parameter = new Parameter();
                parameter.methodName = "loadAfter";
                parameter.argsClass = new Class[]{params.getClass(), callback.getClass()};
                parameter.args = new Object[]{params, callback};
                failTasks.put(this, parameter);
                pagingViewModel.getNetworkStatus().postValue(Constant.NetworkStatus.FAILURE);
            }
        }
    }
}
