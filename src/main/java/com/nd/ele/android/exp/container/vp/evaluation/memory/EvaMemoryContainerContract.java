package com.nd.ele.android.exp.container.vp.evaluation.memory;

import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;

/**
 * The evaluation container: what its fragment shows and what its presenter does.
 */
public interface EvaMemoryContainerContract {

    interface View {
        /**
         * Called only while the fragment is added; the presenter checks isAddedFragment first.
         */
        void showPaperPlayerFragment(ExpCoreConfig expCoreConfig);

        /**
         * Lets the presenter drop a result that arrives after the fragment has left.
         */
        boolean isAddedFragment();

        void setLoadingIndicator(boolean active);

        void showErrorIndicator(int msgId);

        void showErrorIndicator(String msg);
    }

    interface Presenter {
        /** Checks that the attempt can be answered, then shows the paper player. */
        void start();

        void unSubscribe();
    }
}
