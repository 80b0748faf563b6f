/*
 * Downloads font archives, unzips them into the cache directory and keeps the parsed Typefaces in
 * an LruCache of FontHolder entries. loadFont runs on the main thread: it applies a loaded font at
 * once, or shows fallback text, registers the TextView and queues a FontLoadTask. When a task
 * finishes, it posts message 1, and handleMessage applies the font to every registered view that
 * still wants it. lock guards the cache and the holders across pool threads and the handler, and
 * init must run before getInstance returns anything.
 */
package com.raltatec.ifontchange.loader;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.widget.TextView;

import com.raltatec.ifontchange.model.Font;
import com.raltatec.ifontchange.util.Coder;
import com.raltatec.ifontchange.util.FileUtil;
import com.raltatec.ifontchange.util.LogUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 描述：字体加载器，下载字体压缩包到缓存目录并解压，解析得到的Typeface以软引用缓存在内存中<br>
 * 原理：主线程调用loadFont，未加载的字体交给FontLoadTask线程下载，下载完成后handler发送消息，在主线程为绑定的view设置字体
 */
public class FontLoader implements Handler.Callback {
    /**
     * Used as the connect timeout of the font download connection.
     */
    protected static final int HTTP_REQUEST_TIMEOUT_MS = 13 * 1000;
    public final int IO_BUFFER_SIZE = 8 * 1024;
    private static FontLoader instance;
    /**
     * Created in the constructor, so it posts to the Looper of the thread that calls init.
     */
    Handler handler;
    Byte lock;

    private ExecutorService executor;
    private Context context;
    /**
     * LruCache is not given a sizeOf here, so its limit counts entries, not bytes; an evicted
     * holder makes the font read as state 0 again.
     */
    final LruCache<Font, FontHolder> cache;
    private FontViewRegistry viewRegistry;
    /**
     * Latest font requested per TextView, so a reused view asked for another font is not
     * overwritten when an older download finishes.
     */
    private final ConcurrentHashMap<TextView, Font> viewFonts;
    /**
     * Checked by startDownload; volatile so pause and resume take effect without taking the lock.
     */
    private volatile boolean paused;

    private FontLoader(Context context) {
        lock = new Byte((byte) 0);
        final int cacheSize = 13 * 1024 * 1024;
        cache = new LruCache(cacheSize);
        viewRegistry = new FontViewRegistry();
        viewFonts = new ConcurrentHashMap();
        handler = new Handler(this);
        // Six pool threads cap how many fonts download at once.
        executor = Executors.newFixedThreadPool(6);
        this.context = context;
    }

    /**
     * Returns the holder state, 0 when absent; for state 1, a Typeface cleared by the GC is
     * rebuilt from holder.path and applied at once, so the caller needs no download.
     */
    private int resolveState(TextView textView, Font font) {
        synchronized (lock) {
            FontHolder fontHolder = cache.get(font);
            if (fontHolder == null || fontHolder.state != 1) {
                return fontHolder != null ? fontHolder.state : 0;
            }
            Typeface typeface = fontHolder.typeface.get();
            if (typeface == null) {
                loadTypeface(fontHolder);
            }
            applyTypeface(textView, fontHolder.typeface.get(), font);

            return fontHolder.state;
        }
    }

