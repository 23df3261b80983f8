/*
 * Gathers the app's shared helpers: shelf, history and top state kept through the book DAOs,
 * search history and page counters in app preferences, analytics preferences with crash and
 * response reports, RxJava operator plumbing, and view, bitmap and unit math. The shelf methods
 * share one rule set: a true readed marks a liked book and a non-empty topTime marks a topped one,
 * and each setter changes one field and then writes the whole row back with insertOrReplace. The
 * Rx helpers work as a group. The subscribe*Callable methods and flatMapScalarObservable
 * short-circuit Callable sources, drainQueue loops on checkDrainDone, and emitSerialized,
 * emitError and emitTerminal share one wip counter and one AtomicThrowable so that onNext and the
 * terminal event never overlap. createScaledImageView decodes in two passes through scaleToFit and
 * computeInSampleSize, and retries at smaller sizes after running out of memory.
 */
package app.utils

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.ConnectivityManager
import android.os.BatteryManager
import android.os.Build
import android.os.Debug
import android.os.Environment
import android.os.Looper
import android.os.StatFs
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.Base64
import android.util.DisplayMetrics
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.Toast

import androidx.annotation.ChecksSdkIntAtLeast
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.NonNull
import androidx.core.util.Pair
import androidx.core.view.ViewCompat
import androidx.palette.graphics.Palette

import analytics.core.DocumentType
import analytics.core.ResourceVariant
import analytics.core.SdkComponents

import app.ads.BookReadTimeComparator
import app.ads.BookTopTimeComparator
import app.ads.ReadResultListener
import app.cache.util.DateUtils
import app.model.misc.Placeholder
import app.model.misc.IntHolder
import app.db.AppDatabase
import app.db.BookDatabase
import app.lang.LocaleUtil
import app.lang.Translator
import app.model.data.Range
import app.store.AdTimer
import app.store.AppPrefs
import app.rating.view.PartialStarView
import app.view.widget.BitmapResultPair
import app.view.widget.ViewSpec

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.flurry.android.FlurryModule
import com.flurry.sdk.b
import com.flurry.sdk.be
import com.flurry.sdk.bx
import com.flurry.sdk.cx
import com.flurry.sdk.da
import com.flurry.sdk.db
import com.flurry.sdk.ei
import com.flurry.sdk.p
import com.google.gson.Gson
import com.elnonor.voicebook.BaseApplication
import com.elnonor.voicebook.booklocal.LocalShuData
import com.elnonor.voicebook.booklocal.LocalShuService
import com.elnonor.voicebook.dbresponse.gen.BookDao
import com.elnonor.voicebook.dbresponse.gen.ChapterInfoDao
import com.elnonor.voicebook.newbeans.Book
import com.leestudio.penguin.R

import io.reactivex.internal.util.ObservableQueueDrain

import io.reactivex.CompletableObserver
import io.reactivex.CompletableSource
import io.reactivex.MaybeSource
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Observer
import io.reactivex.Scheduler
import io.reactivex.SingleSource
import io.reactivex.disposables.Disposable
import io.reactivex.exceptions.ProtocolViolationException
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.internal.disposables.EmptyDisposable
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.functions.ObjectHelper
import io.reactivex.internal.fuseable.SimplePlainQueue
import io.reactivex.internal.fuseable.SimpleQueue
import io.reactivex.internal.observers.BlockingObserver
import io.reactivex.internal.observers.LambdaObserver
import io.reactivex.internal.operators.maybe.MaybeToObservable
import io.reactivex.internal.operators.observable.ObservableScalarXMap
import io.reactivex.internal.operators.single.SingleToObservable
import io.reactivex.internal.util.AtomicThrowable
import io.reactivex.internal.util.ExceptionHelper
import io.reactivex.internal.util.NotificationLite
import io.reactivex.plugins.RxJavaPlugins

