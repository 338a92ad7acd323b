/*
 * Keeps messages newest first in one list and binds each to a view inflated from the layout its
 * type selects in HoldersConfig. New messages enter at index 0 through addToStart and older pages
 * are appended at the end, while the attached reverse-laid-out MessageListView shows index 0 at
 * the bottom. Binding treats a message as sent when its sender's id equals senderId, fills
 * whichever date, name, avatar, text, photo and file views the layout holds, and routes row
 * clicks, avatar clicks and long presses to the optional listeners.
 */
package com.dallatra.nesthope.component.message.messages;

import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dallatra.nesthope.component.R;
import com.dallatra.nesthope.component.message.MessageListView;
import com.dallatra.nesthope.component.message.commons.GlideImageLoader;
import com.dallatra.nesthope.component.message.commons.models.IMessage;
import com.dallatra.nesthope.component.message.commons.models.IUser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import lombok.Setter;

/**
 * Adapter of a MessageListView. Position 0 holds the newest message. Each message type has its
 * layout (HoldersConfig); the views a layout holds are filled: date, names, avatar, text, picture,
 * file name and size.
 */
public class MsgListAdapter<MESSAGE extends IMessage> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Index 0 holds the newest message and the last index the oldest.
     */
    private final List<MESSAGE> items = new ArrayList<>();
    private final String senderId;
    private final HoldersConfig holders;
    private final GlideImageLoader imageLoader;
    /**
     * This is set on attach, and onBindViewHolder reads its display-name flags, so the adapter
     * must be attached before rows bind.
     */
    private MessageListView list;
    @Setter
    private OnMsgClickListener<MESSAGE> onMsgClickListener;
    @Setter
    private OnMsgLongClickListener<MESSAGE> msgLongClickListener;

    /**
     * @param senderId id of the user whose messages are the sent ones
     */
    public MsgListAdapter(String senderId, HoldersConfig holders, GlideImageLoader imageLoader) {
        this.senderId = senderId;
        this.holders = holders;
        this.imageLoader = imageLoader;
    }

    public void addToStart(MESSAGE message, boolean scroll) {
        // Inserting at 0 shifts every existing position up by one, which notifyItemInserted(0)
        // reports.
        items.add(0, message);
        notifyItemInserted(0);
        // Scrolling to 0 brings the new message into view at the bottom of the reversed list, and
        // is skipped while not attached.
        if (scroll && list != null) {
            list.scrollToPosition(0);
        }
    }

    /**
     * Adds older messages, given oldest first, behind the ones shown.
     */
    public void addToEndChronologically(List<MESSAGE> messages) {
        // Older messages go after the current last index.
        int start = items.size();
        // Walking the input backwards keeps newest-first order: given [a, b, c] oldest first, the
        // list gains c, b, a, so a ends up last.
        for (int i = messages.size() - 1; i >= 0; i--) {
            items.add(messages.get(i));
        }
        notifyItemRangeInserted(start, messages.size());
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // The cast requires a MessageListView; any other RecyclerView raises ClassCastException
        // here.
        list = (MessageListView) recyclerView;
    }

    @Override
    public int getItemViewType(int position) {
        // The message type doubles as the view type, so it must be a valid index into
        // HoldersConfig.layouts, 0 to 7.
        return items.get(position).getType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The holder is an anonymous subclass with no fields, and each bind looks views up by id.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(holders.layouts[viewType], parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MESSAGE message = items.get(position);
        View item = holder.itemView;
        IUser from = message.getFromUser();
        // TextUtils.equals also counts two nulls as equal.
        boolean sent = TextUtils.equals(senderId, from.getId());
        ((TextView) item.findViewById(R.id.aurora_tv_msgitem_date)).setText(message.getTimeString());
        // Sent messages fill the sender-name view and received ones the receiver-name view, each
        // shown or hidden by the list's matching flag.
        TextView name = item.findViewById(sent ? R.id.aurora_tv_msgitem_sender_display_name : R.id.aurora_tv_msgitem_receiver_display_name);
        name.setVisibility((sent ? list.isShowSenderDisplayName() : list.isShowReceiverDisplayName()) ? View.VISIBLE : View.GONE);
        // The label formats both the sender's and the recipient's display names into the
        // send_to_user string.
        name.setText(item.getContext().getString(R.string.send_to_user, from.getDisplayName(), message.getToUser().getDisplayName()));
        ImageView avatar = item.findViewById(R.id.aurora_iv_msgitem_avatar);
        imageLoader.loadAvatarImage(avatar, from.getAvatarFilePath());
        TextView text = item.findViewById(R.id.aurora_tv_msgitem_message);
        // Text, photo and file views exist only in some layouts; where findViewById returns null
        // the step is skipped.
        if (text != null) {
            text.setText(message.getText());
        }
        ImageView photo = item.findViewById(R.id.aurora_iv_msgitem_photo);
        if (photo != null) {
            imageLoader.loadImage(photo, message.getMediaFilePath());
        }
        TextView file = item.findViewById(R.id.aurora_tv_msgitem_file);
        if (file != null) {
            Map<String, String> extras = message.getExtras();
            // File layouts expect fileName, plus fileSize as a decimal byte count, because
            // Long.parseLong throws on anything else.
            file.setText(extras.get("fileName"));
            ((TextView) item.findViewById(R.id.aurora_tv_msgitem_size)).setText(
                    Formatter.formatShortFileSize(item.getContext(), Long.parseLong(extras.get("fileSize"))));
        }
        // Listeners are read at click time, not bind time, so listeners set later still reach rows
        // already bound.
        item.setOnClickListener(v -> {
            if (onMsgClickListener != null) {
                onMsgClickListener.onMessageClick(message);
            }
        });
        // Avatar clicks go to onMessageChildClick with the avatar view, apart from the row's
        // click.
        avatar.setOnClickListener(v -> {
            if (onMsgClickListener != null) {
                onMsgClickListener.onMessageChildClick(v, message);
            }
        });
        item.setOnLongClickListener(v -> {
            if (msgLongClickListener != null) {
                msgLongClickListener.onMessageLongClick(v, message);
            }
            // Returning true consumes the long press even with no listener, so no click follows
            // it.
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The item layout of each IMessage.MessageType, in its order.
     */
    public static class HoldersConfig {
        /**
         * Indexed by MessageType ordinal: sent and received layouts alternate, with even indexes
         * sent and odd ones received.
         */
        final int[] layouts = {
                R.layout.item_send_msg_text, R.layout.item_receive_msg_txt,
                R.layout.item_send_msg_photo, R.layout.item_receive_msg_photo,
                R.layout.item_send_msg_file, R.layout.item_receive_msg_file,
                R.layout.item_send_msg_video, R.layout.item_receive_msg_video};
    }

    /**
     * Optional receiver of row and avatar clicks, called with the bound message.
     */
    public interface OnMsgClickListener<MESSAGE extends IMessage> {

        void onMessageClick(MESSAGE message);

        /**
         * A click on the message's avatar.
         */
        void onMessageChildClick(View view, MESSAGE message);
    }

    /**
     * Optional receiver of long presses on a row.
     */
    public interface OnMsgLongClickListener<MESSAGE extends IMessage> {

        void onMessageLongClick(View view, MESSAGE message);
    }
}
