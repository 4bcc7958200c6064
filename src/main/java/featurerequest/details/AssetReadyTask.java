/*
 * Finishes a successful asset download. It passes the downloaded file's absolute path to the
 * listener's comment, logs a warning when that file is absent, and then asks the listener's
 * adapter to redraw its rows.
 */
package featurerequest.details;

import com.instabug.library.model.AssetEntity;

import app.device.Logger;

class AssetReadyTask implements Runnable {

    final AssetDownloadListener listener;
    final AssetEntity asset;

    AssetReadyTask(AssetDownloadListener listener, AssetEntity asset) {
        this.listener = listener;
        this.asset = asset;
    }

    @Override
    public void run() {
        // The path is stored before the existence check, so even a missing file's path is
        // recorded.
        listener.comment.b(asset.getFile().getAbsolutePath());
        if (!asset.getFile().exists()) {
            Logger.logWarning("IBG-FR", "Asset Entity downloading got FileNotFoundException error");
        }

        listener.adapter.notifyDataSetChanged();
    }
}
