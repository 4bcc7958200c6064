/*
 * Runnable that passes the fragment's activity and imageUrl to BitmapUtils.x as an image asset,
 * with a BitmapReadyListener pointing back here for the result.
 */
package imageattachment;

import com.instabug.library.model.AssetEntity;
import com.instabug.library.util.BitmapUtils;

class ImageLoadTask implements Runnable {
	final ImageAttachmentFragment fragment;

	ImageLoadTask(ImageAttachmentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		BitmapUtils.x(
				fragment.getActivity(),
				fragment.imageUrl,
				AssetEntity.AssetType.IMAGE,
				new BitmapReadyListener(this)
		);
	}
}
