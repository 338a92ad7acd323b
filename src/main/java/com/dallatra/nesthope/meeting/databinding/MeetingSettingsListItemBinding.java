/*
 * Binds a settings list row: a RelativeLayout root holding a SwitchButton and a label TextView.
 * Callers either inflate a new row or pass an existing row view to bind. bind fetches both
 * children by id and wraps them together with the root.
 */
package com.dallatra.nesthope.meeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.suke.widget.SwitchButton;
import com.dallatra.nesthope.meeting.R;

public final class MeetingSettingsListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The row's toggle, typed as the imported SwitchButton widget rather than a framework Switch.
   * The view under R.id.sw must be of that type, or the assignment in bind fails.
   */
  @NonNull
  public final SwitchButton sw;

  @NonNull
  public final TextView tvLabel;

  private MeetingSettingsListItemBinding(@NonNull RelativeLayout rootView, @NonNull SwitchButton sw,
      @NonNull TextView tvLabel) {
    this.rootView = rootView;
    this.sw = sw;
    this.tvLabel = tvLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetingSettingsListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetingSettingsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.meeting_settings_list_item, parent, false);
    if (attachToParent) {
      // With attachToParent true the parent must be non-null; otherwise this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetingSettingsListItemBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a failed one, it names the missing view for
    // getResourceName.
    int id;
    missingId: {
      id = R.id.sw;
      SwitchButton sw = ViewBindings.findChildViewById(rootView, id);
      if (sw == null) {
        break missingId;
      }

      id = R.id.tv_label;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      // Requires the row root to be a RelativeLayout; any other root type throws a
      // ClassCastException.
      return new MeetingSettingsListItemBinding((RelativeLayout) rootView, sw, tvLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
