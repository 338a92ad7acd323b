/*
 * Wraps the fragment_screen_viewer2 layout, whose LinearLayout root has no child views bound. The
 * binding holds only that root, once in the private rootView_ returned by getRoot and once in the
 * public rootView. inflate builds the tree and passes its root to bind.
 */
package com.dallatra.nesthope.meeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dallatra.nesthope.meeting.R;

public final class FragmentScreenViewer2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final LinearLayout rootView;

  private FragmentScreenViewer2Binding(@NonNull LinearLayout rootView_,
      @NonNull LinearLayout rootView) {
    this.rootView_ = rootView_;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static FragmentScreenViewer2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScreenViewer2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the LinearLayout root itself is returned for bind.
    View root = inflater.inflate(R.layout.fragment_screen_viewer2, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScreenViewer2Binding bind(@NonNull View rootView) {
    // @NonNull is not checked at run time, and casting null succeeds in Java. Without this test a
    // null root would end up in both fields, so it throws with the parameter name instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout fails here with ClassCastException.
    LinearLayout rootLayout = (LinearLayout) rootView;

    return new FragmentScreenViewer2Binding((LinearLayout) rootView, rootLayout);
  }
}
