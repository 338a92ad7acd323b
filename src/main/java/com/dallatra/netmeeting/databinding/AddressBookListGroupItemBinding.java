/*
 * Binds one group row of the address book list: a LinearLayout root with the group's name text and
 * a RecyclerView for its users. The inflate overloads build the row and pass its root to bind.
 * bind looks up rv_user_list, then tv_group_name, and throws naming the first one missing;
 * otherwise it builds the binding around the root cast to LinearLayout.
 */
package com.dallatra.netmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dallatra.netmeeting.R;

public final class AddressBookListGroupItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvUserList;

  @NonNull
  public final TextView tvGroupName;

  private AddressBookListGroupItemBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvUserList, @NonNull TextView tvGroupName) {
    this.rootView = rootView;
    this.rvUserList = rvUserList;
    this.tvGroupName = tvGroupName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddressBookListGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddressBookListGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the row root, not parent; parent only supplies
    // layout parameters here, and the row is added to it on the next line only when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.address_book_list_group_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddressBookListGroupItemBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // If rv_user_list is missing, id stays R.id.rv_user_list and tv_group_name is never looked up.
    missingId: {
      id = R.id.rv_user_list;
      RecyclerView rvUserList = rootView.findViewById(id);
      if (rvUserList == null) {
        break missingId;
      }

      id = R.id.tv_group_name;
      TextView tvGroupName = rootView.findViewById(id);
      if (tvGroupName == null) {
        break missingId;
      }

      return new AddressBookListGroupItemBinding((LinearLayout) rootView, rvUserList, tvGroupName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
