/*
 * Caches the child views of one message row so the adapter looks them up once per inflated row.
 * Each layout holds only some of these ids, so any field may be null; text rows, for example, have
 * no video views. MessageAdapter stores the holder as the row's tag and null-checks each field
 * before use.
 */
package imageattachment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.instabug.chat.R;
import com.instabug.library.ui.custom.CircularImageView;

public class MessageViewHolder {
    public CircularImageView senderAvatar;
    public LinearLayout actionsContainer;
    public TextView timeText;
    public TextView bodyText;
    public ImageView attachmentImage;
    public FrameLayout audioAttachment;
    public FrameLayout videoAttachment;
    public ImageView audioPlayButton;
    public ProgressBar audioProgressBar;
    public ImageView videoAttachmentImage;
    public ImageView videoPlayButton;
    public ProgressBar videoProgressBar;

    /**
     * The lookups run once, when the row is inflated; a missing id leaves that field null.
     */
    public MessageViewHolder(View root) {
        this.senderAvatar = (CircularImageView) root.findViewById(R.id.instabug_img_message_sender);
        this.timeText = (TextView) root.findViewById(R.id.instabug_txt_message_time);
        this.bodyText = (TextView) root.findViewById(R.id.instabug_txt_message_body);
        this.attachmentImage = (ImageView) root.findViewById(R.id.instabug_img_attachment);
        this.audioPlayButton = (ImageView) root.findViewById(R.id.instabug_btn_play_audio);
        this.audioAttachment = (FrameLayout) root.findViewById(R.id.instabug_audio_attachment);
        this.audioProgressBar = (ProgressBar) root.findViewById(R.id.instabug_audio_attachment_progress_bar);
        this.videoAttachmentImage = (ImageView) root.findViewById(R.id.instabug_img_video_attachment);
        this.videoPlayButton = (ImageView) root.findViewById(R.id.instabug_btn_play_video);
        this.videoAttachment = (FrameLayout) root.findViewById(R.id.instabug_video_attachment);
        this.videoProgressBar = (ProgressBar) root.findViewById(R.id.instabug_video_attachment_progress_bar);
        this.actionsContainer = (LinearLayout) root.findViewById(R.id.instabug_message_actions_container);
    }
}
