/*
 * Binds DataComponent to DataClientModule as a singleton-scoped Dagger component, so the module's
 * @Singleton bindings are cached once per component.
 */
package com.nd.ele.android.live.data.inject.component;

import com.nd.ele.android.live.data.inject.module.DataClientModule;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = DataClientModule.class)
public interface ProDataComponent extends DataComponent{

}