    /**
     * 文件未下载完，或者解析失败，返回null ,下载完解析成功则返回文件路径
     */
    String downloadFont(Font font) {
        String filePath = null;
        File f = null;
        HttpURLConnection urlConnection = null;

        // The cache file name comes from the font name, so two fonts with the same name share one
        // cached file; an existing file is returned without any network call.
        String newFileName = Coder.encodeSHA(font.getFontName());
        f = new File(context.getCacheDir() + File.separator + newFileName);
        if (f.exists()) {
            filePath = f.getAbsolutePath();
            return filePath;
        }
        f = new File(context.getCacheDir() + File.separator + newFileName + ".tmp");
        RandomAccessFile savedFile = null;
        try {
            URL url = null;
            url = new URL(font.getFontUrl());

            // Mode "rw" creates the .tmp file if it is absent, so createNewFile below returns
            // false and the file length alone decides resuming; for example, 40960 bytes on disk
            // send "bytes=40960-" and writing starts at offset 40960.
            savedFile = new RandomAccessFile(f, "rw");
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setConnectTimeout(HTTP_REQUEST_TIMEOUT_MS);
            // 临时文件已存在时从已下载的位置续传
            if (!f.createNewFile()) {
                long downloadedLength = f.length();
                if (downloadedLength > 0) {
                    urlConnection.setRequestProperty("Range", "bytes=" + downloadedLength + "-");
                    savedFile.seek(downloadedLength);
                }
            }
            urlConnection.connect();
            final boolean statusCodeOk = urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK;
            final boolean partialContentRequest = urlConnection.getResponseCode() == HttpURLConnection.HTTP_PARTIAL;
            // A full answer to a range request starts the file over.
            if (statusCodeOk) {
                savedFile.setLength(0);
            }
            // Any other status skips the body and returns null, leaving the .tmp file for a later
            // try.
            if (statusCodeOk | partialContentRequest) {
                InputStream inputStream = urlConnection.getInputStream();
                byte[] buffer = new byte[IO_BUFFER_SIZE];
                int len = 0;
                while ((len = inputStream.read(buffer)) != -1) {
                    savedFile.write(buffer, 0, len);
                }
                // The archive is renamed to the last path segment of the URL, for example a URL
                // ending in "/b.zip" gives cacheDir/b.zip, then it is unzipped under newFileName;
                // an empty result falls through to null.
                String[] temp = font.getFontUrl().split(File.separator);
                File file = new File(context.getCacheDir() + File.separator + temp[temp.length - 1]);
                f.renameTo(file);
                filePath = FileUtil.upZipFile(file, context.getCacheDir().getAbsolutePath(), newFileName);
                if (!TextUtils.isEmpty(filePath)) {
                    file.delete();
                    LogUtil.d("FontLoader", "download success: "+font.getFontUrl());
                    return filePath;
                }
            }
        } catch (IOException e) {
            // I/O failures are logged and give null; the partial .tmp file stays for a resumed
            // download.
            LogUtil.e("FontLoader", "Error in downloadFont - " + e);
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
            if (savedFile != null) {
                try {
                    savedFile.close();
                } catch (final IOException e) {
                    LogUtil.e("FontLoader", "Error in downloadBitmap - " + e);
                }
            }
        }
        return null;
    }

    /**
     * 防止解析的时候程序死掉，工厂壳
     */
    static void loadTypeface(FontHolder holder) {
        try {
            if (holder.path != null) {
                Typeface typeface = Typeface.createFromFile(holder.path);
                holder.typeface = new SoftReference(typeface);
            } else {
                LogUtil.e("FontLoader", "The holder's bytes should not be null");
            }
        } catch (OutOfMemoryError oom) {
            oom.printStackTrace();
        } catch (RuntimeException e) {
            // an invalid or truncated font file
            LogUtil.e("FontLoader", "loadTypeface: " + e);
        } finally {
            if (holder.typeface == null) {
                holder.typeface = new SoftReference(null);
            }
        }
    }

    /**
     * Returns null until init has been called.
     */
    public static synchronized FontLoader getInstance() {
        return instance;
    }

    /**
     * Only the first call creates the instance and keeps its context; later calls are ignored.
     */
    public static void init(Context context) {
        if (instance == null) {
            instance = new FontLoader(context);
        }
    }

    /**
     * Also replaces the fallback text with the font's name; does nothing if any argument is null.
     */
    private static void applyTypeface(TextView textView, Typeface typeface, Font font) {
        if (textView != null && typeface != null && font!=null) {
            textView.setTypeface(typeface);
            textView.setText(font.getFontName());
        }
    }

