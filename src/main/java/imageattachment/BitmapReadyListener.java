/*
 * Receives bitmap callbacks from BitmapUtils and wraps each delivered bitmap, with this listener,
 * in a BitmapDeliveryTask passed to i_2.D; a failure callback does nothing.
 */
package imageattachment;

import android.graphics.Bitmap;

import com.instabug.library.util.BitmapUtils;
import com.instabug.library.util.threading.i_2;

class BitmapReadyListener implements BitmapUtils.OnBitmapReady {

	/**
	 * BitmapDeliveryTask reaches the fragment through this chain.
	 */
	final ImageLoadTask loader;

	BitmapReadyListener(ImageLoadTask loader) {
		this.loader = loader;
	}

	@Override
	public void onBitmapReady(Bitmap bitmap) {
		i_2.D(new BitmapDeliveryTask(this, bitmap));
	}

	@Override
	public void onBitmapFailedToLoad() {
	}
}
