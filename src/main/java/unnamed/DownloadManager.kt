/*
 * Downloads downloadable packages (stickers, backgrounds, fonts, frames, layouts, extras and
 * numbered image sets) to local folders and tells registered listeners about start, progress,
 * success and failure. startDownload and downloadSubItem work out target paths and URLs and pass a
 * list of DownloadItem to downloadFiles. downloadFiles fetches the items one after another on a
 * background coroutine and unzips archives when asked. Every event goes through
 * ListenerDispatcher, which moves work onto the main looper through DownloadHandler before it
 * touches the shared progressMap and the listener list. A progressMap entry that is present and
 * not -1 blocks a second download of the same key.
 */
package unnamed

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import com.fenneno.collagemaker.MyApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.ZipInputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import photoeditor.photocollage.fotogrid.photogrid.R
import retrofit2.Call

/**
 * Singleton: the constructor is private and the only instance comes from the companion's lazy
 * instance.
 */
class DownloadManager private constructor() {
    /**
     * Checked before the first item and between items; when set, the chain stops with error code 3
     * and the flag is cleared. Each call to downloadFiles resets it to false.
     */
    var cancelRequested: Boolean = false
    /**
     * Holds the Retrofit call of the item now downloading and is replaced as each item in the
     * chain starts.
     */
    private var downloadTask: Call<ResponseBody>? = null
    /**
     * Turns a failure code into an analytics event: 1, 0 and 3 each map to an event name, and any
     * other code or a null error logs nothing.
     */
    fun logDownloadError(context: Context?, error: DownloadInfo?) {
        if (error == null) return
        val eventName: String
        eventName = when (error.code) {
            1 -> "cutoutNo_failure"
            0 -> "cutoutNo_other"
            3 -> "cutoutNo_cancel"
            else -> return
        }
        AnalyticsHelper.logEnumEventWithParam(context, EventCode.CUTOUT_NO, eventName)
    }

    private val cloudStore: CloudStoreManager by lazy { CloudStoreManager.getInstance() }
    private val appContext: Context = MyApp.getAppContext()
    /**
     * Built on the app's main looper, so the dispatcher's looper check means "running on the main
     * thread".
     */
    private val handler: DownloadHandler = DownloadHandler(appContext.mainLooper)
    /**
     * Progress per key: absent means idle or finished (success removes it), 0..100 means in
     * flight, and -1 means failed and may be retried. Only written by the dispatcher after its
     * null guard, so a null key is never stored.
     */
    private val progressMap: MutableMap<String?, Int?> = HashMap()
    /**
     * Outside listeners; addListener skips duplicates, and the dispatcher walks a copy so a
     * callback can remove itself.
     */
    private val listeners: MutableList<FilterCallback?> =
        ListUtils.newList<FilterCallback?>()
    /**
     * Single fan-out point for all events, so thread hopping and progressMap upkeep happen in one
     * place.
     */
    private val dispatcher: FilterCallback = ListenerDispatcher()

