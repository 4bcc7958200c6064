/*
 * Handles the result of deleting one attachment file. A failure is logged and a success is
 * reported to SyncUpLogger, and both paths then release one count on the shared DeletionLatch.
 */
package attachment

import callbacks.ResultCallback
import com.instabug.bug.model.Attachment
import logging.SdkLogger
import sync.DeletionLatch

internal class AttachmentDeleteCallback(private val attachment: Attachment) : ResultCallback<Boolean> {
    override fun onError(t: Throwable) {
        SdkLogger.logError("IBG-BR", "Deleting attachment file failed due to: " + t.message, t)

        DeletionLatch.instance.release(1)
    }

    /**
     * isDeleted is not inspected, so any success counts as a deletion.
     */
    override fun onSuccess(isDeleted: Boolean?) {
        SyncUpLogger.onAttachmentDeleted(attachment)

        DeletionLatch.instance.release(1)
    }
}
