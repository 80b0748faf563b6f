/*
 * Admin screen that uploads a local JSON file into the cloud cache table. Tapping upload trims the
 * typed key and queries the Cache rows whose cacheKey equals it. CacheFindListener gets the result
 * together with this fragment and the key. readFile turns a file into text for that step.
 */
package com.raltatec.ifontchange.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import cn.bmob.v3.BmobQuery;

import com.raltatec.ifontchange.R;
import com.raltatec.ifontchange.model.Cache;
import com.raltatec.ifontchange.util.LogUtil;

import java.io.File;
import java.nio.charset.Charset;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Uploads a list's JSON to the cloud: the text of xFont/<key> becomes the cacheValue of the Cache
 * row with that key (CacheFindListener).
 */
public class AdminFragment extends BaseFragment {

    /**
     * The whole file as UTF-8 text, or null when it can't be read.
     */
    static String readFile(String path) {
        File file = new File(path);
        // The buffer is sized from the file length up front. A missing file has length 0, and then
        // FileInputStream's constructor throws FileNotFoundException, an IOException, so the
        // method returns null.
        byte[] bytes = new byte[(int) file.length()];
        try {
            FileInputStream in = new FileInputStream(file);
            try {
                int read = 0;
                while (read < bytes.length) {
                    // read may return fewer bytes than asked for, so the loop keeps filling from
                    // offset read until the buffer is full or the stream ends.
                    int n = in.read(bytes, read, bytes.length - read);
                    if (n < 0) {
                        break;
                    }
                    read += n;
                }
            } finally {
                // Closing in finally releases the stream even when a read throws.
                in.close();
            }
        } catch (IOException e) {
            LogUtil.e("AdminFragment", "readFile " + path + " failed", e);
            return null;
        }
        return new String(bytes, Charset.forName("UTF-8"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_admin, container, false);
        final EditText keyText = (EditText) view.findViewById(R.id.admin_key);
        view.findViewById(R.id.admin_upload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String key = keyText.getText().toString().trim();
                BmobQuery<Cache> query = new BmobQuery<Cache>();
                query.addWhereEqualTo("cacheKey", key);
                query.findObjects(getActivity(), new CacheFindListener(AdminFragment.this, key));
            }
        });
        return view;
    }
}
