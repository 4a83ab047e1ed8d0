package com.kwai.network.core;

/**
 * The registered image loading service, on the image loader set up by ImageLoaderInitTask.
 */
public class ImageLoaderServiceImpl extends HandlerImpl implements ImageLoaderService {
}
