package com.nd.hy.android.lesson.core.player.reader.html5;

/**
 * Told, on the main thread, how the unpacking of an HTML5 package ended.
 */
public interface DecompressListener {

    /** The folder the package was unpacked into, ending with a separator. */
    void onComplete(String destPath);

    /**
     * Gets the IOException that stopped unpacking. Files written before the failure stay in the
     * folder.
     */
    void onError(Throwable e);
}
