package com.kwai.network.core;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * An image node. The image is loaded from the url through the shared Universal-Image-Loader
 * instance when the view is bound; without an initialised loader the view stays empty.
 */
public class ImageNode extends LeafNode<ImageState> {
    @NonNull
    public final ImageView imageView;

    public ImageNode(@NonNull Node.Builder<ImageState> builder, @NonNull ImageView imageView) {
        super(builder, imageView);
        this.imageView = imageView;
        int scaleType = builder.state.scaleType;
        // Scale type 1 crops and 2 stretches. 0 and any other value fit the image centred.
        imageView.setScaleType(scaleType == 1 ? ImageView.ScaleType.CENTER_CROP
                : scaleType == 2 ? ImageView.ScaleType.FIT_XY : ImageView.ScaleType.FIT_CENTER);
    }

    @Override
    public void bindView() {
        super.bindView();
        String url = params.state.url;
        ImageLoader loader = ImageLoader.getInstance();
        // Unlike HandlerImpl, this never initialises the loader. A missing url leaves the view
        // showing whatever it already had.
        if (url != null && !url.isEmpty() && loader.isInited()) {
            loader.displayImage(url, imageView);
        }
    }
}
