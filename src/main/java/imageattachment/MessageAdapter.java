/*
 * Feeds chat messages to a ListView, picking one of eight row layouts by message type and sender,
 * and binding text, image, audio and video rows through MessageViewHolder. Images, avatars and
 * video downloads are handed off as Runnable tasks, and their callbacks write back into the same
 * holder. A single AudioPlayer and a one-shot scrollPending flag are shared by all rows.
 * setMessages replaces the list but does not notify the ListView, so callers must do that.
 */
package imageattachment;

import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.core.content.ContextCompat;

import com.instabug.chat.R;
import com.instabug.library.internal.media.AudioPlayer;
import com.instabug.library.util.BitmapUtils;
import com.instabug.library.util.g_2;
import com.instabug.library.util.threading.i_2;
import com.instabug.library.view.b_2;

import app.device.DateFormatter;
import app.device.TintUtils;
import ec.ChatMessage;
import ec.MessageAction;
import ge.ErrorReporter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MessageAdapter extends BaseAdapter {
    /**
     * Holds ChatMessage items; after setMessages none of them has a null type.
     */
    private List messages;
    Context context;
    /**
     * One player is created per adapter and every audio row registers its callback on it.
     */
    final AudioPlayer audioPlayer;
    /**
     * Built once from the theme color with SRC_IN, so play buttons on the user's own audio and
     * video rows take the theme color over their own pixels.
     */
    private ColorFilter tintFilter;
    MessageAdapterListener listener;
    ListView listView;
    /**
     * Starts true and is cleared by ImageBitmapUpdater after the first attachment image finishes
     * loading with scrollOnLoad set.
     */
    boolean scrollPending;

    public MessageAdapter(List messages, Context context, ListView listView, MessageAdapterListener listener) {
        this.scrollPending = true;
        this.messages = messages;
        this.listView = listView;
        this.context = context;
        this.listener = listener;
        this.audioPlayer = new AudioPlayer();
        this.tintFilter = new PorterDuffColorFilter(ErrorReporter.getThemeColor(), PorterDuff.Mode.SRC_IN);
    }

    @Override
    public ChatMessage getItem(int position) {
        return (ChatMessage) this.messages.get(position);
    }

    /**
     * Removes null-type messages from the caller's list in place, through its iterator, before
     * keeping it; the list must therefore support removal.
     */
    public void setMessages(List messages) {
        Iterator iterator = messages.iterator();
        while (iterator.hasNext()) {
            if (((ChatMessage) iterator.next()).getType() == null) {
                iterator.remove();
            }
        }
        this.messages = messages;
    }

    @Override
    public int getCount() {
        return this.messages.size();
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public int getItemViewType(int position) {
        // Types pair up by kind, even for the current user and odd for others: text 0/1, image
        // 2/3, audio 4/5, video 6/7, which is why getViewTypeCount returns 8.
        ChatMessage message = getItem(position);
        if (message.getType() != null) {
            switch (message.getType()) {
                case MESSAGE:
                    return message.isFromCurrentUser() ? 0 : 1;
                case IMAGE:
                    return message.isFromCurrentUser() ? 2 : 3;
                case AUDIO:
                    return message.isFromCurrentUser() ? 4 : 5;
                case VIDEO:
                    return message.isFromCurrentUser() ? 6 : 7;
            }
        }
        // A null type gives -1.
        return -1;
    }

    @Override
    public int getViewTypeCount() {
        return 8;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // With no parent there is no context to inflate from, so convertView is returned as it
        // came.
        if (parent == null) {
            return convertView;
        }
        int type = getItemViewType(position);
        View view;
        final MessageViewHolder holder;
        // ListView recycles rows by view type, so a convertView already has the layout for this
        // type and only a new row needs inflating.
        if (convertView == null) {
            switch (type) {
                // Handles type 0 and any value outside 1 to 7, including -1, with the current
                // user's text layout.
                default:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.instabug_message_list_item_me, parent, false);
                    break;
                case 1:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.instabug_message_list_item, parent, false);
                    break;
                case 2:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.instabug_message_list_item_img_me, parent, false);
                    break;
                case 3:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.instabug_message_list_item_img, parent, false);
                    break;
                case 4:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.instabug_message_list_item_voice_me, parent, false);
                    break;
                case 5:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.instabug_message_list_item_voice, parent, false);
                    break;
                case 6:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.instabug_message_list_item_video_me, parent, false);
                    break;
                case 7:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.instabug_message_list_item_video, parent, false);
                    break;
            }
            holder = new MessageViewHolder(view);
            // The holder is stored as the tag so a recycled row can skip the findViewById lookups.
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (MessageViewHolder) view.getTag();
        }
        // A failing bind is logged and the row is still returned, so one bad message does not stop
        // the whole list from drawing.
        try {
            bindMessage(holder, getItem(position));
        } catch (Exception e) {
            Log.e("MessageAdapter", "Failed to bind message row at position " + position, e);
        }
        return view;
    }

    /**
     * Applies styling for the message kind, the timestamp, the content and finally the sender
     * avatar; every view is null-checked because each layout holds only some of the holder's
     * views.
     */
    private void bindMessage(MessageViewHolder holder, final ChatMessage message) {
        if (holder != null && message.getType() != null) {


            switch (message.getType()) {
                case MESSAGE:
                    if (message.isFromCurrentUser()) {
                        if (holder.bodyText != null) {
                            Drawable background = holder.bodyText.getBackground();
                            holder.bodyText.setBackgroundDrawable(TintUtils.tintDrawableWithAccent(background));
                        }
                    } else {
                        if (holder.actionsContainer != null) {
                            // Recycled incoming rows would otherwise keep buttons from the message
                            // they last showed, so the container is emptied before any new ones
                            // are added.
                            holder.actionsContainer.removeAllViews();
                        }
                        if (message.hasActions()) {
                            addActionButtons(message, holder);
                        }
                    }
                    if (holder.timeText != null) {
                        holder.timeText.setText(DateFormatter.format(this.context, message.getDate()));
                    }
                    if (message.getText() != null) {
                        if (holder.bodyText != null) {
                            holder.bodyText.setText(message.getText());
                        }
                    }
                    if (holder.senderAvatar != null) {
                        String avatar = message.getSenderAvatar();
                        if (avatar != null) {
                            // Avatars pass scrollOnLoad false, so only attachment images can
                            // trigger the one-time jump to the last row.
                            loadImage(avatar, holder.senderAvatar, false);
                            return;
                        }
                        return;
                    }
                    return;
                case IMAGE:
                    // Only the current user's images get the accent tint; incoming images keep
                    // their background.
                    if (message.isFromCurrentUser() && holder.attachmentImage != null) {
                        holder.attachmentImage.setBackgroundDrawable(TintUtils.tintDrawableWithAccent(holder.attachmentImage.getBackground()));
                    }
                    if (holder.timeText != null) {
                        holder.timeText.setText(DateFormatter.format(this.context, message.getDate()));
                    }
                    bindImageMessage(message, holder);
                    if (holder.senderAvatar != null) {
                        String avatar = message.getSenderAvatar();
                        if (avatar != null) {
                            loadImage(avatar, holder.senderAvatar, false);
                            return;
                        }
                        return;
                    }
                    return;
                case AUDIO:
                    if (message.isFromCurrentUser()) {
                        if (holder.audioAttachment != null) {
                            holder.audioAttachment.setBackgroundDrawable(TintUtils.tintDrawableWithAccent(holder.audioAttachment.getBackground()));
                        }
                        if (holder.audioPlayButton != null) {
                            // Tinting the play button happens only for the user's own audio rows;
                            // incoming rows keep whatever filter their layout gives.
                            holder.audioPlayButton.setColorFilter(this.tintFilter);
                        }
                    }
                    if (holder.timeText != null) {
                        holder.timeText.setText(DateFormatter.format(this.context, message.getDate()));
                    }
                    bindAudioMessage(message, holder);
                    if (holder.senderAvatar != null) {
                        String avatar = message.getSenderAvatar();
                        if (avatar != null) {
                            loadImage(avatar, holder.senderAvatar, false);
                            return;
                        }
                        return;
                    }
                    return;
                case VIDEO:
                    if (message.isFromCurrentUser()) {
                        if (holder.videoAttachmentImage != null) {
                            holder.videoAttachmentImage.setBackgroundDrawable(TintUtils.tintDrawableWithAccent(holder.videoAttachmentImage.getBackground()));
                        }
                        if (holder.videoPlayButton != null) {
                            holder.videoPlayButton.setColorFilter(this.tintFilter);
                        }
                    }
                    if (holder.timeText != null) {
                        holder.timeText.setText(DateFormatter.format(this.context, message.getDate()));
                    }
                    bindVideoMessage(message, holder);
                    if (holder.senderAvatar != null) {
                        String avatar = message.getSenderAvatar();
                        if (avatar != null) {
                            loadImage(avatar, holder.senderAvatar, false);
                            return;
                        }
                        return;
                    }
                    return;
            }
        }
    }

    /**
     * A local path wins over a remote one; only the remote case goes through loadImage, with
     * scrollOnLoad true, so a remote image can move the list to the bottom.
     */
    private void bindImageMessage(ChatMessage message, MessageViewHolder holder) {
        if (message.getLocalPath() != null && holder.attachmentImage != null) {
            BitmapUtils.u(message.getLocalPath(), holder.attachmentImage);
        } else if (message.getRemotePath() != null && holder.attachmentImage != null) {
            loadImage(message.getRemotePath(), holder.attachmentImage, true);
        }
        if (holder.attachmentImage != null) {
            // The click listener is set whenever the image view exists, even when neither path is
            // present.
            holder.attachmentImage.setOnClickListener(new ImageClickListener(this, message));
        }
    }

    /**
     * A local file means the video is already present and its preview is bound; otherwise a
     * download is attempted from the remote path.
     */
    private void bindVideoMessage(ChatMessage message, MessageViewHolder holder) {
        if (message.getLocalPath() != null) {
            bindVideoPreview(message, holder);
        } else {
            downloadVideo(message, holder);
        }
    }

    /**
     * Hides the progress bar and shows the play button, so a recycled row does not keep a loading
     * look from an earlier message.
     */
    private void bindVideoPreview(ChatMessage message, MessageViewHolder holder) {
        if (holder.videoProgressBar != null) {
            holder.videoProgressBar.setVisibility(View.GONE);
        }
        if (holder.videoPlayButton != null) {
            holder.videoPlayButton.setVisibility(View.VISIBLE);
        }
        if (holder.videoAttachment != null) {
            holder.videoAttachment.setOnClickListener(new VideoClickListener(this, message));
        }
        if (message.getLocalPath() != null) {
            // The preview path and an ImageLoadCallback bound to this holder go to g_2.c.
            g_2.c(message.getLocalPath(), new ImageLoadCallback(this, holder));
        }
    }

    /**
     * Builds one themed, single-line Button per action, wrapping its content; the id is the
     * action's index, so ids run from 0 to n-1 within the container.
     */
    private void addActionButtons(ChatMessage message, MessageViewHolder holder) {
        ArrayList<MessageAction> actions = message.getActions();
        if (actions != null && actions.size() > 0) {
            for (int i = 0; i < actions.size(); i++) {
                MessageAction action = actions.get(i);
                Button actionButton = new Button(this.context);
                actionButton.setLayoutParams(new ViewGroup.LayoutParams(-2, -2));
                actionButton.setPadding(b_2.a(this.context, 8.0f), 0, b_2.a(this.context, 8.0f), 0);
                actionButton.setText(action.getTitle());
                actionButton.setTextColor(ContextCompat.d(this.context, android.R.color.white));
                actionButton.setBackgroundColor(ErrorReporter.getThemeColor());
                actionButton.setMaxEms(30);
                actionButton.setMaxLines(1);
                actionButton.setId(i);
                actionButton.setOnClickListener(new ActionClickListener(this, action));
                // Buttons are created even without a container, but in that case they are never
                // shown.
                if (holder.actionsContainer != null) {
                    holder.actionsContainer.addView(actionButton);
                }
            }
        }
    }

    /**
     * Without a remote path nothing is queued, and the row keeps its current video views.
     */
    private void downloadVideo(ChatMessage message, MessageViewHolder holder) {
        if (message.getRemotePath() != null) {
            i_2.B(new VideoDownloadTask(this, message, holder));
        }
    }

    /**
     * The task carries the adapter, so its result can reach scrollPending and the list through
     * ImageBitmapUpdater.
     */
    private void loadImage(String imagePath, ImageView imageView, boolean scrollOnLoad) {
        i_2.B(new ImageLoadTask(this, imagePath, imageView, scrollOnLoad));
    }

    private void bindAudioMessage(ChatMessage message, MessageViewHolder holder) {
        // Unlike images, the remote path is preferred here and the local path is the fallback;
        // both may be null.
        String path = message.getRemotePath() != null ? message.getRemotePath() : message.getLocalPath();
        // Resets the progress and play views, which a recycled row may have left in another state.
        if (holder.audioProgressBar != null && holder.audioProgressBar.getVisibility() == View.VISIBLE) {
            holder.audioProgressBar.setVisibility(View.GONE);
        }
        if (holder.audioPlayButton != null && holder.audioPlayButton.getVisibility() == View.GONE) {
            holder.audioPlayButton.setVisibility(View.VISIBLE);
        }
        if (holder.audioAttachment != null) {
            holder.audioAttachment.setOnClickListener(new AudioClickListener(this, message, path, holder));
        }
        // Every bind registers a new AudioPlaybackCallback for this path and holder on the shared
        // player.
        this.audioPlayer.c(new AudioPlaybackCallback(this, path, message, holder));
    }
}