    /**
     * Chooses a target folder by item type and hands one DownloadItem to downloadFiles.
     * ColoredItem is the exception: it becomes one item per missing numbered file.
     */
    fun startDownload(item: PackageDescriptor?, setDownloadFlag: Boolean = true) {
        if (item == null) return
        var packageId: String? = item.resolvedPackageId
        // A key counts as busy when it has an entry that is null or not -1, so only failed or
        // absent keys can start again.
        if (progressMap.containsKey(packageId)) {
            val progress: Int? = progressMap.get(packageId)
            if (progress == null || progress != -1) {
                Logger2.log(
                    "DownLoadManager",
                    "$packageId is downloading, return"
                )
                return
            }
        }
        // Clears the AdStatus flag for the package. Preview items also save the start time under
        // "<packageId>Time".
        if (setDownloadFlag) {
            AdStatus.setFlag(appContext, packageId, false)
            if (item.isPreview()) {
                val now: Long = System.currentTimeMillis()
                AdStatus.getPrefs(appContext).edit()
                    .putLong("${packageId}Time", now).apply()
            }
        }
        var locationPath: String? = null
        val shouldUnzipItem = item is ExtraItem
        if (item is Sticker) {
            locationPath = PathUtil.getStickerFolder(packageId)
        } else if (item is BgItem) {
            locationPath = PathUtil.getBgFolder(packageId)
        } else if (item is FontItem) {
            locationPath = PathUtil.getFontFolder(packageId)
        } else if (item is ColoredItem) {
            // Numbered files are fetched one by one and never unzipped, and existing files are
            // skipped.
            packageId = item.resolvedPackageId
            val cloneDir: String = PathUtil.getPackFolder(packageId)
            val baseUrl: String = item.packageUrl
            val down = ArrayList<DownloadItem>()
            // Example: id "abc", count 3, noSuffix false gives files abc1.png..abc3.png with keys
            // abc1..abc3 and URLs packageUrl+"1.png" and so on. If all three exist the list is
            // empty, and downloadFiles reports success at once.
            for (i in 1..item.count) {
                val file = File(cloneDir, packageId + i + (if (item.noSuffix) "" else ".png"))
                if (!file.exists()) {
                    val url = baseUrl + i + (if (!item.noSuffix) ".png" else "")
                    down.add(DownloadItem(url, file.absolutePath, "$packageId$i", false))
                }
            }
            downloadFiles(packageId, down, null)
            return
        } else if (item is ResourcePack) {
            locationPath = PathUtil.getFrameFolder(packageId)
        } else if (item is TemplateRepository) {
            locationPath = PathUtil.getLayoutFolder()
        } else if (shouldUnzipItem) {
            locationPath = PathUtil.getExtraFolder()
        }
        // Checked only after the folder is chosen, so a package that is already present reports
        // success without a network call.
        if (StoreUtils.isDownloaded(item)) {
            dispatcher.onDownloadSuccess(packageId)
            return
        }
        // Error code 1 when no type matched a folder, 2 when the package URL is empty.
        if (locationPath == null || item.packageUrl.isEmpty()) {
            val downloadErrorType: Int =
                if (locationPath == null) 1 else 2
            dispatcher.onDownloadFailed(packageId, DownloadInfo(downloadErrorType))
            return
        }
        val downList = ArrayList<DownloadItem>()
        // By default an archive named ".zip" is saved inside the package folder and unpacked into
        // that same folder.
        var path = "$locationPath/.zip"
        var unzip = true
        if (item is FontItem) {
            path = "$locationPath/${item.getFileName()}"
            unzip = false
        } else if (item is TemplateRepository) {
            // No separator is added here, so the layout folder path itself has to end with one.
            path = locationPath + item.resolvedPackageId
            unzip = false
        } else if (item is ExtraItem) {
            // Events for extras are keyed by downName rather than the resolved package id.
            packageId = item.downName
            path = locationPath + item.downName
            unzip = false
        }
        downList.add(DownloadItem(item.packageUrl, path, null, unzip))
        downloadFiles(packageId, downList, null)
    }

