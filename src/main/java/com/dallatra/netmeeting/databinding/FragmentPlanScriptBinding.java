/*
 * Wraps the plan script layout under a RelativeLayout root: a running indicator, the script
 * content and current-step containers, previous, next, start and stop controls, and texts for the
 * current and next script entries with their positions. Both inflate overloads produce the root
 * and pass it to bind, which resolves the eleven children one after another in a fixed order. The
 * first absent child ends the search and throws an exception naming it, so later children are not
 * looked up and a returned holder never carries a null field.
 */
package com.dallatra.netmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fanchen.widgets.RTextView;
import com.dallatra.netmeeting.R;

import net.csdn.roundview.RoundRelativeLayout;

public final class FragmentPlanScriptBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivRunning;

  @NonNull
  public final RoundRelativeLayout layoutScriptContent;

  @NonNull
  public final LinearLayout layoutScriptCurrent;

  @NonNull
  public final RTextView tvNextStep;

  @NonNull
  public final RTextView tvPreStep;

  @NonNull
  public final TextView tvScriptCurrent;

  @NonNull
  public final TextView tvScriptCurrentPos;

  @NonNull
  public final TextView tvScriptNext;

  @NonNull
  public final TextView tvScriptNextPos;

  @NonNull
  public final RTextView tvStart;

  @NonNull
  public final RTextView tvStop;

  /**
   * Private, so instances come only from bind after every child has been found.
   */
  private FragmentPlanScriptBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivRunning,
      @NonNull RoundRelativeLayout layoutScriptContent,
      @NonNull LinearLayout layoutScriptCurrent, @NonNull RTextView tvNextStep,
      @NonNull RTextView tvPreStep, @NonNull TextView tvScriptCurrent,
      @NonNull TextView tvScriptCurrentPos, @NonNull TextView tvScriptNext,
      @NonNull TextView tvScriptNextPos, @NonNull RTextView tvStart, @NonNull RTextView tvStop) {
    this.rootView = rootView;
    this.ivRunning = ivRunning;
    this.layoutScriptContent = layoutScriptContent;
    this.layoutScriptCurrent = layoutScriptCurrent;
    this.tvNextStep = tvNextStep;
    this.tvPreStep = tvPreStep;
    this.tvScriptCurrent = tvScriptCurrent;
    this.tvScriptCurrentPos = tvScriptCurrentPos;
    this.tvScriptNext = tvScriptNext;
    this.tvScriptNextPos = tvScriptNextPos;
    this.tvStart = tvStart;
    this.tvStop = tvStop;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlanScriptBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the caller must add getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlanScriptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching even when asked to, so bind always receives the layout root and
    // not the parent; a given parent still supplies layout params, and attachToParent true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_plan_script, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlanScriptBinding bind(@NonNull View rootView) {
    // The last id assigned is the one whose lookup failed; for example, if only tv_start is
    // absent, the nine lookups before it succeed, the exception names tv_start, and tv_stop is
    // never checked.
    int id;
    missingId: {
      id = R.id.iv_running;
      ImageView ivRunning = rootView.findViewById(id);
      if (ivRunning == null) {
        break missingId;
      }

      id = R.id.layout_script_content;
      RoundRelativeLayout layoutScriptContent = rootView.findViewById(id);
      if (layoutScriptContent == null) {
        break missingId;
      }

      id = R.id.layout_script_current;
      LinearLayout layoutScriptCurrent = rootView.findViewById(id);
      if (layoutScriptCurrent == null) {
        break missingId;
      }

      id = R.id.tv_next_step;
      RTextView tvNextStep = rootView.findViewById(id);
      if (tvNextStep == null) {
        break missingId;
      }

      id = R.id.tv_pre_step;
      RTextView tvPreStep = rootView.findViewById(id);
      if (tvPreStep == null) {
        break missingId;
      }

      id = R.id.tv_script_current;
      TextView tvScriptCurrent = rootView.findViewById(id);
      if (tvScriptCurrent == null) {
        break missingId;
      }

      id = R.id.tv_script_current_pos;
      TextView tvScriptCurrentPos = rootView.findViewById(id);
      if (tvScriptCurrentPos == null) {
        break missingId;
      }

      id = R.id.tv_script_next;
      TextView tvScriptNext = rootView.findViewById(id);
      if (tvScriptNext == null) {
        break missingId;
      }

      id = R.id.tv_script_next_pos;
      TextView tvScriptNextPos = rootView.findViewById(id);
      if (tvScriptNextPos == null) {
        break missingId;
      }

      id = R.id.tv_start;
      RTextView tvStart = rootView.findViewById(id);
      if (tvStart == null) {
        break missingId;
      }

      id = R.id.tv_stop;
      RTextView tvStop = rootView.findViewById(id);
      if (tvStop == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root of another type throws ClassCastException only
      // after all eleven lookups pass.
      return new FragmentPlanScriptBinding((RelativeLayout) rootView, ivRunning, layoutScriptContent,
          layoutScriptCurrent, tvNextStep, tvPreStep, tvScriptCurrent, tvScriptCurrentPos,
          tvScriptNext, tvScriptNextPos, tvStart, tvStop);
    }
    // getResourceName turns the id into its qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
