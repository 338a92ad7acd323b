/*
 * Binds the chat_with_list_item layout, a RelativeLayout row with a round avatar, a selection
 * ImageView and a name TextView. Inflation passes through bind, which looks up iv_avatar,
 * iv_selected and tv_name and throws NullPointerException naming the first one missing. The root
 * is kept twice, privately as rootView_ for getRoot and publicly as rootView, and bind passes the
 * same cast object to both.
 */
package com.dallatra.netmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dallatra.netmeeting.R;

import net.csdn.roundview.RoundImageView;

public final class ChatWithListItemBinding implements ViewBinding {
  /**
   * Backs getRoot; the underscore keeps it apart from the public rootView field, which refers to
   * the same object.
   */
  @NonNull
  private final RelativeLayout rootView_;

  @NonNull
  public final RoundImageView ivAvatar;

  @NonNull
  public final ImageView ivSelected;

  /**
   * Public handle on the root itself, filled by bind with the same cast root as rootView_.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView tvName;

  private ChatWithListItemBinding(@NonNull RelativeLayout rootView_,
      @NonNull RoundImageView ivAvatar, @NonNull ImageView ivSelected,
      @NonNull RelativeLayout rootView, @NonNull TextView tvName) {
    this.rootView_ = rootView_;
    this.ivAvatar = ivAvatar;
    this.ivSelected = ivSelected;
    this.rootView = rootView;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ChatWithListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatWithListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is left to addView below, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.chat_with_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatWithListItemBinding bind(@NonNull View rootView) {
    // On a missing view, leaves the block with that view's id for the error message.
    int id;
    missingId: {
      id = R.id.iv_avatar;
      RoundImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_selected;
      ImageView ivSelected = rootView.findViewById(id);
      if (ivSelected == null) {
        break missingId;
      }

      // The cast sits between lookups, so a root that is not a RelativeLayout throws
      // ClassCastException once iv_avatar and iv_selected are found, before tv_name is checked.
      RelativeLayout rootRelativeLayout = (RelativeLayout) rootView;

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      return new ChatWithListItemBinding((RelativeLayout) rootView, ivAvatar, ivSelected,
          rootRelativeLayout, tvName);
    }
    // The message names the last id assigned; a row with avatar and selection views but no tv_name
    // reports tv_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
