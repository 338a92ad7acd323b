/*
 * Binds the member invite layout: inflate creates the view tree and passes it to bind, which looks
 * up nine views by id beneath the root, in id order, and stores them with the root. The first view
 * not found stops the lookups and raises a NullPointerException with its resource name; nothing
 * partial is returned. Callers then read the public fields and attach getRoot, or let inflate
 * attach it.
 */
package com.dallatra.nesthope.meeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dallatra.nesthope.meeting.R;

/**
 * Holds the views of the member invite screen: search, tenant address book entry, member list and
 * the select/cancel/submit actions. Every field is non-null once bind returns.
 */
public final class ActivityMemberInviteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so any widget with this id is accepted and the assignment from the
   * generic lookup cannot fail.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final EditText etSearch;

  /**
   * Its type must match the layout's element, since the generic lookup casts to LinearLayout on
   * assignment and a mismatch throws ClassCastException.
   */
  @NonNull
  public final LinearLayout layoutTenantAddressBook;

  @NonNull
  public final RecyclerView rvGroupList;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvSelectMode;

  @NonNull
  public final TextView tvSubmit;

  @NonNull
  public final TextView tvTitle;

  /**
   * Ten parameters in a fixed order; four are TextViews, so their order must match the field
   * assignments below.
   */
  private ActivityMemberInviteBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull EditText etSearch, @NonNull LinearLayout layoutTenantAddressBook,
      @NonNull RecyclerView rvGroupList, @NonNull Toolbar toolbar, @NonNull TextView tvCancel,
      @NonNull TextView tvSelectMode, @NonNull TextView tvSubmit, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.divider = divider;
    this.etSearch = etSearch;
    this.layoutTenantAddressBook = layoutTenantAddressBook;
    this.rvGroupList = rvGroupList;
    this.toolbar = toolbar;
    this.tvCancel = tvCancel;
    this.tvSelectMode = tvSelectMode;
    this.tvSubmit = tvSubmit;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMemberInviteBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree; attaching getRoot is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMemberInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_member_invite, parent, false);
    if (attachToParent) {
      // parent must be non-null on this path; adding happens here because inflation was told not
      // to attach.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMemberInviteBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error path with the id of the first missing view.
    int id;
    // With nine lookups, a missing et_search stops the search before layout_tenant_address_book
    // and later ids are looked for.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.layout_tenant_address_book;
      LinearLayout layoutTenantAddressBook = ViewBindings.findChildViewById(rootView, id);
      if (layoutTenantAddressBook == null) {
        break missingId;
      }

      id = R.id.rv_group_list;
      RecyclerView rvGroupList = ViewBindings.findChildViewById(rootView, id);
      if (rvGroupList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_select_mode;
      TextView tvSelectMode = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectMode == null) {
        break missingId;
      }

      id = R.id.tv_submit;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout root; every view passed here was found non-null,
      // matching the @NonNull fields.
      return new ActivityMemberInviteBinding((LinearLayout) rootView, divider, etSearch,
          layoutTenantAddressBook, rvGroupList, toolbar, tvCancel, tvSelectMode, tvSubmit, tvTitle);
    }
    // For example, a layout lacking tv_select_mode gives a message ending in ":id/tv_select_mode".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
