/*
 * Puts a loaded bitmap into the target ImageView of an ImageLoadTask and, the first time an
 * eligible image arrives, jumps the list to its last row.
 */
package imageattachment;

import android.graphics.Bitmap;

class ImageBitmapUpdater implements Runnable {
    final ImageLoadHolder holder;
    final Bitmap bitmap;

    ImageBitmapUpdater(ImageLoadHolder holder, Bitmap bitmap) {
        this.holder = holder;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        holder.task.imageView.setImageBitmap(bitmap);
        ImageLoadTask task = holder.task;
        // scrollPending starts true in the MessageAdapter constructor and is cleared here, so this
        // jump happens at most once per adapter; with 5 messages it selects row 4.
        if (task.scrollOnLoad && task.adapter.scrollPending) {
            task.adapter.listView.setSelection(task.adapter.getCount() - 1);
            task.adapter.scrollPending = false;
        }
    }
}
