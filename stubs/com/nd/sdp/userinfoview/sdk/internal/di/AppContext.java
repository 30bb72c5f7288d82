// Stand-in for the maker's user-info-view SDK: marks the application context where it is injected.
package com.nd.sdp.userinfoview.sdk.internal.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface AppContext {
}
