/*
 * Abstract activity that shows a server-paged list with a status footer, row selection and a
 * select-all box. onCreate builds the adapter and asks the subclass for its views. It then hands a
 * data source factory to PagingViewModel and submits every list the view model emits. Each source
 * the factory creates becomes myDataSource, and its loads call the subclass's loadPaging, post
 * LOADING, SUCCESS, COMPLETE or FAILURE to the view model, and record a failed call in failTasks
 * so the footer can retry it. Selected items live in selectedKeys, and ignoredChanged mutes
 * checkbox listeners while code sets a box.
 */
package com.dallatra.nesthope.meeting.widgets;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.DataSource;
import androidx.paging.PageKeyedDataSource;
import androidx.paging.PagedList;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.dallatra.nesthope.meeting.BaseActivity;
import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.constant.Constant;
import com.dallatra.nesthope.meeting.viewmodel.PagingViewModel;
import com.dallatra.nesthope.meeting.vo.Page;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

@SuppressWarnings("all")
public abstract class PagingActivity<T, VH extends RecyclerView.ViewHolder> extends BaseActivity {
    private static final String TAG = "PagingActivity";
    /**
     * Failed load calls, keyed by the data source that made them. The map is written on the
     * loading thread and read on the main thread, hence a concurrent map. The retry looks up only
     * the current myDataSource, so an entry from an older source is never replayed.
     */
    private final ConcurrentHashMap<MyDataSource, Parameter> failTasks = new ConcurrentHashMap<>();
    protected PagingAdapter adapter;
    /**
     * Set to true around programmatic setChecked calls so the listeners skip them; without it,
     * rebinding or resetting a box would change selectedKeys.
     */
    protected volatile boolean ignoredChanged = false;
    /**
     * When true, the adapter adds no footer row, and the select-all test compares against the full
     * item count.
     */
    protected boolean isLocalData = false;
    protected CheckBox checkAllBox;
    private RecyclerView recyclerView;
    private boolean isMulti = true;
    /**
     * The items themselves are stored, so matching across rebinds and reloads depends on T's
     * equals and hashCode.
     */
    protected Set<T> selectedKeys = new HashSet<>();
    protected PagingViewModel<T> pagingViewModel;
    protected MyDataSource myDataSource;

    public void initViewModel() {
        // The view model comes from ViewModelProvider, so it outlives configuration changes of
        // this activity.
        pagingViewModel = new ViewModelProvider(this).get(PagingViewModel.class);
        pagingViewModel.setDataSource(bindDataSource());
    }

    public void initObserve() {
        // The adapter must already exist, which onCreate ensures by creating it first. Each
        // emitted PagedList replaces the adapter's list and is diffed with the callback from
        // createItemCallback.
        pagingViewModel.getConvertList().observe(this, list -> adapter.submitList(list));
    }

    @Override
    public void invalidateView() {
        super.invalidateView();

        // Clears the selection and unchecks select-all with its listener muted, then invalidates
        // the current data source so paging can start over with a fresh source from
        // MyDataSourceFactory.
        if (selectedKeys.size() > 0) {
            selectedKeys.clear();
        }
        if (checkAllBox != null) {
            ignoredChanged = true;
            checkAllBox.setChecked(false);
            ignoredChanged = false;
        }
        if (adapter != null) {
            PagedList<T> currentList = adapter.getCurrentList();
            if (currentList != null) {
                currentList.getDataSource().invalidate();
            }
        }
    }

    public Set<T> getSelectedKeys() {
        return selectedKeys;
    }

    protected class PagingAdapter extends PagedListAdapter<T, RecyclerView.ViewHolder> {
        /**
         * The last status passed to onNetworkStatusChange. It is null until then, and while it is
         * null the footer is bound without any change.
         */
        Constant.NetworkStatus networkStatus;

        PagingAdapter(DiffUtil.ItemCallback<T> diffCallback) {
            super(diffCallback);
        }

