/*
 * Starts the download of a video message's remote file, carrying the adapter, message and holder
 * so the success path can reach that row through AssetDownloadListener.
 */
package imageattachment;

import bg.AssetDownloader;
import com.instabug.library.model.AssetEntity;
import ec.ChatMessage;

class VideoDownloadTask implements Runnable {
    final MessageAdapter adapter;
    final ChatMessage message;
    final MessageViewHolder holder;

    VideoDownloadTask(MessageAdapter adapter, ChatMessage message, MessageViewHolder holder) {
        this.adapter = adapter;
        this.message = message;
        this.holder = holder;
    }

    @Override
    public void run() {
        // The remote path is read again when the task runs; a null path queues nothing.
        String path = message.getRemotePath();
        if (path != null) {
            // The request is a VIDEO asset built with the adapter's context.
            AssetDownloader.enqueue(AssetDownloader.createRequest(adapter.context, path, AssetEntity.AssetType.VIDEO), new AssetDownloadListener(this));
        }
    }
}