import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.ObjectInputStream
import java.io.OutputStream
import java.io.StreamCorruptedException
import java.io.UnsupportedEncodingException
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Collections
import java.util.Locale
import java.util.concurrent.BlockingQueue
import java.util.concurrent.Callable
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import java.util.regex.Pattern

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.intercepted

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Stateless helpers plus a few shared fields. The registration flags are changed only under the
 * ei class lock (the analytics SDK's).
 */
object AppUtils {

    /**
     * Set after the first registerBridgeModule attempt even when the class lookup fails, so the
     * lookup runs at most once per process.
     */
    var bridgeModuleRegistered = false

    /**
     * Set after the first registerModules call, including a call with a null list; later calls
     * then skip registration.
     */
    var modulesRegistered = false

    /**
     * Created lazily by snapToStep and reused on each later call; it uses an English locale with
     * '.' as separator, so its output can be parsed back with toFloat whatever the default locale
     * is.
     */
    var decimalFormat: DecimalFormat? = null

    /**
     * Volatile, so a value written on one thread is seen by readers on other threads without
     * locking.
     */
    @Volatile
    var initSchedulerHook: Function<Callable<Scheduler>, Scheduler>? = null

    @Volatile
    var schedulerHook: Function<Scheduler, Scheduler>? = null

    /**
     * Returns the package name read back from the PackageManager, or an empty string when the
     * context is null or the lookup throws NameNotFoundException; the failure is only logged at
     * debug level.
     */
    fun getAppPackageName(context: Context?): String {
        var packageInfo: PackageInfo? = null
        if (context != null) {
            try {
                packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            } catch (ex: PackageManager.NameNotFoundException) {
                cx.a(Log.DEBUG, "ContextUtil", "Cannot find package info for package: ${context.packageName}")
            }
        }
        packageInfo?.packageName?.let {
            return it
        }
        return ""

    }

    /**
     * Returns a fixed-size list view over the array, so writes through the list reach the array
     * and add or remove calls throw.
     */
    fun <T> arrayToList(array: Array<T>): List<T> {
        return array.asList()
    }

    /**
     * Logs only when DebugConfig.DEBUG is on, with the tag prefixed by "agentweb-".
     */
    fun logDebugError(tag: String, message: String) {
        if (DebugConfig.DEBUG) {
            Log.e("agentweb-$tag", message)
        }
    }

    /**
     * Null or empty input gives an empty string; other text goes to the zh_tw translator when
     * LocaleUtil reports a traditional locale, and to translateToSimplified otherwise.
     */
    @JvmStatic
    fun translateText(s: String?): String {
        if (TextUtils.isEmpty(s)) return ""
        return if (LocaleUtil.isTraditional()) {
            Translator.getInstance().forLocale("zh_tw").translate(s)
        } else {
            translateToSimplified(s)
        }
    }

    /** The shelf rule: a book is on the shelf when its row has readed set. */
    @JvmStatic
    fun isOnShelf(id: String?): Boolean {
        if (TextUtils.isEmpty(id)) return false
        val book = AppDatabase.getInstance().bookDao.queryBuilder()
            .where(BookDao.Properties._id.eq(id)).build().unique() as Book?
        return book != null && book.readed
    }

    /**
     * Keeps the order produced by getBooksByTopTime and drops every book whose readed flag is
     * false.
     */
    @JvmStatic
    fun loadFavoriteBooks(): MutableList<Book> {
        return getBooksByTopTime().filter { it.readed }.toMutableList()
    }

    /**
     * Sets readed and saves through insertOrReplace, so a book not yet stored is inserted already
     * liked.
     */
    @JvmStatic
    fun addLikedBook(book: Book) {
        book.readed = true
        saveBook(book)
    }

    /**
     * Clears readed and writes the row back; the book stays in the table, and isBookSaved still
     * returns true for it.
     */
    @JvmStatic
    fun removeLikedBook(book: Book) {
        book.readed = false
        saveBook(book)
    }

    /** Text for the speech engine: full-width spaces become plain ones, keeping every offset. */
    @JvmStatic
    fun filterText(text: String?): String {
        return text?.replace('\u3000', ' ') ?: ""
    }

    /** Queues the whole book for offline download. */
    @JvmStatic
    fun downloadBook(book: Book) {
        // The request is filled from the book: name, _id as url, cover as filePath, offset 0,
        // length realSize - 1 (a realSize of 1000 gives 999), and the current time in milliseconds
        // as order.
        val data = LocalShuData()
        data.name = book.bookName
        data.url = book._id
        data.filePath = book.cover
        data.offset = 0
        data.length = book.realSize - 1
        data.order = System.currentTimeMillis()
        LocalShuService.start(BaseApplication.instance, data)
    }

    /**
     * Loads every row through list() to count them.
     */
    @JvmStatic
    fun getBookCount(): Int {
        return AppDatabase.getInstance().bookDao.queryBuilder().list().size
    }

    /**
     * The streaming folder ".fstreaming" under the files directory of the object that b.a()
     * returns; getInProgressPath and getCompletedPath build on it.
     */
    fun getStreamingDir(): String {
        return b.a().filesDir.toString() + File.separator + ".fstreaming"
    }

    /**
     * Reads from BookDatabase rather than AppDatabase. The query sorts by ReadTime descending, but
     * the list is then re-sorted with BookReadTimeComparator, so the comparator fixes the final
     * order.
     */
    @JvmStatic
    fun getBooksByReadTime(): MutableList<Book> {
        val bookDao = BookDatabase.getInstance().bookDao
        val book = bookDao.queryBuilder().orderDesc(BookDao.Properties.ReadTime).list() as MutableList<Book>
        Collections.sort(book, BookReadTimeComparator())
        return book
    }

    /**
     * Metrics of the application resources, used by dpToPx, dpToPxInt and spToPxInt.
     */
    fun getDisplayMetrics(): DisplayMetrics {
        return BaseApplication.instance.resources.displayMetrics
    }

    /**
     * Same pattern as getBooksByReadTime on the AppDatabase table: the TopTime sort from the query
     * is replaced by BookTopTimeComparator.
     */
    fun getBooksByTopTime(): MutableList<Book> {
        val dao = AppDatabase.getInstance().bookDao
        val book = dao.queryBuilder().orderDesc(BookDao.Properties.TopTime).list() as MutableList<Book>
        Collections.sort(book, BookTopTimeComparator())
        return book
    }

    /**
     * The history is kept as one Base64 string under key_search_browser holding a serialized
     * object, and this method reverses that encoding.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun getSearchHistory(): MutableList<String>? {
        val prefs = AppPrefs.getInstance()
        // Returns null when the key is absent, which addSearchHistory takes as no history yet.
        if (!prefs.prefs.contains("key_search_browser")) {
            return null
        }
        val base64Str = prefs.prefs.getString(
            "key_search_browser",
            null
        )
        val base64Byte = Base64.decode(base64Str, Base64.DEFAULT)
        val byteArrayInputStream = ByteArrayInputStream(base64Byte)
        var objectInput: ObjectInputStream? = null
        var object1: Any? = null
        // When reading fails with any of the caught exceptions, object1 stays null, so the caller
        // gets null just as if no history were stored.
        try {
            objectInput = ObjectInputStream(byteArrayInputStream)
            object1 = objectInput.readObject()
        } catch (e: StreamCorruptedException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        } finally {
            try {
                byteArrayInputStream.close()
                objectInput?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return object1 as MutableList<String>?
    }

    /**
     * Reads a system property whose value is a letter followed by a number, drops the first
     * character and compares the rest with 6: "V12" gives 12 and true, "V5" gives false. An empty
     * value or a non-numeric remainder returns false.
     */
    fun isMiuiV6OrLater(): Boolean {
        var version = ""
        val versionName = "ro.miui.ui.version.title"
        // getSystemProperty is called twice, once to test and once to read; both calls use the
        // same empty default.
        if (!TextUtils.isEmpty(getSystemProperty(versionName, ""))) {
            version = getSystemProperty(versionName, "")!!
        }
        if (version.isEmpty()) {
            return false
        }
        try {
            val codeName = version.substring(1)
            val code = Integer.valueOf(codeName).toInt()
            return code >= 6
        } catch (ignore: NumberFormatException) {
            return false
        }
    }

    /**
     * Uses the active network only: returns false when the service is missing, no network is
     * active, or the active one is not connected.
     */
    @JvmStatic
    fun isNetworkConnected(): Boolean {
        val cm = BaseApplication.instance.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        if (cm != null) {
            val activeNetwork = cm.activeNetworkInfo
            return activeNetwork?.isConnected ?: false
        }
        return false
    }

    /**
     * Every analytics preference helper uses the FLURRY_SHARED_PREFERENCES file and stores its key
     * with the "com.flurry.sdk." prefix, so getIntPref("x", 0) reads the key "com.flurry.sdk.x".
     */
    fun getIntPref(name: String, def: Int): Int {
        return b.a().getSharedPreferences("FLURRY_SHARED_PREFERENCES", Context.MODE_PRIVATE)
            .getInt(String.format(Locale.US, "com.flurry.sdk.%s", name), def)
    }

    /**
     * A null book is ignored; otherwise the whole row is written with insertOrReplace, so any
     * field changed on the object is saved.
     */
    @JvmStatic
    fun saveBook(book: Book?) {
        book ?: return
        AppDatabase.getInstance().bookDao.insertOrReplace(book)
    }

    fun logInfo(tag: String, it: String) {
        if (DebugConfig.DEBUG) {
            Log.i("agentweb-$tag", it)
        }
    }

    /**
     * Spans are set on a copy of the original string at the offsets found in its lowercased form,
     * and the keyword is first passed through translateText.
     */
    @JvmStatic
    fun highlightKeyword(string: String, keyword: String?): SpannableString {
        val highlightColor = BaseApplication.instance.resources.getColor(R.color.font_fca000)
        val newKeyword = translateText(keyword)
        val spannable = SpannableString(string)
        try {
            // The keyword is compiled as a regular expression, so metacharacters in it act as
            // pattern syntax; any compile or matching failure is swallowed, and the string comes
            // back without highlights.
            val pattern = Pattern.compile(newKeyword) //正则表达式
            val string1 = SpannableString(string.lowercase(Locale.getDefault()))
            val matcher = pattern.matcher(string1)
            while (matcher.find()) {
                val start = matcher.start()
                val end = matcher.end()
                spannable.setSpan(
                    ForegroundColorSpan(highlightColor),
                    start,
                    end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        } catch (ignore: Exception) {
        }
        return spannable
    }

    /**
     * True when any row has this id, whatever its readed or topTime values.
     */
    @JvmStatic
    fun isBookSaved(bid: String?): Boolean {
        if (TextUtils.isEmpty(bid)) return false
        return null != AppDatabase.getInstance().bookDao.queryBuilder()
            .where(BookDao.Properties._id.eq(bid)).build().unique()
    }

    /**
     * Keeps at most 20 entries, newest first, with no duplicates: the keyword is removed wherever
     * it appears and reinserted at index 0.
     */
    @JvmStatic
    fun addSearchHistory(keyword: String) {
        var searchHistory = getSearchHistory()
        if (searchHistory == null) {
            searchHistory = ArrayList()
            searchHistory.add(keyword)
        } else {
            val iterator = searchHistory.iterator()
            while (iterator.hasNext()) {
                val item = iterator.next()
                if (TextUtils.equals(keyword, item)) {
                    iterator.remove()
                }
            }
            searchHistory.add(0, keyword)
        }
        // Trims from the end down to index 20; a full list of 20 plus a new keyword gives 21
        // entries, and index 20 (the oldest) is removed.
        val len = searchHistory.size
        if (len > 20) {
            for (i in len - 1 downTo 20) {
                searchHistory.removeAt(i)
            }
        }
        // Stored back under the same key that getSearchHistory reads.
        AppPrefs.getInstance().putObject("key_search_browser", searchHistory)
    }

    @JvmStatic
    fun deleteChapters(id: String) {
        // Deletes every chapter row with this Id in one statement, without detaching entities
        // already held in the DAO session.
        AppDatabase
            .getInstance().chapterDao.queryBuilder()
            .where(ChapterInfoDao.Properties.Id.eq(id))
            .buildDelete().executeDeleteWithoutDetachingEntities()
    }

    @JvmStatic
    fun showToast(msg: String) {
        Toast.makeText(BaseApplication.instance, msg, Toast.LENGTH_SHORT).show()
    }

    /**
     * Returns null only when the variants array is missing; entries that are not JSON objects are
     * skipped, so the list can come back empty.
     */
    fun parseVariants(json: JSONObject): List<ResourceVariant>? {
        val variantsArray = json.optJSONArray("variants") ?: return null
        val variants: MutableList<ResourceVariant> = ArrayList()
        for (i in 0 until variantsArray.length()) {
            val variantObj = variantsArray.optJSONObject(i) ?: continue
            // A missing document name falls back to DocumentType.Default's name.
            val docTypeStr = variantObj.optString("document", DocumentType.Default.name)
            val docType: DocumentType?
            docType = if (DocumentType.types.containsKey(docTypeStr)) {
                DocumentType.types[docTypeStr]
            } else {
                val t = DocumentType(docTypeStr)
                DocumentType.cache[docTypeStr] = t
                t
            }
            val variant = ResourceVariant(docType)
            variant.id = variantObj.optInt("id")
            variant.version = variantObj.optInt("version")
            variant.rawJson = variantObj
            // Each item must be an object with a name; items without one are skipped, and a
            // repeated name overwrites the earlier entry in variant.items.
            val items = variantObj.optJSONArray("items")
            if (items != null) {
                for (i1 in 0 until items.length()) {
                    val item = items.optJSONObject(i1) ?: continue
                    val key = item.optString("name", null) ?: continue
                    variant.items[key] = bx(item)
                }
            }
            variants.add(variant)
        }
        return variants
    }

    /**
     * Reads the counter stored under uniqueId + "PG_KEY", starting at 1 when nothing has been
     * saved, and wraps it in a new IntHolder; setPageCounter writes to the same key.
     */
    @JvmStatic
    fun getPageCounter(uniqueId: String): IntHolder {
        val initialValue = AppPrefs.getInstance().getInt("${uniqueId}PG_KEY", 1)
        val newIntValue = IntHolder(initialValue)
        return newIntValue
    }

    fun getLongPref(name: String, def: Long): Long {
        return b.a().getSharedPreferences("FLURRY_SHARED_PREFERENCES", Context.MODE_PRIVATE)
            .getLong(String.format(Locale.US, "com.flurry.sdk.%s", name), def)
    }

    /**
     * Writes under a lock on the Placeholder class, so concurrent writers of a page counter are
     * serialized.
     */
    @JvmStatic
    fun setPageCounter(uniqueId: String, value: Int) {
        synchronized(Placeholder::class.java) {
            AppPrefs.getInstance().putInt("${uniqueId}PG_KEY", value)
        }
    }

    /**
     * A book counts as topped when its stored row exists and has a non-empty topTime; the topTime
     * on the object passed in is not looked at. setBookTop writes an empty string to untop.
     */
    @JvmStatic
    fun isBookTopped(book: Book?): Boolean {
        if (book == null || book._id == null) return false
        val b = AppDatabase.getInstance().bookDao.queryBuilder()
            .where(BookDao.Properties._id.eq(book._id)).build().unique() as Book? ?: return false

        return !TextUtils.isEmpty(b.topTime)
    }

    /**
     * Resolves the string resource on the application context and shows it as a short toast.
     */
    @JvmStatic
    fun showToastRes(resId: Int) {
        val context = BaseApplication.instance
        Toast.makeText(context, context.getString(resId), Toast.LENGTH_SHORT).show()
    }

    fun getStringPref(name: String, def: String?): String? {
        return b.a()
            .getSharedPreferences("FLURRY_SHARED_PREFERENCES", Context.MODE_PRIVATE)
            .getString(String.format(Locale.US, "com.flurry.sdk.%s", name), def)
    }

    /**
     * Caps the recent list at 80 rows. With exactly 80 books, index 79 is the oldest in comparator
     * order and is deleted before the new book is written, so the count stays at 80.
     */
    @JvmStatic
    fun saveRecentBook(book: Book?) {

        val books = getBooksByReadTime()

        if (books.size >= 80) {  // 删除尾部
            books[79]?.let { BookDatabase.getInstance().bookDao.delete(it) }
        }
        BookDatabase.getInstance().bookDao.insertOrReplace(book)
    }

    /**
     * Builds a string map of memory, state, network, orientation, process VM sizes and disk space;
     * each lookup that can fail is logged on failure and its keys are left out.
     */
    fun collectCrashParameters(): Map<String, String> {
        val crashMap: MutableMap<String, String> = HashMap()
        try {
            crashMap["mem.java.max"] = Runtime.getRuntime().maxMemory().toString()
        } catch (e: RuntimeException) {
            cx.a(Log.ERROR, "CrashParameterCollector", "Error retrieving max memory", e)
        }

        var memInfo: Debug.MemoryInfo
        try {
            memInfo = Debug.MemoryInfo()
            Debug.getMemoryInfo(memInfo)
            // totalPss is reported in kilobytes, so it is multiplied by 1024 to give bytes.
            crashMap["mem.pss"] = (memInfo.totalPss * 1024L).toString()
        } catch (rex: RuntimeException) {
            cx.a(Log.ERROR, "CrashParameterCollector", "Error retrieving pss memory", rex)
        }

        val current = SdkComponents.getInstance().appStateComponent.current
        // Falls back to a fixed default state when the app state component has no current entry.
        val applicationState = if (current == null) p.a else current.state

        crashMap["application.state"] = applicationState.d.toString()
        crashMap["net.status"] =
            SdkComponents.getInstance().networkComponent.status().ordinal.toString()
        crashMap["orientation"] =
            SdkComponents.getInstance().orientationComponent.orientation.toString()
        // Get vm stats from /proc/<pid>/status
        val pattern = Pattern.compile("^Vm(RSS|Size|Peak):\\s+(\\d+)\\s+kB$")
        val procFile = File("/proc/" + android.os.Process.myPid())
        val procStatusFile = File(procFile, "status")
        var stream: InputStream? = null
        var br: BufferedReader? = null
        try {
            stream = FileInputStream(procStatusFile)
            br = BufferedReader(InputStreamReader(stream))
            // A line such as "VmRSS:   52100 kB" matches: group 1 is RSS and group 2 is 52100,
            // stored as mem.rss in kilobytes, not converted. Lines such as VmHWM do not match the
            // pattern and are skipped.
            var line: String?
            while (br.readLine().also { line = it } != null) {
                val m = pattern.matcher(line!!)
                if (m.find()) {
                    val key = m.group(1)
                    val value = m.group(2)
                    if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                        continue
                    }
                    val flurryKey: String
                    when (key) {
                        "RSS" -> flurryKey = "mem.rss"
                        "Size" -> flurryKey = "mem.virt"
                        "Peak" -> flurryKey = "mem.virt.max"
                        else -> continue
                    }
                    crashMap[flurryKey] = value
                }
            }
        } catch (ex: IOException) {
            cx.a(Log.ERROR, "CrashParameterCollector", "Error getting proc file Info", ex)
        } finally {
            // Both the file stream and the reader are closed quietly, so a failure while closing
            // cannot hide the map built so far.
            closeQuietly(stream)
            closeQuietly(br)
        }

        // Get disk stats
        var availableDiskSpace: Long
        // Disk figures are block counts times block size for the data partition: 1000 free blocks
        // of 4096 bytes give 4096000 in disk.size.free.
        val dataStatFs = StatFs(Environment.getDataDirectory().path)
        availableDiskSpace =
            dataStatFs.availableBlocksLong * if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) dataStatFs.blockSizeLong else dataStatFs.blockSize.toLong()
        crashMap["disk.size.free"] = availableDiskSpace.toString()
        availableDiskSpace =
            dataStatFs.blockCountLong * if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) dataStatFs.blockSizeLong else dataStatFs.blockSize.toLong()
        crashMap["disk.size.total"] = availableDiskSpace.toString()

        return crashMap
    }

    /**
     * If the source is a Callable, maps its value to a SingleSource and subscribes the observer to it.
     * @param source the potentially Callable source
     * @param mapper the mapper that is invoked with the callable value and returns a SingleSource to subscribe to
     * @param observer the Observer to emit the result of the mapper to
     * @return true if the Callable was detected and handled
     */
    @Suppress("UNCHECKED_CAST")
    fun <T, R> subscribeSingleCallable(
        source: Any, mapper: Function<in T, out SingleSource<out R>>, observer: Observer<in R>
    ): Boolean {
        // Used as a fast path when the source is a Callable: the value is taken right away instead
        // of through a normal subscription, and false means the caller must subscribe the usual
        // way.
        if (source is Callable<*>) {
            var singleSource: SingleSource<out R>? = null
            try {
                val t = source.call()
                if (t != null) {
                    // 执行映射，将源Observable类型单个元素，映射为新的Single
                    singleSource = ObjectHelper.requireNonNull(
                        mapper.apply((t as T)!!),
                        "The mapper returned a null SingleSource"
                    )
                }
            } catch (ex: Throwable) {   // Call过程发生了异常，结束观察者序列，返回true，表示已处理
                rethrowFatal(ex)
                // Fatal errors have already been rethrown by rethrowFatal; any other failure from
                // call() or the mapper is delivered to the observer as onError.
                EmptyDisposable.error(ex, observer)
                return true
            }
            if (singleSource == null) {  // 若获取到null，结束观察者序列
                EmptyDisposable.complete(observer)
            } else {
                // The observer is wrapped so the SingleSource's one success or error is turned
                // into Observable events.
                val wo = SingleToObservable.create<R>(observer)
                singleSource.subscribe(wo)
            }
            return true
        }
        return false
    }

    @Throws(JSONException::class)
    fun getIdsJson(): JSONArray {
        val event = JSONArray()
        val events = SdkComponents.getInstance().eventComponent.eventStore.events
        for ((key, value) in events) {
            val json = JSONObject()
            json.put("id", value)
            json.put("type", key.g)
            event.put(json)
        }
        return event
    }

    /**
     * Codes below 100 are dropped with nothing sent. For any code other than 200, the four entries
     * built so far (code, message, streaming flag, session id) go to be.a. be.b always gets them
     * plus the report identifier, and also the last streaming session id when one has been stored.
     */
    fun sendResponseReport(
        code: Int,
        message: String?,
        reportIdentifier: String?,
        isStreamingSession: Boolean
    ) {
        if (code < 100) return
        var message = message
        val currentSessionID =
            SdkComponents.getInstance().sessionComponent.sessionId.get().toString()
        // Long.MIN_VALUE marks that no last streaming session id has been stored; it is the only
        // value that leaves fl.last.session.id out.
        val lastStreamingSessionID = getLongPref("last_streaming_session_id", Long.MIN_VALUE)
        val params: MutableMap<String, String?> = HashMap()
        params["fl.response.code"] = code.toString()
        // Keep only the non-timestamp parts between comment markers, each wrapped in angle brackets.
        if (!TextUtils.isEmpty(message) && message!!.contains("status code")) {
            val storedParam = StringBuilder()
            // Example: "status code <!-- 500 --><!-- timestamp 123 -->" splits into "status code
            // ", " 500 ", "" and " timestamp 123 ". The timestamp part and the blank part are
            // dropped, giving "<status code><500>".
            val messages = message.split("<!--|-->".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()
            for (str in messages) {
                if (!str.contains("timestamp")) {
                    val key = str.trim { it <= ' ' }
                    if (key.isNotEmpty()) {
                        storedParam.append("<").append(key).append(">")
                    }
                }
            }
            message = storedParam.toString()
        }
        params["fl.message"] = message
        params["fl.current.session"] = isStreamingSession.toString()
        params["fl.current.session.id"] = currentSessionID
        if (code != 200) {
            be.a("Flurry.SDKReport.ServerRequest", params)
        }
        params["fl.report.identifier"] = reportIdentifier
        if (lastStreamingSessionID != Long.MIN_VALUE) {
            params["fl.last.session.id"] = lastStreamingSessionID.toString()
        }
        be.b("Flurry.SDKReport.ServerRequest", params)
    }

    /**
     * Removes the name exactly as given from the analytics preferences file.
     */
    fun removePref(name: String) {
        val context: Context = b.a()
        val prefs =
            context.getSharedPreferences("FLURRY_SHARED_PREFERENCES", Context.MODE_PRIVATE)
        prefs.edit()
            .remove(name)
            .apply()
    }

    /**
     * Writes are asynchronous through apply(); the key gets the same "com.flurry.sdk." prefix that
     * getIntPref reads.
     */
    fun putIntPref(name: String, value: Int) {
        val prefs =
            b.a()
                .getSharedPreferences("FLURRY_SHARED_PREFERENCES", Context.MODE_PRIVATE)
        val editor = prefs.edit()
        editor.putInt(String.format(Locale.US, "com.flurry.sdk.%s", name), value)
        editor.apply()
    }

    fun putLongPref(name: String, value: Long) {
        val prefs =
            b.a().getSharedPreferences("FLURRY_SHARED_PREFERENCES", Context.MODE_PRIVATE)
        val editor = prefs.edit()
        editor.putLong(String.format(Locale.US, "com.flurry.sdk.%s", name), value)
        editor.apply()
    }

    fun putStringPref(name: String, value: String?) {
        val prefs =
            b.a().getSharedPreferences("FLURRY_SHARED_PREFERENCES", Context.MODE_PRIVATE)
        val editor = prefs.edit()
        editor.putString(String.format(Locale.US, "com.flurry.sdk.%s", name), value)
        editor.apply()
    }

    /**
     * False when b.a() returns null; otherwise the permission is checked for the calling process
     * or this one.
     */
    fun hasPermission(permission: String): Boolean {
        val context: Context? = b.a()
        return context != null && (context.checkCallingOrSelfPermission(
            permission
        ) == PackageManager.PERMISSION_GRANTED)
    }

    /**
     * The header holds 13 digits of timestamp in milliseconds, byte 13 as a separator, and then
     * the expiration in seconds up to the first space; an invalid header counts as not expired.
     */
    @JvmStatic
    fun isCacheExpired(headerData: ByteArray?): Boolean {
        val headerInfo = if (isValidHeader(headerData)) {
            val timestamp = String(copyBytes(headerData!!, 0, 13))
            val expiration =
                String(copyBytes(headerData, 14, indexOfByte(headerData, ' ')))
            arrayOf(timestamp, expiration)
        } else null
        if (headerInfo == null || headerInfo.size != 2) {
            return false
        }
        var timestamp = headerInfo[0]
        //eliminate leading zeros by removing them until a non-zero value is found
        while (timestamp.startsWith("0")) {
            timestamp = timestamp.substring(1, timestamp.length)
        }
        val timestampMs = timestamp
            .toLong()
        val expirationSec = headerInfo[1]
            .toLong()
        val currentMs = System.currentTimeMillis()
        // Expired once now is past timestamp + expiration × 1000: timestamp 1000000000000 with
        // expiration 60 expires after 1000000060000.
        return currentMs > expirationSec * 1000 + timestampMs
    }

    /**
     * Any Throwable from the function goes through wrapAndThrow, so checked exceptions come out
     * wrapped in a RuntimeException.
     */
    fun <T, R> applyFunction(function: Function<T, R>, callback: T): R {
        try {
            return function.apply(callback!!)
        } catch (throwable: Throwable) {
            throw wrapAndThrow(throwable)
        }
    }

    /**
     * Turns a touch x inside a star view into a rating. View left 100, width 50 and x 130 give
     * 0.6; with step 0.5, round(1.2) = 1 gives 0.5; a tag of 3 then gives 3 - (1 - 0.5) = 2.5. The
     * view's tag must be an Int.
     */
    fun snapToStep(v: PartialStarView, stepSize: Float, x: Float): Float {
        if (decimalFormat == null) {
            val symbols = DecimalFormatSymbols(Locale.ENGLISH)
            symbols.decimalSeparator = '.'
            decimalFormat = DecimalFormat("#.##", symbols)
        }
        val format = decimalFormat!!
        val rounded = format.format(((x - v.left) / v.width).toDouble()).toFloat()
        val value = Math.round(rounded / stepSize) * stepSize
        return format.format((v.tag as Int - (1f - value)).toDouble()).toFloat()
    }

    /**
     * Checks whether the drain loop should stop, emitting the terminal event to [actual] if so.
     * @return `true` if no further data processing is necessary
     */
    fun <T, U> checkDrainDone(
        d1Done: Boolean,
        d2Empty: Boolean,
        actual: Observer<*>,
        delayError: Boolean,
        q: SimpleQueue<*>,
        upstream: Disposable?,
        parent: ObservableQueueDrain<T, U>
    ): Boolean {
        // Cancellation wins over everything: the queue is cleared and upstream disposed without
        // any terminal event.
        if (parent.cancelled()) {
            q.clear()
            upstream!!.dispose()
            return true
        }
        if (d1Done) {

            // With delayError, queued items are still delivered after the upstream finishes, and
            // the stored error or completion is sent only once the queue is empty.
            if (delayError) {
                if (d2Empty) {
                    upstream?.dispose()
                    val ex = parent.error()
                    if (ex != null) {
                        actual.onError(ex)
                    } else {
                        actual.onComplete()
                    }
                    return true
                }
            } else {
                // Without delayError, a stored error ends the sequence at once and discards
                // whatever is still queued.
                val ex = parent.error()
                if (ex != null) {
                    q.clear()
                    upstream?.dispose()
                    actual.onError(ex)
                    return true
                }
                if (d2Empty) {
                    upstream?.dispose()
                    actual.onComplete()
                    return true
                }
            }
        }
        return false
    }

    @JvmStatic
    fun deleteBook(book: Book?) {
        if (book != null) AppDatabase.getInstance().bookDao.delete(book)
    }

    /**
     * Runs the drain loop for a queue-drain parent; only the thread whose enter() succeeded should
     * call it, since parent.leave alone counts the work still missed.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T, U> drainQueue(
        q: SimplePlainQueue<T>,
        a: Observer<in U>,
        delayError: Boolean,
        upstream: Disposable?,
        parent: ObservableQueueDrain<T, U>
    ) {
        var missed = 1
        OUTER@while (true) {

            // Checked before polling so that a terminal or cancelled state is handled even when
            // there is nothing left to poll.
            if (checkDrainDone(parent.done(), q.isEmpty, a, delayError, q, upstream, parent)) {
                return
            }
            while (true) {
                // done() is read before poll() so an item added just before completion is still
                // seen as present and delivered.
                val d1Done = parent.done()
                val v = q.poll()
                val empty = v == null
                if (checkDrainDone(d1Done, empty, a, delayError, q, upstream, parent)) {
                    return
                }
                // A nonzero result from parent.leave starts another outer pass, so work signalled
                // during this pass is not lost. Zero ends the drain.
                if (empty) {
                    missed = parent.leave(-missed)
                    if (missed == 0) {
                        break@OUTER
                    }
                    break
                }

                // Each polled item is handed to the parent's accept, which decides what reaches
                // the observer.
                parent.accept(a, v as T)
            }
        }
    }

    /**
     * False for a null or empty collection; otherwise only checks that the index is below the
     * size.
     */
    fun isValidIndex(index: Int, collection: Collection<*>?): Boolean {
        return !isAnyEmpty(collection) && index < collection!!.size
    }

    @JvmStatic
    fun loadCover(url: String, view: ImageView) {
        // When AdTimer.getHalfPercent() is 1 no image is loaded at all, and the view keeps
        // whatever it already shows.
        if (AdTimer.getHalfPercent() == 1) {
            return
        }
        val realUrl = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) url.replace("https", "http") else url
        // The image is center-cropped with 4 dp rounded corners, showing the loading drawable
        // while in flight and the default cover on error.
        Glide.with(BaseApplication.instance).load(realUrl)
            .placeholder(R.drawable.cover_loding_oval)
            .transform(CenterCrop(), RoundedCorners(dpToPxInt(4)))
            .error(R.mipmap.icon_def_cover)
            .into(view)
    }

    @Suppress("UNCHECKED_CAST")
    fun <T, R> subscribeMaybeCallable(
        source: Any, mapper: Function<in T, out MaybeSource<out R>>, observer: Observer<in R>
    ): Boolean {
        // Same Callable fast path as subscribeSingleCallable, but the mapped MaybeSource's
        // success, empty or error is relayed through MaybeToObservable.
        if (source is Callable<*>) {
            var maybeSource: MaybeSource<out R>? = null
            try {
                val t = source.call()
                if (t != null) {
                    maybeSource = ObjectHelper.requireNonNull(
                        mapper.apply((t as T)!!),
                        "The mapper returned a null MaybeSource"
                    )
                }
            } catch (ex: Throwable) {
                rethrowFatal(ex)
                EmptyDisposable.error(ex, observer)
                return true
            }
            if (maybeSource == null) {
                EmptyDisposable.complete(observer)
            } else {
                val wo = MaybeToObservable.create<R>(observer)
                maybeSource.subscribe(wo)
            }
            return true
        }
        return false
    }

    /**
     * All three callbacks must be non-null; the call then blocks the current thread until the
     * source ends.
     */
    fun <T> subscribeWithCallbacks(
        source: ObservableSource<out T>,
        onNext: Consumer<in T>,
        onError: Consumer<in Throwable>,
        onComplete: Action
    ) {
        ObjectHelper.requireNonNull(onNext, "onNext is null")
        ObjectHelper.requireNonNull(onError, "onError is null")
        ObjectHelper.requireNonNull(onComplete, "onComplete is null")

        blockingSubscribe(source, LambdaObserver<T>(onNext, onError, onComplete, Functions.emptyConsumer()))
    }

    /**
     * Events are queued by a BlockingObserver and replayed on this thread, so the observer's
     * callbacks run on the caller's thread in order.
     */
    fun <T> blockingSubscribe(
        source: ObservableSource<out T>, observer: Observer<in T>
    ) {
        val queue: BlockingQueue<Any> =
            LinkedBlockingQueue()

        val bo = BlockingObserver<T>(queue)

        // onSubscribe comes before subscribe so the observer holds the disposable and can cancel
        // before any event arrives.
        observer.onSubscribe(bo)
        source.subscribe(bo)

        while (!bo.isDisposed) {
            // poll() is tried first without blocking; take() waits only when the queue is empty,
            // and an interrupt while waiting disposes the subscription and reports the
            // InterruptedException.
            val v = queue.poll() ?: try {
                queue.take()
            } catch (ex: InterruptedException) {
                bo.dispose()
                observer.onError(ex)
                break
            }

            // acceptFull returns true after delivering a terminal notification, which ends the
            // loop.
            if (bo.isDisposed || source === BlockingObserver.TERMINATED
                || NotificationLite.acceptFull(v, observer)
            ) {
                break
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun <T, R> flatMapScalarObservable(
        source: ObservableSource<T>,
        observer: Observer<in R>,
        mapper: Function<in T, out ObservableSource<out R>>
    ): Boolean {
        // Callable fast path for flatMap: a null value completes at once, and a mapped source that
        // is itself Callable is read directly instead of being subscribed to.
        if (source is Callable<*>) {
            val o: ObservableSource<out R>
            try {
                val t = (source as Callable<T>).call() ?: run {
                    EmptyDisposable.complete(observer)
                    return true
                }
                o = ObjectHelper.requireNonNull(
                    mapper.apply(t), "The mapper returned a null ObservableSource"
                )
            } catch (ex: Throwable) {
                rethrowFatal(ex)
                EmptyDisposable.error(ex, observer)
                return true
            }

            if (o is Callable<*>) {
                val u =
                    try {
                        (o as Callable<R>).call()
                    } catch (ex: Throwable) {
                        rethrowFatal(ex)
                        EmptyDisposable.error(ex, observer)
                        return true
                    }

                if (u == null) {
                    EmptyDisposable.complete(observer)
                    return true
                }
                // The single value is emitted through ScalarDisposable, which the observer gets
                // first so it can dispose before run() delivers.
                val sd =
                    ObservableScalarXMap.ScalarDisposable<R>(
                        observer,
                        u
                    )
                observer.onSubscribe(sd)
                sd.run()
            } else {
                // A mapped source that is not Callable is subscribed to the observer directly.
                o.subscribe(observer)
            }
            return true
        }
        return false
    }

    /**
     * Appends the Throwable error object to the errors atomic reference
     * and calls onError with the contents if this is the first terminal event.
     */
    fun emitError(
        a: Observer<*>, error: Throwable, wip: AtomicInteger,
        errors: AtomicThrowable
    ) {
        // addThrowable fails once the errors holder has been terminated, and such late errors go
        // to the global RxJavaPlugins handler instead of the observer.
        if (errors.addThrowable(error)) {
            // getAndIncrement returning 0 means no onNext is running, so the error can go out now;
            // otherwise the emitter in emitSerialized sees the raised count and sends it after its
            // onNext.
            if (wip.getAndIncrement() == 0) {
                a.onError(errors.terminate())
            }
        } else {
            RxJavaPlugins.onError(error)
        }
    }

    /**
     * If there is an error in the errors atomic reference (non-null), the tracked error
     * is relayed to onError, otherwise onComplete is called.
     */
    fun emitTerminal(
        a: Observer<*>,
        wip: AtomicInteger, errors: AtomicThrowable
    ) {
        // Increments wip, like emitError, so a terminal event arriving during an onNext is
        // deferred to emitSerialized instead of overlapping it.
        if (wip.getAndIncrement() == 0) {
            val ex = errors.terminate()
            if (ex != null) {
                a.onError(ex)
            } else {
                a.onComplete()
            }
        }
    }

    /**
     * Emits the next value if no other emission is in progress, then relays the terminal event
     * if one arrived while emitting.
     */
    fun <T> emitSerialized(
        a: Observer<in T>,
        next: T,
        wip: AtomicInteger,
        error: AtomicThrowable
    ) {
        val c = wip.get()
        // Values that arrive while another emission or a terminal event holds wip are dropped;
        // callers are expected to serialize onNext themselves.
        if (c == 0 && wip.compareAndSet(0, 1)) {
            a.onNext(next!!)
            // A count still above zero after decrementing means emitError or emitTerminal ran
            // during onNext, so this thread sends the terminal event they deferred.
            if (wip.decrementAndGet() != 0) {
                val ex = error.terminate()
                if (ex != null) {
                    a.onError(ex)
                } else {
                    a.onComplete()
                }
            }
        }
    }

    /**
     * Swallows every Throwable from close(), Errors included; null is ignored.
     */
    fun closeQuietly(closeable: Closeable?) {
        try {
            closeable?.close()
        } catch (ignored: Throwable) {
        }
    }

    /**
     * Runs once per process under the shared ei lock. Later calls are ignored even with
     * a different list, and a null list still marks registration done.
     */
    fun registerModules(list: List<FlurryModule>?) {
        synchronized(ei::class.java) {
            if (!modulesRegistered) {
                if (list != null) {
                    for (provider in list) {
                        // Every provider must be a db, or this cast throws.
                        da.a(provider as db)
                    }
                }
                modulesRegistered = true
            }
        }
    }

    /**
     * True when the first collection or any extra one is null or empty; with no extra arguments
     * only the first is checked.
     */
    fun isAnyEmpty(list: Collection<*>?, vararg listArray: Collection<*>?): Boolean {
        return list == null || list.isEmpty() ||
                listArray.any { it == null || it.isEmpty() }
    }

    /**
     * The annotation tells lint that a true result means SDK_INT is at least the given level, so
     * guarded API calls are not flagged.
     */
    @ChecksSdkIntAtLeast(parameter = 0)
    inline fun isSdkAtLeast(sdkInt: Int): Boolean {
        return Build.VERSION.SDK_INT >= sdkInt
    }

    /**
     * If the source is a Callable, maps its value to a CompletableSource and subscribes the observer to it.
     * @param source the potentially Callable source
     * @param mapper the mapper that is invoked with the callable value and returns a CompletableSource to subscribe to
     * @param observer the CompletableObserver to notify about a complete event
     * @return true if the Callable was detected and handled
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> subscribeCompletableCallable(
        source: Any, mapper: Function<in T, out CompletableSource>, observer: CompletableObserver
    ): Boolean {
        // Same Callable fast path as subscribeSingleCallable; the CompletableObserver is
        // subscribed directly, so no wrapper is needed.
        if (source is Callable<*>) {
            var completableSource: CompletableSource? = null
            try {
                val t = source.call()
                if (t != null) {
                    completableSource = ObjectHelper.requireNonNull(
                        mapper.apply((t as T)!!),
                        "The mapper returned a null CompletableSource"
                    )
                }
            } catch (ex: Throwable) {
                rethrowFatal(ex)
                EmptyDisposable.error(ex, observer)
                return true
            }
            if (completableSource == null) {
                EmptyDisposable.complete(observer)
            } else {
                completableSource.subscribe(observer)
            }
            return true
        }
        return false
    }

    /**
     * Weighted luminance 0.299 R + 0.587 G + 0.114 B; the result is true when 1 - lum/255 is below
     * 0.4, that is when lum exceeds 153. White (lum 255) gives true and black (lum 0) gives false.
     */
    fun isDarkColor(@ColorInt color: Int): Boolean {
        val red = Color.red(color).toDouble()
        val green = Color.green(color).toDouble()
        val blue = Color.blue(color).toDouble()
        val lum = 0.299 * red + 0.587 * green + 0.114 * blue
        return 1 - lum / 255 < 0.4
    }

    /**
     * Each pair of characters becomes one byte: "0aff" gives 0x0a and 0xff (stored as -1). The
     * input length must be even, since chars[i + 1] is read for every pair.
     */
    fun hexToBytes(hex: String): ByteArray {
        val digits = hex.length / 2
        val bytes = ByteArray(digits)
        val chars = hex.toCharArray()

        var i = 0
        while (i < chars.size) {
            val str = StringBuilder(2).append(chars[i]).append(chars[i + 1]).toString()
            bytes[i / 2] = ((str.toInt(16) and 0xFF).toByte())
            i += 2
        }

        return bytes
    }

    /**
     * Rounds up to a power of two: 5 gives 1 shl (32 - 29) = 8, 8 stays 8, and 1 gives 1 shl 0 =
     * 1.
     */
    fun nextPowerOfTwo(i: Int): Int {
        return 1 shl 32 - Integer.numberOfLeadingZeros(i - 1)
    }

    fun getInProgressPath(): String {
        return getStreamingDir() + File.separator + "fInProgress"
    }

    fun getCompletedPath(): String {
        return getStreamingDir() + File.separator + "fCompleted"
    }

    /**
     * True when the streaming folder already exists or mkdirs created it; false only when creation
     * failed.
     */
    fun ensureStreamingDir(): Boolean {
        val dir = File(getStreamingDir())
        if (!dir.exists()) {
            return dir.mkdirs()
        }
        return true
    }

    /**
     * Null or empty paths are false without touching the file system.
     */
    fun fileExists(path: String?): Boolean {
        if (TextUtils.isEmpty(path)) {
            return false
        }
        if (!File(path).exists()) {
            return false
        }
        return true
    }

    /**
     * A 31-multiplier rolling hash over the characters, starting from a fixed 64-bit seed; null
     * gives 0 and an empty string gives the seed itself.
     */
    fun hashStringLong(data: String?): Long {
        if (data == null) return 0L
        var hashCode = 1125899906842597L
        for (i in data.indices) {
            hashCode = 31 * hashCode + data[i].toInt()
        }
        return hashCode
    }

    /**
     * Reads the platform's hidden SystemProperties class by reflection; any failure is printed and
     * the default is returned.
     */
    fun getSystemProperty(name: String, defaultValue: String): String? {
        try {
            val clazz = Class.forName("android.os.SystemProperties")
            val getter = clazz.getMethod("get", String::class.java, String::class.java)
            return getter.invoke(clazz, name, defaultValue) as String?
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return defaultValue
    }

    /**
     * Zero gives an empty string. Counts of 10000 or more use the count divided by 10000 and
     * counts of 1000 or more the count divided by 1000, both truncated: 25300 gives 2 and 4800
     * gives 4. Smaller counts use the count itself.
     */
    @JvmStatic
    fun formatUserCount(count: Int): String {
        if (count == 0) return ""
        val unit = count / 10000
        val kiloUnit = count / 1000
        var formatStr = String.format(
            BaseApplication.getStringById(R.string.one_user_hear), count
        )
        if (count >= 10000) {
            formatStr = String.format(
                BaseApplication.getStringById(R.string.million_user_hear), unit
            )
        } else if (count >= 1000) {
            formatStr = String.format(
                BaseApplication.getStringById(R.string.thounds_user_hear), kiloUnit
            )
        }
        return formatStr
    }

    fun translateToSimplified(bid: String?): String {
        return Translator.getInstance().forLocale("zh_cn").translate(bid)
    }

    /**
     * Lines are joined without separators, and a read failure only prints its stack trace, so Gson
     * then parses whatever text was read before the failure.
     */
    @JvmStatic
    fun <T> loadJsonAsset(filename: String, c: Class<T>): T {
        val json: String
        val builder = StringBuilder()

        try {
            BufferedReader(InputStreamReader(BaseApplication.instance.assets.open(filename))).use { reader ->

                var line: String? = reader.readLine()

                while (line != null) {
                    builder.append(line)
                    line = reader.readLine()
                }
            }
        } catch (ioException: IOException) {
            ioException.printStackTrace()
        }

        json = builder.toString()

        return Gson().fromJson(json, c)
    }

    /**
     * Reports through the global RxJavaPlugins handler rather than throwing to the caller.
     */
    fun reportMultipleSubscription(klass: Class<*>) {
        val name: String = klass.name
        RxJavaPlugins.onError(
            ProtocolViolationException(
                ("It is not allowed to subscribe with a(n) " + name + " multiple times. "
                        + "Please create a fresh instance of "
                        + name
                        + " and subscribe that to the target source instead.")
            )
        )
    }

    /**
     * In debug builds the error is rethrown as a RuntimeException, so the Log.e call is reached
     * only when DEBUG is off.
     */
    fun logError(tag: String, data: String, e: Throwable) {
        if (DebugConfig.DEBUG) {
            throw RuntimeException("agentweb-$tag $data", e)
        }
        Log.e("agentweb-$tag", data, e)
    }

    /**
     * Only updates a book already stored under this id; the row's topTime becomes the current
     * time, or an empty string to untop, matching the check in isBookTopped.
     */
    @JvmStatic
    fun setBookTop(book: Book?, isTop: Boolean) {
        if (book == null || TextUtils.isEmpty(book._id)) return
        val b = AppDatabase.getInstance().bookDao.queryBuilder()
            .where(BookDao.Properties._id.eq(book._id)).build().unique() as Book? ?: return

        b.topTime = if (isTop) {
            val time = DateUtils.getCurrentTime("yyyy-MM-dd HH:mm:ss")
            time
        } else {
            ""
        }

        AppDatabase.getInstance().bookDao.insertOrReplace(b)
    }

    /**
     * Maps the scalar value with the function and returns an Observable of the resulting source.
     * @param value the scalar value
     * @param mapper the mapper that receives the scalar value and returns an ObservableSource
     * @return the new Observable instance
     */
    fun <T, U> scalarXMap(
        value: T,
        mapper: Function<in T, out ObservableSource<out U>>
    ): Observable<U> {
        return ObservableScalarXMap.scalarXMap(value, mapper)
    }

    /**
     * Returns the continuation wrapped by its context's interceptor, or the same continuation when
     * there is none.
     */
    fun <T> interceptContinuation(continuation: Continuation<T>): Continuation<T> {
        return continuation.intercepted()
    }

    fun <T> requireNonNull(obj: T?, message: String?): T {
        if (obj == null) {
            throw NullPointerException(message)
        }
        return obj
    }

    /**
     * Builds the internal failure value that Kotlin's Result uses; the suppression allows the call
     * to the internal function.
     */
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
    fun createFailure(exception: Throwable): Any {
        return kotlin.createFailure(exception)
    }

    /**
     * The rating is scaled by 10, rounded, divided by 100 and raised by 2: 5.0 gives 50, then 0.5
     * + 2 = 2.5, formatted "2.5". Values of 10 or more are capped at 9.9, and a result of "0" or
     * "0.0" or a formatting failure gives an empty string.
     */
    @JvmStatic
    fun formatRating(rating: Double): String {
        val s = try {
            val l = Math.round(rating * 10.0)
            var n = l / 100.0 + 2.0
            if (n >= 10) {
                n = 9.9f.toDouble()
            }
            DecimalFormat("0.0").format(n)
        } catch (e: Exception) {
            ""
        }
        return if (!"0".equals(s) && !"0.0".equals(s)) {
            if ("10.0" == s) {
                "9.9"
            } else s
        } else {
            ""
        }
    }

    /**
     * Null gives an empty string; a 300-character value keeps its first 255 characters.
     */
    fun truncateTo255(value: String?): String {
        if (value == null) {
            return ""
        }

        val length: Int = value.length

        if (length <= 255) {
            return value
        }

        return value.substring(0, 255)
    }

    /**
     * The list is immutable and holds exactly this one item.
     */
    fun <T> toSingletonList(item: T): List<T> {
        return Collections.singletonList(item)
    }

    /**
     * A null map gives an empty JSONObject; each entry is put as a string value, and a later
     * duplicate key would overwrite the earlier one.
     */
    @Throws(JSONException::class)
    fun mapToJson(params: Map<String, String>?): JSONObject {
        val json = JSONObject()

        if(params == null) return json

        for ((k,v) in params) {
            json.put(k, v)
        }

        return json
    }

    /**
     * Throws when called on the main looper's thread and is silent on any other thread.
     */
    fun assertBackgroundThread() {
        val main = Looper.getMainLooper()

        if (main.thread == Thread.currentThread()) {
            throw IllegalStateException("Must be called from a background thread!");
        }
    }

    /**
     * Calls da.b while holding the same ei lock as registerModules and registerBridgeModule.
     */
    fun initModules(context: Context?) {
        synchronized(ei::class.java) {
            da.b(context)
        }
    }

    /**
     * Palette runs asynchronously and calls the listener from its completion callback; a null
     * palette means the listener is never called.
     */
    @JvmStatic
    fun extractPaletteColors(bitmap: Bitmap, onPaletteColorResultListener: ReadResultListener) {
        Palette.from(bitmap).generate { palette ->
            if (null != palette) {
                val vibrantSwatch = palette.vibrantSwatch
                val darkVibrantSwatch = palette.darkVibrantSwatch
                val lightVibrantSwatch = palette.lightVibrantSwatch

                val mutedSwatch = palette.mutedSwatch
                val darkMutedSwatch = palette.darkMutedSwatch
                val lightMutedSwatch = palette.lightMutedSwatch

                /**
                 * 依次取 mutedSwatch -> lightMutedSwatch -> lightVibrantSwatch，都没有时用默认色
                 */
                val defaultColor = BaseApplication.getColorById(R.color.colorDEEBCF)
                val endingColor = when {
                    mutedSwatch != null -> mutedSwatch.rgb
                    lightMutedSwatch != null -> lightMutedSwatch.rgb
                    lightVibrantSwatch != null -> lightVibrantSwatch.rgb
                    else -> defaultColor
                }

                // The start color prefers dark muted, then dark vibrant, then vibrant, falling
                // back to the color29354B resource.
                val defaultStartColor = BaseApplication.getColorById(R.color.color29354B)
                val startingColor = when {
                    darkMutedSwatch != null -> darkMutedSwatch.rgb
                    darkVibrantSwatch != null -> darkVibrantSwatch.rgb
                    vibrantSwatch != null -> vibrantSwatch.rgb
                    else -> defaultStartColor
                }

                val range = Range()
                range.start = startingColor
                range.end = endingColor
                onPaletteColorResultListener.onResult(range)
            }
        }
    }

    @JvmStatic
    fun hideKeyboard(view: View) {
        // Returns silently when the input method service is not available.
        val keyBoardManager =
            view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                ?: return
        keyBoardManager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * The animation starts by itself on the next frame, since a ViewPropertyAnimator needs no
     * start() call; it moves the view by distance pixels over 200 ms.
     */
    fun slideOutView(@NonNull view: View, distance: Int) {
        view.animate()
            .translationY(distance.toFloat())
            .setDuration(200)
    }

    /**
     * Rethrows errors the Rx helpers must not turn into onError (VM errors, ThreadDeath, linkage
     * errors); for anything else it returns, and the caller delivers the error as an event.
     */
    fun rethrowFatal(error: Throwable) {
        if (error is VirtualMachineError) {
            throw error
        }
        if (error is ThreadDeath) {
            throw error
        }
        if (error is LinkageError) {
            throw error
        }
    }

    /**
     * Subtracts n from the outstanding request with a CAS retry loop. An unbounded Long.MAX_VALUE
     * stays unbounded; 5 requested and 3 produced leaves 2, while producing 7 reports an error and
     * clamps to 0.
     */
    fun produced(requested: AtomicLong, n: Long): Long {
        while (true) {
            val current = requested.get()
            if (current == Long.MAX_VALUE) {
                return Long.MAX_VALUE
            }
            var update = current - n
            if (update < 0L) {
                RxJavaPlugins.onError(IllegalStateException("More produced than requested: " + update))
                update = 0L
            }
            if (requested.compareAndSet(current, update)) {
                return update
            }
        }
    }

    /**
     * Wraps the given Throwable into a RuntimeException (or rethrows it if it already is one) and throws it.
     * @param ex the throwable instance to wrap
     */
    fun wrapAndThrow(ex: Throwable): RuntimeException {
        // Never returns normally; the RuntimeException return type lets callers write throw
        // wrapAndThrow(e).
        throw ExceptionHelper.wrapOrThrow(ex)
    }

    /**
     * Null or empty input gives null; otherwise UTF-8 bytes encoded with NO_WRAP, so the result
     * has no line breaks.
     */
    fun encodeBase64(s: String?): String? {
        if (TextUtils.isEmpty(s)) {
            return null
        }
        try {
            return Base64.encodeToString(s!!.toByteArray(charset("UTF-8")), Base64.NO_WRAP)
        } catch (e: UnsupportedEncodingException) {
            val error = "Unsupported UTF-8: " + e.message
            return ""
        }
    }

    /**
     * Looks up the bridge module class by name and registers it under the ei lock; a missing class
     * is ignored, and the attempt is still marked done.
     */
    fun registerBridgeModule() {
        synchronized(ei::class.java) {
            if (!bridgeModuleRegistered) {
                try {
                    da.a(Class.forName("com.flurry.android.bridge.FlurryBridgeModule") as Class<out db>)
                } catch (e: NoClassDefFoundError) {
                } catch (e: ClassNotFoundException) {
                }
                bridgeModuleRegistered = true
            }
        }
    }

    /**
     * Restores each view to visible, opaque and untransformed, with pivots at the center of its
     * measured size; a null list does nothing.
     */
    fun resetViews(list: List<View>?) {
        if (list == null) {
            return
        }
        for (view in list) {
            view.visibility = View.VISIBLE
            ViewCompat.setAlpha(view, 1.0f)
            ViewCompat.setPivotX(view, view.measuredWidth * 0.5f)
            ViewCompat.setPivotY(view, view.measuredHeight * 0.5f)
            ViewCompat.setTranslationX(view, 0.0f)
            ViewCompat.setTranslationY(view, 0.0f)
            ViewCompat.setScaleX(view, 1.0f)
            ViewCompat.setScaleY(view, 1.0f)
            ViewCompat.setRotationX(view, 0.0f)
            ViewCompat.setRotationY(view, 0.0f)
            ViewCompat.setRotation(view, 0.0f)
        }
    }

    /**
     * Rounds half away from zero: 3 dp at density 1.5 gives 4.5 + 0.5 = 5, and -3 dp gives -5.
     */
    fun dpToPxInt(dp: Int): Int {
        return (dp.toFloat() * getDisplayMetrics().density + (if (dp >= 0) 0.5f else -0.5f)).toInt()
    }

    // dp和px之间的转换
    @JvmStatic
    fun dpToPx(dp: Float): Int {
        // Same rounding as dpToPxInt, for a fractional dp value.
        return (dp * getDisplayMetrics().density + (if (dp >= 0) 0.5f else -0.5f)).toInt()
    }

    /**
     * 根据长、宽，计算合适的压缩比
     */
    fun computeInSampleSize(
        options: BitmapFactory.Options,
        reqWidth: Int, reqHeight: Int
    ): Int {
        // Example: a 4000×3000 image with 1000×750 requested has halves of 2000×1500; the loop
        // passes at 1 and at 2 and stops at 4, since 2000/4 = 500 < 1000, returning 4. A zero in
        // either requested size keeps 1.
        var inSampleSize = 1

        if (reqWidth != 0 && reqHeight != 0) {
            // Raw height and width of image
            val height = options.outHeight
            val width = options.outWidth

            if (height > reqHeight || width > reqWidth) {
                val halfHeight = height / 2
                val halfWidth = width / 2

                // Calculate the largest inSampleSize value that is a power of 2 and keeps both
                // halved height and width larger than or equal to the requested height and width.
                while (halfHeight / inSampleSize >= reqHeight
                    && halfWidth / inSampleSize >= reqWidth
                ) {
                    inSampleSize *= 2
                }
            }
        }
        return inSampleSize
    }

    /**
     * Uses the smaller of the rounded width and height ratios, so the larger side may still exceed
     * its maximum: 4000×3000 into 1000×1000 gives min(4, 3) = 3.
     */
    @JvmStatic
    fun calculateSampleSize(maxWidth: Int, maxHeight: Int, o: BitmapFactory.Options): Int {
        if (o.outWidth <= maxWidth && o.outHeight <= maxHeight) {
            return 1
        }
        return Math.min(
            Math.round(o.outWidth.toFloat() / maxWidth),
            Math.round(o.outHeight.toFloat() / maxHeight)
        )
    }

    /**
     * Conversion from DP to PX
     * @param context Context to get resources and device specific display metrics
     * @param dp A value in DP (Density Independent Pixels) unit which we need to convert into PX
     * @return An int value to represent Px equivalent to DP value
     */
    fun dipToPx(context: Context, dp: Float): Int {
        // The result is truncated, not rounded.
        val px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)
        return px.toInt()
    }

    /**
     * Conversion from SP to PX
     * @param context Context to get resources and device specific display metrics
     * @param sp A value in SP (Scale-independent Pixels) unit which we need to convert into PX
     * @return An int value to represent Px equivalent to SP value
     */
    fun spToPx(context: Context, sp: Float): Int {
        // Also truncates, and follows the user's font scale through the SP unit.
        val px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.resources.displayMetrics)
        return px.toInt()
    }

    /**
     * Conversion from SP to PX, rounded to the nearest pixel
     * @param sp A value in SP (Scale-independent Pixels) unit which we need to convert into PX
     * @return An int value to represent Px equivalent to SP value
     */
    @JvmStatic
    fun spToPxInt(sp: Int): Int {
        // Adds 0.5 before truncating, so it rounds correctly only for non-negative values.
        return (sp * getDisplayMetrics().scaledDensity + 0.5f).toInt()
    }

    /**
     * 根据长和宽计算合适的宽高，保持原比例
     *
     * @param maxPrimary 目标在该方向上的最大尺寸
     * @param maxSecondary 目标在另一方向上的最大尺寸
     * @param actualPrimary 图片在该方向上的尺寸
     * @param actualSecondary 图片在另一方向上的尺寸
     * @return 该方向上的尺寸
     */
    fun scaleToFit(maxPrimary: Int, maxSecondary: Int, actualPrimary: Int,
                   actualSecondary: Int): Int {
        // Both limits zero keeps the actual size; a zero primary limit scales the primary side by
        // the secondary ratio; a zero secondary limit returns the primary limit unchanged.
        if (maxPrimary == 0 && maxSecondary == 0) {
            return actualPrimary
        } else if (maxPrimary == 0) {
            val ratio = maxSecondary.toDouble() / actualSecondary.toDouble()
            return (actualPrimary.toDouble() * ratio).toInt()
        } else if (maxSecondary == 0) {
            return maxPrimary
        }
        // Fits inside both limits while keeping the aspect ratio: a 1600×1600 image in 800×600 has
        // ratio 1, 800 × 1 > 600, so 600 is returned. The swapped call for the other side also
        // gives 600.
        val aspectRatio = actualSecondary.toDouble() / actualPrimary.toDouble()
        var resized = maxPrimary
        if (maxPrimary.toDouble() * aspectRatio > maxSecondary.toDouble()) {
            resized = (maxSecondary.toDouble() / aspectRatio).toInt()
        }
        return resized
    }

    /**
     * Returns the real size only for a Collection; other iterables get the default without being
     * traversed.
     */
    fun <T> sizeOrDefault(iterable: Iterable<T>, default: Int): Int {
        return if (iterable is Collection<T>) (iterable as Collection<T>).size else default
    }

    @JvmStatic
    fun indexOfByte(`in`: ByteArray, b: Char): Int {
        // Compares each signed byte with the character code, so it finds ASCII characters; -1
        // means none was found.
        for (i in `in`.indices) {
            if (`in`[i].toInt() == b.code) {
                return i
            }
        }
        return -1
    }

    /**
     * Copies in 1024-byte chunks until read() returns -1 and returns the byte count; neither
     * stream is closed.
     */
    @Throws(IOException::class)
    fun copyStream(`in`: InputStream, out: OutputStream): Long {
        val buf = ByteArray(1024)

        var amountRead: Int
        var totalRead: Long = 0
        while (`in`.read(buf).also { amountRead = it } >= 0) {
            out.write(buf, 0, amountRead)
            totalRead += amountRead.toLong()
        }

        return totalRead
    }

    /**
     * Adds n to the outstanding request and returns the value before the addition. A sum that
     * overflows becomes Long.MAX_VALUE, and an unbounded request stays unbounded.
     */
    fun addCapped(requested: AtomicLong, n: Long): Long {
        while (true) {
            val current = requested.get()
            if (current == Long.MAX_VALUE) {
                return Long.MAX_VALUE
            }
            var update = current + n
            if (update < 0) {
                update = Long.MAX_VALUE
            }
            if (requested.compareAndSet(current, update)) {
                return current
            }
        }
    }

    /**
     * Clamps the position to between 0 and numStars; a position that is an exact multiple of
     * starStep is returned as it is, and any other gives starStep itself: 2.5 with step 0.5 stays
     * 2.5, while 2.3 gives 0.5.
     */
    fun clampToStep(position: Float, numStars: Int, starStep: Float): Float {
        var position1 = position
        if (position1 < 0) {
            position1 = 0f
        }
        val max = numStars.toFloat()
        if (position1 > max) {
            position1 = max
        }
        return if (position1 % starStep != 0f) starStep else position1
    }

    /**
     * Requires more than 15 bytes, byte 13 equal to 0x2D, and a first space after index 14, so
     * isCacheExpired finds a non-empty expiration field.
     */
    @JvmStatic
    fun isValidHeader(headerBytes: ByteArray?): Boolean {
        return headerBytes != null && headerBytes.size > 15 && headerBytes[13] == 0x2D.toByte() && indexOfByte(headerBytes, ' ') > 14
    }

    /**
     * Copies bytes from index from up to but not including to; when fewer bytes remain, the tail
     * of the result stays zero. A negative length throws IllegalArgumentException.
     */
    @JvmStatic
    fun copyBytes(bytes: ByteArray, from: Int, to: Int): ByteArray {
        val length = to - from
        if (length < 0) {
            throw IllegalArgumentException("$from > $to")
        }
        val copy = ByteArray(length)
        System.arraycopy(bytes, from, copy, 0, Math.min(bytes.size - from, length))
        return copy
    }

    /**
     * Checks that the first two items are non-null.
     * @param items the items to check
     * @return true if the condition holds, false otherwise
     */
    fun areFirstTwoNonNull(vararg items: Any?): Boolean {
        for (i in 0 until 2) {
            if (items[i] == null) return false
        }
        return true
    }

    /**
     * Needs at least four arguments; any null or empty one among the first four gives false.
     */
    fun areFirstFourNonEmpty(vararg items: String?): Boolean {
        for (i in 0 until 4) {
            if (TextUtils.isEmpty(items[i])) return false
        }
        return true
    }

    /**
     * Reads the default display's metrics, so the height is in pixels.
     */
    @JvmStatic
    fun getScreenHeight(wm: WindowManager): Int {
        val metrics = DisplayMetrics()
        wm.defaultDisplay.getMetrics(metrics)
        return metrics.heightPixels
    }

    /**
     * Registering a null receiver returns the last sticky battery intent without keeping a
     * registration; the raw EXTRA_LEVEL is returned, or -1 when there is no intent or no level.
     */
    @JvmStatic
    fun getBatteryLevel(cx: Context): Int {
        val filter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        val batteryStatus = cx.registerReceiver(null, filter)
        var level = -1
        if (batteryStatus != null) {
            level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
        }
        return level
    }

    /**
     * Decodes the drawable into a new clickable ImageView. After an OutOfMemoryError it halves
     * both target sizes and retries, as long as they stay above viewSpec.ratio and viewSpec.scale.
     */
    fun createScaledImageView(context: Context, @DrawableRes resId: Int, viewSpec: ViewSpec, scaleType: ImageView.ScaleType): ImageView {

        val v = ImageView(context)

        var width = viewSpec.width
        var height = viewSpec.height
        val minWidth = viewSpec.ratio
        val minHeight = viewSpec.scale

        var resultCan: Pair<*, *>

        do {

            val options = BitmapFactory.Options()
            val config = Bitmap.Config.RGB_565

            var `is`: InputStream? = null

            resultCan = try {
                // With both sizes zero the resource is decoded at full size in RGB_565 with no
                // bounds pass.
                if (width == 0 && height == 0) {
                    options.inPreferredConfig = config
                    `is` = context.resources.openRawResource(resId)
                    val result = BitmapResultPair<RuntimeException>(BitmapFactory.decodeStream(`is`, null, options), null)
                    `is`.close()
                    result
                } else {
                    // The first pass reads only the bounds, so no pixels are allocated; the stream
                    // is then closed and a fresh one opened for the real decode.
                    options.inJustDecodeBounds = true
                    options.inPreferredConfig = config
                    `is` = context.resources.openRawResource(resId)

                    BitmapFactory.decodeStream(`is`, null, options)

                    `is`.reset()
                    `is`.close()

                    val tw = options.outWidth
                    val th = options.outHeight

                    //下面那一个是必须交换的，否则会因为倒转过来而导致压缩比小于原先的真实需求值
                    val targetWidth = scaleToFit(width, height, tw, th)
                    val targetHeight = scaleToFit(height, width, th, tw)

                    options.inJustDecodeBounds = false
                    // computeInSampleSize sees the original outWidth and outHeight still held in
                    // options from the bounds pass.
                    options.inSampleSize = computeInSampleSize(options, targetWidth, targetHeight)
                    options.inPreferredConfig = config

                    `is` = context.resources.openRawResource(resId)
                    val scaledBitmap: Bitmap? = BitmapFactory.decodeStream(`is`, null, options)

                    `is`.close()

                    if (scaledBitmap != null
                        && (scaledBitmap.width > targetWidth || scaledBitmap.height > targetHeight)
                    ) {
                        //一般而言如果是采用上面的压缩，这里一般是不需要再处理，只是为了保险需要，
                        //可能尺寸不合适的需要处理
                        val resizedBitmap = Bitmap.createScaledBitmap(scaledBitmap, targetWidth, targetHeight, true)
                        val result = BitmapResultPair<RuntimeException>(resizedBitmap, null)
                        // The sampled bitmap is recycled only after createScaledBitmap has
                        // produced a separate resized copy.
                        scaledBitmap.recycle()
                        result
                    } else {
                        BitmapResultPair<RuntimeException>(scaledBitmap, null)
                    }
                }
            } catch (e: OutOfMemoryError) {
                e.printStackTrace()
                BitmapResultPair<OutOfMemoryError>(null, e)
            } catch (e: Exception) {
                e.printStackTrace()
                BitmapResultPair<Exception>(null, e)
            } finally {
                // Closes the stream again on every path, including a decode that failed partway
                // through.
                if (null != `is`) {
                    try {
                        `is`.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            }

            // A decoded bitmap ends the loop; any failure other than OutOfMemoryError also ends
            // it, through the while condition, and leaves the view without an image.
            if (null != resultCan.first) {
                break
            }
            width /= 2
            height /= 2
        } while (resultCan.second is OutOfMemoryError && width > minWidth && height > minHeight)

        // first is the bitmap or null; second holds the caught error when decoding failed.
        v.setImageBitmap(resultCan.first as Bitmap?)

        v.isClickable = true
        v.setScaleType(scaleType)

        return v
    }
}
