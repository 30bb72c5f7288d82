/*
 * Shows a centered, full-width, non-cancellable dialog for picking how many votes to cast and,
 * optionally, whether to vote anonymously. A tap on the count field toggles a drop-down ListView
 * of allowed counts, and picking a row stores that value in mSelectCount. The anonymous view's
 * callback stores the choice in mIsAnonymous. Confirm passes both values to the registered
 * IVotingDialogListener, and cancel only notifies it. The dialog only closes through the
 * listener's own code.
 */
package com.nd.android.voteui.module.voting.vote;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.android.voteui.module.voting.AnonymousView;
import com.nd.app.factory.leadership.R;

import java.util.List;

/**
 * 投票对话框
 *
 */
public class VotingDialog extends Dialog {

    private View mSelectView;
    private ListView mListView;
    private TextView mSelectTextTv;
    private Button mConfirmBtn;
    private Button mCancelBtn;
    private AnonymousView mAnonymousView;

    /**
     * This stays null until the user touches the anonymous control, and null is passed on to the
     * listener unchanged.
     */
    private Boolean mIsAnonymous;
    /**
     * Defaults to one vote, which is shown before any list is set.
     */
    private int mSelectCount = 1;

    private IVotingDialogListener mListener;
    private VotingSelectAdapter mAdapter;
    private List<Integer> mList;

    public VotingDialog(Context context, int theme) {
        super(context, theme);
        init(context);
    }

    public VotingDialog(Context context) {
        this(context, R.style.Vote_GeneralDialogStyle);
    }

    private void init(Context context) {
        setContentView(R.layout.vote_voting_dialog);

        mConfirmBtn = (Button) findViewById(R.id.dialog_rightBtn);
        mCancelBtn = (Button) findViewById(R.id.dialog_leftBtn);

        mAnonymousView = (AnonymousView) findViewById(R.id.anonymousView);

        mSelectView = findViewById(R.id.vote_count_selectView);
        mSelectTextTv = (TextView) findViewById(R.id.vote_count_tv);
        mListView = (ListView) findViewById(R.id.vote_count_listView);

        mAdapter= new VotingSelectAdapter(context);
        mListView.setAdapter(mAdapter);
        mSelectTextTv.setText("" + mSelectCount);

        initListener();

        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        // Full width and content height; together with the two cancel flags below, back and
        // outside taps cannot close the dialog, so it only closes through the buttons' listener.
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setAttributes(lp);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    private void initListener() {
        mAnonymousView.setListener(new AnonymousView.IAnonymousViewListener() {
            @Override
            public void onAnonymousSelect(boolean isAnonymous) {
                mIsAnonymous = isAnonymous;
            }
        });

        mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onConfirmVoting(mIsAnonymous, mSelectCount);
                }
            }
        });

        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onCancelVoting();
                }
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The row position indexes mList, so the chosen value comes from the list and not
                // from the position. For example, with [1, 2, 3], tapping the second row sets the
                // count to 2. This assumes setList was called with a non-empty list first.
                mSelectCount = mList.get(i);
                mSelectTextTv.setText("" + mSelectCount);
                mListView.setVisibility(View.GONE);
            }
        });

        mSelectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the drop-down. isShown also counts as hidden when an ancestor is not
                // visible.
                if (mListView.isShown()) {
                    mListView.setVisibility(View.GONE);
                } else {
                    mListView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    public void setListener(IVotingDialogListener listener) {
        mListener = listener;
    }

    public void setAnonymousViewEnable(boolean enable) {
        if (enable) {
            mAnonymousView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the control's layout space, so the dialog's size does not change
            // between anonymous and non-anonymous votes.
            mAnonymousView.setVisibility(View.INVISIBLE);
        }
    }

    public void setList(List<Integer> list) {
        // A null or empty list is ignored, so the previous list and adapter contents stay in
        // place.
        if (list == null || list.size() == 0) {
            return;
        }
        mList = list;
        mAdapter.setList(mList);
    }

    /**
     * Receives the user's final choice. isAnonymous is null if the anonymous control was never
     * touched.
     */
    public interface IVotingDialogListener {
        void onConfirmVoting(Boolean isAnonymous, int count);
        void onCancelVoting();
    }
}