    /**
     * Downloads the items in list order, one at a time. Package-level events go to packageId and
     * per-item events go to each item's key; call, if given, gets exactly one true or false on
     * each path that finishes.
     */
    fun downloadFiles(packageId: String?, downloadItems: List<DownloadItem>, call: FetchCallback?) {
        // With no network only a toast appears: no listener event and no callback result.
        if (!NetworkUtils.isNetworkAvailable(appContext)) {
            CommonUtils.showResourceToast(R.string.jj)
            return
        }
        cancelRequested = false
        // An empty list means nothing is missing, so success is reported for the package at once.
        if (downloadItems.isEmpty()) {
            dispatcher.onDownloadSuccess(packageId)
            if (call != null) {
                call.onResult(true)
            }
            return
        }
        // A package already in flight answers call with false and sends no listener event.
        if (progressMap.containsKey(packageId)) {
            val progress: Int? = progressMap.get(packageId)
            if (progress == null || progress != -1) {
                Logger2.log(
                    "DownLoadManager",
                    "$packageId is downloading, return"
                )
                if (call != null) {
                    call.onResult(false)
                }
                return
            }
        }
        val downloadCount: Int = downloadItems.size
        // Only the first item's folder is created here; later folders are made in the success
        // handler just before each item starts.
        val firstDir: File? = File(downloadItems[0].path).parentFile
        if (firstDir == null) {
            dispatcher.onDownloadFailed(packageId, DownloadInfo(1))
            if (call != null) {
                call.onResult(false)
            }
            return
        }
        if (!firstDir.exists() && !firstDir.mkdirs()) {
            Logger2.log(
                "DownLoadManager",
                "mkdirs failed"
            )
            dispatcher.onDownloadFailed(packageId, DownloadInfo(1))
            if (call != null) {
                call.onResult(false)
            }
            return
        }
        AnalyticsHelper.logEnumEventWithParam(MyApp.getAppContext(), EventCode.DOWNLOAD_START, packageId)
        dispatcher.onDownloadStart(packageId)
        // Items built by startDownload have a null key, which the dispatcher ignores.
        dispatcher.onDownloadStart(downloadItems[0].key)
        // Network and unzip work runs on the IO dispatcher; the dispatcher posts the resulting
        // events back to the main looper.
        GlobalScope.launch(Dispatchers.IO) {
            // A cancel set between this call and the coroutine starting stops the chain before any
            // request with code 3.
            if (cancelRequested) {
                cancelRequested = false
                dispatcher.onDownloadFailed(packageId, DownloadInfo(3))
                if (call != null) {
                    call.onResult(false)
                }
                return@launch
            }
            // Integer share of the overall 0..100 range for each item, e.g. 3 items give 33 each.
            val progressCoefficient: Int = 100 / downloadCount
            val downloadCallback: FilterCallback = object : FilterCallback {
                // Position of the item in flight; shared by the success, progress and failure
                // handlers as the chain moves forward.
                var index: Int = 0

                override fun onDownloadSuccess(key: String?) {
                    // Only items with needUnzip set are unpacked, into the archive's own parent
                    // folder.
                    if (downloadItems[index].needUnzip) {
                        val inputFile = File(downloadItems[index].path)
                        val outputDir: File? = inputFile.parentFile
                        var unzipSucceeded = false
                        var fileStream: FileInputStream? = null
                        var bufferedStream: BufferedInputStream? = null
                        var zipStream: ZipInputStream? = null
                        try {
                            val buffer = ByteArray(8192)
                            fileStream = FileInputStream(inputFile)
                            bufferedStream = BufferedInputStream(fileStream)
                            zipStream = ZipInputStream(bufferedStream)
                            while (true) {
                                val entry = zipStream.nextEntry
                                if (entry == null) {
                                    unzipSucceeded = true
                                    break
                                }
                                // An entry whose canonical path leaves outputDir is recorded to
                                // Crashlytics and ends the loop with unzipSucceeded still false,
                                // so the item fails with code 4.
                                val entryFile = File(outputDir, entry.name)
                                // Reject entries that would be written outside the target directory
                                if (!entryFile.canonicalPath.startsWith(outputDir!!.canonicalPath + File.separator)) {
                                    FirebaseCrashlytics.getInstance()
                                        .recordException(SecurityException("CanonicalPath not startsWith dir"))
                                    break
                                }
                                // Makes the folder of a directory entry, or the parent folder of a
                                // file entry, before writing.
                                val entryDir: File = if (entry.isDirectory) entryFile else entryFile.parentFile
                                if (!entryDir.isDirectory && !entryDir.mkdirs()) {
                                    throw FileNotFoundException("Failed to ensure directory: " + entryDir.absolutePath)
                                }
                                if (entry.isDirectory) {
                                    continue
                                }
                                // Copies the entry's bytes in 8192-byte chunks until the zip
                                // stream returns -1 at the end of the entry.
                                val outputStream = FileOutputStream(entryFile)
                                try {
                                    while (true) {
                                        val read = zipStream.read(buffer)
                                        if (read == -1) {
                                            break
                                        }
                                        outputStream.write(buffer, 0, read)
                                    }
                                } catch (e: IOException) {
                                    throw e
                                } finally {
                                    outputStream.close()
                                }
                            }
                        } catch (e: IOException) {
                            // An IOException anywhere in the loop leaves unzipSucceeded false and
                            // turns into failure code 4 below.
                            e.printStackTrace()
                        } finally {
                            try {
                                fileStream?.close()
                                bufferedStream?.close()
                                zipStream?.close()
                            } catch (e: IOException) {
                                e.printStackTrace()
                            }
                        }
                        // Failure runs through this object's own onDownloadFailed, so call,
                        // analytics and both dispatcher failures happen in one place.
                        if (!unzipSucceeded) {
                            AnalyticsHelper.logEventIfNotEmpty(appContext, "下载素材解压失败：" + key)
                            onDownloadFailed(key, DownloadInfo(4))
                            return
                        }
                        // The archive is deleted only after every entry was written.
                        inputFile.delete()
                    }

                    // Reports the finished item's key, then moves index forward and either ends
                    // the chain or starts the next item.
                    dispatcher.onDownloadSuccess(downloadItems[index].key)

                    index++
                    if (index >= downloadItems.size) {
                        if (call != null) {
                            call.onResult(true)
                        }
                        dispatcher.onDownloadSuccess(packageId)
                        if (packageId != null) {
                            AnalyticsHelper.logEnumEventWithParam(appContext, EventCode.DOWNLOAD_SUCCESS, packageId)
                        }
                        return
                    } else {
                        // The next item's folder is created lazily; if that fails, the failure is
                        // reported under its key with code 1.
                        val nextDir: File? = File(downloadItems[index].path).parentFile

                        if (nextDir == null || !(nextDir.exists() || nextDir.mkdirs())) {
                            Logger2.log(
                                "DownLoadManager",
                                "mkdirs failed2"
                            )
                            onDownloadFailed(
                                downloadItems[index].key,
                                DownloadInfo(1)
                            )
                            return
                        } else {
                            // Cancel is only seen between items and never stops an item that is
                            // already downloading.
                            if (cancelRequested) {
                                cancelRequested = false
                                dispatcher.onDownloadFailed(packageId, DownloadInfo(3))
                                if (call != null) {
                                    call.onResult(false)
                                }
                                return
                            } else {
                                dispatcher.onDownloadStart(downloadItems[index].key)
                                val nextItem: DownloadItem = downloadItems[index]
                                // Passing this same object as callback keeps index and the unzip
                                // logic for the next item, so downloads stay strictly in order.
                                downloadTask = RetrofitUtil.download(
                                    nextItem.key,
                                    nextItem.url, nextItem.path,
                                    this
                                )
                                return
                            }
                        }
                    }
                }

                override fun onDownloadStart(key: String?) {
                }

                // Item progress is scaled into the overall range: with 3 items, item index 1 at
                // 50% gives 50/3 + 1*33 = 49, and the last item at 100% gives 33 + 66 = 99.
                // Success clears the entry rather than writing 100.
                override fun onDownloadProgress(key: String?, progress: Int) {
                    dispatcher.onDownloadProgress(
                        packageId,
                        (progress / downloadCount) + (index * progressCoefficient)
                    )
                }

                // Any failure ends the whole chain; nothing more is downloaded after it.
                override fun onDownloadFailed(key: String?, error: DownloadInfo?) {
                    Logger2.log("DownLoadManager", "downloadFailed $packageId")
                    if (call != null) {
                        call.onResult(false)
                    }
                    AnalyticsHelper.logEnumEventWithParam(appContext, EventCode.DOWNLOAD_FAILED, packageId)

                    // Both the current item's key and the package get the failure, so listeners
                    // keyed either way see it.
                    dispatcher.onDownloadFailed(downloadItems[index].key, error)
                    dispatcher.onDownloadFailed(packageId, error)
                }
            }
            // Starts the chain with item 0; each later item is started from onDownloadSuccess.
            val firstItem: DownloadItem = downloadItems[0]
            downloadTask = RetrofitUtil.download(
                firstItem.key, firstItem.url,
                firstItem.path, downloadCallback
            )
        }
    }

