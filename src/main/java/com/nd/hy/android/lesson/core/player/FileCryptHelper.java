package com.nd.hy.android.lesson.core.player;

/**
 * Readies a downloaded document file for the reader.
 */
public class FileCryptHelper {

    /**
     * The course downloads keep a document's file as the server sent it (nothing encrypts it in this
     * build), so the file is left as it is.
     */
    public static void decode(String path) {
    }
}
