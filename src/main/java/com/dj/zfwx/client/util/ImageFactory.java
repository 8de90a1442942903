/*
 * Loads bitmaps for URLs through three cache tiers before falling back to an HTTP download. The
 * tiers are a 64-entry access-ordered hard map, a soft-reference overflow map, and files in a
 * cache directory named by a hash of the URL. On a miss, the download overloads bind a
 * BitmapDownloaderTask to the ImageView through a placeholder drawable that weakly references the
 * task, so later calls and task callbacks can tell which task currently owns the view. New tasks
 * wait in sReadyDownloaderTaskVectors and their URLs wait in the queue's urlQueue; a background
 * thread in ImageDownloaderQueue drains both and posts task starts to doHandler, keeping the
 * number of started tasks near MAX_TASKS. Finished tasks fill the hard cache, notify the single
 * ImageListener and wake the queue, while a delayed purger empties the memory tiers and trims the
 * file cache once per instance.
 */
package com.dj.zfwx.client.util;

import app.callback.ApiClient;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class ImageFactory {
    private final String TAG = "ImageFactory";
    /**
     * File count above which the automatic trim in BitmapFileClearTask runs.
     */
    private final int MAX_IMAGE_CACHE_NUM = 400;
    /**
     * Number of newest files the automatic trim keeps. With 450 files, 450 - 300 = 150 of the
     * oldest are deleted.
     */
    private final int MAX_RETAIN_CACHE_NUM = 300;
    private boolean bRunClearFile = false;
    /**
     * Set by the constructor to whether external storage is mounted. It decides where cacheDir
     * points, and BitmapFileClearTask deletes nothing when it is false.
     */
    static boolean bSD;

    private static ImageFactory instance = null;
    /**
     * onPostExecute hands SUCCESS or FAILED to the listener through informListener.
     */
    public final int BITMAP_DOWNLAOD_SUCCESS = 10000;
    public final int BITMAP_DOWNLAOD_FAILED = 10001;
    public final int BITMAP_DOWNLAOD_ERROR = 10002;
    public final int BITMAP_DOWNLAOD_CANCEL = 10003;

    /**
     * Read by the queue thread on each pass; while true, the thread waits instead of starting
     * tasks.
     */
    private boolean isPaused = false;

    /**
     * Creates the instance lazily on first call. Construction also starts the queue thread and
     * creates both handlers, so the handlers post to the looper of the thread making that first
     * call, which must have one.
     */
    public static ImageFactory getInstance() {
        if (instance == null)
            instance = new ImageFactory();

        return instance;
    }

    private ImageFactory() {
        Log.i(TAG, "ImageFactory()");
        // External storage is used only when mounted; otherwise the application's internal cache
        // directory takes its place.
        bSD = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
        if (bSD) {

            cacheDir = new File(Environment.getExternalStorageDirectory(),
                    "/zfwx/cache/");

        } else {
            cacheDir = MyApplication.getInstance().getCacheDir();
        }

        // Creates the directory on first use, so later listFiles, reads and writes find it.
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }

    }

    private File cacheDir;

    /**
     * Upper bound on the hard map's size. The initial capacity of both memory maps is half of it.
     */
    private final int HARD_CACHE_CAPACITY = 64;
    /**
     * Milliseconds of inactivity before the purger runs, counted from the last resetPurgeTimer
     * call.
     */
    private final int DELAY_BEFORE_PURGE = 10 * 1000;

    // Entries pushed out of the hard cache move to the soft-reference cache.
    private final HashMap<String, Bitmap> sHardBitmapCacheMap = new LinkedHashMap<String, Bitmap>(
            HARD_CACHE_CAPACITY / 2, 0.75f, true) {
        // The map is built with accessOrder true, so the eldest entry is the least recently read
        // or written one. Putting a 65th entry moves that entry into the soft map and drops it
        // here, so the size never stays above 64.
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, Bitmap> eldest) {
            if (size() > HARD_CACHE_CAPACITY) {
                sSoftBitmapCacheMap.put(eldest.getKey(),
                        new SoftReference<Bitmap>(eldest.getValue()));
                return true;
            } else
                return false;
        }
    };

    /**
     * Holds bitmaps evicted from the hard map. The garbage collector may clear them under memory
     * pressure. It is a concurrent map because it is read outside the hard map's lock but written
     * inside removeEldestEntry.
     */
    private final ConcurrentHashMap<String, SoftReference<Bitmap>> sSoftBitmapCacheMap =
            new ConcurrentHashMap<String, SoftReference<Bitmap>>(
                    HARD_CACHE_CAPACITY / 2);

    /**
     * Tasks already executing, keyed by URL. An entry is added after execute succeeds and removed
     * in onPostExecute, so bindTask and get can join a download in flight instead of starting
     * another.
     */
    private final ConcurrentHashMap<String, WeakReference<BitmapDownloaderTask>> sDownloaderTaskMaps =
            new ConcurrentHashMap<String, WeakReference<BitmapDownloaderTask>>();
    /**
     * Tasks created and bound to a view but not yet started. The queue thread takes them from
     * index 0, so they start in the order they were added.
     */
    private final Vector<WeakReference<BitmapDownloaderTask>> sReadyDownloaderTaskVectors =
            new Vector<WeakReference<BitmapDownloaderTask>>();

    /**
     * Schedules the purger. Removing and re-posting it keeps at most one pending run.
     */
    private final Handler purgeHandler = new Handler();

    /**
     * Used by the queue thread to run task starts and get calls on the handler's thread rather
     * than on its own, since AsyncTask.execute must be called from the main thread.
     */
    private final Handler doHandler = new Handler();

    /**
     * Empties both memory tiers and requests a collection. The file trim runs only on the first
     * purge, because bRunClearFile stays true for the rest of the instance's life.
     */
    private final Runnable purger = new Runnable() {
        public void run() {
            clearCache();
            collectGarbage();
            if (bRunClearFile == false) {
                clearCacheFile(false, null);
                bRunClearFile = true;
            }
        }
    };

    private ImageListener listener = null;

    /**
     * Receives a URL and one of the status codes when a task finishes. Only one listener is held
     * at a time, and setting a new one replaces the old.
     */
    public static interface ImageListener {
        public void onImageReady(String url, int status);
    }

    public void setImageListener(ImageListener l) {
        listener = l;
    }

    /**
     * Clears the listener only if it is the one passed in, so a caller detaching does not remove a
     * listener another caller has set since.
     */
    public void stopImageListener(ImageListener l) {
        if (this.listener == l) {
            this.listener = null;
        }
    }

    public ImageListener getImageListener() {
        return listener;
    }

    /**
     * Called by the queue thread, through doHandler, for URLs taken from urlQueue. On a miss it
     * starts a view-less task unless one for this URL is already registered, and the queue slot is
     * freed later by that task's onPostExecute. On a hit the slot is freed at once by notifyQueue
     * with bDel true. The cache lookup can block on a disk read.
     */
    public Bitmap get(String url) {
        if (url == null) {
            return null;
        }

        Bitmap bmp = getBitmapFromCache(url);
        if (bmp == null) {
            BitmapDownloaderTask bdt = getExistDownloadingTask(url);
            if (bdt == null) {
                bdt = new BitmapDownloaderTask((ImageView) null);
                excuteTask(url, bdt);
            }
        } else {
            downloaderQueue.notifyQueue(url, true);
        }

        return bmp;
    }

    private Vector<String> getUrls = new Vector<String>();

    /**
     * Empties the prepared list so the queue thread starts none of those tasks. Views still
     * showing their placeholders keep them until they are bound again.
     */
    public void clearPrepareTasks() {
        for (int i = 0; i < sReadyDownloaderTaskVectors.size(); i++) {
            BitmapDownloaderTask prepareTask = null;
            try {
                WeakReference<BitmapDownloaderTask> newrefTask = sReadyDownloaderTaskVectors
                        .elementAt(i);
                if (newrefTask != null) {
                    prepareTask = newrefTask.get();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        sReadyDownloaderTaskVectors.clear();
    }

    /**
     * Nulls the thread field. The run loop exits the next time it compares the field, which can be
     * after a pending waitQueue returns.
     */
    public void stopDownlaodQueue() {
        downloaderQueue.stop();
    }

    /**
     * Clears only the memory tiers; files in cacheDir remain and are read again on the next
     * lookup.
     */
    public void clearCache() {
        sHardBitmapCacheMap.clear();
        sSoftBitmapCacheMap.clear();
    }

    /**
     * With bManual true every file in cacheDir is deleted; with false the directory is trimmed
     * down to MAX_RETAIN_CACHE_NUM once it exceeds MAX_IMAGE_CACHE_NUM. The dialog, if given, is
     * dismissed when the work completes.
     */
    public void clearCacheFile(boolean bManual, ProgressDialog progress) {
        new BitmapFileClearTask(bManual, progress)
                .execute();
    }

    class BitmapFileClearTask extends AsyncTask<Void, Void, Boolean> {
        /**
         * Held weakly so a pending clear does not keep a dismissed dialog or its window alive.
         */
        private final WeakReference<ProgressDialog> progressDialogReference;
        private boolean bManual = false;

        public BitmapFileClearTask(boolean bManual, ProgressDialog progress) {
            if (progress != null) {
                progressDialogReference = new WeakReference<ProgressDialog>(
                        progress);
            } else {
                progressDialogReference = null;
            }
            this.bManual = bManual;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            if (bSD) {
                File[] files;
                files = cacheDir.listFiles();
                // listFiles returns null when the directory is missing or cannot be read, and that
                // is treated as nothing to clear.
                if (files == null) {
                    return Boolean.TRUE;
                }
                if (bManual) {
                    for (File f : files) {
                        f.delete();
                    }
                } else {
                    if (files.length > MAX_IMAGE_CACHE_NUM) {
                        // Oldest files first, so the least recently used ones are deleted.
                        try {
                            // A positive diff means file1 is older and sorts first, so the array
                            // ends up in ascending lastModified order. If sorting throws, the loop
                            // below still deletes from the array in whatever order it is in.
                            Arrays.sort(files, new Comparator() {
                                public int compare(Object o1, Object o2) {
                                    return compare((File) o1, (File) o2);
                                }

                                private int compare(File file1, File file2) {
                                    long diff = file2.lastModified()
                                            - file1.lastModified();
                                    if (diff > 0)
                                        return -1;
                                    else if (diff < 0)
                                        return 1;
                                    return 0;
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // i counts from 1 and the loop stops once it exceeds sz, so exactly sz
                        // files go. With 401 files, sz is 101, the 101 oldest are deleted, and 300
                        // remain. Reads touch lastModified, so files read recently count as new.
                        int i = 1;
                        int sz = files.length - MAX_RETAIN_CACHE_NUM;
                        for (File file : files) {
                            if (i > sz)
                                break;


                            file.delete();

                            i++;
                        }

                    }
                }
            }

            return Boolean.TRUE;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (progressDialogReference != null) {
                ProgressDialog progress = progressDialogReference.get();
                // Dismisses only a dialog still reachable and showing, so a dialog the user
                // already closed is left alone.
                if (progress != null && progress.isShowing()) {
                    progress.dismiss();

                }
            }


        }

    }

    /**
     * Reads one URL's cache file on a pool thread and puts the result at the most-recent end of
     * the hard map. The remove runs even when the read fails, so a stale entry for that URL is
     * dropped either way.
     */
    class GetBitmapFromCacheByTask extends AsyncTask<String, Bitmap, Bitmap> {

        @Override
        protected Bitmap doInBackground(String... params) {
            Bitmap bmp = readCacheFileDirectly(params[0]);

            synchronized (sHardBitmapCacheMap) {
                sHardBitmapCacheMap.remove(params[0]);
                if (bmp != null) {
                    sHardBitmapCacheMap.put(params[0], bmp);
                }
            }
            return bmp;
        }

    }

    /**
     * Checks the tiers in order: hard map, soft map, then disk. The hard lookup is synchronized
     * because a get on an access-ordered map reorders it. Cleared soft references are removed on
     * sight. The disk read runs on THREAD_POOL_EXECUTOR, but get() waits for it, so the caller
     * blocks for the whole read. Any exception, including an interrupted wait, yields null.
     */
    public Bitmap getBitmapFromCache(String url) {
        Bitmap bitmap = null;

        try {
            synchronized (sHardBitmapCacheMap) {
                bitmap = sHardBitmapCacheMap.get(url);

                if (bitmap != null) {
                    return bitmap;
                }
            }

            SoftReference<Bitmap> bitmapReference = sSoftBitmapCacheMap
                    .get(url);

            if (bitmapReference != null) {
                bitmap = bitmapReference.get();
                if (bitmap != null) {
                    return bitmap;
                } else {
                    sSoftBitmapCacheMap.remove(url);
                }
            }
            return new GetBitmapFromCacheByTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url).get();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Synchronized on the factory, so only one direct file read runs at a time. It returns null
     * when there is no hashed name, no file, or the bytes do not decode.
     */
    private synchronized Bitmap readCacheFileDirectly(String url) {
        ByteArrayOutputStream baos = null;
        InputStream fis = null;
        Bitmap bitmap = null;
        try {
            if (cacheDir != null) {
                String name = AndroidUtil.getMd5Hash(url);
                if (name == null) {
                    return bitmap;
                }
                File end = new File(cacheDir, name);
                if (end.exists()) {
                    // Touching the modification time marks the file as recently used, so the
                    // automatic trim removes it last.
                    end.setLastModified(System.currentTimeMillis());
                } else {
                    return null;
                }
                // Reads the whole file into memory in 5 KB chunks before decoding, so
                // decodeByteArray sees the complete image.
                int size = 5 * 1024;
                fis = new FileInputStream(end);
                byte[] buffer = new byte[size];
                baos = new ByteArrayOutputStream();
                for (int ch = 0; (ch = fis.read(buffer)) != -1; ) {
                    baos.write(buffer, 0, ch);
                }


                bitmap = BitmapFactory.decodeByteArray(baos.toByteArray(), 0, baos.size());

            }
        } catch (OutOfMemoryError e) {
            // On running out of memory it requests a collection and runs the purger immediately,
            // which empties both memory tiers, then returns null.
            collectGarbage();
            resetPurge();
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (baos != null) {
                try {
                    baos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return bitmap;
    }

    /**
     * Ignores null, so a failed download leaves no entry. A put may evict the eldest hard entry
     * into the soft map.
     */
    private void addBitmapToCache(String url, Bitmap bitmap) {
        if (bitmap != null) {
            synchronized (sHardBitmapCacheMap) {
                sHardBitmapCacheMap.put(url, bitmap);
            }
        }
    }

    /**
     * Each call restarts the 10 second countdown, so the purge runs only after a quiet spell.
     * Calls at 0 s and 8 s move the purge from 10 s to 18 s.
     */
    private void resetPurgeTimer() {
        purgeHandler.removeCallbacks(purger);
        purgeHandler.postDelayed(purger, DELAY_BEFORE_PURGE);
    }

    /**
     * Replaces any pending purge with one that runs as soon as the handler's queue reaches it.
     */
    private void resetPurge() {
        purgeHandler.removeCallbacks(purger);
        purgeHandler.post(purger);
    }

    /**
     * The trimmed URL is passed through ApiClient.toServer, and the result is the key for every
     * tier and the download. A non-null return means the view was filled from memory or disk; null
     * means a download was arranged or an argument was null.
     */
    public Bitmap download(String url, ImageView imageView) {
        if (imageView == null || url == null) {
            return null;
        }
        url = ApiClient.toServer(url.trim());

        resetPurgeTimer();
        Bitmap bitmap = getBitmapFromCache(url);

        if (bitmap == null) {
            forceDownload(url, imageView, null);
        } else {
            imageView.setImageBitmap(bitmap);
        }

        return bitmap;
    }

    /**
     * Uses the URL exactly as given, without trimming or rewriting. A cache hit also hides the
     * progress bar.
     */
    public Bitmap download(String url, ImageView imageView, ProgressBar p) {
        if (imageView == null || url == null) {
            return null;
        }

        resetPurgeTimer();
        Bitmap bitmap = getBitmapFromCache(url);

        if (bitmap == null) {
            forceDownload(url, imageView, p);
        } else {
            hideProgressBar(p);
            imageView.setImageBitmap(bitmap);
        }

        return bitmap;
    }


    /**
     * Prefixes a fixed host to the trimmed URL. defaultImageId supplies the placeholder bitmap
     * shown until the download ends, and 0 means a plain white placeholder.
     */
    public Bitmap download(String url, ImageView imageView, ProgressBar p,
                           int defaultImageId) {
        if (imageView == null || url == null) {
            return null;
        }
        url = "https://www.imagehost.example/" + url.trim();
        resetPurgeTimer();
        Bitmap bitmap = getBitmapFromCache(url);

        if (bitmap == null) {
            forceDownload(url, imageView, p, defaultImageId, 0);
        } else {
            hideProgressBar(p);
            imageView.setImageBitmap(bitmap);
        }

        return bitmap;
    }

    /**
     * When served is true, the host prefix is joined to the trimmed URL without the separating
     * slash the other overloads add. When false, the URL is used untrimmed.
     */
    public Bitmap download(String url, ImageView imageView, ProgressBar p,
                           int defaultImageId, boolean served) {
        if (imageView == null || url == null) {
            return null;
        }
        if (served) {
            url = "https://www.imagehost.example" + url.trim();
        }
        resetPurgeTimer();
        Bitmap bitmap = getBitmapFromCache(url);

        if (bitmap == null) {
            forceDownload(url, imageView, p, defaultImageId, 0);
        } else {
            hideProgressBar(p);
            imageView.setImageBitmap(bitmap);
        }

        return bitmap;
    }

    /**
     * Same as the four-argument prefixed overload, but maxheight reaches combineView2Task, where a
     * positive value becomes the view's minimum height while the placeholder bitmap shows.
     */
    public Bitmap download(String url, ImageView imageView, ProgressBar p,
                           int defaultImageId, int maxheight) {
        if (imageView == null || url == null) {
            return null;
        }
        url = "https://www.imagehost.example/" + url.trim();
        resetPurgeTimer();
        Bitmap bitmap = getBitmapFromCache(url);

        if (bitmap == null) {
            forceDownload(url, imageView, p, defaultImageId, maxheight);
        } else {
            hideProgressBar(p);
            imageView.setImageBitmap(bitmap);
        }

        return bitmap;
    }

    /**
     * Builds the URL under the photo path, rewrites it with ApiClient.toServer, and loads it with
     * no progress bar. Unlike the download overloads, it returns nothing.
     */
    public void downloadHeadImg(String url, ImageView imageView,
                                int defaultImageId) {
        if (imageView == null || url == null) {
            return;
        }
        url = ApiClient.toServer("https://base.imagehost.example/photo/" + url.trim());

        resetPurgeTimer();
        Bitmap bitmap = getBitmapFromCache(url);

        if (bitmap == null) {
            forceDownload(url, imageView, null, defaultImageId, 0);
        } else {
            hideProgressBar(null);
            imageView.setImageBitmap(bitmap);
        }
    }

    /**
     * Looks for a prepared task already bound to this view and stops at the first match. It
     * returns 0 for none and 2 when the task already targets this URL. It returns 1 when the task
     * has just been retargeted to the new URL, since isTheSameImageView2Url overwrites the URL;
     * that URL is then moved to the front of urlQueue. Either non-zero result stops bindTask from
     * creating another task.
     */
    private int isInPrepareTask(String url, ImageView imageView) {
        int i = 0;
        for (i = 0; i < sReadyDownloaderTaskVectors.size(); i++) {
            BitmapDownloaderTask rt = null;
            try {
                WeakReference<BitmapDownloaderTask> newrefTask = sReadyDownloaderTaskVectors
                        .elementAt(i);
                if (newrefTask != null) {
                    rt = newrefTask.get();
                    if (rt != null) {
                        int ret = rt.isTheSameImageView2Url(imageView, url);
                        if (ret != 0) {
                            if (ret == 1)
                                downloaderQueue.addToQueuePriority(rt
                                        .getUrl());
                            return ret;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return 0;
    }

    private void forceDownload(String url, ImageView imageView,
                               ProgressBar progressBar) {
        // Clears the view's drawable so a null URL does not leave the previous image showing.
        if (url == null) {
            if (imageView != null && imageView.getDrawable() != null) {
                imageView.setImageDrawable(null);
            }
            return;
        }

        reBindDownloadTask_new(url, imageView, progressBar, 0, 0);
    }

    private void forceDownload(String url, ImageView imageView,
                               ProgressBar progressBar, int defaultImageId, int maxheight) {
        if (url == null) {
            if (imageView != null && imageView.getDrawable() != null) {
                imageView.setImageDrawable(null);
            }
            return;
        }

        reBindDownloadTask_new(url, imageView, progressBar, defaultImageId, maxheight);
    }

    /**
     * Reads the task that currently owns the view from its placeholder drawable. If that task is
     * running and targets the same URL, ignoring case, only the progress bar is restored from
     * nProgress. In every other case, including prepared or finished tasks, bindTask decides what
     * to do.
     */
    private void reBindDownloadTask_new(String url, ImageView imageView, ProgressBar progressBar,
                                        int defaultImageId, int maxheight) {
        BitmapDownloaderTask bitmapDownloaderTask = getBitmapDownloaderTask(imageView);

        String bitmapUrl = null;
        if (bitmapDownloaderTask != null) {
            bitmapUrl = bitmapDownloaderTask.url;
            if (bitmapDownloaderTask.isTaskRunning()) {
                if ((bitmapUrl != null) && (url != null) && (bitmapUrl.compareToIgnoreCase(url) == 0)) {
                    if (progressBar != null) {
                        progressBar.setProgress(bitmapDownloaderTask.nProgress);
                        progressBar.setVisibility(View.VISIBLE);
                        progressBar.postInvalidate();
                    }
                } else {
                    bindTask(url, imageView, progressBar, defaultImageId, maxheight);
                }
            } else {
                bindTask(url, imageView, progressBar, defaultImageId, maxheight);
            }
        } else {
            bindTask(url, imageView, progressBar, defaultImageId, maxheight);
        }
    }

    /**
     * First tries to join a task already executing for this URL by moving its single view and
     * progress references to this view; the view previously bound to that task stops receiving its
     * updates. Otherwise a new task is created only when no prepared task covers this view.
     */
    private void bindTask(String url, ImageView imageView, ProgressBar progressBar, int defaultImageId, int maxheight) {
        BitmapDownloaderTask bitmapDownloaderTask = getExistDownloadingTask(url);
        if (bitmapDownloaderTask != null) {
            bitmapDownloaderTask.BindNewView(imageView, progressBar);
            combineView2Task(bitmapDownloaderTask, url, imageView, progressBar, defaultImageId, maxheight);
            return;
        }


        if (isInPrepareTask(url, imageView) == 0)
            createTask(url, imageView, progressBar, defaultImageId, maxheight);
    }


    private void combineView2Task(BitmapDownloaderTask bitmapDownloaderTask, String url,
                                  ImageView imageView, ProgressBar progressBar,
                                  int defaultImageId, int maxheight) {

        // The default bitmap comes from the memory cache or is decoded once from resources.
        Bitmap defaultBitmap = null;
        if (defaultImageId != 0) {
            defaultBitmap = getDefaultBitmap(defaultImageId);
        }

        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(0);
        }
        // Both placeholder types hold the task weakly, and getBitmapDownloaderTask reads it back.
        // That is how onPostExecute and onProgressUpdate check the view still belongs to their
        // task.
        if (defaultBitmap != null) {
            final DownloadedBitmapDrawable downloadedDrawable = new DownloadedBitmapDrawable(bitmapDownloaderTask, defaultBitmap);
            imageView.setImageDrawable(downloadedDrawable);
            if (maxheight > 0) {
                imageView.setMinimumHeight(maxheight);
            }

        } else {
            final DownloadedDrawable downloadedDrawable = new DownloadedDrawable(bitmapDownloaderTask);
            imageView.setImageDrawable(downloadedDrawable);

        }

    }

    /**
     * The task gets its URL now but is not executed, so its Status stays 0. The placeholder is
     * installed before the task is queued, so the view already points at it when the queue thread
     * starts it. The URL also goes to the front of urlQueue and the queue is woken.
     */
    private void createTask(String url, ImageView imageView, ProgressBar progressBar,
                            int defaultImageId, int maxheight) {
        BitmapDownloaderTask bitmapDownloaderTask = new BitmapDownloaderTask(
                imageView, progressBar);

        bitmapDownloaderTask.setUrl(url);

        combineView2Task(bitmapDownloaderTask, url, imageView, progressBar, defaultImageId, maxheight);

        sReadyDownloaderTaskVectors.add(new WeakReference<BitmapDownloaderTask>(bitmapDownloaderTask));
        downloaderQueue.addToQueuePriority(url);
        downloaderQueue.notifyQueue(url, false);

    }

    /**
     * The resource id in decimal, such as "2130837504", is the cache key in the same maps as URLs.
     * A miss therefore also tries a disk file named by that string's hash before decoding from
     * resources.
     */
    private Bitmap getDefaultBitmap(int defaultImageId) {
        Bitmap bmp = null;
        if (defaultImageId != 0) {
            bmp = getBitmapFromCache(String.valueOf(defaultImageId));
            if (bmp != null)
                return bmp;
            try {
                bmp = BitmapFactory.decodeResource(MyApplication
                        .getInstance().getResources(), defaultImageId);
                if (bmp != null) {
                    addBitmapToCache(String.valueOf(defaultImageId), bmp);
                }
            } catch (OutOfMemoryError e) {
                collectGarbage();
                resetPurge();
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return bmp;
    }

    /**
     * Both calls only request work from the runtime; neither guarantees memory is freed before
     * returning.
     */
    public void collectGarbage() {
        System.gc();
        System.runFinalization();
    }

    /**
     * Returns null both when no task is registered for the URL and when the registered task has
     * been collected.
     */
    private BitmapDownloaderTask getExistDownloadingTask(String url) {
        WeakReference<BitmapDownloaderTask> newTask = sDownloaderTaskMaps.get(url);
        if (newTask != null) {
            return newTask.get();
        }

        return null;
    }


    /**
     * Executes before registering, so a task whose execute throws, such as one already started, is
     * never registered; its URL goes back to the front of urlQueue instead.
     */
    private void excuteTask(String url, BitmapDownloaderTask task) {
        try {
            task.execute(url);
            sDownloaderTaskMaps.put(url, new WeakReference<BitmapDownloaderTask>(task));
        } catch (Exception e) {
            downloaderQueue.addToQueuePriority(url);
            e.printStackTrace();
        }
    }

    /**
     * Anything other than the two placeholder types, such as a plain bitmap set after a finished
     * download, yields null, meaning no task owns the view.
     */
    private BitmapDownloaderTask getBitmapDownloaderTask(ImageView imageView) {
        if (imageView != null) {
            final Drawable drawable = imageView.getDrawable();
            if (drawable instanceof DownloadedDrawable) {
                final DownloadedDrawable downloadedDrawable = (DownloadedDrawable) drawable;
                return downloadedDrawable.getBitmapDownloaderTask();
            }
        }

        if (imageView != null) {
            final Drawable drawable = imageView.getDrawable();
            if (drawable instanceof DownloadedBitmapDrawable) {
                final DownloadedBitmapDrawable downloadedDrawable = (DownloadedBitmapDrawable) drawable;
                return downloadedDrawable.getBitmapDownloaderTask();
            }
        }

        return null;
    }

    private void hideProgressBar(ProgressBar progressBar) {
        if (progressBar != null) {
            progressBar.setProgress(0);
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on the thread that delivers onPostExecute. Nothing is sent when no listener is set.
     */
    private void informListener(String url, int status) {
        if (listener != null)
            listener.onImageReady(url, status);
    }

    /**
     * Same as the prefixed four-argument download overload, but the cache lookup, including any
     * blocking disk read, runs in doInBackground off the calling thread, and the view is updated
     * in onPostExecute.
     */
    class getBitmapTask extends AsyncTask<String, String, Bitmap> {
        private String url;
        private ImageView imageView;
        private ProgressBar progressBar;
        private int defaultBitmapID;

        public getBitmapTask(String url, ImageView imageView, ProgressBar progressBar,
                             int defaultBitmapID) {
            this.url = "https://www.imagehost.example/" + url.trim();
            this.imageView = imageView;
            this.progressBar = progressBar;
            this.defaultBitmapID = defaultBitmapID;
            resetPurgeTimer();
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            return getBitmapFromCache(url);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            if (bitmap == null) {
                forceDownload(url, imageView, progressBar, defaultBitmapID, 0);
            } else {
                hideProgressBar(progressBar);
                imageView.setImageBitmap(bitmap);
            }
        }
    }

    /**
     * Keeps one factory instance. Each newHttpClient call builds a fresh DefaultHttpClient, and
     * close shuts down that client's connection manager, so downloads do not share connections.
     */
    abstract static class NewHttpClient {
        private static NewHttpClient instance;

        static NewHttpClient getNewInstance() {
            if (instance == null)
                instance = new DoHttpClient();

            return instance;
        }

        abstract void close(HttpClient client);

        abstract HttpClient newHttpClient();

        private static class DoHttpClient extends NewHttpClient {
            @Override
            void close(HttpClient client) {
                if (client != null && client.getConnectionManager() != null) {
                    client.getConnectionManager().shutdown();
                }
            }

            @Override
            HttpClient newHttpClient() {
                return new DefaultHttpClient();
            }
        }
    }

    /**
     * Status is 0 while prepared, 1 from the start of doInBackground, and 2 from onPostExecute.
     * Each task holds at most one view and one progress bar, both weakly.
     */
    class BitmapDownloaderTask extends AsyncTask<String, Integer, Bitmap> {

        /**
         * Progress is published only when a bar is given; without one, downloadBitmap skips the
         * percentage work.
         */
        public BitmapDownloaderTask(ImageView imageView, ProgressBar p) {
            imageViewReference = new WeakReference<ImageView>(imageView);
            if (p != null) {
                progressBarReference = new WeakReference<ProgressBar>(p);
                bPublishProgress = true;
            } else progressBarReference = null;
        }

        /**
         * Used by get for downloads with no view. A null view leaves imageViewReference null,
         * which sends onPostExecute down its view-less branch.
         */
        public BitmapDownloaderTask(ImageView imageView) {
            if (imageView != null)
                imageViewReference = new WeakReference<ImageView>(imageView);
            else
                imageViewReference = null;
            progressBarReference = null;
        }

        private String url;
        private WeakReference<ImageView> imageViewReference;
        private WeakReference<ProgressBar> progressBarReference;
        private boolean bPublishProgress = false;
        public int nProgress = 0;
        public int Status = 0;

        /**
         * A null view keeps the current view reference, while a null bar drops the bar reference.
         * The new bar is shown at once with the progress reached so far.
         */
        public void BindNewView(ImageView imageView, ProgressBar p) {
            if (imageView != null)
                imageViewReference = new WeakReference<ImageView>(imageView);
            if (p != null) {
                p.setVisibility(View.VISIBLE);
                p.setProgress(nProgress);
                progressBarReference = new WeakReference<ProgressBar>(p);
                bPublishProgress = true;
            } else progressBarReference = null;
        }

        public void CancelProgressBar() {
            if (progressBarReference != null) {
                ProgressBar progressBar = progressBarReference.get();
                progressBar.setProgress(0);
                progressBar.setVisibility(View.GONE);
                bPublishProgress = false;
            }
        }

        public void releaseReference() {
            imageViewReference = null;
            progressBarReference = null;
        }


        @Override
        protected Bitmap doInBackground(String... params) {
            // Marks the task running, which reBindDownloadTask_new checks to decide whether a view
            // can just reattach.
            Status = 1;
            url = params[0];
            // A cache file, if present, is used instead of the network even when it fails to
            // decode. A null result there triggers a collection and an immediate purge rather than
            // a download.
            File f = getSavedBitmapFile(url);
            if (f != null) {
                Bitmap bmp = readBitmap(f);

                if (bmp == null) {
                    collectGarbage();
                    resetPurge();
                }
                return bmp;
            }
            return downloadBitmap(url);
        }

        /**
         * Unregisters the task and drops its URL from urlQueue first, so new requests start fresh
         * rather than joining a finished task. It then caches the bitmap, informs the listener,
         * and frees the queue slot before touching the view.
         */
        @Override
        protected void onPostExecute(Bitmap bitmap) {
            Status = 2;
            sDownloaderTaskMaps.remove(url);
            downloaderQueue.RemoveUrl(url);
            int code = BITMAP_DOWNLAOD_SUCCESS;
            if (isCancelled()) {
                bitmap = null;
                code = BITMAP_DOWNLAOD_CANCEL;
            }

            // A cancelled task has its bitmap nulled just above, so this branch also applies to
            // it, and the listener receives FAILED in both cases.
            if (bitmap == null) {
                code = BITMAP_DOWNLAOD_FAILED;
            }

            addBitmapToCache(url, bitmap);

            informListener(url, code);
            downloaderQueue.notifyQueue(url, true);
            if (imageViewReference != null) {
                ImageView imageView = imageViewReference.get();
                BitmapDownloaderTask bitmapDownloaderTask = getBitmapDownloaderTask(imageView);
                // The view is updated only if its placeholder still points to this task. A view
                // rebound to another URL or already showing a bitmap is left alone.
                if (this == bitmapDownloaderTask) {
                    if (code == BITMAP_DOWNLAOD_SUCCESS) imageView.setImageBitmap(bitmap);
                    else {
                        // On failure the view still gets any bitmap the cache holds for this URL,
                        // such as one stored by another task.
                        Bitmap cache_bitmap = getBitmapFromCache(url);
                        if (cache_bitmap != null) {
                            imageView.setImageBitmap(cache_bitmap);
                        }
                    }

                    if (progressBarReference != null) {
                        ProgressBar progressBar = progressBarReference.get();
                        progressBar.setProgress(0);
                        hideProgressBar(progressBar);
                    }
                }

            } else {
                // Tasks with no view only keep getUrls in step.
                getUrls.remove(url);
            }

        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            if (imageViewReference != null) {
                ImageView imageView = imageViewReference.get();

                // Progress reaches the bar only while the view still belongs to this task, so a
                // reused view does not show another download's progress.
                BitmapDownloaderTask bitmapDownloaderTask = getBitmapDownloaderTask(imageView);
                if (this == bitmapDownloaderTask) {
                    if (progressBarReference != null) {
                        ProgressBar progressBar = progressBarReference.get();

                        if (progressBar.getVisibility() != View.VISIBLE)
                            progressBar.setVisibility(View.VISIBLE);

                        progressBar.setProgress(values[0]);
                    }
                }
            }
        }

        /**
         * Uses a 20 s connect timeout and a 30 s read timeout, plus the carrier proxy when Wi-Fi
         * is off. Any failure returns null, and the client is shut down in every case.
         */
        Bitmap downloadBitmap(String url) {
            HttpClient client = null;
            HttpGet getRequest = null;
            try {
                Log.i(TAG, "downloadBitmap");

                client = NewHttpClient.getNewInstance().newHttpClient();

                HttpParams httpParameters = client.getParams();
                HttpConnectionParams.setConnectionTimeout(httpParameters,
                        20000);
                HttpConnectionParams.setSoTimeout(httpParameters, 30000);

                setHttpProxy(httpParameters);
                getRequest = new HttpGet(url);


                HttpResponse httpResponse = client.execute(getRequest);
                String redirect = null;
                // Any status other than 200 counts as a possible redirect. Only the first Location
                // header is followed, and only once.
                if (httpResponse
                        .getStatusLine().getStatusCode() != HttpStatus.SC_OK) {

                    // Follow a single redirect given by the Location header.
                    Header locationHeader = httpResponse
                            .getFirstHeader("Location");
                    if (locationHeader != null) {
                        redirect = locationHeader.getValue();
                    }


                    if (redirect == null) {

                        getRequest.abort();

                        return null;
                    } else {
                        HttpGet redirectRequest = new HttpGet(redirect);
                        try {
                            httpResponse = client.execute(redirectRequest);
                            if (httpResponse
                                    .getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                                redirectRequest.abort();
                                return null;
                            }
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                            if (!redirectRequest.isAborted())
                                getRequest.abort();
                            return null;
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (!getRequest.isAborted())
                                getRequest.abort();
                            return null;
                        }
                    }
                }

                final HttpEntity entity = httpResponse.getEntity();
                long contentLength = entity.getContentLength();


                if (entity != null) {
                    InputStream inputStream = null;
                    try {
                        inputStream = entity.getContent();
                        if (inputStream != null) {
                            ByteArrayOutputStream outstream = new ByteArrayOutputStream();
                            byte[] temp = new byte[256];
                            int nRead = 0;
                            int nTotalRead = 0;

                            while ((nRead = inputStream.read(temp)) != -1) {
                                outstream.write(temp, 0, nRead);

                                nTotalRead += nRead;
                                if (bPublishProgress) {
                                    // When the server gives no length, getContentLength returns a
                                    // negative value, and progress is not published.
                                    if (contentLength > 0) {
                                        // Float division gives a percentage. With 20000 bytes
                                        // expected and 5000 read, the bar shows 25.
                                        publishProgress((int) ((nTotalRead / (float) contentLength) * 100));
                                    }
                                }

                            }

                            final byte[] array = outstream.toByteArray();
                            outstream.close();
                            // A decodable body is stored under both the requested URL's hash and
                            // the redirect URL's hash, so either URL later hits the disk cache.
                            Bitmap bitmap = BitmapFactory.decodeByteArray(array, 0, array.length);
                            if (bitmap != null) {
                                write2File(url, array);
                                if (redirect != null) write2File(redirect, array);
                            }

                            return bitmap;
                        }
                    } catch (OutOfMemoryError e) {

                        collectGarbage();
                        resetPurge();

                        e.printStackTrace();
                        return null;
                    } finally {
                        if (inputStream != null) {
                            try {
                                inputStream.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        if (entity != null) {
                            entity.consumeContent();
                        }
                    }
                }
            } catch (Exception e) {
                Log.e("ImageFactory", "e = " + e.getMessage());
                e.printStackTrace();
                if (getRequest != null)
                {
                    if (!getRequest.isAborted())
                        getRequest.abort();
                }
            } finally {
                if (client != null) {
                    NewHttpClient.getNewInstance().close(client);
                }
            }
            return null;
        }

        /**
         * Checks only that the Wi-Fi radio is enabled, not that it is connected, so an enabled but
         * unconnected radio still skips the proxy.
         */
        private boolean isWifiEnable(Context context) {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            if (wifiManager != null && wifiManager.isWifiEnabled()) {
                return true;
            }

            return false;
        }

        // On mobile networks, route requests through the preferred APN's proxy.
        private void setHttpProxy(HttpParams params) {
            Cursor cursor = null;
            try {
                // Leaves params unchanged when Wi-Fi is on or params is null. Any exception, such
                // as the APN query being refused, also leaves them unchanged.
                if (isWifiEnable(MyApplication.getInstance())) return;
                if (params == null) return;

                Log.i(TAG, "setHttpProxy true!!");
                Uri uri = Uri.parse("content://telephony/carriers/preferapn");

                ContentResolver resolver = MyApplication.getInstance().getContentResolver();
                cursor = resolver.query(uri, null, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    String curProxyHost = cursor.getString(cursor
                            .getColumnIndex("proxy"));
                    // Falls back to port 80 when the APN port is empty or not a number.
                    int curProxyPort = 80;
                    String strProxyPort = cursor.getString(cursor
                            .getColumnIndex("port"));
                    if (strProxyPort != null && strProxyPort.trim().length() > 0) {
                        try {
                            curProxyPort = Integer.parseInt(strProxyPort);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    // A proxy is set only for a non-blank host, so APNs without a proxy connect
                    // directly.
                    if (curProxyHost != null && curProxyHost.trim().length() > 0) {
                        params.setParameter("http.route.default-proxy", new HttpHost(
                                curProxyHost, curProxyPort));
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) cursor.close();
            }
        }

        /**
         * Same read as readCacheFileDirectly, but for a file already located, and without the
         * factory lock. It also refreshes the modification time for the trim.
         */
        Bitmap readBitmap(File file) {
            Bitmap bitmap = null;

            ByteArrayOutputStream baos = null;
            InputStream fis = null;
            try {
                if (file != null) {
                    file.setLastModified(System.currentTimeMillis());
                    int size = 5 * 1024;
                    fis = new FileInputStream(file);
                    byte[] buffer = new byte[size];
                    baos = new ByteArrayOutputStream();
                    for (int ch = 0; (ch = fis.read(buffer)) != -1; ) {
                        baos.write(buffer, 0, ch);
                    }


                    bitmap = BitmapFactory.decodeByteArray(baos.toByteArray(), 0, baos.size());

                } else {
                    return null;
                }
            } catch (OutOfMemoryError e) {
                collectGarbage();
                resetPurge();
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (fis != null) {
                        fis.close();
                    }
                    if (baos != null) {
                        baos.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return bitmap;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * Status 0: created by createTask and not yet executed.
         */
        public boolean isTaskPrepare() {
            return (0 == Status);
        }

        public boolean isTaskRunning() {
            return (1 == Status);
        }

        // 0: other view, 1: same view with a new url, 2: same view and url
        public int isTheSameImageView2Url(ImageView imageView, String newUrl) {
            // When this task's view matches, a different URL replaces the task's own URL, so the
            // task downloads newUrl once started. A null newUrl throws, and isInPrepareTask
            // catches it.
            int iRet = 0;
            if ((imageViewReference != null)
                    && (imageView == imageViewReference.get())) {
                iRet = 1;
                if (!newUrl.equals(url)) {
                    url = newUrl;
                } else
                    iRet = 2;
            }

            return iRet;
        }

        @Override
        protected void onPreExecute() {
            // Runs on the thread calling execute, before doInBackground, and resets a reused bar
            // to 0.
            super.onPreExecute();

            if (progressBarReference != null) {
                ProgressBar progressBar = progressBarReference.get();
                progressBar.setProgress(0);
            }
        }
    }

    /**
     * Wraps a stream so skip keeps going when the underlying stream reports zero bytes skipped.
     */
    static class FlushedInputStream extends FilterInputStream {
        public FlushedInputStream(InputStream inputStream) {
            super(inputStream);
        }

        // Reads a byte when the underlying stream skips nothing, to tell a stall from the end.
        @Override
        public long skip(long n) throws IOException {
            long totalBytesSkipped = 0L;
            // With skip(100), if the inner stream skips 60 and then 0, one byte is read and
            // counted, and skipping resumes with 39 left. Fewer than n bytes are returned only at
            // end of stream.
            while (totalBytesSkipped < n) {
                long bytesSkipped = in.skip(n - totalBytesSkipped);
                if (bytesSkipped == 0L) {
                    int by = read();
                    if (by < 0) {
                        break;
                    } else {
                        bytesSkipped = 1;
                    }
                }
                totalBytesSkipped += bytesSkipped;
            }
            return totalBytesSkipped;
        }
    }

    /**
     * Returns null when there is no hashed name or no file, so doInBackground falls through to the
     * network.
     */
    File getSavedBitmapFile(String url) {
        File file = null;
        try {
            if (cacheDir != null) {
                String name = AndroidUtil.getMd5Hash(url);
                if (name != null) {
                    file = new File(cacheDir, name);

                    if (!file.exists()) {
                        return null;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * Overwrites any existing file for the URL's hashed name. Errors are printed and swallowed, so
     * a failed write only means the next lookup misses the disk tier.
     */
    public void write2File(String url, byte[] data) {

        OutputStream outputStream = null;
        try {
            if (cacheDir != null) {
                String name = AndroidUtil.getMd5Hash(url);
                if (name == null) {
                    return;
                }
                File file = new File(cacheDir, name);
                outputStream = new FileOutputStream(file);

                outputStream.write(data);

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * White placeholder shown while a task with no default bitmap runs. Its weak reference is the
     * only link from the view back to the task.
     */
    static class DownloadedDrawable extends ColorDrawable {
        private final WeakReference<BitmapDownloaderTask> bitmapDownloaderTaskReference;

        public DownloadedDrawable(BitmapDownloaderTask bitmapDownloaderTask) {

            super(Color.WHITE);
            bitmapDownloaderTaskReference = new WeakReference<BitmapDownloaderTask>(
                    bitmapDownloaderTask);
        }

        public BitmapDownloaderTask getBitmapDownloaderTask() {
            return bitmapDownloaderTaskReference.get();
        }

        public WeakReference<BitmapDownloaderTask> getBitmapDownloaderTaskRef() {
            return bitmapDownloaderTaskReference;
        }

        /**
         * The progress bar argument is not stored, so this behaves like the one-argument
         * constructor.
         */
        public DownloadedDrawable(BitmapDownloaderTask bitmapDownloaderTask,
                                  ProgressBar p) {

            super(Color.WHITE);
            bitmapDownloaderTaskReference = new WeakReference<BitmapDownloaderTask>(
                    bitmapDownloaderTask);
        }
    }

    /**
     * Placeholder that shows the default bitmap while the task runs, and carries the same weak
     * task reference as DownloadedDrawable.
     */
    static class DownloadedBitmapDrawable extends BitmapDrawable {
        private final WeakReference<BitmapDownloaderTask> bitmapDownloaderTaskReference;

        public DownloadedBitmapDrawable(BitmapDownloaderTask bitmapDownloaderTask,
                                        Bitmap bmp) {
            super(MyApplication.getInstance().getResources(), bmp);
            bitmapDownloaderTaskReference = new WeakReference<BitmapDownloaderTask>(
                    bitmapDownloaderTask);
        }

        public BitmapDownloaderTask getBitmapDownloaderTask() {
            return bitmapDownloaderTaskReference.get();
        }

        public WeakReference<BitmapDownloaderTask> getBitmapDownloaderTaskRef() {
            return bitmapDownloaderTaskReference;
        }

        public DownloadedBitmapDrawable(BitmapDownloaderTask bitmapDownloaderTask,
                                        ProgressBar p, Bitmap bmp) {
            super(MyApplication.getInstance().getResources(), bmp);
            bitmapDownloaderTaskReference = new WeakReference<BitmapDownloaderTask>(
                    bitmapDownloaderTask);
        }

    }

    /**
     * Constructed during ImageFactory's field initialization, so the queue thread is already
     * running when the constructor body executes.
     */
    private final ImageDownloaderQueue downloaderQueue = new ImageDownloaderQueue();

    /**
     * urlQueue holds pending URLs with the front as highest priority. urlQueueTask holds URLs
     * handed to get and not yet finished, capped at MAX_TASKS.
     */
    private class ImageDownloaderQueue implements Runnable {

        private Vector<String> urlQueue = new Vector<String>();
        private Vector<String> urlQueueTask = new Vector<String>();
        Thread _thread;
        int MAX_TASKS = 3;
        /**
         * Set by notifyQueue and cleared after each wait. A notify that arrives while the thread
         * is busy makes the next waitQueue return at once instead of losing the wake-up.
         */
        private boolean bNotified = false;

        public ImageDownloaderQueue() {
            start();
        }

        private void start() {
            _thread = new Thread(this);
            _thread.start();
        }

        /**
         * Blocks until notifyQueue runs, unless a notify came since the last wait.
         */
        private void waitQueue() {
            synchronized (urlQueue) {
                try {
                    if (!bNotified) {
                        urlQueue.wait();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                bNotified = false;
            }
        }

        public void RemoveUrl(String url) {
            urlQueue.remove(url);
        }

        /**
         * Moves the URL to the front whether or not it was queued. Adding b to [a, b, c] gives [b,
         * a, c], so each URL appears at most once.
         */
        public void addToQueuePriority(String url) {

            if (!urlQueue.contains(url)) {
                urlQueue.add(0, url);
            } else {
                urlQueue.remove(url);
                urlQueue.add(0, url);
            }
            notifyQueue(url, false);
        }

        /**
         * bDel true frees the URL's slot in urlQueueTask, letting the loop take another URL.
         * Either way the loop is woken.
         */
        public void notifyQueue(String url, boolean bDel) {
            synchronized (urlQueue) {
                try {
                    if (bDel) {
                        if (urlQueueTask.contains(url)) {
                            urlQueueTask.remove(url);
                        }
                    }
                    bNotified = true;
                    urlQueue.notify();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

        public void run() {
            Thread thread = Thread.currentThread();
            // Exits once stop nulls _thread, so the check fails on the next pass.
            while (_thread == thread) {

                // Waits while paused, or while more than MAX_TASKS tasks are registered as
                // executing, that is four or more.
                if (isPaused || sDownloaderTaskMaps != null && sDownloaderTaskMaps.size() > MAX_TASKS) {
                    waitQueue();
                    continue;
                }

                // Start prepared view-bound tasks first, on the main thread.
                int curTasks = 0;
                if (!sReadyDownloaderTaskVectors.isEmpty()) {

                    // Takes up to MAX_TASKS tasks from the head per pass and removes each before
                    // posting, so a task is not started twice.
                    while (sReadyDownloaderTaskVectors.size() > 0 && curTasks < MAX_TASKS) {
                        try {
                            final WeakReference<BitmapDownloaderTask> newrefTask = sReadyDownloaderTaskVectors
                                    .elementAt(0);
                            sReadyDownloaderTaskVectors.remove(0);
                            if (newrefTask != null) {
                                final BitmapDownloaderTask task = newrefTask.get();

                                doHandler.post(new Runnable() {

                                    @Override
                                    public void run() {
                                        // A task collected before its turn comes, or one without a
                                        // URL, is skipped.
                                        if (task != null && task.getUrl() != null) {
                                            final String url = task.getUrl();
                                            try {
                                                // Tasks started here are not added to
                                                // sDownloaderTaskMaps; a failed execute puts the URL
                                                // back at the front of urlQueue.
                                                task.execute(url);
                                            } catch (Exception e) {
                                                downloaderQueue.addToQueuePriority(url);


                                                e.printStackTrace();
                                            }
                                        }
                                    }

                                });
                                curTasks++;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }

                // After starting a full batch of prepared tasks, the thread waits for a finishing
                // task to wake it before starting more.
                if (curTasks >= MAX_TASKS) {
                    waitQueue();
                    continue;
                }


                if (!urlQueue.isEmpty()) {
                    try {
                        String url = urlQueue.elementAt(0);
                        // A URL moves from urlQueue to urlQueueTask before get is posted. When
                        // three are outstanding, the thread waits for onPostExecute or a cache hit
                        // to free a slot.
                        if (urlQueueTask.size() < MAX_TASKS) {
                            urlQueueTask.add(url);
                            urlQueue.remove(url);
                            final String taskUrl = url;
                            doHandler.post(new Runnable() {

                                @Override
                                public void run() {
                                    get(taskUrl);
                                }

                            });
                        } else {
                            waitQueue();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    waitQueue();
                }
            }

        }

        /**
         * Only signals the loop to end; it does not interrupt a thread blocked in waitQueue.
         */
        public void stop() {
            _thread = null;
        }
    }
}
