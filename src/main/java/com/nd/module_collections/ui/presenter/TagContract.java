package com.nd.module_collections.ui.presenter;

import java.util.HashSet;
import java.util.List;

/** The tag editor: what its screen shows, and the requests it makes for it. */
public interface TagContract {

    interface TagView {
        /**
         * messageRes is a string resource id.
         */
        void showProgress(int messageRes);

        void hideProgress();

        void showError(String message);

        /** The tags were saved: the editor closes. */
        void finishEdit();

        /** The tags that the user typed in (not picked from the list), sent with the refresh event. */
        Object getExtTag();

        /** All the user's tags, to pick from. */
        void showTags(List<String> tags);
    }

    void unsubscribe();

    /**
     * add and delete hold tag names. These are for one favourite; the overloads below take
     * several.
     */
    void editTags(String favId, HashSet<String> add, HashSet<String> delete);

    void addTags(String favId, List<String> tags);

    void editTags(List<String> favIds, HashSet<String> add, HashSet<String> delete);

    void addTags(List<String> favIds, List<String> tags);

    /**
     * The result comes to showTags.
     */
    void loadTags();
}
