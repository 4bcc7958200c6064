package imageattachment;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

class BitmapDeliveryTask implements Runnable {
	final BitmapReadyListener listener;
	@Nullable
	final Bitmap bitmap;

	BitmapDeliveryTask(BitmapReadyListener listener, @Nullable Bitmap bitmap) {
		this.listener = listener;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		// onDestroyView clears imageView, so results arriving after the view is gone are dropped.
		if (listener.loader.fragment.imageView != null)
			// if bitmap is null, show toast that image failed to load
			listener.loader.fragment.showImage(bitmap);
	}
}
