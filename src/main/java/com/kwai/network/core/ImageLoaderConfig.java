/*
 * Converts a Builder of plain fields into a built Universal-Image-Loader configuration in one
 * pass. Each non-null executor, cache, downloader, decoder and display option is copied across,
 * and unset ones are left to the library's defaults. Thread pool size, priority and processing
 * order are passed only while at least one executor is still unset. The distributor executor is
 * copied from the Builder unchanged.
 */
package com.kwai.network.core;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.decode.ImageDecoder;

import java.util.concurrent.Executor;

/**
 * Image loader settings. The Builder's fields are filled directly (ImageLoaderInitTask fills in
 * every default); the constructor turns them into a Universal-Image-Loader configuration.
 * Universal-Image-Loader makes its own task distributor, so taskDistributor is only kept here.
 */
public final class ImageLoaderConfig {

    public final ImageLoaderConfiguration configuration;
    public final Executor taskDistributor;

    public ImageLoaderConfig(Builder builder) {
        // The library builder gets the context the Builder resolved, which is the application
        // context whenever one exists.
        ImageLoaderConfiguration.Builder b = new ImageLoaderConfiguration.Builder(builder.context);
        // Pool settings only matter for an executor the loader still has to create.
        if (builder.taskExecutor == null || builder.taskExecutorForCachedImages == null) {
            // Example: with only taskExecutor supplied and the Builder defaults, pool size 3,
            // priority 3 and FIFO order still go in, for the cached-image executor the library
            // creates.
            b.threadPoolSize(builder.threadPoolSize)
                    .threadPriority(builder.threadPriority)
                    .tasksProcessingOrder(builder.tasksProcessingOrder.queueType);
        }
        if (builder.taskExecutor != null) {
            b.taskExecutor(builder.taskExecutor);
        }
        if (builder.taskExecutorForCachedImages != null) {
            b.taskExecutorForCachedImages(builder.taskExecutorForCachedImages);
        }
        // A memory cache set here is already wrapped for denyCacheMultipleSizes.
        if (builder.memoryCache != null) {
            // denyCacheMultipleSizes is read only when no memory cache object is supplied.
            b.memoryCache(builder.memoryCache);
        } else if (builder.denyCacheMultipleSizes) {
            b.denyCacheImageMultipleSizesInMemory();
        }
        if (builder.diskCache != null) {
            b.diskCache(builder.diskCache);
        }
        if (builder.downloader != null) {
            b.imageDownloader(builder.downloader);
        }
        if (builder.decoder != null) {
            b.imageDecoder(builder.decoder);
        }
        if (builder.displayOptions != null) {
            // Only the library options held inside DisplayOptions are passed on.
            b.defaultDisplayImageOptions(builder.displayOptions.options);
        }
        // Debug logging is switched on only when writeLogs is true; false adds nothing to the
        // builder.
        if (builder.writeLogs) {
            b.writeDebugLogs();
        }
        configuration = b.build();
        taskDistributor = builder.taskDistributor;
    }

    public static class Builder {
        public static final TaskOrder DEFAULT_TASK_ORDER = TaskOrder.FIFO;

        public Context context;
        /**
         * Pool defaults used when the library has to create an executor: three threads at priority
         * 3.
         */
        public int threadPoolSize = 3;
        public int threadPriority = 3;
        public TaskOrder tasksProcessingOrder = DEFAULT_TASK_ORDER;
        public Executor taskExecutor;
        public Executor taskExecutorForCachedImages;
        public Executor taskDistributor;
        /**
         * The two custom-executor flags and the disk and memory cache size, count, path and
         * name-generator fields are not read by this class's constructor; only the built cache
         * objects are.
         */
        public boolean customExecutor;
        public boolean customExecutorForCachedImages;
        public boolean denyCacheMultipleSizes;
        public boolean writeLogs;
        public long diskCacheSize;
        public int diskCacheFileCount;
        public String diskCachePath;
        public int memoryCacheSize;
        public FileNameGenerator diskCacheFileNameGenerator;
        public ImageDiskCache diskCache;
        public MemoryCache memoryCache;
        public ImageDownloader downloader;
        public ImageDecoder decoder;
        public DisplayOptions displayOptions;

        public Builder(Context context) {
            // The given context is kept only when getApplicationContext returns null.
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }
}
