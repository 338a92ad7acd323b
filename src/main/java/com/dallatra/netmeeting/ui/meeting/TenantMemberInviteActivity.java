/*
 * Reuses MemberInviteActivity's invite screen but loads the tenant address book. It also retitles
 * the screen and hides the tenant address book entry and the divider, since those are not needed
 * here.
 */
package com.dallatra.netmeeting.ui.meeting;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dallatra.netmeeting.R;
import com.dallatra.netmeeting.contract.EmptyContract;
import com.dallatra.netmeeting.server.NetSubscriber;
import com.dallatra.netmeeting.server.TTApi;
import com.dallatra.netmeeting.server.response.GetAddressBookResponse;

public class TenantMemberInviteActivity extends MemberInviteActivity implements EmptyContract.IView {

    public static void gotoActivity(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, TenantMemberInviteActivity.class);
        // Started for a result, so the chosen members come back through the caller's
        // onActivityResult with the given requestCode.
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void getData(NetSubscriber<GetAddressBookResponse> subscriber) {
        TTApi.getApi().getTenantAddressBook(getCompositeSubscription(), subscriber);
    }

    @Override
    protected void initViews() {
        super.initViews();
        binding.tvTitle.setText(getString(R.string.tenant_address_book));
        binding.layoutTenantAddressBook.setVisibility(View.GONE);
        binding.divider.setVisibility(View.GONE);
        // Runs the selected-member update once after the views are set up.
        doWhenSelectedMemberChange();
    }

    @Override
    protected boolean needNotifySelectedDataWhenResume() {
        // Opts out of the base class's refresh of selected data on resume.
        return false;
    }
}
