/*
 * Shows an image from a URI in a Fresco drawee view, downscaling it to the given size when one is
 * supplied, and lets the user tap to retry after a failed load.
 */
package cn.com.telnevan.i.exam_gk.other;

import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class FrescoHelper {
	/**
	 * 根据图片路径,显示图片
	 *
	 * @param view
	 * @param uri
	 * @param width
	 * @param height
	 */
	public static void setImageSrc(SimpleDraweeView view, Uri uri, int width, int height) {
		ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(uri);
		// The resize hint applies only when both sides are positive; for example width 200 and
		// height 0 loads at the decoded size.
		if (width > 0 && height > 0) {
			imageRequestBuilder.setResizeOptions(new ResizeOptions(width, height));
		}
		ImageRequest imageRequest = imageRequestBuilder.build();
		// Passing the view's current controller lets Fresco reuse it instead of building a new
		// one.
		PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
				.setImageRequest(imageRequest)
				.setTapToRetryEnabled(true)
				.setOldController(view.getController())
				.build();
		view.setController(controller);
	}
}
