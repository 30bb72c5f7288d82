/*
 * Dagger factory that asks DataClientModule for the Converter on each get() and refuses a null
 * result.
 */
package com.nd.ele.android.live.data.inject.module;

import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;
import retrofit.converter.Converter;

/**
 * Factory for the JSON converter shared by both APIs.
 */
public final class DataClientModule_ProvideConverterFactory implements Factory<Converter> {
  private final DataClientModule module;

  public DataClientModule_ProvideConverterFactory(DataClientModule module) {
    // Checked only when assertions are enabled; otherwise a null module surfaces as a
    // NullPointerException on the first get().
    assert module != null;
    this.module = module;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public Converter get() {
      Converter provided = module.provideConverter();
      // A null from provideConverter fails here with a message naming the rule, instead of being
      // handed on to the code that asked for it.
      if (provided == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
      }
      return provided;
  }

  public static Factory<Converter> create(DataClientModule module) {
    return new DataClientModule_ProvideConverterFactory(module);
  }
}