    /**
     * Downloads a single numbered file of a pack under the key id+index.
     */
    fun downloadSubItem(item: PackageDescriptor?, index: Int) {
        if (item == null || item.resolvedPackageId == null || item.packageUrl == null) return
        // Example: id "abc", index 2 gives key "abc2", file abc2.png in the pack folder and URL
        // packageUrl+"2.png"; with noSuffix set both drop ".png".
        val packageId: String = "${item.resolvedPackageId}$index"
        if (progressMap.containsKey(packageId)) {
            val progress: Int? = progressMap.get(packageId)
            if (progress == null || progress != -1) {
                Logger2.log(
                    "DownLoadManager",
                    "$packageId is downloading, return"
                )
                return
            }
        }
        val path: String = PathUtil.getPackFolder(item.resolvedPackageId)
        val url: String = item.packageUrl + index + (if (item.noSuffix) "" else ".png")
        val file = File(path, packageId + (if (!item.noSuffix) ".png" else ""))

        if (FileUtils.exists(file.absolutePath)) {
            dispatcher.onDownloadSuccess(packageId)
            return
        }
        val downList = ArrayList<DownloadItem>()
        downList.add(DownloadItem(url, file.absolutePath, packageId, false))

        // A null packageId means only the item key gets start, progress and success events;
        // package-level events are dropped by the dispatcher's null guard.
        downloadFiles(null, downList, null)
    }

