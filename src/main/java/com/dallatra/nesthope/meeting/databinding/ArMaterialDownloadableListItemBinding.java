/*
 * Binds the views of the ar_material_downloadable_list_item layout, a list row with download
 * controls and a CircleProgressView, to typed fields. The inflate overloads create the tree from
 * that layout and pass its root to bind. bind searches nine child ids in a fixed order, aborts at
 * the first missing one with a NullPointerException naming it, and otherwise calls the private
 * constructor once with every view. The root must be a RoundFrameLayout; getRoot and the public
 * rootView field both give that same object.
 */
package com.dallatra.nesthope.meeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.widgets.CircleProgressView;

import net.csdn.roundview.RoundFrameLayout;
import net.csdn.roundview.RoundTextView;

public final class ArMaterialDownloadableListItemBinding implements ViewBinding {
	@NonNull
	@Override
	public RoundFrameLayout getRoot() {
		return rootView_;
	}

	/**
	 * Returned by getRoot; bind stores the same cast root here and in rootView, so the two never
	 * differ.
	 */
	private final net.csdn.roundview.RoundFrameLayout rootView_;

	
	public final android.widget.ImageView ivDownload;

	
	public final android.widget.ImageView ivDownloadStatus;

	
	public final android.widget.ImageView ivThumb;

	
	public final android.widget.LinearLayout layoutApplied;

	
	public final android.widget.FrameLayout layoutProgress;

	
	public final com.dallatra.nesthope.meeting.widgets.CircleProgressView progress;

	
	
	/**
	 * Public alias of the row root, identical to what getRoot returns.
	 */
	public final net.csdn.roundview.RoundFrameLayout rootView;

	
	public final android.widget.TextView tvFileSize;

	
	public final android.widget.TextView tvMaterialName;

	
	public final net.csdn.roundview.RoundTextView tvMaterialType;

	private ArMaterialDownloadableListItemBinding(net.csdn.roundview.RoundFrameLayout rootView_, android.widget.ImageView ivDownload, android.widget.ImageView ivDownloadStatus, android.widget.ImageView ivThumb, android.widget.LinearLayout layoutApplied, android.widget.FrameLayout layoutProgress, com.dallatra.nesthope.meeting.widgets.CircleProgressView progress, net.csdn.roundview.RoundFrameLayout rootView, android.widget.TextView tvFileSize, android.widget.TextView tvMaterialName, net.csdn.roundview.RoundTextView tvMaterialType) {
		this.rootView_ = rootView_;
		this.ivDownload = ivDownload;
		this.ivDownloadStatus = ivDownloadStatus;
		this.ivThumb = ivThumb;
		this.layoutApplied = layoutApplied;
		this.layoutProgress = layoutProgress;
		this.progress = progress;
		this.rootView = rootView;
		this.tvFileSize = tvFileSize;
		this.tvMaterialName = tvMaterialName;
		this.tvMaterialType = tvMaterialType;
	}

	@NonNull
	public static ArMaterialDownloadableListItemBinding inflate(@NonNull LayoutInflater inflater) {
		// Inflates with no parent, so the root gets no parent-specific layout params and is not
		// attached anywhere.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ArMaterialDownloadableListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// Inflating against parent without attaching still lets the inflater derive layout params
		// from it; the separate addView runs only on request and then requires a non-null parent.
		View root = inflater.inflate(R.layout.ar_material_downloadable_list_item, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ArMaterialDownloadableListItemBinding bind(@NonNull View rootView) {
		// id always holds the last looked-up view id so a missing one can be reported
		int id;
		// A null lookup breaks out of this block past the return to the throw below, leaving id
		// set to the view that was missing. Trace: if layout_progress is absent, four lookups
		// succeed, the fifth breaks, and the message names layout_progress while progress and the
		// text views are never searched.
		missingId: {
			id = R.id.iv_download;
			android.widget.ImageView ivDownload = ViewBindings.findChildViewById(rootView, id);
			if (ivDownload == null) {
				break missingId;
			}

			id = R.id.iv_download_status;
			android.widget.ImageView ivDownloadStatus = ViewBindings.findChildViewById(rootView, id);
			if (ivDownloadStatus == null) {
				break missingId;
			}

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

			id = R.id.layout_progress;
			android.widget.FrameLayout layoutProgress = ViewBindings.findChildViewById(rootView, id);
			if (layoutProgress == null) {
				break missingId;
			}

			// This must be a CircleProgressView under this id; ViewBindings returns it through an
			// unchecked generic cast, so a different view type would surface as ClassCastException
			// on this assignment rather than as a missing id.
			id = R.id.progress;
			com.dallatra.nesthope.meeting.widgets.CircleProgressView progress = ViewBindings.findChildViewById(rootView, id);
			if (progress == null) {
				break missingId;
			}

			// The root is cast only after six lookups succeed, so a wrong root type shows up as
			// ClassCastException after those checks, not before.
			net.csdn.roundview.RoundFrameLayout rootView_ = (net.csdn.roundview.RoundFrameLayout) rootView;

			id = R.id.tv_file_size;
			android.widget.TextView tvFileSize = ViewBindings.findChildViewById(rootView, id);
			if (tvFileSize == null) {
				break missingId;
			}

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

			return new ArMaterialDownloadableListItemBinding(rootView_, ivDownload, ivDownloadStatus, ivThumb,
					layoutApplied, layoutProgress, progress, rootView_, tvFileSize, tvMaterialName, tvMaterialType);
		}
		// The message uses the resource name rather than the raw integer so the missing view can
		// be found in the layout.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
