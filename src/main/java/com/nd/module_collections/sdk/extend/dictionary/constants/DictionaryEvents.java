package com.nd.module_collections.sdk.extend.dictionary.constants;

/** The events of the dictionary's favourites; DictionaryHelper names the ones it triggers itself. */
public interface DictionaryEvents {
}
