/*
 * Presents tag operations to a TagView. Each operation wraps one blocking call to
 * CollectionsHttpCom or FavoriteOperator in an Observable that runs on the io scheduler and
 * delivers on the Android main thread, and adds its subscription to one CompositeSubscription that
 * unsubscribe() cancels. The write operations, editTags and addTags for one id or for a list of
 * ids, show progress first. On success they post "action_refresh_collect_list" with the ids and
 * the view's ext tag, hide progress and finish editing. Errors become a message on the view.
 * loadTags fetches the tag list and hands it to showTags.
 */
package com.nd.module_collections.ui.tag;

import com.nd.android.commons.bus.EventBus;
import com.nd.app.factory.leadership.R;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.sdk.http.CollectionsHttpCom;
import com.nd.module_collections.sdk.operator.FavoriteOperator;
import com.nd.module_collections.ui.presenter.TagContract;
import com.nd.module_collections.ui.utils.CommonUtils;
import com.nd.module_collections.ui.utils.ErrorUtils;
import com.nd.module_collections.ui.utils.RxUtils;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class TagPresenter implements TagContract {

    /**
     * The view is the only place results go; every callback below runs on the main thread.
     */
    private final TagContract.TagView view;
    private CompositeSubscription subscriptions;

    /**
     * Only prepares state; no request starts until one of the operations below is called.
     */
    public TagPresenter(TagView view) {
        this.view = view;
        subscriptions = RxUtils.newIfUnsubscribed(subscriptions);
    }

    /**
     * Builds the payload of the refresh event. "favId" holds whatever the caller passed, a String
     * for the single-id methods or a List for the multi-id ones. For example, editTags("f1", …)
     * posts {favId: "f1", ext_tag: view.getExtTag()}.
     */
    public MapScriptable<String, Object> buildParams(Object favIds, Object addFromExtTag) {
        MapScriptable<String, Object> params = new MapScriptable<>();
        params.put("favId", favIds);
        params.put("ext_tag", addFromExtTag);
        return params;
    }


    @Override
    public void unsubscribe() {
        RxUtils.unsubscribe(subscriptions);
    }

    @Override
    public void editTags(final String favId, final HashSet<String> add, final HashSet<String> delete) {
        view.showProgress(R.string.collections_tag_submit);
        Subscription subscription = Observable.create(new Observable.OnSubscribe<Favorite>() {
            @Override
            public void call(Subscriber<? super Favorite> subscriber) {
                // Skips the network call when the subscriber was cancelled before the io thread
                // ran it.
                if (!subscriber.isUnsubscribed()) {
                    Favorite favorite = null;
                    try {
                        // Copies the sets into ArrayLists for the HTTP call, and an empty set
                        // gives an empty list. For example, add {"a","b"} with an empty delete set
                        // sends ["a","b"] in HashSet iteration order and [].
                        ArrayList<String> addList = !add.isEmpty() ? new ArrayList<>(add) : new ArrayList<String>();
                        ArrayList<String> deleteList = !delete.isEmpty() ? new ArrayList<>(delete) : new ArrayList<String>();
                        favorite = CollectionsHttpCom.editFavoriteTag(favId, addList, deleteList);
                    } catch (ResourceException e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                    }
                    subscriber.onNext(favorite);
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Favorite>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Converts the throwable into display text through ErrorUtils, passing
                // collections_loadfailed_tip.
                String errMsg = ErrorUtils.getErrorMessage(e, R.string.collections_loadfailed_tip);
                view.showError(errMsg);
                view.hideProgress();
            }

            @Override
            public void onNext(Favorite favorite) {
                // Notifies anything registered for "action_refresh_collect_list" of the edited id
                // together with the ext tag.
                EventBus.postEvent("action_refresh_collect_list",
                        buildParams(favId, view.getExtTag()));
                view.hideProgress();
                // finishEdit is reached only on success; onError hides progress but leaves the
                // view in its editing state.
                view.finishEdit();
            }
        });
        subscriptions.add(subscription);
    }

    @Override
    public void addTags(final String favId, final List<String> tags) {
        view.showProgress(R.string.collections_tag_submit);
        Subscription subscription = Observable.create(new Observable.OnSubscribe<Favorite>() {
            @Override
            public void call(Subscriber<? super Favorite> subscriber) {
                if (!subscriber.isUnsubscribed()) {
                    Favorite favorite = null;
                    try {
                        if (tags != null || !tags.isEmpty()) {
                            favorite = CollectionsHttpCom.addFavoriteTag(favId, tags);
                        } else {
                            return;
                        }
                    } catch (ResourceException e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                    }
                    subscriber.onNext(favorite);
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Favorite>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                String errMsg = ErrorUtils.getErrorMessage(e, R.string.collections_loadfailed_tip);
                view.showError(errMsg);
                view.hideProgress();
            }

            @Override
            public void onNext(Favorite favorite) {
                EventBus.postEvent("action_refresh_collect_list",
                        buildParams(favId, view.getExtTag()));
                view.hideProgress();
                view.finishEdit();
            }
        });
        subscriptions.add(subscription);
    }

    @Override
    public void editTags(final List<String> favIds, final HashSet<String> add, final HashSet<String> delete) {
        view.showProgress(R.string.collections_tag_submit);
        Subscription subscription = Observable.create(new Observable.OnSubscribe<Favorite>() {
            @Override
            public void call(Subscriber<? super Favorite> subscriber) {
                if (!subscriber.isUnsubscribed()) {
                    Favorite favorite = null;
                    try {
                        ArrayList<String> addList = !add.isEmpty() ? new ArrayList<>(add) : new ArrayList<String>();
                        ArrayList<String> deleteList = !delete.isEmpty() ? new ArrayList<>(delete) : new ArrayList<String>();
                        favorite = CollectionsHttpCom.editFavoriteTag(CommonUtils.listToString(favIds), addList, deleteList);
                    } catch (ResourceException e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                    }
                    subscriber.onNext(favorite);
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Favorite>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                String errMsg = ErrorUtils.getErrorMessage(e, R.string.collections_loadfailed_tip);
                view.showError(errMsg);
                view.hideProgress();
            }

            @Override
            public void onNext(Favorite favorite) {
                // Here the event carries the original List of ids, not the joined string sent to
                // the server.
                EventBus.postEvent("action_refresh_collect_list",
                        buildParams(favIds, view.getExtTag()));
                view.hideProgress();
                view.finishEdit();
            }
        });
        subscriptions.add(subscription);
    }

    @Override
    public void addTags(final List<String> favIds, final List<String> tags) {
        view.showProgress(R.string.collections_tag_submit);
        Subscription subscription = Observable.create(new Observable.OnSubscribe<Favorite>() {
            @Override
            public void call(Subscriber<? super Favorite> subscriber) {
                if (!subscriber.isUnsubscribed()) {
                    Favorite favorite = null;
                    try {
                        if (tags != null || !tags.isEmpty()) {
                            favorite = CollectionsHttpCom.addFavoriteTag(CommonUtils.listToString(favIds), tags);
                        } else {
                            return;
                        }
                    } catch (ResourceException e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                    }
                    subscriber.onNext(favorite);
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Favorite>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                String errMsg = ErrorUtils.getErrorMessage(e, R.string.collections_loadfailed_tip);
                view.showError(errMsg);
                view.hideProgress();
            }

            @Override
            public void onNext(Favorite favorite) {
                EventBus.postEvent("action_refresh_collect_list",
                        buildParams(favIds, view.getExtTag()));
                view.hideProgress();
                view.finishEdit();
            }
        });
        subscriptions.add(subscription);
    }

    @Override
    public void loadTags() {
        Subscription subscription = Observable.create(new Observable.OnSubscribe<List<String>>() {
            @Override
            public void call(Subscriber<? super List<String>> subscriber) {
                if (!subscriber.isUnsubscribed()) {
                    // Starts as an empty list and is replaced by the fetched tags when the call
                    // succeeds.
                    List<String> tags = new ArrayList<String>();
                    try {
                        tags = FavoriteOperator.getFavoriteTag("");
                    } catch (ResourceException e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                    }
                    subscriber.onNext(tags);
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<String>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                String errMsg = ErrorUtils.getErrorMessage(e, R.string.collections_loadfailed_tip);
                view.showError(errMsg);
                view.hideProgress();
            }

            @Override
            public void onNext(List<String> tags) {
                // The null check keeps showTags from ever receiving null.
                if (tags != null) {
                    view.showTags(tags);
                }
            }
        });
        subscriptions.add(subscription);
    }
}
