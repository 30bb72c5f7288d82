package com.nd.module_collections.sdk.extend.dictionary.constants;

/** The extra_data keys of the dictionary's favourites; DictionaryHelper names the ones it reads itself. */
public interface DictionaryExtraDataKeys {
}