        // 1: loading footer, 2: placeholder for a not yet loaded item
        @Override
        public int getItemViewType(int position) {
            // The footer check must come first. For remote data the last position lies past the
            // end of the PagedList, so getItem must not be called for it. Loaded items get the
            // default type 0, which is the only type the subclass's onCreateViewHolder receives.
            if (!isLocalData && position == getItemCount() - 1) {
                return 1;
            } else if (getItem(position) == null) {
                return 2;
            }

            return super.getItemViewType(position);
        }

        @Override
        public int getItemCount() {
            if(!isLocalData) {
                // One extra row for the status footer. Example: 40 loaded or placeholder items
                // give 41 rows, with the footer at position 40.
                return super.getItemCount() + 1;
            } else {
                return super.getItemCount();
            }
        }

        @Override
        public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
            super.onViewRecycled(holder);
            PagingActivity.this.onViewRecycled(holder);
        }

        @Override
        public void onCurrentListChanged(@Nullable PagedList<T> previousList, @Nullable PagedList<T> currentList) {
            super.onCurrentListChanged(previousList, currentList);
            PagingActivity.this.onCurrentListChanged(previousList, currentList);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int position) {
            // The parameter is the view type from getItemViewType, not a position: 1 builds the
            // footer, 2 the placeholder, and any other value is left to the subclass.
            if (position == 1) {
                return new LoadingViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.paging_loading_view, parent, false));
            } else if (position == 2) {
                return new EmptyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_view, parent, false));
            }
            return PagingActivity.this.onCreateViewHolder(parent, position);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof LoadingViewHolder) {
                LoadingViewHolder hld = (LoadingViewHolder) holder;
                if (networkStatus == null) {
                    return;
                }
                hld.text.setText(networkStatus.getMessage());
                // LOADING shows the footer with its spinner, SUCCESS hides it while more pages
                // remain, and COMPLETE keeps the message but hides the spinner. Only FAILURE makes
                // the footer clickable; every other branch clears the click listener, so a
                // recycled footer does not keep an old retry.
                if (networkStatus == Constant.NetworkStatus.LOADING) {
                    hld.itemView.setVisibility(View.VISIBLE);
                    hld.progressBar.setVisibility(View.VISIBLE);
                    hld.itemView.setClickable(false);
                    hld.itemView.setOnClickListener(null);
                } else if (networkStatus == Constant.NetworkStatus.SUCCESS) {
                    hld.itemView.setVisibility(View.GONE);
                    hld.itemView.setClickable(false);
                    hld.itemView.setOnClickListener(null);
                } else if (networkStatus == Constant.NetworkStatus.COMPLETE) {
                    hld.progressBar.setVisibility(View.GONE);
                    hld.itemView.setClickable(false);
                    hld.itemView.setOnClickListener(null);
                } else if (networkStatus == Constant.NetworkStatus.FAILURE) {
                    hld.itemView.setVisibility(View.VISIBLE);
                    hld.progressBar.setVisibility(View.GONE);
                    hld.itemView.setClickable(true);
                    // retry the failed load of the current data source
                    hld.itemView.setOnClickListener(v -> {
                        // The stored call is looked up by method name alone among the current
                        // source's declared methods. It runs on the IO executor, as in PagingManager,
                        // with the original params and callback.
                        Parameter parameter = failTasks.get(myDataSource);
                        if (parameter != null) {
                            Method[] methods = myDataSource.getClass().getDeclaredMethods();
                            for (Method method : methods) {
                                if (parameter.methodName.equals(method.getName())) {
                                    ArchTaskExecutor.getIOThreadExecutor().execute(() -> {
                                        try {
                                            method.invoke(myDataSource, parameter.args);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    });
                                    break;
                                }
                            }
                        }
                    });
                }
                return;
            }else if(holder instanceof EmptyViewHolder) {
                EmptyViewHolder hld = (EmptyViewHolder) holder;
                // A placeholder keeps its slot in the list but hides its content until its item
                // loads and the row is rebound.
                hld.itemView.setVisibility(View.GONE);
                return;
            }
            T item = getItem(position);
            if (item != null) {
                CheckBox cb = provideItemCheckBox((VH) holder);
                if (cb != null) {
                    // A recycled holder's box still carries the listener for its previous item, so
                    // setChecked runs muted before the new listener replaces it.
                    ignoredChanged = true;
                    cb.setChecked(selectedKeys.contains(item));
                    ignoredChanged = false;
                    cb.setOnCheckedChangeListener((buttonView, isChecked) -> {
                        if (!ignoredChanged) {
                            if (isChecked) {
                                // Single selection: the set is replaced and every row is rebound
                                // so the other boxes uncheck.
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
                                // For remote lists the footer is taken off the count. Example: 20
                                // rows plus the footer give 21, so select-all turns on at 20
                                // selections. Placeholder rows, where present, count as rows too.
                                checkAllBox.setChecked(isLocalData ? (selectedKeys.size() == adapter.getItemCount()) : (selectedKeys.size() == adapter.getItemCount() - 1));
                                ignoredChanged = false;
                            }
                        }
                    });
                }
                PagingActivity.this.onBindViewHolder((VH) holder, position, item);
            }
        }

        void onNetworkStatusChange(Constant.NetworkStatus networkStatus) {
            this.networkStatus = networkStatus;
            notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters here. The adapter is created before initObserve submits lists to it, and
        // checkAllBox is fetched before its listener is set.
        adapter = new PagingAdapter(createItemCallback());
        recyclerView = bindRecyclerView();
        checkAllBox = provideCheckAllBox();
        if (checkAllBox != null) {
            initCheckAllBox();
        }
        initViewModel();
        initObserve();
    }

    private void initCheckAllBox() {
        checkAllBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!ignoredChanged) {
                if (isChecked) {
                    if (adapter.getCurrentList() != null) {
                        // snapshot() holds only the positions loaded so far, and null placeholders
                        // are skipped, so unloaded pages are not selected.
                        for (T item : adapter.getCurrentList().snapshot()) {
                            if (item != null) {
                                selectedKeys.add(item);
                            }
                        }
                    }
                } else {
                    selectedKeys.clear();
                }

                // Rebinding every row lets each row box show the new set; those boxes are set with
                // their listeners muted.
                adapter.notifyDataSetChanged();
            }
        });
    }

    public DataSource.Factory<Integer, T> bindDataSource() {
        return new MyDataSourceFactory();
    }

    /**
     * Page numbers start at 1. The next key is the following page while records remain, and null
     * once they run out. Status goes through postValue, which may be called off the main thread.
     */
    private class MyDataSource extends PageKeyedDataSource<Integer, T> {
        @Override
        public void loadInitial(@NonNull LoadInitialParams<Integer> params, @NonNull LoadInitialCallback<Integer, T> callback) {
            pagingViewModel.getNetworkStatus().postValue(Constant.NetworkStatus.LOADING);

            try {
                // The first request is page 1 with the requested initial size; isFirst is true
                // only here.
                Page<T> page = loadPaging(true, 1, params.requestedLoadSize);

                if (page != null) {
                    Integer key = null;
                    // Example: a total of 45 with a requested size of 20 gives next key 2 and
                    // posts SUCCESS. A total of 15 leaves the key null, which ends paging, and
                    // posts COMPLETE.
                    if (page.getTotal() > params.requestedLoadSize) {
                        key = 2;
                        pagingViewModel.getNetworkStatus().postValue(Constant.NetworkStatus.SUCCESS);
                    } else {
                        pagingViewModel.getNetworkStatus().postValue(Constant.NetworkStatus.COMPLETE);
                    }

                    // Passing position 0 and the total lets the PagedList count positions not yet
                    // loaded. The total is narrowed from long to int.
                    callback.onResult(page.getRecords(), 0, (int) page.getTotal(), null, key);
                }
            } catch (Exception e) {
                // The call's own params and callback are kept so a retry completes this same load,
                // with this source as the key.
                Parameter parameter = new Parameter();
                parameter.methodName = "loadInitial";
                parameter.argsClass = new Class[]{params.getClass(), callback.getClass()};
                parameter.args = new Object[]{params, callback};
                failTasks.put(this, parameter);
                pagingViewModel.getNetworkStatus().postValue(Constant.NetworkStatus.FAILURE);
            }
        }

        @Override
        public void loadBefore(@NonNull PageKeyedDataSource.LoadParams<Integer> params, @NonNull PageKeyedDataSource.LoadCallback<Integer, T> callback) {

        }

        @Override
        public void loadAfter(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, T> callback) {
            pagingViewModel.getNetworkStatus().postValue(Constant.NetworkStatus.LOADING);

            try {
                Page<T> page = loadPaging(false, params.key.intValue(), params.requestedLoadSize);

                if (page != null) {
                    Integer key = null;

                    // The pages before key hold size × key records, so more remain while the total
                    // exceeds that number. Example: with size 20 and total 45, key 2 checks 45 >
                    // 40 and asks for page 3; key 3 checks 45 > 60, gives no next key and posts
                    // COMPLETE. The product is taken as a long so it cannot overflow an int.
                    if (page.getTotal() > ((long) params.requestedLoadSize) * params.key.intValue()) {
                        key = params.key.intValue() + 1;
                        pagingViewModel.getNetworkStatus().postValue(Constant.NetworkStatus.SUCCESS);
                    } else {
                        pagingViewModel.getNetworkStatus().postValue(Constant.NetworkStatus.COMPLETE);
                    }

                    callback.onResult(page.getRecords(), key);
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

    public void setMulti(boolean isMulti) {
        this.isMulti = isMulti;
    }

    /**
     * Record of one failed load: the method name that the retry matches and the arguments it
     * passes again.
     */
    private static class Parameter {
        String methodName;
        Class[] argsClass;
        Object[] args;
    }

    private class MyDataSourceFactory extends DataSource.Factory<Integer, T> {
        @NonNull
        @Override
        public DataSource<Integer, T> create() {
            // Each new source becomes myDataSource, which the footer retry reads.
            myDataSource = new MyDataSource();
            return myDataSource;
        }
    }

    /**
     * Subclasses return a select-all box to enable it; with null, no select-all listener is set.
     */
    protected CheckBox provideCheckAllBox() {
        return null;
    }

    /**
     * Return the row's checkbox to make rows selectable; with null, the row is bound without
     * selection handling.
     */
    protected CheckBox provideItemCheckBox(VH holder) {
        return null;
    }

    public void onCurrentListChanged(@Nullable PagedList<T> previousList, @Nullable PagedList<T> currentList) {

    }

    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {

    }

    public abstract RecyclerView bindRecyclerView();

    public abstract DiffUtil.ItemCallback<T> createItemCallback();

    /**
     * Receives the view type, not a position; types 1 and 2 are handled by the adapter and never
     * reach this method.
     */
    public abstract VH onCreateViewHolder(@NonNull ViewGroup parent, int position);

    /**
     * Called only for loaded, non-null items, after the row checkbox has been bound.
     */
    public abstract void onBindViewHolder(@NonNull VH holder, int position, T data);

    /**
     * page is 1-based and pageSize is the requested load size. A thrown exception is recorded for
     * retry and posts FAILURE.
     */
    public abstract Page<T> loadPaging(boolean isFirst, int page, int pageSize) throws Exception;

    static class LoadingViewHolder extends RecyclerView.ViewHolder {
        TextView text;
        /**
         * This field shadows ViewHolder.itemView: it holds the child with id itemView, so the
         * visibility changes hide this inner layout while the root row stays.
         */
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
}