    fun addListener(callback: FilterCallback?) {
        Logger2.log("DownLoadManager", "addDownloadListener listener = $callback")
        // Listeners are stored at most once, by equality.
        if (!listeners.contains(callback)) listeners.add(callback)
    }

    fun getProgress(packageId: String?): Int? {
        return if (packageId != null) progressMap.get(packageId) else null
    }

    /**
     * True only while a download is in flight (0..100); failed (-1) and unknown keys give false.
     */
    fun isDownloading(packageId: String?): Boolean {
        val progress: Int? = getProgress(packageId)
        return if (progress == null) false else progress != -1
    }

    fun removeListener(listener: FilterCallback) {
        listeners.remove(listener)
    }

    /** Replays callbacks posted from other threads on the main looper. */
    private inner class DownloadHandler(looper: Looper) : Handler(looper) {
        /**
         * Message codes 225, 226, 227 and 228 map back to start, progress, success and failed,
         * matching the codes the dispatcher posts.
         */
        override fun handleMessage(msg: Message) {
            var s: String
            var secondPart: String

            var parts: List<String>

            when (msg.what) {
                225 -> dispatcher.onDownloadStart(msg.obj as String)
                226 -> dispatcher.onDownloadProgress(msg.obj as String, msg.arg1)
                227 -> dispatcher.onDownloadSuccess(msg.obj as String)
                // Failure data arrives as "id&code&message", e.g. "pack1&4&null" gives id pack1,
                // code 4 and the message text "null". With two parts or fewer, the last character
                // of the string is dropped to form the id and a default DownloadInfo is passed.
                228 -> {
                    s = msg.obj as String
                    parts = s.split("&".toRegex())
                    if (parts.isEmpty() || parts.size <= 2) {
                        dispatcher.onDownloadFailed(s.substring(0, s.length - 1), DownloadInfo())
                    } else {
                        val parsedErrorCode: Int = parts.get(1).toInt()
                        secondPart = parts.get(2)
                        dispatcher.onDownloadFailed(parts.get(0), DownloadInfo(parsedErrorCode, secondPart))
                    }
                }
            }
        }
    }

