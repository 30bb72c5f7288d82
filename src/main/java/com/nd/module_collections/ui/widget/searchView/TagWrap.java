package com.nd.module_collections.ui.widget.searchView;

/** A filter of the favourites search: a content type or a tag, with the name it is shown by. */
public class TagWrap {

    public final String name;
    /** The content type (such as "IMAGE") or the tag. */
    public final String value;
    public final boolean isType;

    /**
     * There is no equals or hashCode, so two TagWraps with the same fields are still different
     * filters.
     */
    public TagWrap(String name, String value, boolean isType) {
        this.name = name;
        this.value = value;
        this.isType = isType;
    }
}
