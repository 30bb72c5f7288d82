/*
 * Binds AppComponent's inject methods to DataLayerModule in @Singleton scope, matching the
 * module's scoped providers.
 */
package com.nd.ele.android.live.inject.component;

import com.nd.ele.android.live.inject.module.DataLayerModule;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(
    modules = {DataLayerModule.class}
)
public interface ProAppComponent extends AppComponent{
}
