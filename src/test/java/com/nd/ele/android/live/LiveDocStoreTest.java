/*
 * Checks that LiveDocStore maps page numbers to image paths separately for each room id, and that
 * instances fetched anew with instance() read what earlier ones wrote.
 */
package com.nd.ele.android.live;

import com.nd.ele.android.live.data.store.LiveDocStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class LiveDocStoreTest {

    @Test
    public void documentPagesAreKeptPerRoomInTheDatabase() {
        LiveDocStore.instance("room-a").putPagePath(1, "/pages/a1.jpg");
        LiveDocStore.instance("room-a").putPagePath(2, "/pages/a2.jpg");
        // A second put for page 1 must replace the first path, while page 3, never put, reads
        // null.
        LiveDocStore.instance("room-a").putPagePath(1, "/pages/a1-new.jpg");
        LiveDocStore.instance("room-b").putPagePath(1, "/pages/b1.jpg");
        LiveDocStore roomA = LiveDocStore.instance("room-a");
        assertEquals("/pages/a1-new.jpg", roomA.getPagePath(1));
        assertEquals("/pages/a2.jpg", roomA.getPagePath(2));
        assertNull(roomA.getPagePath(3));
        assertEquals("/pages/b1.jpg", LiveDocStore.instance("room-b").getPagePath(1));
    }
}
