/*
 * Binds the fragment_screen_share layout, a RelativeLayout root holding one required child view,
 * btnEnd. bind checks that child, then stores the root in both the private rootView_ returned by
 * getRoot and the public rootView field. inflate builds the tree from the layout and defers to
 * bind.
 */
package com.dallatra.nesthope.meeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dallatra.nesthope.meeting.R;

import net.csdn.roundview.RoundImageView;

public final class FragmentScreenShareBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView_;

  @NonNull
  public final RoundImageView btnEnd;

  /**
   * The same object as rootView_, since bind passes the one cast root for both.
   */
  @NonNull
  public final RelativeLayout rootView;

  private FragmentScreenShareBinding(@NonNull RelativeLayout rootView_,
      @NonNull RoundImageView btnEnd, @NonNull RelativeLayout rootView) {
    this.rootView_ = rootView_;
    this.btnEnd = btnEnd;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static FragmentScreenShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScreenShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root itself comes back for bind; attaching is done
    // below, and only if asked.
    View root = inflater.inflate(R.layout.fragment_screen_share, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScreenShareBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Only btn_end is searched, so a break here always leaves id equal to R.id.btn_end.
    missingId: {
      id = R.id.btn_end;
      RoundImageView btnEnd = ViewBindings.findChildViewById(rootView, id);
      if (btnEnd == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails here with ClassCastException, after btn_end has
      // been found.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      return new FragmentScreenShareBinding((RelativeLayout) rootView, btnEnd, rootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
