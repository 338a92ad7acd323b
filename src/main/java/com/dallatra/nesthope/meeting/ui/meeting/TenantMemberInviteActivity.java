/*
 * Reuses the member invite screen to pick people from the tenant address book. initViews retitles
 * it and hides the tenant address book entry and its divider, and getData loads from the tenant
 * address book endpoint instead.
 */
package com.dallatra.nesthope.meeting.ui.meeting;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.contract.EmptyContract;
import com.dallatra.nesthope.meeting.server.NetSubscriber;
import com.dallatra.nesthope.meeting.server.TTApi;
import com.dallatra.nesthope.meeting.server.response.GetAddressBookResponse;

/**
 * 邀请租客
 */
public class TenantMemberInviteActivity extends MemberInviteActivity implements EmptyContract.IView {

    @Override
    protected void initViews() {
        super.initViews();
        binding.tvTitle.setText(getString(R.string.tenant_address_book));
        binding.layoutTenantAddressBook.setVisibility(View.GONE);
        binding.divider.setVisibility(View.GONE);
        doWhenSelectedMemberChange();
    }

    @Override
    protected void getData(NetSubscriber<GetAddressBookResponse> subscriber) {
        TTApi.getApi().getTenantAddressBook(getCompositeSubscription(), subscriber);
    }

    public static void gotoActivity(Activity activity, int requestCode) {
        // The result arrives in the caller's onActivityResult under requestCode.
        activity.startActivityForResult(new Intent(activity, TenantMemberInviteActivity.class), requestCode);
    }

    @Override
    protected boolean needNotifySelectedDataWhenResume() {
        // Returning false skips the inherited re-notification of selected data when the screen
        // resumes.
        return false;
    }
}
