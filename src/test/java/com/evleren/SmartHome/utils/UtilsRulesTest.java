/*
 * Robolectric tests of three helpers: Md5Utils hashing a file's bytes, and giving null for a
 * directory; PinyinUtils giving Chinese and accented names their first letter; and
 * GroupSorter.groupByJoinDate ordering entities oldest first.
 */
package com.evleren.SmartHome.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import app.entity.BaseEntity2;
import app.entity.EntityGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilsRulesTest {

    @Test
    public void downloadedFileIsCheckedByItsMd5() throws Exception {
        File file = File.createTempFile("floorplan", ".png");
        Files.write(file.toPath(), "abc".getBytes("UTF-8"));
        // "abc" has this well-known MD5 digest, given as lowercase hex.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5Utils.getFileMd5(file));
        // The temp file's parent is a directory, which yields null rather than a digest.
        assertNull(Md5Utils.getFileMd5(file.getParentFile()));
    }

    @Test
    public void chineseNamesAreFiledUnderTheirPinyinLetter() {
        assertEquals('B', PinyinUtils.toPinyin("北京").toUpperCase().charAt(0));
        assertEquals('E', PinyinUtils.toPinyin("Éclairage").toUpperCase().charAt(0));
    }

    @Test
    public void theJoinDateSortKeepsItemsMonthsApartOldestFirst() {
        BaseEntity2 joinedLater = new BaseEntity2();
        // That is 90 days in ms (7,776,000,000); joinedFirst keeps its default create time, and it
        // is added second but must come out first.
        joinedLater.setCreateTime(90L * 24 * 3600 * 1000);
        BaseEntity2 joinedFirst = new BaseEntity2();
        ArrayList<BaseEntity2> items = new ArrayList<BaseEntity2>();
        items.add(joinedLater);
        items.add(joinedFirst);
        ArrayList<EntityGroup> groups = new ArrayList<EntityGroup>();
        GroupSorter.getInstance().groupByJoinDate(items, groups);
        assertEquals(joinedFirst, groups.get(0).getEntities().get(0));
    }
}
