/*
 * Binds the views of the fragment_plan_script layout to typed public fields, so callers skip
 * repeated lookups. Callers can call inflate, which builds the view tree from the layout and
 * passes its root to bind. Or they can call bind on a root they already have. bind looks up eleven
 * views by id in a fixed order and throws at the first one that is absent, so a returned binding
 * has every field set. getRoot returns the RelativeLayout at the top of the inflated layout.
 */
package com.dallatra.nesthope.meeting.databinding;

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
import androidx.viewbinding.ViewBindings;

import com.dallatra.nesthope.component.widgets.RTextView;
import com.dallatra.nesthope.meeting.R;

import net.csdn.roundview.RoundRelativeLayout;

public final class FragmentPlanScriptBinding implements ViewBinding {
  /**
   * The layout root, kept private and exposed only through getRoot. bind fills it by casting the
   * view it is given to RelativeLayout, so a root of any other type fails there with a
   * ClassCastException.
   */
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

  /**
   * Same as inflate(inflater, null, false): the root is left unattached and gets no layout params
   * from a container.
   */
  @NonNull
  public static FragmentPlanScriptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlanScriptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's own root rather than the parent,
    // and bind needs that root. The parent is still passed so the root's layout params are built
    // for it.
    View root = inflater.inflate(R.layout.fragment_plan_script, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlanScriptBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Each step stores its id in id before searching, so when a view is missing the break leaves
    // id naming that view. For example, suppose iv_running and layout_script_content are found but
    // layout_script_current is not. The block breaks with id equal to R.id.layout_script_current,
    // and the eight views after it are never searched.
    missingId: {
      id = R.id.iv_running;
      // ViewBindings.findChildViewById searches beneath rootView and returns null when nothing
      // there has the id.
      ImageView ivRunning = ViewBindings.findChildViewById(rootView, id);
      if (ivRunning == null) {
        break missingId;
      }

      id = R.id.layout_script_content;
      RoundRelativeLayout layoutScriptContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutScriptContent == null) {
        break missingId;
      }

      id = R.id.layout_script_current;
      LinearLayout layoutScriptCurrent = ViewBindings.findChildViewById(rootView, id);
      if (layoutScriptCurrent == null) {
        break missingId;
      }

      id = R.id.tv_next_step;
      RTextView tvNextStep = ViewBindings.findChildViewById(rootView, id);
      if (tvNextStep == null) {
        break missingId;
      }

      id = R.id.tv_pre_step;
      RTextView tvPreStep = ViewBindings.findChildViewById(rootView, id);
      if (tvPreStep == null) {
        break missingId;
      }

      id = R.id.tv_script_current;
      TextView tvScriptCurrent = ViewBindings.findChildViewById(rootView, id);
      if (tvScriptCurrent == null) {
        break missingId;
      }

      id = R.id.tv_script_current_pos;
      TextView tvScriptCurrentPos = ViewBindings.findChildViewById(rootView, id);
      if (tvScriptCurrentPos == null) {
        break missingId;
      }

      id = R.id.tv_script_next;
      TextView tvScriptNext = ViewBindings.findChildViewById(rootView, id);
      if (tvScriptNext == null) {
        break missingId;
      }

      id = R.id.tv_script_next_pos;
      TextView tvScriptNextPos = ViewBindings.findChildViewById(rootView, id);
      if (tvScriptNextPos == null) {
        break missingId;
      }

      id = R.id.tv_start;
      RTextView tvStart = ViewBindings.findChildViewById(rootView, id);
      if (tvStart == null) {
        break missingId;
      }

      id = R.id.tv_stop;
      RTextView tvStop = ViewBindings.findChildViewById(rootView, id);
      if (tvStop == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded.
      return new FragmentPlanScriptBinding((RelativeLayout) rootView, ivRunning,
          layoutScriptContent, layoutScriptCurrent, tvNextStep, tvPreStep, tvScriptCurrent,
          tvScriptCurrentPos, tvScriptNext, tvScriptNextPos, tvStart, tvStop);
    }
    // Turns the numeric id of the first missing view into its resource name, so the message says
    // which view it was. The label and this local share the name missingId, which Java allows
    // because labels and variables are kept apart.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
