/*
 * Shows the address book as a list of groups, where each group row holds a nested list of its
 * members. initData builds the outer adapter with no data. If the network is available, it then
 * requests the address book, shows a loading dialog while the request runs, and passes the groups
 * that have members to the adapter. Each group row binds a member adapter for its key, which is
 * built on first bind and then kept in a map. That adapter shows only members whose status equals
 * 2.
 */
package com.dallatra.nesthope.meeting.ui.meeting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.contract.AddressBookContract;
import com.dallatra.nesthope.meeting.databinding.ActivityAddressBookBinding;
import com.dallatra.nesthope.meeting.entity.AddressBookGroupInfo;
import com.dallatra.nesthope.meeting.entity.AddressBookUserInfo;
import com.dallatra.nesthope.meeting.persenter.impl.AddressBookPresenter;
import com.dallatra.nesthope.meeting.server.NetSubscriber;
import com.dallatra.nesthope.meeting.server.TTApi;
import com.dallatra.nesthope.meeting.server.response.GetAddressBookResponse;
import com.dallatra.nesthope.meeting.utils.NetworkUtils;
import com.dallatra.nesthope.meeting.utils.SystemUI;
import com.dallatra.nesthope.meeting.widgets.CommonAdapter;
import com.dallatra.nesthope.meeting.widgets.CommonViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class AddressBookActivity extends BaseMeetingActivity<AddressBookContract.IPresenter> implements AddressBookContract.IView {

    /**
     * Set in initLayout and set back to null in onDestroy, so getRootView must not be called after
     * the activity is destroyed.
     */
    private ActivityAddressBookBinding binding;
    /**
     * Outer adapter over groups. It starts with null data until a successful response arrives.
     */
    private CommonAdapter<AddressBookGroupInfo> adapter;

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        binding = ActivityAddressBookBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    @Override
    protected AddressBookContract.IPresenter setPresenter() {
        return new AddressBookPresenter();
    }

    @Override
    protected void initViews() {
        setSupportActionBar(binding.toolbar);
        SystemUI.setStatusBarColor(this, R.color.white);
        blackNavigationIcon();
    }

    @Override
    protected void initData() {
        binding.toolbar.setNavigationOnClickListener(v -> finish());
        binding.rvGroupList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommonAdapter<>(null, new CommonAdapter.OnBindDataListener<AddressBookGroupInfo>() {
            // Caches one member adapter per group key for the life of this listener, and nothing
            // ever clears it. A group's member list is filtered only the first time a group with
            // that key is bound. Later data under the same key reuses the cached adapter and its
            // earlier list.
            private final Map<String, CommonAdapter<AddressBookUserInfo>> adapterMap = new HashMap<>();

            @Override
            public void onBindViewHolder(AddressBookGroupInfo model, CommonViewHolder viewHolder, int type, int position) {
                viewHolder.setText(R.id.tv_group_name, model.getKey());
                RecyclerView rvUserList = (RecyclerView) viewHolder.getView(R.id.rv_user_list);
                // The row's RecyclerView gets its layout manager and divider only once, so
                // dividers don't stack up. Each group key's adapter is created once and reused.
                if (rvUserList.getLayoutManager() == null) {
                    rvUserList.setLayoutManager(new LinearLayoutManager(AddressBookActivity.this));
                }
                if (rvUserList.getItemDecorationCount() == 0) {
                    rvUserList.addItemDecoration(new DividerItemDecoration(AddressBookActivity.this, DividerItemDecoration.VERTICAL));
                }
                if (adapterMap.get(model.getKey()) == null) {
                    // Member status is compared as a boxed value with equals(2). A member whose
                    // status is null throws here instead of being filtered out.
                    CommonAdapter<AddressBookUserInfo> commonAdapter = new CommonAdapter<>(model.getList().stream().filter(item -> item.getStatus().equals(2)).collect(Collectors.toList()), new CommonAdapter.OnBindDataListener<AddressBookUserInfo>() {
                        @Override
                        public void onBindViewHolder(AddressBookUserInfo model, CommonViewHolder viewHolder, int type, int position) {
                            viewHolder.setText(R.id.tv_name, model.getNickName());
                            viewHolder.setImageUrl(AddressBookActivity.this, R.id.iv_avatar, model.getAvatar());
                        }

                        @Override
                        public int getLayoutId(int type) {
                            return R.layout.address_book_list_item;
                        }

                        @Override
                        public boolean areItemsTheSame(AddressBookUserInfo oldItem, AddressBookUserInfo newItem) {
                            // Members are matched by user ID; the content check below falls back
                            // to the entity's own equals.
                            return oldItem.getUserId().equals(newItem.getUserId());
                        }

                        @Override
                        public boolean areContentsTheSame(AddressBookUserInfo oldItem, AddressBookUserInfo newItem) {
                            return oldItem.equals(newItem);
                        }
                    });
                    adapterMap.put(model.getKey(), commonAdapter);
                }
                // The adapter is swapped only when a recycled row belonged to another group.
                // Binding the same group again leaves the existing adapter in place, so the nested
                // list is not reset.
                if (rvUserList.getAdapter() != adapterMap.get(model.getKey())) {
                    rvUserList.setAdapter(adapterMap.get(model.getKey()));
                }
            }

            @Override
            public int getLayoutId(int type) {
                return R.layout.address_book_list_group_item;
            }

            @Override
            public boolean areItemsTheSame(AddressBookGroupInfo oldItem, AddressBookGroupInfo newItem) {
                // A group's identity is its key. The content check below never reports two groups
                // as equal.
                return oldItem.getKey().equals(newItem.getKey());
            }

            @Override
            public boolean areContentsTheSame(AddressBookGroupInfo oldItem, AddressBookGroupInfo newItem) {
                return false;
            }
        });
        binding.rvGroupList.setAdapter(adapter);
        // When no network is available, no request is made, no dialog is shown and the list stays
        // empty.
        if (NetworkUtils.isNetworkAvailable()) {
            TTApi.getApi().getAddressBook(getCompositeSubscription(), new NetSubscriber<GetAddressBookResponse>() {
                @Override
                protected void onStart() {
                    // The loading dialog shown here is dismissed in onComplete below.
                    getLoadingDialog().show();
                }

                @Override
                public void onComplete() {
                    getLoadingDialog().dismiss();
                }

                @Override
                public void onSuccess(GetAddressBookResponse response) {
                    // This assumes the response carries a non-null data object. A null list or an
                    // empty list leaves the adapter's current data unchanged.
                    List<AddressBookGroupInfo> list = response.getData().getAddressBooks();
                    if (list != null && list.size() > 0) {
                        // Groups whose member list is null or empty are dropped before they reach
                        // the adapter. For example, groups A(3 members), B(null) and C(0 members)
                        // become just [A].
                        List<AddressBookGroupInfo> addressBookGroupInfoList = list.stream().filter(item -> item.getList() != null && item.getList().size() > 0).collect(Collectors.toList());
                        adapter.setData(addressBookGroupInfoList);
                        for (AddressBookGroupInfo group : addressBookGroupInfoList) {
                            List<AddressBookUserInfo> userList = group.getList();
                            for (AddressBookUserInfo info : userList) {
                                if (info.getStatus().equals(2)) {
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        binding = null;
    }

    @Override
    public View getRootView() {
        return binding.getRoot();
    }

    /**
     * The caller supplies the request code, and the screen is opened with startActivityForResult.
     */
    public static void gotoActivity(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, AddressBookActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

}
