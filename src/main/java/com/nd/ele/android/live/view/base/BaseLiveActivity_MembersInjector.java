package com.nd.ele.android.live.view.base;

import com.nd.ele.android.live.data.service.DataLayer;
import com.nd.ele.android.view.base.BaseEleCompatActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injected field of BaseLiveActivity. injectMembers first runs the injector for
 * BaseEleCompatActivity and then sets mDataLayer from the provider. The provider is asked again on
 * every injection, so whether activities share one DataLayer depends on the provider. create is a
 * static factory with the same arguments as the constructor.
 */
public final class BaseLiveActivity_MembersInjector implements MembersInjector<BaseLiveActivity> {
    private final MembersInjector<BaseEleCompatActivity> supertypeInjector;
    private final Provider<DataLayer> mDataLayerProvider;

    public BaseLiveActivity_MembersInjector(
            MembersInjector<BaseEleCompatActivity> supertypeInjector,
            Provider<DataLayer> mDataLayerProvider) {
        // These checks only run when Java assertions are enabled. Otherwise a null argument is
        // stored and fails later, inside injectMembers.
        assert supertypeInjector != null;
        this.supertypeInjector = supertypeInjector;
        assert mDataLayerProvider != null;
        this.mDataLayerProvider = mDataLayerProvider;
    }

    @Override
    public void injectMembers(BaseLiveActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The superclass's fields are injected before this class's own field.
        supertypeInjector.injectMembers(instance);
        // Assigns the package-private field directly, using a fresh provider lookup on each call.
        instance.mDataLayer = mDataLayerProvider.get();
    }

    public static MembersInjector<BaseLiveActivity> create(
            MembersInjector<BaseEleCompatActivity> supertypeInjector,
            Provider<DataLayer> mDataLayerProvider) {
        return new BaseLiveActivity_MembersInjector(supertypeInjector, mDataLayerProvider);
    }
}
