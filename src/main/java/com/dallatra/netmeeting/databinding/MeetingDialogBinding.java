/*
 * Binds the meeting_dialog layout, rooted at a LinearLayout, to its content text view and its
 * title view. Either inflate overload inflates the layout and calls bind. bind looks up the
 * content view first and the title second, and throws on the first one that is absent.
 */
package com.dallatra.netmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dallatra.netmeeting.R;
import com.dallatra.netmeeting.widgets.DrawableClickableTextView;

public final class MeetingDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final DrawableClickableTextView tvTitle;

  private MeetingDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView tvContent,
      @NonNull DrawableClickableTextView tvTitle) {
    this.rootView = rootView;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root takes its layout params from parent and is added to it only when attachToParent is
    // true; parent must then be non-null.
    View root = inflater.inflate(R.layout.meeting_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetingDialogBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so that a failed lookup can be reported by name.
    int id;
    missingId: {
      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      DrawableClickableTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root handed to bind is not a LinearLayout.
      return new MeetingDialogBinding((LinearLayout) rootView, tvContent, tvTitle);
    }
    // Example: with both views missing, only tv_content is reported, because the lookup of
    // tv_title is never reached.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
