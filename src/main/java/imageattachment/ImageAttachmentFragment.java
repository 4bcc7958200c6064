/*
 * Shows one image attachment whose path or URL comes from the fragment arguments and is kept
 * across state saves. Once the view exists, it works out a target size from the display. A string
 * that passes URLUtil.isValidUrl is wrapped in an ImageLoadTask and given to i_2.B. Any other
 * string goes straight to BitmapUtils.v. Results from the task come back through
 * BitmapDeliveryTask to showImage, which sets the image or shows an error toast and then hides the
 * progress bar.
 */
package imageattachment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.instabug.chat.R;
import com.instabug.library.util.BitmapUtils;
import com.instabug.library.util.threading.i_2;
import com.instabug.library.view.ScaleImageView;
import screen.InstabugScreen;

/**
 * The fragment used to show the image attachment
 */
public class ImageAttachmentFragment extends Fragment implements InstabugScreen {

	/**
	 * The same key is used for the arguments bundle and the saved-state bundle.
	 */
	private static final String BUNDLE_KEY_IMG_URL = "img_url";
	private ProgressBar progressBar;
	/**
	 * Target size in pixels, set in onViewCreated.
	 */
	private float targetWidth;
	private float targetHeight;
	/**
	 * Package-visible so BitmapDeliveryTask can check it before delivering; it is null after
	 * onDestroyView.
	 */
	ScaleImageView imageView;
	String imageUrl;

	public static ImageAttachmentFragment newInstance(@NonNull String imgUri) {
		ImageAttachmentFragment fragment = new ImageAttachmentFragment();

		Bundle args = new Bundle();
		args.putString(BUNDLE_KEY_IMG_URL, imgUri);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Arguments win over saved state; the saved copy is read only when the fragment carries no
		// arguments.
		if (getArguments() != null) {
			imageUrl = getArguments().getString(BUNDLE_KEY_IMG_URL);
		} else if (savedInstanceState != null) {
			imageUrl = savedInstanceState.getString(BUNDLE_KEY_IMG_URL);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString(BUNDLE_KEY_IMG_URL, imageUrl);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.instabug_fragment_image_attachment_viewer, parent, false);

		progressBar = v.findViewById(R.id.instabug_attachment_progress_bar);
		imageView = v.findViewById(R.id.instabug_img_attachment);

		return v;
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Without an activity there are no display metrics, so no load starts and the progress bar
		// keeps its inflated state.
		if (getActivity() == null)
			return;

		DisplayMetrics metrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// A 24 dp total margin; at densityDpi 480 that is 24 * 480 / 160 = 72 px, so a 1080x1920
		// display gives a 1008x1848 target.
		int margin = (int) dpToPx(12 * 2, getActivity());
		targetWidth = metrics.widthPixels - margin;
		targetHeight = metrics.heightPixels - margin;

		// remote images are fetched in the background, local ones are decoded directly into the view
		if (URLUtil.isValidUrl(imageUrl)) {
			i_2.B(new ImageLoadTask(this));
		} else {
			BitmapUtils.v(imageUrl, imageView, targetWidth, targetHeight);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clearing the view makes a late delivery skip showImage instead of touching a destroyed
		// view.
		imageView = null;
		progressBar = null;
	}

	@SuppressWarnings({"unused"})
	public float dpToPx(float dp, Context context) {
		// Scales dp by densityDpi relative to DENSITY_DEFAULT (160).
		return dp * ((float) context.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT);
	}

	/**
	 * A null bitmap means the load failed, so a toast is shown instead; progressBar must still be
	 * set when this runs.
	 */
	final void showImage(Bitmap bitmap) {
		if (bitmap != null) {
			this.imageView.setImageBitmap(bitmap);
		} else if (getActivity() != null) {
			Toast.makeText(getActivity(), R.string.instabug_str_image_loading_error, Toast.LENGTH_SHORT).show();
		}

		if (this.progressBar.getVisibility() == View.VISIBLE) {
			this.progressBar.setVisibility(View.GONE);
		}
	}

	@NonNull
	@Override
	public String getInstabugName() {
		return "com.instabug.chat.ui.chat.n";
	}
}
