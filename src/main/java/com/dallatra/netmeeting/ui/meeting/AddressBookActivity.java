/*
 * Shows the address book as a list of named groups, each row holding its own nested list of users.
 * initLayout inflates the view binding that initViews and initData then use. initData wires the
 * group adapter and, when the network is available, requests the address book through TTApi,
 * showing a loading dialog until the request completes. Groups with no users are dropped before
 * the data reaches the group adapter, and each group's nested adapter keeps only users whose
 * status equals 2. Nested adapters are cached per group key, so a recycled row view is reattached
 * to the same adapter rather than getting a new one.
 */
package com.dallatra.netmeeting.ui.meeting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dallatra.netmeeting.R;
import com.dallatra.netmeeting.contract.AddressBookContract;
import com.dallatra.netmeeting.databinding.ActivityAddressBookBinding;
import com.dallatra.netmeeting.entity.AddressBookGroupInfo;
import com.dallatra.netmeeting.entity.AddressBookUserInfo;
import com.dallatra.netmeeting.persenter.impl.AddressBookPresenter;
import com.dallatra.netmeeting.server.NetSubscriber;
import com.dallatra.netmeeting.server.TTApi;
import com.dallatra.netmeeting.server.response.GetAddressBookResponse;
import com.dallatra.netmeeting.utils.NetworkUtils;
import com.dallatra.netmeeting.utils.SystemUI;
import com.dallatra.netmeeting.widgets.CommonAdapter;
import com.dallatra.netmeeting.widgets.CommonViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class AddressBookActivity extends BaseMeetingActivity<AddressBookContract.IPresenter> implements AddressBookContract.IView {

    private ActivityAddressBookBinding binding;
    private CommonAdapter<AddressBookGroupInfo> adapter;

    /**
     * Starts this screen through startActivityForResult, so the caller receives the outcome under
     * its own request code.
     */
    public static void gotoActivity(Activity v, int requestCode) {
        Intent intent = new Intent(v, AddressBookActivity.class);
        v.startActivityForResult(intent, requestCode);
    }

    private void onBackClicked(View view) {
        finish();
    }


    @Override
    public View getRootView() {
        return binding.getRoot();
    }

    @Override
    protected void initData() {
        binding.toolbar.setNavigationOnClickListener(this::onBackClicked);
        binding.rvGroupList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommonAdapter<>(null, new CommonAdapter.OnBindDataListener<AddressBookGroupInfo>() {
            // Keyed by group key, so each group builds its nested adapter once. A later bind of
            // the same key, even on a different recycled row view, reuses that adapter and the
            // user list it filtered when it was built.
            private final Map<String, CommonAdapter<AddressBookUserInfo>> adapterMap = new HashMap<>();

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.address_book_list_group_item;
            }

            @Override
            public boolean areContentsTheSame(AddressBookGroupInfo oldItem, AddressBookGroupInfo newItem) {
                // Always reporting changed contents makes the diff rebind every group row that
                // survives an update.
                return false;
            }

            @Override
            public boolean areItemsTheSame(AddressBookGroupInfo oldItem, AddressBookGroupInfo newItem) {
                // Groups are matched by key alone, and getKey() is dereferenced on the old item,
                // so a null key throws NullPointerException.
                return oldItem.getKey().equals(newItem.getKey());
            }

            @Override
            public void onBindViewHolder(AddressBookGroupInfo model, CommonViewHolder viewHolder, int type, int position) {
                viewHolder.setText(R.id.tv_group_name, model.getKey());
                RecyclerView rvUserList = (RecyclerView) viewHolder.getView(R.id.rv_user_list);
                CommonAdapter<AddressBookUserInfo> adapterTmp = adapterMap.get(model.getKey());
                // A recycled row view already carries a layout manager and divider, so checking
                // first keeps dividers from stacking up on each rebind.
                if (rvUserList.getLayoutManager() == null) {
                    rvUserList.setLayoutManager(new LinearLayoutManager(AddressBookActivity.this));
                    rvUserList.addItemDecoration(new DividerItemDecoration(AddressBookActivity.this, DividerItemDecoration.VERTICAL));
                }
                if (adapterTmp == null) {
                    // The status filter runs only when the adapter is created for a key. equals is
                    // called on the status itself, so a user with a null status throws here.
                    adapterTmp = new CommonAdapter<>(model.getList().stream().filter(userInfo -> userInfo.getStatus().equals(2)).collect(Collectors.toList()), new CommonAdapter.OnBindDataListener<AddressBookUserInfo>() {
                        @Override
                        public int getLayoutId(int viewType) {
                            return R.layout.address_book_list_item;
                        }

                        @Override
                        public boolean areContentsTheSame(AddressBookUserInfo oldItem, AddressBookUserInfo newItem) {
                            return oldItem.equals(newItem);
                        }

                        @Override
                        public boolean areItemsTheSame(AddressBookUserInfo oldItem, AddressBookUserInfo newItem) {
                            return oldItem.getUserId().equals(newItem.getUserId());
                        }

                        @Override
                        public void onBindViewHolder(AddressBookUserInfo model, CommonViewHolder viewHolder, int type, int position) {
                            viewHolder.setText(R.id.tv_name, model.getNickName());
                            viewHolder.setImageUrl(AddressBookActivity.this, R.id.iv_avatar, model.getAvatar());
                        }
                    });
                    adapterMap.put(model.getKey(), adapterTmp);
                }
                // The identity check avoids resetting an adapter the view already holds, which
                // would discard the nested list's state and force a full rebind.
                if (rvUserList.getAdapter() != adapterTmp) {
                    rvUserList.setAdapter(adapterTmp);
                }

            }
        });
        binding.rvGroupList.setAdapter(adapter);
        // Without a network, no request is sent and the loading dialog is never shown.
        if (NetworkUtils.isNetworkAvailable()) {
            TTApi.getApi().getAddressBook(getCompositeSubscription(), new NetSubscriber<GetAddressBookResponse>() {
                @Override
                public void onComplete() {
                    getLoadingDialog().dismiss();
                }

                @Override
                protected void onStart() {
                    getLoadingDialog().show();
                }

                @Override
                public void onSuccess(GetAddressBookResponse response) {
                    List<AddressBookGroupInfo> addressBooks = response.getData().getAddressBooks();
                    // A null or empty group list leaves the adapter's current data unchanged.
                    if (addressBooks != null && addressBooks.size() > 0) {
                        // Groups whose user list is null or empty are dropped. For example, given
                        // group A with three users and group B with none, only A is passed to the
                        // adapter, so no empty group header appears.
                        List<AddressBookGroupInfo> result = addressBooks.stream().filter(addressBookGroupInfo -> addressBookGroupInfo.getList() != null && addressBookGroupInfo.getList().size() > 0).collect(Collectors.toList());
                        adapter.setData(result);
                        for (AddressBookGroupInfo addressBookGroupInfo : result) {
                            for (AddressBookUserInfo addressBookUserInfo : addressBookGroupInfo.getList()) {
                                addressBookUserInfo.getStatus().equals(2);
                            }
                        }
                    }
                }
            });
        }

    }

    @Override
    protected void initLayout(@Nullable Bundle savedInstanceState) {
        // The binding must be created here, before initViews and initData dereference it.
        binding = ActivityAddressBookBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    @Override
    protected void initViews() {
        setSupportActionBar(binding.toolbar);
        SystemUI.setStatusBarColor(this, R.color.white);
        blackNavigationIcon();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared after super.onDestroy so this field no longer holds the destroyed view
        // hierarchy.
        binding = null;
    }

    @Override
    protected AddressBookContract.IPresenter setPresenter() {
        return new AddressBookPresenter();
    }
}
