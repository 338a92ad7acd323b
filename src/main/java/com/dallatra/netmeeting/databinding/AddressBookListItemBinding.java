/*
 * Binds one address book entry row: a LinearLayout root with an avatar image, an invite image and
 * a name text. The inflate overloads create the row and pass its root to bind. bind finds
 * iv_avatar, iv_invite and tv_name in that order, throws naming the first absent ID, and casts the
 * root to LinearLayout only once all three are found.
 */
package com.dallatra.netmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dallatra.netmeeting.R;

public final class AddressBookListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivInvite;

  @NonNull
  public final TextView tvName;

  private AddressBookListItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAvatar,
      @NonNull ImageView ivInvite, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivInvite = ivInvite;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddressBookListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout width and height attributes on the root are not
    // turned into layout parameters and the row is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddressBookListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.address_book_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddressBookListItemBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // A break leaves id at the failed lookup, for example R.id.iv_invite if only that view is
    // missing, after iv_avatar has already passed.
    missingId: {
      id = R.id.iv_avatar;
      ImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_invite;
      ImageView ivInvite = rootView.findViewById(id);
      if (ivInvite == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      return new AddressBookListItemBinding((LinearLayout) rootView, ivAvatar, ivInvite, tvName);
    }
    // Converts that numeric ID to its resource name so the exception message identifies which view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
