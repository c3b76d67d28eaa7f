/*
 * Robolectric tests of DataCache and FileUtil. DataCache must be set up with getInstance before
 * loadSimilarPosts parses an answer of the form {"items":[...]} into the similar-post list kept
 * under the key "similistdata". post builds one such item with fixed fields. The assertions show
 * where each JSON field lands in ShopDetail, how an empty answer and an item missing a field are
 * handled, and the two FileUtil helpers for picked pictures and for writing bytes.
 */
package com.valvator.mipp.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.valvator.mipp.been.ShopDetail;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataCacheTest {

    private static String post(String id, String nickname) {
        // The fields are the same for every item except id and nickname, and replynum is a JSON
        // number where most others are strings.
        return "{\"id\":\"" + id + "\",\"nickname\":\"" + nickname + "\",\"user_icon\":\"\",\"content\":\"<p>hi</p>\","
                + "\"parent_id\":\"0\",\"img\":\"http://localhost/files/a.png\",\"content_text\":\"hi\",\"praisenum\":\"3\","
                + "\"steponnum\":\"1\",\"createtime\":\"2014-01-01\",\"sharenum\":\"0\",\"isshown\":\"1\",\"replynum\":2,\"friendsnum\":0}";
    }

    @Test
    public void listIsCachedAndReadBackWithItsFields() {
        DataCache.getInstance(RuntimeEnvironment.getApplication());
        DataCache.loadSimilarPosts("{\"items\":[" + post("7", "Ann") + "," + post("8", "Bob") + "]}", "similistdata");
        // Clearing the in-memory list means the two posts returned next must come back from what
        // loadSimilarPosts stored.
        DataCache.similarPosts.clear();

        List<ShopDetail> posts = DataCache.getSimilarPosts(true);
        assertEquals(2, posts.size());
        ShopDetail first = posts.get(0);
        // Fields map as the getters show: id to getAddress, nickname to getUid, content to
        // getAvatar, img to getId, praisenum to getMobile, replynum to getStar.
        assertEquals("7", first.getAddress());
        assertEquals("Ann", first.getUid());
        assertEquals("<p>hi</p>", first.getAvatar());
        assertEquals("http://localhost/files/a.png", first.getId());
        assertEquals("3", first.getMobile());
        assertEquals(2, first.getStar());
    }

    @Test
    public void emptyAnswerKeepsTheCachedList() {
        DataCache.getInstance(RuntimeEnvironment.getApplication());
        DataCache.loadSimilarPosts("{\"items\":[" + post("7", "Ann") + "]}", "similistdata");
        // An empty answer leaves the one post from the earlier load in place instead of emptying
        // the list.
        DataCache.loadSimilarPosts("", "similistdata");
        assertEquals(1, DataCache.getSimilarPosts(false).size());
    }

    @Test
    public void itemMissingAFieldEndsTheList() {
        DataCache.getInstance(RuntimeEnvironment.getApplication());
        // The second item loses its friendsnum field. Only the first item survives, so item 9 is
        // dropped along with the broken one.
        String broken = post("8", "Bob").replace(",\"friendsnum\":0", "");
        DataCache.loadSimilarPosts("{\"items\":[" + post("7", "Ann") + "," + broken + "," + post("9", "Cy") + "]}", "similistdata");
        assertEquals(1, DataCache.getSimilarPosts(false).size());
    }

    @Test
    public void pickedPictureWithoutARecordGivesNoPathAndASavedOneMakesItsFolders() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // This content URI has no matching media record here, so getImagePath answers null.
        Intent picked = new Intent().setData(Uri.parse("content://media/external/images/media/7"));
        assertNull(FileUtil.getImagePath(picked, activity));

        // Neither photos nor photos/2014 exists under the cache directory yet. writeBytesToFile
        // creates them and writes all three bytes.
        File png = new File(activity.getCacheDir(), "photos/2014/head.png");
        FileUtil.writeBytesToFile(new byte[] {1, 2, 3}, png.getPath());
        assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(png.toPath()));
    }
}
