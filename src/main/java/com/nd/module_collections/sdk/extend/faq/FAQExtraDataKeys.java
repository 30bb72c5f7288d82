package com.nd.module_collections.sdk.extend.faq;

/** The extra_data keys of the FAQ module's favourites; the rows that show them name the ones they read. */
public interface FAQExtraDataKeys {
}
