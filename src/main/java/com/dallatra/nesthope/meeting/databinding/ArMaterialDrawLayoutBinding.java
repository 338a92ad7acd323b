/*
 * Binds the views of the ar_material_draw_layout layout, whose root is a CameraListLayout, to
 * typed fields. inflate builds the tree and passes its root to bind. bind looks up seven child ids
 * in a fixed order: a search field, back and close icons, an AutoLoadRecyclerView list, two
 * RTextView labels and a title. If any of them is missing it throws a NullPointerException that
 * names it. Unlike the list-item bindings, the root is kept only in a private field and reached
 * through getRoot.
 */
package com.dallatra.nesthope.meeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dallatra.nesthope.component.widgets.RTextView;
import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.widgets.AutoLoadRecyclerView;
import com.dallatra.nesthope.meeting.widgets.CameraListLayout;

public final class ArMaterialDrawLayoutBinding implements ViewBinding {
	@NonNull
	@Override
	public CameraListLayout getRoot() {
		// Returns the CameraListLayout cast in bind, so callers get the concrete root type without
		// casting.
		return rootView;
	}

	/**
	 * Single holder for the root; no public alias exists, so getRoot is the only way to reach it.
	 */
	private final com.dallatra.nesthope.meeting.widgets.CameraListLayout rootView;

	
	public final android.widget.EditText etSearch;

	
	public final android.widget.ImageView ivBack;

	
	public final android.widget.ImageView ivClose;

	
	public final com.dallatra.nesthope.meeting.widgets.AutoLoadRecyclerView rvMaterialList;

	
	public final com.dallatra.nesthope.component.widgets.RTextView tvMaterialType;

	
	public final com.dallatra.nesthope.component.widgets.RTextView tvSwitchResourceLibrary;

	
	public final android.widget.TextView tvTitle;

	private ArMaterialDrawLayoutBinding(com.dallatra.nesthope.meeting.widgets.CameraListLayout rootView, android.widget.EditText etSearch, android.widget.ImageView ivBack, android.widget.ImageView ivClose, com.dallatra.nesthope.meeting.widgets.AutoLoadRecyclerView rvMaterialList, com.dallatra.nesthope.component.widgets.RTextView tvMaterialType, com.dallatra.nesthope.component.widgets.RTextView tvSwitchResourceLibrary, android.widget.TextView tvTitle) {
		this.rootView = rootView;
		this.etSearch = etSearch;
		this.ivBack = ivBack;
		this.ivClose = ivClose;
		this.rvMaterialList = rvMaterialList;
		this.tvMaterialType = tvMaterialType;
		this.tvSwitchResourceLibrary = tvSwitchResourceLibrary;
		this.tvTitle = tvTitle;
	}

	@NonNull
	public static ArMaterialDrawLayoutBinding inflate(@NonNull LayoutInflater inflater) {
		// Shorthand that inflates detached with no parent, for callers that add the view
		// themselves.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ArMaterialDrawLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// The parent only supplies layout params here; attaching is a separate step below and
		// needs a non-null parent when attachToParent is true.
		View root = inflater.inflate(R.layout.ar_material_draw_layout, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ArMaterialDrawLayoutBinding bind(@NonNull View rootView) {
		// id always holds the last looked-up view id so a missing one can be reported
		int id;
		// The labeled block turns each null lookup into a jump to the throw, with id keeping the
		// view that failed. For example, if rv_material_list is missing, et_search, iv_back and
		// iv_close have been found, the fourth lookup breaks, and the two RTextView labels and
		// tv_title are never searched.
		missingId: {
			id = R.id.et_search;
			android.widget.EditText etSearch = ViewBindings.findChildViewById(rootView, id);
			if (etSearch == null) {
				break missingId;
			}

			id = R.id.iv_back;
			android.widget.ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
			if (ivBack == null) {
				break missingId;
			}

			id = R.id.iv_close;
			android.widget.ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
			if (ivClose == null) {
				break missingId;
			}

			id = R.id.rv_material_list;
			com.dallatra.nesthope.meeting.widgets.AutoLoadRecyclerView rvMaterialList = ViewBindings.findChildViewById(rootView, id);
			if (rvMaterialList == null) {
				break missingId;
			}

			id = R.id.tv_material_type;
			com.dallatra.nesthope.component.widgets.RTextView tvMaterialType = ViewBindings.findChildViewById(rootView, id);
			if (tvMaterialType == null) {
				break missingId;
			}

			// Uses the same RTextView type as tv_material_type, so both labels share the component
			// widget behaviour.
			id = R.id.tv_switch_resource_library;
			com.dallatra.nesthope.component.widgets.RTextView tvSwitchResourceLibrary = ViewBindings.findChildViewById(rootView, id);
			if (tvSwitchResourceLibrary == null) {
				break missingId;
			}

			id = R.id.tv_title;
			android.widget.TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
			if (tvTitle == null) {
				break missingId;
			}

			// The cast to CameraListLayout happens only here, after all seven views are found, so
			// a root of another type fails with ClassCastException at this point.
			return new ArMaterialDrawLayoutBinding((CameraListLayout) rootView, etSearch, ivBack, ivClose,
					rvMaterialList, tvMaterialType, tvSwitchResourceLibrary, tvTitle);
		}
		// The exception text carries the resource name of the id left in id by the failed lookup.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
