/*
 * Binds the views of the ar_material_list_item layout, a basic material row with thumbnail,
 * applied marker, name and type label, to typed fields. inflate creates the tree and hands its
 * root to bind, which looks up four child ids in order. bind throws a NullPointerException naming
 * the first missing id and otherwise builds the binding once. The root must be a RoundFrameLayout
 * and is reachable both through getRoot and through the public rootView field, which are the same
 * object.
 */
package com.dallatra.nesthope.meeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dallatra.nesthope.meeting.R;

import net.csdn.roundview.RoundFrameLayout;
import net.csdn.roundview.RoundTextView;

public final class ArMaterialListItemBinding implements ViewBinding {
	@NonNull
	@Override
	public RoundFrameLayout getRoot() {
		return rootView_;
	}

	/**
	 * Backs getRoot; it always holds the same object as rootView because bind passes its cast root
	 * for both.
	 */
	private final net.csdn.roundview.RoundFrameLayout rootView_;

	
	public final android.widget.ImageView ivThumb;

	
	public final android.widget.LinearLayout layoutApplied;

	
	
	public final net.csdn.roundview.RoundFrameLayout rootView;

	
	public final android.widget.TextView tvMaterialName;

	
	public final net.csdn.roundview.RoundTextView tvMaterialType;

	private ArMaterialListItemBinding(net.csdn.roundview.RoundFrameLayout rootView_, android.widget.ImageView ivThumb, android.widget.LinearLayout layoutApplied, net.csdn.roundview.RoundFrameLayout rootView, android.widget.TextView tvMaterialName, net.csdn.roundview.RoundTextView tvMaterialType) {
		this.rootView_ = rootView_;
		this.ivThumb = ivThumb;
		this.layoutApplied = layoutApplied;
		this.rootView = rootView;
		this.tvMaterialName = tvMaterialName;
		this.tvMaterialType = tvMaterialType;
	}

	@NonNull
	public static ArMaterialListItemBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ArMaterialListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// The parent only informs layout params at inflation; the add happens below when
		// attachToParent is true, which requires a non-null parent.
		View root = inflater.inflate(R.layout.ar_material_list_item, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ArMaterialListItemBinding bind(@NonNull View rootView) {
		// id always holds the last looked-up view id so a missing one can be reported
		int id;
		// A missing view breaks out of this block to the throw, with id left on the failed lookup.
		// For example, if layout_applied is absent, iv_thumb is found, the second lookup breaks,
		// and the message names layout_applied.
		missingId: {
			id = R.id.iv_thumb;
			android.widget.ImageView ivThumb = ViewBindings.findChildViewById(rootView, id);
			if (ivThumb == null) {
				break missingId;
			}

			id = R.id.layout_applied;
			android.widget.LinearLayout layoutApplied = ViewBindings.findChildViewById(rootView, id);
			if (layoutApplied == null) {
				break missingId;
			}

			// The cast follows two successful lookups, so a root that is not a RoundFrameLayout
			// throws ClassCastException here, after iv_thumb and layout_applied are found.
			net.csdn.roundview.RoundFrameLayout rootView_ = (net.csdn.roundview.RoundFrameLayout) rootView;

			id = R.id.tv_material_name;
			android.widget.TextView tvMaterialName = ViewBindings.findChildViewById(rootView, id);
			if (tvMaterialName == null) {
				break missingId;
			}

			id = R.id.tv_material_type;
			net.csdn.roundview.RoundTextView tvMaterialType = ViewBindings.findChildViewById(rootView, id);
			if (tvMaterialType == null) {
				break missingId;
			}

			return new ArMaterialListItemBinding(rootView_, ivThumb, layoutApplied, rootView_, tvMaterialName,
					tvMaterialType);
		}
		// The resource name, not the numeric id, goes into the message so the absent view is
		// identifiable.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
