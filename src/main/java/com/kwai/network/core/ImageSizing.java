/*
 * Computes how far to downsample or scale an image for a target size and view scale type.
 * Downsampling is also bounded so each side fits maxSize, which is read once at class load from
 * the GL maximum texture size.
 */
package com.kwai.network.core;

import android.opengl.GLES10;

import com.nostra13.universalimageloader.core.assist.ViewScaleType;

public final class ImageSizing {
	public static Size maxSize;

	/**
	 * Branches on the ViewScaleType ordinal, so reordering the enum changes the result. Ordinal 0 uses
	 * the larger ratio and ordinal 1 the smaller; any other value gives 1. Example: 4000x3000 to
	 * 1000x1000 gives 4 for ordinal 0 and 3 for ordinal 1.
	 */
	public static int calculateSampleSize(Size imageSize, Size targetSize, ViewScaleType scaleType, boolean requirePower2) {
		int sourceWidth = imageSize.width;
		int sourceHeight = imageSize.height;
		int targetWidth = targetSize.width;
		int targetHeight = targetSize.height;
		int ordinal = scaleType.ordinal();
		int sampleSize = 1;
		int computedSize;
		if (ordinal != 0) {
			if (ordinal != 1) {
				computedSize = 1;
			} else if (requirePower2) {
				// Double while both halved sides still exceed the target
				int halfWidth = sourceWidth / 2;
				int halfHeight = sourceHeight / 2;
				for (computedSize = 1; halfWidth / computedSize > targetWidth && halfHeight / computedSize > targetHeight; computedSize *= 2) {}
			} else {
				computedSize = Math.min(sourceWidth / targetWidth, sourceHeight / targetHeight);
			}
		} else if (requirePower2) {
			// Double while either halved side still exceeds the target
			int halfWidth = sourceWidth / 2;
			int halfHeight = sourceHeight / 2;
			for (computedSize = 1; halfWidth / computedSize > targetWidth || halfHeight / computedSize > targetHeight; computedSize *= 2) {}
		} else {
			computedSize = Math.max(sourceWidth / targetWidth, sourceHeight / targetHeight);
		}
		// A computed value below 1, as when the target is larger than the source, leaves the
		// sample size at 1.
		if (computedSize >= 1) {
			sampleSize = computedSize;
		}
		int maxDimensionWidth = maxSize.width;
		int maxDimensionHeight = maxSize.height;

		// The size then grows until both sides fit maxSize, by doubling or by adding one. Example:
		// 8000x1000 with sample 2, a 2048 limit and no power of two steps through 2, 3 and 4, and
		// stops at 4 (2000 wide).
		while (sourceWidth / sampleSize > maxDimensionWidth || sourceHeight / sampleSize > maxDimensionHeight) {
			if (requirePower2) {
				sampleSize *= 2;
			} else {
				++sampleSize;
			}
		}

		return sampleSize;
	}

	public static float calculateScale(Size imageSize, Size targetSize, ViewScaleType scaleType, boolean prefer2x) {
		int imageWidth = imageSize.width;
		int imageHeight = imageSize.height;
		int targetWidth = targetSize.width;
		int targetHeight = targetSize.height;
		float width = imageWidth;
		float widthRatio = width / targetWidth;
		float height = imageHeight;
		float heightRatio = height / targetHeight;
		// Example: 2000x1000 into 500x500 with FIT_INSIDE gives ratios 4 and 2, so the height
		// becomes 250 and the scale is 500/2000 = 0.25.
		if (scaleType == ViewScaleType.FIT_INSIDE && widthRatio >= heightRatio || scaleType == ViewScaleType.CROP && widthRatio < heightRatio) {
			targetHeight = (int) (height / widthRatio);
		} else {
			targetWidth = (int) (width / heightRatio);
		}

		// Without prefer2x, only a shrink on both sides gives a ratio; with it, any change on both
		// sides does, so the result can exceed 1.
		return !prefer2x && targetWidth < imageWidth && targetHeight < imageHeight
				|| prefer2x && targetWidth != imageWidth && targetHeight != imageHeight
				? targetWidth / width : 1.0F;
	}

	public static int calculateMaxSampleSize(Size imageSize) {
		int sourceWidth = imageSize.width;
		int sourceHeight = imageSize.height;
		int maxWidth = maxSize.width;
		int maxHeight = maxSize.height;
		// Example: 5000x3000 with a 2048 limit gives ceil(2.44)=3 and ceil(1.46)=2, so the result
		// is 3.
		return Math.max((int)Math.ceil((float)sourceWidth / maxWidth), (int)Math.ceil((float)sourceHeight / maxHeight));
	}

	public static Size calculateTargetSize(SizeSpec sizeSpec, Size originalImageSize) {
		int targetWidth = sizeSpec.getWidth();
		// A non-positive spec side falls back to the image's own side.
		if (targetWidth <= 0) {
			targetWidth = originalImageSize.width;
		}

		int targetHeight = sizeSpec.getHeight();
		if (targetHeight <= 0) {
			targetHeight = originalImageSize.height;
		}

		return new Size(targetWidth, targetHeight);
	}

	static {
		int[] result = new int[1];
		GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, result, 0);
		// The array starts at 0, so a query that writes nothing, or any value below 2048, still
		// yields 2048.
		int maxTextureSize = Math.max(result[0], 2048);
		maxSize = new Size(maxTextureSize, maxTextureSize);
	}

}
