package com.nd.sdp.android.common.search_widget;

/**
 * How a search source finds its results: on the device, or through the network. A nested search
 * page carries the mode of the section that opened it.
 */
public enum SearchMode {
    /**
     * The mode travels in intents as a Serializable, which Java writes by constant name, so
     * renaming a constant changes what is read back.
     */
    LOCAL,
    NET
}
