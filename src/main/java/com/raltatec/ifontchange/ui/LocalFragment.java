/*
 * Local tab with two cursor lists from the download table, only one shown at a time. Two
 * DownloadLoaders start with ids 1 and 0, and each is given its own id as a string. onLoadFinished
 * sends each cursor to its adapter by id. Once both adapters hold cursors, it registers one
 * ContentObserver that tells both loaders their content changed, and onDestroy unregisters it.
 */
package com.raltatec.ifontchange.ui;

import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.raltatec.ifontchange.R;
import com.raltatec.ifontchange.adapter.DownloadedListAdapter;
import com.raltatec.ifontchange.adapter.DownloadingListAdapter;
import com.raltatec.ifontchange.db.DBContract$Download;
import com.raltatec.ifontchange.loader.DownloadLoader;

/**
 * 本地：downloaded fonts (downloadFlag 1) and downloads in progress (flag 0), one list at a time.
 * Both lists reload when the download table changes.
 */
public class LocalFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * These values are both the loader ids and the strings passed to DownloadLoader, so changing
     * them changes what each loader is given.
     */
    private static final int LOADER_DOWNLOADED = 1;
    private static final int LOADER_DOWNLOADING = 0;

    TextView firstTab;
    TextView secondTab;
    private ListView downloadedList;
    private ListView downloadingList;
    private DownloadedListAdapter downloadedAdapter;
    private DownloadingListAdapter downloadingAdapter;
    private ContentObserver downloadObserver;

    /**
     * These static helpers reach the private lists through the fragment argument, so other classes
     * in the package can call them.
     */
    static void selectTab(TextView selected, TextView other) {
        selected.setSelected(true);
        other.setSelected(false);
    }

    static void showFirstList(LocalFragment fragment) {
        fragment.downloadedList.setVisibility(View.VISIBLE);
        fragment.downloadingList.setVisibility(View.GONE);
    }

    static void showSecondList(LocalFragment fragment) {
        fragment.downloadedList.setVisibility(View.GONE);
        fragment.downloadingList.setVisibility(View.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_local, container, false);
        firstTab = (TextView) view.findViewById(R.id.local_first_tab);
        secondTab = (TextView) view.findViewById(R.id.local_second_tab);
        downloadedList = (ListView) view.findViewById(R.id.downloaded_list);
        downloadingList = (ListView) view.findViewById(R.id.downloading_list);
        // The adapters start with no cursor; onLoadFinished swaps one in.
        downloadedAdapter = new DownloadedListAdapter(getActivity(), null);
        downloadingAdapter = new DownloadingListAdapter(getActivity(), null);
        downloadedList.setAdapter(downloadedAdapter);
        downloadingList.setAdapter(downloadingAdapter);
        LocalItemClickListener itemClickListener = new LocalItemClickListener(this);
        downloadedList.setOnItemClickListener(itemClickListener);
        downloadingList.setOnItemClickListener(itemClickListener);
        firstTab.setOnClickListener(new LocalSyncClickListener(this));
        secondTab.setOnClickListener(new LocalUpdateClickListener(this));
        selectTab(firstTab, secondTab);
        showFirstList(this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both loaders start together; the observer below waits until both have delivered a
        // cursor.
        getLoaderManager().initLoader(LOADER_DOWNLOADED, null, this);
        getLoaderManager().initLoader(LOADER_DOWNLOADING, null, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null if the two loads never both finished, since the observer is only created at that
        // point.
        if (downloadObserver != null) {
            getActivity().getContentResolver().unregisterContentObserver(downloadObserver);
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // String.valueOf turns LOADER_DOWNLOADED into "1" and LOADER_DOWNLOADING into "0".
        return new DownloadLoader(getActivity(), String.valueOf(id));
    }

    /**
     * The loader id picks the adapter: id 1 goes to downloadedAdapter and any other id to
     * downloadingAdapter. swapCursor hands over the new cursor without closing the old one, which
     * the LoaderManager manages.
     */
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        (loader.getId() == LOADER_DOWNLOADED ? downloadedAdapter : downloadingAdapter).swapCursor(data);
        // Registered once both loaders hold a cursor, which DownloadLoader.onContentChanged needs.
        if (downloadObserver == null && downloadedAdapter.getCursor() != null
                && downloadingAdapter.getCursor() != null) {
            // new Handler() binds to the thread running onLoadFinished, which is the main thread,
            // so onChange runs there.
            downloadObserver = new ContentObserver(new Handler()) {
                @Override
                public void onChange(boolean selfChange) {
                    // Loader.onContentChanged reloads a started loader at once; a stopped one is
                    // only flagged to reload when it starts again.
                    getLoaderManager().getLoader(LOADER_DOWNLOADED).onContentChanged();
                    getLoaderManager().getLoader(LOADER_DOWNLOADING).onContentChanged();
                }
            };
            // With notifyForDescendants set to true, a change to any URI under CONTENT_URI also
            // triggers onChange.
            getActivity().getContentResolver().registerContentObserver(DBContract$Download.CONTENT_URI, true, downloadObserver);
        }
    }

    /**
     * Removes the cursor from the matching adapter so the list stops reading a cursor the loader
     * is about to release.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        (loader.getId() == LOADER_DOWNLOADED ? downloadedAdapter : downloadingAdapter).swapCursor(null);
    }
}
