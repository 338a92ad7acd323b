/*
 * Binds the chat_with_dialog layout, a RelativeLayout holding an input EditText, a close
 * ImageView, a member RecyclerView and a title TextView. Inflation passes through bind, which
 * looks up et_input, iv_close, rv_member_list and tv_title in that order and throws
 * NullPointerException naming the first one absent. Only with all four found is the root cast and
 * the binding built, so every field of an instance is set.
 */
package com.dallatra.netmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dallatra.netmeeting.R;

public final class ChatWithDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView rvMemberList;

  @NonNull
  public final TextView tvTitle;

  private ChatWithDialogBinding(@NonNull RelativeLayout rootView, @NonNull EditText etInput,
      @NonNull ImageView ivClose, @NonNull RecyclerView rvMemberList, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.etInput = etInput;
    this.ivClose = ivClose;
    this.rvMemberList = rvMemberList;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatWithDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatWithDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is done by addView below, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.chat_with_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatWithDialogBinding bind(@NonNull View rootView) {
    // On a missing view, leaves the block with that view's id for the error message.
    int id;
    missingId: {
      id = R.id.et_input;
      EditText etInput = rootView.findViewById(id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      // findViewById returns the type of the local it is assigned to, so the view with this id has
      // to be a RecyclerView or a subclass, or a ClassCastException is thrown.
      id = R.id.rv_member_list;
      RecyclerView rvMemberList = rootView.findViewById(id);
      if (rvMemberList == null) {
        break missingId;
      }

      // The same R.id.tv_title constant is bound as a DrawableClickableTextView in
      // AuthApplyMessageDialogBinding; here a plain TextView is enough, since the lookup is
      // confined to this root.
      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, after all four child
      // lookups succeeded.
      return new ChatWithDialogBinding((RelativeLayout) rootView, etInput, ivClose, rvMemberList,
          tvTitle);
    }
    // With et_input and iv_close present but rv_member_list absent, id holds R.id.rv_member_list
    // and the message names it, whether or not tv_title exists.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