    /**
     * 开线程阻塞式的下载，包括字体下载
     */
    private boolean startDownload(Font font) {
        if (!paused) {
            executor.execute(new FontLoadTask(this, font));
            return true;
        }
        return false;
    }


    /**
     * 下载结束会发送消息给主线程来设置字体
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                Font font = (Font) msg.obj;
                if (font == null) {
                    return false;
                }
                synchronized (lock) {
                    FontHolder fontHolder = cache.get(font);
                    // A holder that is missing or not in state 1 here was evicted, so the else
                    // branch queues the download again.
                    if (fontHolder != null && fontHolder.state == 1) {
                        if (fontHolder.typeface.get() == null) {
                            loadTypeface(fontHolder);
                        }
                        FontViewSet fontViewSet = viewRegistry.getViews(font);
                        if (fontViewSet == null) {
                            return true;
                        }
                        for (TextView view : fontViewSet.views) {
                            // Skips views that were since asked for a different font or already
                            // bound.
                            if (font.equals(viewFonts.get(view))) {
                                applyTypeface(view, fontHolder.typeface.get(), font);
                                viewFonts.remove(view);
                                LogUtil.d("FontLoader", "handleMessage: view "+ view.hashCode()+" bind to "+font.toString());
                            }
                        }
                        // The font's whole entry is dropped after binding, including views skipped
                        // above.
                        viewRegistry.removeFont(font);
                    } else {
                        LogUtil.d("FontLoader", "handleMessage:image " + font + " was garbaged");
                        startDownload(font);
                    }
                }
            default:
                break;
        }
        return false;
    }

    /**
     * 需要资源ID
     */
    public void loadFont(TextView textView, Font font, int defaultTextId) {
        loadFont(textView, font, null, defaultTextId);
    }

    /**
     * 需要默认文本
     */
    public void loadFont(TextView textView, Font font, CharSequence defaultText) {
        loadFont(textView, font, defaultText, 0);
    }

    /**
     * An invalid font gets fallback text only. State 1 has already been applied by resolveState,
     * so its mapping is dropped. States 0 and 2 register the view, but only state 0 queues a task,
     * because in state 2 a task is already running and its message binds this view too.
     */
    private void loadFont(TextView textView, Font font, CharSequence defaultText, int defaultTextId) {
        if (font == null || !font.isValid()) {
            setTextOrFallback(textView, defaultText, defaultTextId);
            return;
        }
        viewFonts.put(textView, font);
        int state = resolveState(textView, font);
        LogUtil.d("FontLoader", "loadImage "+font.toString()+", state:"+ state);
        if (state == 1) {
            viewFonts.remove(textView);
        } else {
            setTextOrFallback(textView, defaultText, defaultTextId);
            viewRegistry.addView(font, textView);
            if (state == 0) {
                startDownload(font);
            }
        }
    }

    /**
     * defaultText wins over defaultTextId, and id 0 means none; with neither, the text is cleared.
     */
    private static void setTextOrFallback(TextView textView, CharSequence defaultText, int defaultTextId) {
        if (defaultText != null) {
            textView.setText(defaultText);
        } else if (defaultTextId != 0) {
            textView.setText(defaultTextId);
        } else {
            textView.setText((CharSequence) null);
        }
    }

    /**
     * Stops new tasks only; tasks already queued or running still finish and post their messages.
     */
    public void pauseLoading() {
        paused = true;
    }

    /**
     * Queues every font that still has waiting views; FontLoadTask exits early for fonts already
     * waiting or loaded, so extra tasks do no duplicate download.
     */
    public void resumeLoading() {
        paused = false;
        for (Iterator<Font> iterator = viewRegistry.keyIterator(); iterator.hasNext(); ) {
            startDownload(iterator.next());
        }

    }

}
