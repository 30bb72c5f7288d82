// Stand-in for the maker's single user-info-view library: loads what a group view shows from the
// SDK's store, off the main thread: the user's name (the name cache, else the user's UC_NICKNAME or
// UC_USER_NAME item, else the default name, else the uid) and the values of the template's items.
package com.nd.sdp.userinfoview.single.internal;

import com.nd.sdp.userinfoview.sdk.InfoKey;
import com.nd.sdp.userinfoview.sdk.internal.database.entity.DBUserData;
import com.nd.sdp.userinfoview.sdk.internal.entity.BizTemplate;
import com.nd.sdp.userinfoview.sdk.internal.name.INameCache;
import com.nd.sdp.userinfoview.sdk.internal.provider.DbProvider;
import com.nd.sdp.userinfoview.single.for_group.GroupViewData;
import com.nd.sdp.userinfoview.single.for_group.IViewManagerG;
import com.nd.sdp.userinfoview.single.utils.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ViewManagerG implements IViewManagerG {

    private static final String[] NAME_SOURCES = {"UC_NICKNAME", "UC_USER_NAME"};

    private final INameCache mNameCache;

    public ViewManagerG(INameCache nameCache) {
        mNameCache = nameCache;
    }

    @Override
    public void post(IRequest request) {
        load(request, false);
    }

    @Override
    public void postEventRefresh(IRequest request, List<String> itemIdList) {
        load(request, true);
    }

    private void load(final IRequest request, final boolean refresh) {
        final InfoKey key = request.getInfoKey();
        Observable.fromCallable(new Callable<GroupViewData>() {
            @Override
            public GroupViewData call() {
                return read(request);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<GroupViewData>() {
            @Override
            public void call(GroupViewData data) {
                GroupViewCallbackManager.get().dispatch(request, data);
                if (refresh) {
                    Util.triggerRefreshFinishEvent(true, String.valueOf(key.getUid()), request.getSourceType());
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (refresh) {
                    Util.triggerRefreshFinishEvent(false, String.valueOf(key.getUid()), request.getSourceType());
                }
            }
        });
    }

    private GroupViewData read(IRequest request) {
        DbProvider dbProvider = new DbProvider();
        long uid = request.getInfoKey().getUid();
        String name = mNameCache.getName(uid);
        for (int i = 0; name == null && i < NAME_SOURCES.length; i++) {
            List<DBUserData> names = dbProvider.getUserDataBySourceType(uid, NAME_SOURCES[i]);
            if (!names.isEmpty()) {
                name = names.get(0).getValue();
                mNameCache.putName(uid, name);
            }
        }
        if (name == null && request.getDefaultNickname() != null) {
            name = request.getDefaultNickname().getNickname();
        }
        if (name == null) {
            name = String.valueOf(uid);
        }
        List<String> values = new ArrayList<>();
        BizTemplate template = dbProvider.getTemplate(request.getInfoKey().getTemplateId());
        if (template != null) {
            for (String itemId : template.getItemIds()) {
                DBUserData item = dbProvider.getUserData(uid, itemId);
                if (item != null && !NAME_SOURCES[0].equals(item.getSourceType())
                        && !NAME_SOURCES[1].equals(item.getSourceType())) {
                    values.add(item.getValue());
                }
            }
        }
        return new GroupViewData(name, values);
    }
}
