// Stand-in for the maker's common resource library (loading view): a ring of progress while
// something loads; when loading finishes well, the command given runs.
package com.nd.sdp.android.common.res.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

public class NdLoading extends ProgressBar {

    /** Runs when a load has finished well. */
    public interface AnimEndCommand {
        void execute();
    }

    public NdLoading(Context context) {
        this(context, null);
    }

    public NdLoading(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleSmall);
        setIndeterminate(true);
    }

    public void startLoading() {
        setIndeterminate(true);
        setVisibility(View.VISIBLE);
    }

    public void updateProgress(long done, long total) {
        if (total > 0) {
            setIndeterminate(false);
            setMax(100);
            setProgress((int) (done * 100 / total));
        }
    }

    public void finishLoading(boolean success, AnimEndCommand command) {
        setVisibility(View.GONE);
        if (success && command != null) {
            command.execute();
        }
    }
}
