/*
 * Builds the image loader's configuration and starts the loader, as an init task marked for
 * KwaiInitMode.MAX. init first applies the SDK's own settings: its executors, LIFO task order, a
 * 50 MB disk cache under the SDK cache directory and a downloader that encodes URLs and applies a
 * TLS socket factory. It then fills each field that is still null with a default and wraps the
 * memory cache in a comparing cache. Finally it passes the finished config to the
 * ImageLoaderManager singleton and registers the image loader service. The defaults pass has to
 * come after the custom settings so that it fills only the gaps they leave.
 */
package com.kwai.network.core

import android.app.ActivityManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.net.Uri
import com.kuaishou.commercial.utility.ioc.ServiceManager
import com.kwai.network.sdk.api.KwaiInitMode
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors

/**
 * 图片库初始化
 */
@SupportedInitModes(KwaiInitMode.MAX)
class ImageLoaderInitTask : BaseInitTask() {

    override fun getTaskId(): Int {
        return 1002002
    }

    /**
     * When no throwable is given, it adds an empty string, so the message never ends in "null".
     */
    override fun getErrorMessage(t: Throwable?): String {
        return "图片库初始化失败。t = ${t?.toString() ?: ""}"
    }

    override fun getName(): String {
        return "ImageInitTask"
    }

