/*
 * Holds typed references to the sixteen views of a dialog layout with a LinearLayout root. These
 * are close and QR images, an avatar, meeting topic and id texts, start and end times each split
 * over two text views, a duration, a timezone, an app name, two hint texts, and two plain views
 * under the ids from and to. Both inflate overloads end in bind, which resolves the ids one by one
 * and throws on the first missing one. Every field is final and non-null once a holder exists.
 */
package com.dallatra.netmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dallatra.netmeeting.R;

import net.csdn.roundview.RoundImageView;

public final class MeetingQrCodeShareDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final View from;

    @NonNull
    public final RoundImageView ivAvatar;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivQrcode;

    /**
     * Like from, a plain View whose concrete type is never checked.
     */
    @NonNull
    public final View to;

    @NonNull
    public final TextView tvAppName;

    @NonNull
    public final TextView tvDuration;

    @NonNull
    public final TextView tvEndTimeHm;

    @NonNull
    public final TextView tvEndTimeYmd;

    @NonNull
    public final TextView tvHint1;

    @NonNull
    public final TextView tvHint2;

    @NonNull
    public final TextView tvMeetingId;

    @NonNull
    public final TextView tvMeetingTopic;

    @NonNull
    public final TextView tvStartTimeHm;

    @NonNull
    public final TextView tvStartTimeYmd;

    @NonNull
    public final TextView tvTimezone;

    /**
     * Sixteen children plus the root arrive by position. Most are TextView, so swapping two
     * arguments still compiles and binds the wrong texts to fields such as tvStartTimeHm and
     * tvEndTimeHm.
     */
    private MeetingQrCodeShareDialogBinding(@NonNull LinearLayout rootView, @NonNull View from,
            @NonNull RoundImageView ivAvatar, @NonNull ImageView ivClose,
            @NonNull ImageView ivQrcode, @NonNull View to, @NonNull TextView tvAppName,
            @NonNull TextView tvDuration, @NonNull TextView tvEndTimeHm,
            @NonNull TextView tvEndTimeYmd, @NonNull TextView tvHint1, @NonNull TextView tvHint2,
            @NonNull TextView tvMeetingId, @NonNull TextView tvMeetingTopic,
            @NonNull TextView tvStartTimeHm, @NonNull TextView tvStartTimeYmd,
            @NonNull TextView tvTimezone) {
        this.rootView = rootView;
        this.from = from;
        this.ivAvatar = ivAvatar;
        this.ivClose = ivClose;
        this.ivQrcode = ivQrcode;
        this.to = to;
        this.tvAppName = tvAppName;
        this.tvDuration = tvDuration;
        this.tvEndTimeHm = tvEndTimeHm;
        this.tvEndTimeYmd = tvEndTimeYmd;
        this.tvHint1 = tvHint1;
        this.tvHint2 = tvHint2;
        this.tvMeetingId = tvMeetingId;
        this.tvMeetingTopic = tvMeetingTopic;
        this.tvStartTimeHm = tvStartTimeHm;
        this.tvStartTimeYmd = tvStartTimeYmd;
        this.tvTimezone = tvTimezone;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MeetingQrCodeShareDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout width and height attributes are not applied to any
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MeetingQrCodeShareDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so the returned view is the dialog's own root; attaching to
        // a container, if asked, follows through addView.
        View root = inflater.inflate(R.layout.meeting_qr_code_share_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MeetingQrCodeShareDialogBinding bind(@NonNull View rootView) {
        int id;
        // Sixteen lookups follow in alphabetical order of id, starting with from; any null breaks
        // out with id holding that lookup's id.
        missingId: {
            id = R.id.from;
            View from = rootView.findViewById(id);
            if (from == null) {
                break missingId;
            }

            id = R.id.iv_avatar;
            // The generic findViewById result is cast implicitly on assignment, so an iv_avatar of
            // another view type throws ClassCastException instead of breaking out.
            RoundImageView ivAvatar = rootView.findViewById(id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = R.id.iv_close;
            ImageView ivClose = rootView.findViewById(id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.iv_qrcode;
            ImageView ivQrcode = rootView.findViewById(id);
            if (ivQrcode == null) {
                break missingId;
            }

            id = R.id.to;
            View to = rootView.findViewById(id);
            if (to == null) {
                break missingId;
            }

            id = R.id.tv_app_name;
            TextView tvAppName = rootView.findViewById(id);
            if (tvAppName == null) {
                break missingId;
            }

            id = R.id.tv_duration;
            TextView tvDuration = rootView.findViewById(id);
            if (tvDuration == null) {
                break missingId;
            }

            id = R.id.tv_end_time_hm;
            TextView tvEndTimeHm = rootView.findViewById(id);
            if (tvEndTimeHm == null) {
                break missingId;
            }

            id = R.id.tv_end_time_ymd;
            TextView tvEndTimeYmd = rootView.findViewById(id);
            if (tvEndTimeYmd == null) {
                break missingId;
            }

            // tv_hint1 and tv_hint2 are checked separately; if both are absent, the message names
            // only tv_hint1, because checks stop at the first gap.
            id = R.id.tv_hint1;
            TextView tvHint1 = rootView.findViewById(id);
            if (tvHint1 == null) {
                break missingId;
            }

            id = R.id.tv_hint2;
            TextView tvHint2 = rootView.findViewById(id);
            if (tvHint2 == null) {
                break missingId;
            }

            id = R.id.tv_meeting_id;
            TextView tvMeetingId = rootView.findViewById(id);
            if (tvMeetingId == null) {
                break missingId;
            }

            id = R.id.tv_meeting_topic;
            TextView tvMeetingTopic = rootView.findViewById(id);
            if (tvMeetingTopic == null) {
                break missingId;
            }

            id = R.id.tv_start_time_hm;
            TextView tvStartTimeHm = rootView.findViewById(id);
            if (tvStartTimeHm == null) {
                break missingId;
            }

            id = R.id.tv_start_time_ymd;
            TextView tvStartTimeYmd = rootView.findViewById(id);
            if (tvStartTimeYmd == null) {
                break missingId;
            }

            id = R.id.tv_timezone;
            TextView tvTimezone = rootView.findViewById(id);
            if (tvTimezone == null) {
                break missingId;
            }

            // Reached only after all sixteen checks pass; the root cast still requires the
            // layout's top element to be a LinearLayout.
            return new MeetingQrCodeShareDialogBinding((LinearLayout) rootView, from, ivAvatar,
                    ivClose, ivQrcode, to, tvAppName, tvDuration, tvEndTimeHm, tvEndTimeYmd, tvHint1,
                    tvHint2, tvMeetingId, tvMeetingTopic, tvStartTimeHm, tvStartTimeYmd, tvTimezone);
        }
        // For example, a layout missing only tv_timezone passes fifteen checks, leaves id at the
        // timezone id, and throws with a message ending in that resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
