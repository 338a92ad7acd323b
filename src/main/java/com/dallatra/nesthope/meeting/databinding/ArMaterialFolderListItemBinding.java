/*
 * Binds the ar_material_folder_list_item layout, a folder row with a single name label, to typed
 * fields. inflate builds the tree and passes its root to bind, which casts it to
 * AspectRatioRoundView, finds the tv_material_name child and fails with a NullPointerException
 * naming that id if it is absent.
 */
package com.dallatra.nesthope.meeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.widgets.AspectRatioRoundView;

public final class ArMaterialFolderListItemBinding implements ViewBinding {
	@NonNull
	@Override
	public AspectRatioRoundView getRoot() {
		return rootView_;
	}

	/**
	 * Backs getRoot; it holds the same object as the public rootView field.
	 */
	private final com.dallatra.nesthope.meeting.widgets.AspectRatioRoundView rootView_;

	
	
	public final com.dallatra.nesthope.meeting.widgets.AspectRatioRoundView rootView;

	
	public final android.widget.TextView tvMaterialName;

	private ArMaterialFolderListItemBinding(com.dallatra.nesthope.meeting.widgets.AspectRatioRoundView rootView_, com.dallatra.nesthope.meeting.widgets.AspectRatioRoundView rootView, android.widget.TextView tvMaterialName) {
		this.rootView_ = rootView_;
		this.rootView = rootView;
		this.tvMaterialName = tvMaterialName;
	}

	@NonNull
	public static ArMaterialFolderListItemBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ArMaterialFolderListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// Passing parent with attach false lets the inflater build layout params for it; addView
		// below runs only on request and needs a non-null parent.
		View root = inflater.inflate(R.layout.ar_material_folder_list_item, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ArMaterialFolderListItemBinding bind(@NonNull View rootView) {
		// The cast runs before the lookup, so a root of the wrong type throws ClassCastException
		// before any missing child is reported.
		com.dallatra.nesthope.meeting.widgets.AspectRatioRoundView rootView_ = (com.dallatra.nesthope.meeting.widgets.AspectRatioRoundView) rootView;
		int id = R.id.tv_material_name;
		android.widget.TextView tvMaterialName = ViewBindings.findChildViewById(rootView, id);
		if (tvMaterialName == null) {
			String missingId = rootView.getResources().getResourceName(id);
			throw new NullPointerException("Missing required view with ID: ".concat(missingId));
		}

		// Both root arguments receive the same view, so rootView_ and rootView always refer to one
		// object.
		return new ArMaterialFolderListItemBinding(rootView_, (AspectRatioRoundView) rootView, tvMaterialName);
	}
}
