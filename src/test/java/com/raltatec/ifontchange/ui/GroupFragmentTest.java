/*
 * Checks that GroupFragment, hosted in a bare FragmentActivity, turns one cached group of two
 * fonts into a three-row list (a section header, then the fonts), and that clicking a font row
 * starts FontDetailActivity carrying that font.
 */
package com.raltatec.ifontchange.ui;

import static com.raltatec.ifontchange.Jobs.cacheRow;
import static com.raltatec.ifontchange.Jobs.font;
import static com.raltatec.ifontchange.Jobs.seedCloud;
import static com.raltatec.ifontchange.Jobs.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.raltatec.ifontchange.R;
import com.raltatec.ifontchange.activity.FontDetailActivity;
import com.raltatec.ifontchange.model.MFontInfo;
import com.raltatec.ifontchange.view.GroupFontListItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GroupFragmentTest {

    @Test
    public void groupListShowsSectionsAndOpensAFont() throws Exception {
        com.raltatec.ifontchange.Jobs.freshProcess();
        // The cache value is a JSON object. Its key "甲组" is the section name, and its array holds
        // fonts 1 and 2, each 1048576 bytes.
        seedCloud("Cache", "[" + cacheRow("g", "group_zh", "{\"甲组\":[" + font(1, "甲一", 1048576, "") + ","
                + font(2, "甲二", 1048576, "") + "]}") + "]");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new GroupFragment()).commitNow();
        final ListView list = (ListView) host.findViewById(R.id.group_list);
        // The count is polled rather than read once, because the adapter is expected to fill after
        // commitNow returns. One header plus two fonts gives 3.
        waitUntil(() -> list.getAdapter().getCount() == 3);
        View header = list.getAdapter().getView(0, null, list);
        assertEquals("甲组", ((TextView) header.findViewById(R.id.tv_item)).getText().toString());
        View row = list.getAdapter().getView(2, null, list);
        assertEquals(GroupFontListItem.class, row.getClass());

        // Index 0 is the header, so position 2 is the second font. The extra must therefore name
        // 甲二, not 甲一.
        list.performItemClick(row, 2, 2);
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(FontDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("甲二", ((MFontInfo) detail.getSerializableExtra("FONTINFO")).getFontName());
    }
}
