/*
 * Bridges an asset-download request to the chat's video handling: VideoDownloadTask creates this
 * listener, and a successful download goes to an AssetDownloadSuccessTask bound to that same task.
 */
package imageattachment;

import bg.AssetDownloader;
import com.instabug.library.model.AssetEntity;
import com.instabug.library.util.threading.i_2;

import app.device.Logger;

class AssetDownloadListener implements AssetDownloader.AssetDownloadCallback {
    final VideoDownloadTask owner;

    AssetDownloadListener(VideoDownloadTask owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(AssetEntity response) {
        Logger.logInfo("IBG-BR", "Asset Entity download succeeded: ");
        // The entity is handed on, wrapped together with this listener, so the follow-up task can
        // reach the originating VideoDownloadTask through owner.
        i_2.D(new AssetDownloadSuccessTask(this, response));
    }

    @Override
    public void onError(Throwable t) {
        // A failure is only logged; nothing here retries the download or changes the row.
        Logger.logError("IBG-BR", "Asset Entity downloading got error: " + t.getMessage());
    }
}