    /**
     * Each method drops a null key. Off the main looper it posts a message and returns, and the
     * handler calls the same method again on the main thread; so progressMap and listeners are
     * only touched there.
     */
    private inner class ListenerDispatcher : FilterCallback {

        override fun onDownloadSuccess(packageId: String?) {
            if (packageId == null) return
            if (Looper.myLooper() != handler.getLooper()) {
                handler.obtainMessage(
                    227,
                    packageId
                ).sendToTarget()
                return
            }
            try {
                val timestamp: Long = System.currentTimeMillis()
                // Removing the entry marks the key idle, so a later startDownload is not treated
                // as busy.
                progressMap.remove(packageId)

                // Matching templates get the download time in memory and in prefs as
                // "<id>_DownloadTime", and are added to the unlockable list.
                for (unlockable in CloudStoreManager.getInstance().templates) {
                    if (unlockable.resolvedPackageId == packageId) {
                        unlockable.timestamp = timestamp
                        PhotoPrefs.getPreferences(MyApp.getAppContext()).edit()
                            .putLong("${packageId}_DownloadTime", timestamp).apply()
                        CloudStoreManager.getInstance().unlockableTemplates.add(unlockable)
                    }
                }

                // A local item only gets a new timestamp. Otherwise the matching remote item is
                // stamped and appended to the cloud store list for its type.
                val localItems: MutableList<PackageDescriptor> = StoreUtils.getLocalItems(packageId) as MutableList<PackageDescriptor>
                val remoteItems: MutableList<PackageDescriptor> = StoreUtils.getRemoteItems(packageId) as MutableList<PackageDescriptor>
                var item = localItems.firstOrNull { TextUtils.equals(it.resolvedPackageId, packageId) }
                if (item != null) {
                    item.timestamp = timestamp
                } else {
                    item = remoteItems.firstOrNull { TextUtils.equals(it.resolvedPackageId, packageId) }
                    if (item != null) {
                        item.timestamp = timestamp
                        // FontItem is added to cloudStore.frames; any other type matches no branch
                        // and is not added anywhere.
                        var target: MutableList<PackageDescriptor>? = null
                        if (item is Sticker) {
                            target = cloudStore.visibleStickers as MutableList<PackageDescriptor>
                        } else if (item is BgItem) {
                            target = cloudStore.bgVisibleItems as MutableList<PackageDescriptor>
                        } else if (item is FontItem) {
                            target = cloudStore.frames as MutableList<PackageDescriptor>
                        } else if (item is ColoredItem) {
                            target = cloudStore.visibleFilters as MutableList<PackageDescriptor>
                        }

                        target?.add(item)
                    }

                    // Font lists sort by timestamp, others by orderInTab.
                    if (localItems.isNotEmpty()) {
                        localItems.sortWith(
                            if (localItems[0] is FontItem) compareBy<PackageDescriptor> { it.timestamp } else compareBy<PackageDescriptor> { it.orderInTab }
                        )
                    }
                }
                // Iterating a copy lets listeners add or remove themselves during the callback
                // without a concurrent modification error.
                for (callback in ArrayList(listeners)) {
                    callback?.onDownloadSuccess(packageId)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                AppUtils.reportException(e)
            }
        }

        override fun onDownloadStart(packageId: String?) {
            if (packageId == null) return
            if (Looper.myLooper() != handler.getLooper()) {
                handler.obtainMessage(
                    225,
                    packageId
                ).sendToTarget()
                return
            }
            // Any new start resets progress to 0, so a key that failed earlier (-1) counts as busy
            // again.
            progressMap[packageId] = 0
            try {
                for (callback in ArrayList(listeners)) {
                    if (callback != null) {
                        callback.onDownloadStart(packageId)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                AppUtils.reportException(e)
            }
        }

        override fun onDownloadProgress(packageId: String?, progress: Int) {
            if (packageId == null) return
            if (Looper.myLooper() != handler.getLooper()) {
                handler.obtainMessage(
                    226, progress, 0,
                    packageId
                ).sendToTarget()
                return
            }
            progressMap[packageId] = progress
            try {
                for (callback in ArrayList(listeners)) {
                    if (callback != null) {
                        callback.onDownloadProgress(packageId, progress)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                AppUtils.reportException(e)
            }
        }

        override fun onDownloadFailed(packageId: String?, error: DownloadInfo?) {
            if (packageId == null) return
            if (Looper.myLooper() != handler.getLooper()) {
                handler.obtainMessage(
                    228,
                    "$packageId&${error?.code}&${error?.message}"
                ).sendToTarget()
                return
            }
            // -1 marks the key as failed so that startDownload and downloadFiles allow a retry.
            progressMap[packageId] = -1
            try {
                for (callback in ArrayList(listeners)) {
                    if (callback != null) {
                        callback.onDownloadFailed(packageId, error)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                AppUtils.reportException(e)
            }

            // A toast is shown on every failure that reaches the main thread, after the listeners
            // run.
            val message: String = AppUtils.getStringRes(R.string.cc)
            CommonUtils.showToast(message)
        }
    }

    companion object {
        /**
         * Kotlin's lazy is synchronized by default, so every caller gets the same single instance.
         */
        @JvmStatic
        val instance: DownloadManager by lazy { DownloadManager() }
    }
}
