// Stand-in for the microblog data library (com.nd.android.weibo): the search service, over the
// microblogs of the local store that the signed-in user may see, newest first.
package com.nd.android.weibo.service.impl;

import com.nd.smartcan.frame.exception.DaoException;
import com.nd.android.weibo.bean.microblog.MicroblogSearchList;
import com.nd.android.weibo.bean.microblog.MicroblogsSearchResultItems;
import com.nd.android.weibo.dao.LocalStore;
import com.nd.android.weibo.dao.LocalStore.Post;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MicroblogSearchService {

    /** The microblogs whose text holds the key (any case), from the offset; with countOnly, just the count. */
    public MicroblogSearchList getSearchMicroblogList(String key, boolean isLoadAll, int limit, int offset,
                                                      boolean isCountOnly) throws DaoException {
        synchronized (LocalStore.LOCK) {
            LocalStore s = LocalStore.get();
            String lower = key == null ? "" : key.toLowerCase(Locale.ROOT);
            List<Post> found = MicroblogTimeLineService.select(s, -1, -1, LocalStore.uid(),
                    (st, p, v) -> p.info.getArticle().toLowerCase(Locale.ROOT).contains(lower));
            List<MicroblogsSearchResultItems> items = new ArrayList<>();
            for (int i = Math.max(offset, 0); !isCountOnly && i < found.size() && items.size() < limit; i++) {
                MicroblogsSearchResultItems item = new MicroblogsSearchResultItems();
                item.setMicroblogInfo(s.view(found.get(i), LocalStore.uid()));
                items.add(item);
            }
            MicroblogSearchList list = new MicroblogSearchList();
            list.setItems(items);
            list.setCount(found.size());
            return list;
        }
    }
}