    override fun init(context: Context) {
        val builder = ImageLoaderConfig.Builder(context.applicationContext)
        val taskExecutor = AdExecutors.imageTaskExecutor();
        // Warns when pool size, priority or order already differ from 3, 3 and the default order,
        // since setting a ready-made executor makes those settings overlap.
        if (builder.threadPoolSize != 3 || builder.threadPriority != 3 || builder.tasksProcessingOrder != ImageLoaderConfig.Builder.DEFAULT_TASK_ORDER) {
            ImageLog.warn("threadPoolSize(), threadPriority() and tasksProcessingOrder() calls " + "can overlap taskExecutor() and taskExecutorForCachedImages() calls.")
        }
        builder.taskExecutor = taskExecutor;
        val taskExecutorForCachedImages = AdExecutors.cachedImageTaskExecutor();
        if (builder.threadPoolSize != 3 || builder.threadPriority != 3 || builder.tasksProcessingOrder != ImageLoaderConfig.Builder.DEFAULT_TASK_ORDER) {
            ImageLog.warn("threadPoolSize(), threadPriority() and tasksProcessingOrder() calls " + "can overlap taskExecutor() and taskExecutorForCachedImages() calls.")
        }
        builder.taskExecutorForCachedImages = taskExecutorForCachedImages;
        // Only tags the shared executor; the distributor itself is a new executor created on the
        // next line.
        ExecutorTags.tag(AdExecutors.sharedExecutor, "forKsImageLoaderTaskDistributor")
        builder.taskDistributor = AdExecutors.newExecutor("imageLoaderDistributor", AdExecutors.DefaultPolicy());
        // Because this is true, the memory cache is later wrapped in a ComparingMemoryCache.
        builder.denyCacheMultipleSizes = true;
        val fileNameGenerator = KsFileNameGenerator();
        if (builder.diskCache != null) {
            ImageLog.warn("diskCache() and diskCacheFileNameGenerator() calls overlap each other")
        }
        builder.diskCacheFileNameGenerator = fileNameGenerator;
        if (builder.diskCache != null) {
            ImageLog.warn("diskCache(), diskCacheSize() and diskCacheFileCount calls overlap each other")
        }
        // 50 * 1024 * 1024 = 52,428,800 bytes; the L suffix makes the product a Long.
        builder.diskCacheSize = 50 * 1024 * 1024L;
        if (builder.taskExecutor != null || builder.taskExecutorForCachedImages != null) {
            ImageLog.warn("threadPoolSize(), threadPriority() and tasksProcessingOrder() calls " + "can overlap taskExecutor() and taskExecutorForCachedImages() calls.")
        }
        // With LIFO, the most recently queued image task is taken first.
        builder.tasksProcessingOrder = TaskOrder.LIFO;
        val filePath = SdkUtils.getSdkCacheDir(context).path;
        builder.diskCachePath = filePath;
        builder.downloader = object : ImageDownloader(context) {
            @Throws(IOException::class)
            override fun createConnection(
                imageUrl: String,
                extra: Any?
            ): HttpURLConnection {
                // Percent-encodes every character except letters, digits and the listed ones, so
                // separators such as / : ? & = and existing % escapes are kept while spaces or
                // non-ASCII characters are encoded.
                val encodedUrl = Uri.encode(imageUrl, "@#&=*+-_.,:!?()/~'%")
                val conn = URL(encodedUrl).openConnection() as HttpURLConnection
                SdkUtils.applyTlsSocketFactory(conn)
                // connectTimeout and readTimeout are the values held by this ImageDownloader.
                conn.connectTimeout = connectTimeout
                conn.readTimeout = readTimeout
                return conn
            }
        }
        val instance = ImageLoaderManager.getInstance()
        // When an executor was already supplied, it is kept, and the custom flag records that it
        // was not created here.
        if (builder.taskExecutor == null) {
            builder.taskExecutor =
                ExecutorFactory.createExecutor(builder.threadPoolSize, builder.threadPriority, builder.tasksProcessingOrder)
        } else {
            builder.customExecutor = true
        }
        if (builder.taskExecutorForCachedImages == null) {
            builder.taskExecutorForCachedImages =
                ExecutorFactory.createExecutor(builder.threadPoolSize, builder.threadPriority, builder.tasksProcessingOrder)
        } else {
            builder.customExecutorForCachedImages = true
        }
        // Fallback distributor: a cached pool whose threads run at normal priority with the
        // "uil-pool-d-" name prefix.
        if (builder.taskDistributor == null) {
            builder.taskDistributor =
                Executors.newCachedThreadPool(
                    ExecutorFactory.PriorityThreadFactory(Thread.NORM_PRIORITY, "uil-pool-d-")
                )
        }
        if (builder.diskCache == null) {
            if (builder.diskCacheFileNameGenerator == null) {
                builder.diskCacheFileNameGenerator = DefaultFileNameGenerator()
            }
            if (builder.diskCachePath == null) {
                // The path was set from the SDK cache dir above, so this fallback is not reached
                // here; if it were, a null external cache dir would throw.
                builder.diskCachePath = builder.context.externalCacheDir!!
                    .path
            }
            val nameGenerator = builder.diskCacheFileNameGenerator
            val diskCacheSize = builder.diskCacheSize
            val diskCacheFileCount = builder.diskCacheFileCount
            val cacheDir = builder.diskCachePath
            val appCacheDir: File = File(cacheDir)
            val reserveCacheDir: File = File(appCacheDir, "ksad-images")
            // Prefers a "ksad-images" subfolder; if it is missing and cannot be created, the cache
            // dir itself is used.
            val directory: File = if (!reserveCacheDir.exists() && !reserveCacheDir.mkdir()) {
                appCacheDir
            } else {
                reserveCacheDir
            }
            val diskCache: ImageDiskCache
            // The 50 MB size set above selects this branch. If the SizeLimitedDiskCache
            // constructor throws IOException, the error is logged and a BasicDiskCache is used,
            // which takes no size or count limit.
            if (diskCacheSize > 0L || diskCacheFileCount > 0) {
                val limitedCacheDir = File(cacheDir, "ksad-images")
                val cacheRootDir = if (!limitedCacheDir.exists() && !limitedCacheDir.mkdir()) {
                    File(cacheDir)
                } else {
                    limitedCacheDir
                }
                diskCache = try {
                    SizeLimitedDiskCache(
                        cacheRootDir,
                        directory,
                        nameGenerator,
                        diskCacheSize,
                        diskCacheFileCount
                    )
                } catch (e: IOException) {
                    ImageLog.error(e)
                    BasicDiskCache(
                        File(cacheDir),
                        directory,
                        nameGenerator
                    )
                }
            } else {
                diskCache = BasicDiskCache(
                    File(cacheDir),
                    directory,
                    nameGenerator
                )
            }
            builder.diskCache = diskCache
        }
        if (builder.memoryCache == null) {
            val appContext = builder.context
            var memoryCacheSize = builder.memoryCacheSize
            // Zero means the size is derived: an eighth of the heap class in bytes. For example, a
            // memory class of 192 gives 192 * 1048576 / 8 = 25,165,824 bytes (24 MB).
            if (memoryCacheSize == 0) {
                val activityManager = appContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                val memoryClass = activityManager.memoryClass
                // apps with a large heap use the large memory class
                memoryCacheSize = (if (appContext.applicationInfo.flags and ApplicationInfo.FLAG_LARGE_HEAP != 0) {
                    activityManager.largeMemoryClass
                } else {
                    memoryClass
                }) * 1048576 / 8
            }
            builder.memoryCache = SizedMemoryCache(
                memoryCacheSize
            )
        }
        // Always true in this method, so the sized cache is always wrapped with a
        // CacheKeyComparator.
        if (builder.denyCacheMultipleSizes) {
            builder.memoryCache = ComparingMemoryCache(
                builder.memoryCache,
                CacheKeyComparator()
            )
        }
        // Not taken here, because the custom downloader was set above.
        if (builder.downloader == null) {
            builder.downloader = ImageDownloader(
                builder.context,
                5000,
                20000
            )
        }
        if (builder.decoder == null) {
            builder.decoder = DefaultImageDecoder(
                builder.writeLogs
            )
        }
        if (builder.displayOptions == null) {
            builder.displayOptions = DisplayOptions(
                DisplayOptions.Builder()
            )
        }
        // The config is built from the completed builder before the service is registered, so the
        // registered service exists only after init on the loader has run.
        instance.init(ImageLoaderConfig(builder))
        ServiceManager.register(ImageLoaderService::class.java, ImageLoaderServiceImpl())
    }
}
