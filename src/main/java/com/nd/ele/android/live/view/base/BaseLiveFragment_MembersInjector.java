package com.nd.ele.android.live.view.base;

import com.nd.ele.android.live.data.service.DataLayer;
import com.nd.ele.android.view.base.BaseEleFragment;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injected field of BaseLiveFragment. injectMembers first runs the injector for
 * BaseEleFragment and then sets mDataLayer from the provider. A null instance is rejected with
 * NullPointerException before any injection. The provider is asked again on every call, so whether
 * fragments share one DataLayer depends on the provider.
 */
public final class BaseLiveFragment_MembersInjector implements MembersInjector<BaseLiveFragment> {
    private final MembersInjector<BaseEleFragment> supertypeInjector;
    private final Provider<DataLayer> mDataLayerProvider;

    public BaseLiveFragment_MembersInjector(
            MembersInjector<BaseEleFragment> supertypeInjector,
            Provider<DataLayer> mDataLayerProvider) {
        // These checks only run when Java assertions are enabled. Otherwise a null argument is
        // stored and fails later, inside injectMembers.
        assert supertypeInjector != null;
        this.supertypeInjector = supertypeInjector;
        assert mDataLayerProvider != null;
        this.mDataLayerProvider = mDataLayerProvider;
    }

    @Override
    public void injectMembers(BaseLiveFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The superclass's fields are injected before this class's own field.
        supertypeInjector.injectMembers(instance);
        // Assigns the package-private field directly, using a fresh provider lookup on each call.
        instance.mDataLayer = mDataLayerProvider.get();
    }

    public static MembersInjector<BaseLiveFragment> create(
            MembersInjector<BaseEleFragment> supertypeInjector,
            Provider<DataLayer> mDataLayerProvider) {
        return new BaseLiveFragment_MembersInjector(supertypeInjector, mDataLayerProvider);
    }
}
