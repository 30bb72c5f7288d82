package com.nd.ele.android.exp.ability.vp.history;

import com.nd.ele.android.exp.data.model.UserExamSession;

import java.util.List;

/**
 * The history list of ability-test reports: what its screen shows and what its presenter does.
 */
public interface AbilityHistoryListContract {

    interface View {
        /**
         * Replaces every row shown; used for a first page. addHistoryList appends instead.
         */
        void addHistoryListAndClearOld(List<UserExamSession> userExamSessionList);

        void addHistoryList(List<UserExamSession> userExamSessionList);

        void setLoadingMoreIndicator(boolean active);

        /**
         * The server's count of all attempts, not the rows loaded so far.
         */
        void setHistoryTotal(int total);

        void setLoadingIndicator(boolean active);

        /**
         * Takes a string resource id; the other overload takes the text itself.
         */
        void showErrorIndicator(int msgId);

        void showErrorIndicator(String msg);
    }

    interface Presenter {
        /** Loads the first page, showing the loading view. */
        void start();

        /**
         * Drops requests still running; call it when the screen goes away.
         */
        void unSubscribe();

        /** Loads the first page again, in place of the rows shown. */
        void onRefreshing();

        /** Loads the page that follows the rows shown, when there are more. */
        void onLoadingMore(int offset);
    }
}
