/*
 * Loads a value of type T for one cache key in two stages. First, loadInBackground reads a Base64
 * string from the local cache content provider, decodes it, parses it and hands it to the main
 * thread through mHandler. Then it asks Bmob for rows whose cacheKey matches and passes the
 * network answer to CacheQueryCallback. Subclasses supply only the key and the string-to-T
 * parsing. mResult is shared by the worker thread, the handler and the loader lifecycle callbacks.
 */
package com.raltatec.ifontchange.loader;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.support.v4.content.AsyncTaskLoader;
import android.text.TextUtils;

import cn.bmob.v3.BmobQuery;

import com.raltatec.ifontchange.db.DBContract$Cache;
import com.raltatec.ifontchange.util.LogUtil;
import com.raltatec.ifontchange.util.StringBase64;

import java.util.ArrayList;

public abstract class BaseAsyncLoader<T> extends AsyncTaskLoader<T> implements Handler.Callback{
    /**
     * When false, loadInBackground skips the local row and goes straight to Bmob; reload clears
     * it.
     */
    protected boolean mNeedDatabase;
    /**
     * When true, the Bmob query uses CACHE_THEN_NETWORK instead of the default policy.
     */
    protected boolean mNeedBmobCache;
    protected boolean mNeedSaveToDb;
    /**
     * Last parsed value; while it is non-null, onStartLoading delivers it at once and forces a
     * load only if the content changed.
     */
    T mResult;
    Handler mHandler;
    private Context mContext;


    public BaseAsyncLoader(Context context){
        super(context);
        mContext = context;
        mNeedDatabase = true;
        mNeedSaveToDb = true;
        // Handler(Callback) binds to the Looper of the constructing thread, so the loader must be
        // built on the main thread for message 13 to deliver there.
        mHandler = new Handler(this);
        mNeedBmobCache = false;
    }

    /**
     * 缓存在数据库和Bmob中使用的key
     */
    protected abstract String getCacheKey();

    /**
     * Returns null for an empty key, a null cursor or no matching row; only the first row's
     * "content" is read, and the cursor is closed in finally even if reading throws.
     */
    public String getCacheFromDB(String key) {
        String result = null;
        if (TextUtils.isEmpty(key)) {
            return result;
        }
        Cursor cursor = mContext.getContentResolver().query(DBContract$Cache.CONTENT_URI, null, "key=?", new String[]{key}, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    result = cursor.getString(cursor.getColumnIndex("content"));
                }
            } finally {
                cursor.close();
            }
        }
        return result;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // Message 13 is sent by loadInBackground after a database hit, so deliverResult runs
            // on the handler's thread.
            case 13: {
                deliverResult(mResult);
                break;
            }
        }
        return false;
    }

    public boolean isNeedBmobCache() {
        return mNeedBmobCache;
    }

    public boolean isNeedDatabase() {
        return mNeedDatabase;
    }

    public boolean isNeedSaveToDb() {
        return mNeedSaveToDb;
    }

    /**
     * 尝试先从数据库读取，如果数据库有，先传递到mHandler主线程更新，然后通过Bmob最新数据更新
     * 如果数据库没有，直接从Bmob读取，并且更新到主线程
     * @return 数据库中缓存的结果，Bmob返回的结果由回调更新
     */
    @Override
    public T loadInBackground() {
        T result = null;
        final String key = getCacheKey();
        // An empty key yields null with neither a database nor a network query.
        if (TextUtils.isEmpty(key)) {
            return result;
        }
        if (mNeedDatabase) {
            String temp = getCacheFromDB(key);
            if (!TextUtils.isEmpty(temp)) {
                // Stored rows are Base64 encoded by SaveCacheTask, so they are decoded before
                // parseData.
                temp = StringBase64.decode(temp);
                mResult = parseData(temp);
                // This runs on the worker thread, so the early value is posted rather than
                // delivered directly.
                mHandler.sendEmptyMessage(13);
            }
        }

        BmobQuery query = new BmobQuery();
        query.addWhereEqualTo("cacheKey", key);
        if (mNeedBmobCache) {
            query.setCachePolicy(BmobQuery.CachePolicy.CACHE_THEN_NETWORK);
        }
        query.findObjects(mContext, new CacheQueryCallback(this, key));
        // findObjects answers through its callback, so the return value is only what mResult holds
        // now: the database value, or an earlier result when the database was skipped or empty.
        return mResult;
    }

    @Override
    protected void onReset() {
        super.onReset();
        // Cancels any running load and drops mResult so the next start forces a fresh load.
        onStopLoading();
        if (mResult != null) {
            mResult = null;
        }
    }

    @Override
    protected void onStartLoading() {
        if (mResult != null) {
            deliverResult(mResult);
        }
        if (takeContentChanged() || mResult == null) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    protected abstract T parseData(String str);

    public void reload() {
        // The flag stays false for later loads too, until setNeedDatabase(true) is called.
        mNeedDatabase = false;
        forceLoad();
    }

    /**
     * 保存缓存到数据库一份，先删除key对应的旧记录再插入
     */
    public void saveCacheToDB(String key, String content) {
        // Empty key or content is a no-op; the delete and insert go in one applyBatch so the key
        // keeps a single row, and failures are only logged.
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(key)) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("key", key);
        values.put("content", content);
        ArrayList<ContentProviderOperation> providerOps = new ArrayList<>();
        ContentProviderOperation.Builder builder = ContentProviderOperation.newDelete(DBContract$Cache.CONTENT_URI);
        builder.withSelection("key=?", new String[]{key});
        providerOps.add(builder.build());
        builder = ContentProviderOperation.newInsert(DBContract$Cache.CONTENT_URI);
        builder.withValues(values);
        providerOps.add(builder.build());
        try {
            getContext().getContentResolver().applyBatch("com.raltatec.ifontchange", providerOps);
        } catch (RemoteException e) {
            LogUtil.e("BaseAsyncLoader", "saveCategoryToDB: failed");
            e.printStackTrace();
        } catch (OperationApplicationException e) {
            LogUtil.e("BaseAsyncLoader", "saveCategoryToDB: failed");
            e.printStackTrace();
        }
    }

    public void setNeedBmobCache(boolean needBmobCache) {
        mNeedBmobCache = needBmobCache;
    }

    public void setNeedDatabase(boolean needDatabase) {
        mNeedDatabase = needDatabase;
    }

    public void setNeedSaveToDb(boolean needSaveDb) {
        mNeedSaveToDb = needSaveDb;
    }

}
