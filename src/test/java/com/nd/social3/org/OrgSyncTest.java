/*
 * Checks what the org component's DAOs and IOrgManager return after signing in starts a sync. Each
 * test first calls OrgTests.reset, which signs out, drops the org databases and sync marks, and
 * returns the fresh OrgServer; its boolean sets support_tags_search. The first test waits for an
 * observer's onSuccess. The others set a network type with OrgTests.network, sign in, and poll the
 * Sync delegate until it reports synced and not syncing. One of them then changes rows on the
 * server and locally and runs a second sync. The mobile-network test expects no sync and the
 * unavailable DAO singletons.
 */
package com.nd.social3.org;

import android.net.ConnectivityManager;

import com.nd.social3.org.internal.data.DbBeanNodeInfo;
import com.nd.social3.org.internal.database.DatabaseFactory;
import com.nd.social3.org.internal.database.dao.NodeDao;
import com.nd.social3.org.internal.database.dao.UserDao;
import com.nd.social3.org.internal.database.dao.unavailable.NodeUnavailableDao;
import com.nd.social3.org.internal.database.dao.unavailable.UserUnavailableDao;
import com.nd.social3.org.internal.di.OrgDagger;
import com.nd.social3.org.internal.orgsync.SyncUtil;
import com.nd.uc.ucsdkadapter.UCManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stubserver.OrgServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OrgSyncTest {

    @Test
    public void signingInSyncsTheOrgOverHttpIntoTheDaos() throws Exception {
        // Passing true turns on tag search, which the tag lookups at the end of this test
        // exercise.
        OrgTests.reset(true);
        // Only onSuccess counts the latch down; onError leaves it alone, so a failed sync shows up
        // as the 20 s await returning false.
        final CountDownLatch synced = new CountDownLatch(1);
        // The observer is registered before the login below, so a sync that the login starts
        // cannot finish unseen.
        Org.getIOrgManager().addObserver(new SyncListener() {
            @Override
            public void onSuccess() {
                synced.countDown();
            }

            @Override
            public void onError() {
            }
        });
        UCManager.getInstance().login(1);
        // The latch is counted down from the observer's callback, so the test thread blocks here
        // instead of idling the looper.
        assertTrue(synced.await(20, TimeUnit.SECONDS));

        NodeDao nodes = DatabaseFactory.getNodeDao();
        UserDao users = DatabaseFactory.getUserDao();
        // Node names are compared in the order the DAO returns them, while uids are sorted first,
        // so only the node order is checked as an order.
        assertEquals(Arrays.asList("高中部", "初中部"), nodeNames(nodes.getChildNode(1, 0, 50)));
        assertEquals(Arrays.asList(1L, 2L), uids(users.query(11, 0, 10)));
        assertEquals(1, users.getUserCount(111));
        assertEquals(2, users.queryRelationForUid(2).size());
        assertEquals(2, Org.getIOrgManager().getStatus());
        // the tags of the orgs and users are searched in the synced database
        assertEquals(Arrays.asList("第一中学"), nodeNames(Org.getIOrgManager().getOrgNodeList(
                Collections.<Long>emptyList(), Arrays.asList(4L), 0, 20)));
        // Unlike uids, userIds does not sort, so the order that getUserList returns is part of the
        // check.
        assertEquals(Arrays.asList(1L, 3L), userIds(Org.getIOrgManager().getUserList(Arrays.asList(3L), 1, 0, 20)));
        assertEquals(2, Org.getIOrgManager().getOrgUserAmount(Arrays.asList(4L), 1));
    }

    @Test
    public void orgUserListKeepsAUserWhoseSyncedRowHasNoExtInfo() throws Exception {
        OrgTests.reset(false);
        // Wi-Fi is set before the login. The mobile-network test below sets TYPE_MOBILE instead
        // and finds canSync false.
        OrgTests.network(ConnectivityManager.TYPE_WIFI);
        UCManager.getInstance().login(5);
        Sync sync = OrgDagger.instance.getOrgCmp().getSyncDelegate();
        // OrgTests.await idles the main looper between checks and fails after 20 s if this sync
        // never finishes.
        OrgTests.await(() -> sync.isSynced() && !sync.isSyncing());
        assertEquals(Arrays.asList(4L, 5L),
                userIds(Org.getIOrgManager().getUserList(Collections.<Long>emptyList(), 2, 0, 20)));
    }

    @Test
    public void fileSyncDownloadsTheOrgThenFetchesOnlyTheChanges() throws Exception {
        // The returned OrgServer is kept so that its data can be changed before the second sync.
        OrgServer server = OrgTests.reset(false);
        OrgTests.network(ConnectivityManager.TYPE_WIFI);
        UCManager.getInstance().login(1);
        final Sync sync = OrgDagger.instance.getOrgCmp().getSyncDelegate();
        OrgTests.await(() -> sync.isSynced() && !sync.isSyncing());
        NodeDao nodes = DatabaseFactory.getNodeDao();
        assertEquals(Arrays.asList("高中部", "初中部"), nodeNames(nodes.getChildNode(1, 0, 50)));
        assertEquals(Arrays.asList(1L, 2L), uids(DatabaseFactory.getUserDao().query(11, 0, 10)));

        // a local edit that a whole new file would undo
        DbBeanNodeInfo local = nodes.queryForId(11L);
        // Node 11 is renamed only in the local database; the last assertion expects the name to
        // survive the second sync.
        local.setNodeName("本地");
        nodes.createOrUpdate(local);
        // On the server, user 2 gets a new real_name and a node_items list naming only node 11, at
        // user_seq 2, and node 12 is deleted.
        server.updateUser(2, new JSONObject().put("real_name", "李老四")
                .put("node_items", new JSONArray().put(new JSONObject().put("node_id", 11).put("user_seq", 2))));
        server.deleteNode(12);
        // The stored sync time is rewritten, after which canSync must report true, so that start
        // runs a second sync.
        SyncUtil.setSyncTime(OrgTests.app(), 1, 1, 0);
        assertTrue(sync.canSync());
        sync.start();
        OrgTests.await(() -> sync.isSynced() && !sync.isSyncing());

        assertEquals("李老四", DatabaseFactory.getUserDao().queryForId(2L).getRealName());
        // Node 111 now has 0 users and node 11 has 2, which matches user 2's node_items naming
        // only node 11.
        assertEquals(0, DatabaseFactory.getUserDao().getUserCount(111));
        assertEquals(2, DatabaseFactory.getUserDao().getUserCount(11));
        assertNull(nodes.queryForId(12L));
        assertEquals("本地", nodes.queryForId(11L).getNodeName());
    }

    @Test
    public void offWifiTheFileSyncIsRefusedAndTheLockedDatabaseFindsNothing() throws Exception {
        OrgTests.reset(false);
        // On a mobile network the sync must be refused, and the database stays locked from the
        // reset.
        OrgTests.network(ConnectivityManager.TYPE_MOBILE);
        UCManager.getInstance().login(1);
        Sync sync = OrgDagger.instance.getOrgCmp().getSyncDelegate();
        assertFalse(sync.canSync());
        // While nothing may sync, DatabaseFactory returns the unavailable DAO singletons, and the
        // org node lookup returns an empty list instead of throwing.
        assertSame(NodeUnavailableDao.instance(), DatabaseFactory.getNodeDao());
        assertSame(UserUnavailableDao.instance(), DatabaseFactory.getUserDao());
        assertTrue(Org.getIOrgManager().getOrgNodeList(Arrays.asList(1L), null, 0, 20).isEmpty());
        assertFalse(sync.isSynced());
    }

    /**
     * Collects node names in the order the list holds them.
     */
    private static List<String> nodeNames(List<? extends NodeInfo> nodes) {
        List<String> names = new ArrayList<String>();
        for (NodeInfo node : nodes) {
            names.add(node.getNodeName());
        }
        return names;
    }

    /**
     * Returns the uids sorted ascending, so the check does not depend on the DAO's row order.
     */
    private static List<Long> uids(List<com.nd.social3.org.internal.data.DbBeanUserInfo> users) {
        List<Long> ids = new ArrayList<Long>();
        for (com.nd.social3.org.internal.data.DbBeanUserInfo user : users) {
            ids.add(user.getUid());
        }
        Collections.sort(ids);
        return ids;
    }

    /**
     * Returns the uids in the manager's order, unsorted, so callers check that order too.
     */
    private static List<Long> userIds(List<UserInfo> users) {
        List<Long> ids = new ArrayList<Long>();
        for (UserInfo user : users) {
            ids.add(user.getUid());
        }
        return ids;
    }
}
