/*
 * Supplies the Sync instance for Dagger by calling SyncDelegate.Module.getSyncDelegate on each
 * get() and rejecting a null result.
 */
package com.nd.social3.org.internal.orgsync;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.social3.org.Sync;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SyncDelegate$Module_GetSyncDelegateFactory implements Factory<Sync> {
	private final SyncDelegate.Module module;

	public SyncDelegate$Module_GetSyncDelegateFactory(SyncDelegate.Module module) {
		assert module != null;
		this.module = module;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public Sync get() {
		// checkNotNull throws with this message if the module returns null, so callers of get()
		// never receive null.
		return Preconditions.checkNotNull(this.module.getSyncDelegate(), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static Factory<Sync> create(SyncDelegate.Module module) {
		return new SyncDelegate$Module_GetSyncDelegateFactory(module);
	}
}
