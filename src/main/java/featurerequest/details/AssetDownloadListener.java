/*
 * Handles the result of downloading one comment's asset. A failure is only logged. A success wraps
 * the downloaded entity in an AssetReadyTask and hands it to i_2.D, which later runs it against
 * the adapter and comment held here.
 */
package featurerequest.details;

import com.instabug.featuresrequest.models.a_2;
import com.instabug.library.model.AssetEntity;

import app.device.Logger;
import assets.AssetDownloader;

class AssetDownloadListener implements AssetDownloader.AssetDownloadCallback {

    final CommentsAdapter adapter;

    final a_2 comment;

    AssetDownloadListener(CommentsAdapter adapter, a_2 comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void onError(Throwable throwable) {
        Logger.logError("IBG-FR", "Asset Entity downloading got error", throwable);
    }

    @Override
    public void onSuccess(AssetEntity assetEntity) {
        com.instabug.library.util.threading.i_2.D(new AssetReadyTask(this, assetEntity));
    }
}
