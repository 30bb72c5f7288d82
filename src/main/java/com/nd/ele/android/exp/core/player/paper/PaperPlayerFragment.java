/*
 * Reads the attempt config in onCreate and, once the activity exists, fetches the paper. For each
 * question it lays out a numbered text and a radio group of lettered options. Clicking an option
 * writes its letter under the question id into a ProblemContext that is created for each load and
 * also handed to ExpCacheManager. On the manual-submit bus event it sends those answers for the
 * same session and forwards the server's result over the bus. Network work runs on the I/O
 * scheduler with results on the UI thread, and both the subscriptions and the bus registration end
 * in onDestroy.
 */
package com.nd.ele.android.exp.core.player.paper;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.app.factory.leadership.R;
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.core.data.inject.ExpDataLayerHelper;
import com.nd.ele.android.exp.core.data.manager.ExpCacheManager;
import com.nd.ele.android.exp.core.data.model.StartAnswerInfo;
import com.nd.ele.android.exp.core.provider.ExpExtraEventProvider;
import com.nd.ele.android.exp.data.api.ExamApi;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

import java.util.List;

import rx.subscriptions.CompositeSubscription;

/**
 * The paper player: loads the attempt's paper, shows each question with its options to choose from,
 * and hands the answers in when asked. It tells the screens around it through the bus: the paper has
 * loaded (with the paper), and the answers were handed in (with the marked sheet).
 */
public class PaperPlayerFragment extends Fragment {

    private static final String CORE_CONFIG = "core_config";

    private ExpCoreConfig mConfig;
    private LinearLayout mLlQuestions;
    private ProblemContext mProblemContext;
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    public static PaperPlayerFragment newInstance(ExpCoreConfig config) {
        PaperPlayerFragment fragment = new PaperPlayerFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable(CORE_CONFIG, config);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once here; every later request in this fragment uses this session id, which
        // newInstance put into the arguments.
        mConfig = (ExpCoreConfig) getArguments().getSerializable(CORE_CONFIG);
        EventBus.register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ele_exp_core_fragment_paper_player, container, false);
        mLlQuestions = (LinearLayout) view.findViewById(R.id.ll_questions);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        SchedulerProvider schedulers = SchedulerProvider.getInstance();
        // The paper request runs on the I/O scheduler and its result arrives on the UI thread,
        // where showPaper builds views; keeping the subscription lets onDestroy drop it.
        mSubscriptions.add(examService().startAnswer(mConfig.getSessionId())
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .subscribe(this::showPaper, this::showError));
    }

    private void showPaper(StartAnswerInfo info) {
        // A fresh ProblemContext for each load holds the answers that the option buttons record
        // and that onManualSubmit sends.
        mProblemContext = new ProblemContext();
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        List<StartAnswerInfo.Question> questions = info.getQuestions();
        for (int i = 0; i < questions.size(); i++) {
            final StartAnswerInfo.Question question = questions.get(i);
            // Inflated against the list for its layout params but not attached, since addView
            // below adds it once.
            TextView content = (TextView) inflater.inflate(R.layout.ele_exp_core_item_question, mLlQuestions, false);
            // Numbered from 1: the question at index 0 reads "1. " followed by its text.
            content.setText((i + 1) + ". " + question.getContent());
            mLlQuestions.addView(content);
            // A RadioGroup keeps at most one of its buttons checked, so each question shows a
            // single chosen option.
            RadioGroup options = new RadioGroup(getActivity());
            for (int j = 0; j < question.getOptions().size(); j++) {
                // Letters follow index order: j = 0 gives "A", j = 1 gives "B".
                final String option = String.valueOf((char) ('A' + j));
                RadioButton button = new RadioButton(getActivity());
                button.setText(option + ". " + question.getOptions().get(j));
                // The click records this option's letter, not its text, against the question id in
                // the ProblemContext of this load.
                button.setOnClickListener(view -> mProblemContext.setAnswer(question.getId(), option));
                options.addView(button);
            }
            mLlQuestions.addView(options);
        }
        // Handed to ExpCacheManager only after every button is wired.
        ExpCacheManager.getInstance().setProblemContext(mProblemContext);
        // Posted after the views are built, carrying the whole paper.
        EventBus.postEvent("ele.exp.core.ON_PAPER_PLAYER_LOAD_SUCCESS", info);
    }

    @ReceiveEvents(name = ExpExtraEventProvider.ON_MANUAL_SUBMIT)
    private void onManualSubmit() {
        SchedulerProvider schedulers = SchedulerProvider.getInstance();
        // Sends the answers of the ProblemContext that showPaper made, so it depends on the paper
        // having loaded; on success the marked sheet is posted on the bus.
        mSubscriptions.add(examService().submitAnswers(mConfig.getSessionId(), mProblemContext.getAnswers())
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .subscribe(answer -> EventBus.postEvent("ele.exp.core.ON_SUBMIT_SUCCESS", answer), this::showError));
    }

    /**
     * One short toast with the error's message serves both the load failure and the submit
     * failure.
     */
    private void showError(Throwable throwable) {
        Toast.makeText(getActivity(), throwable.getMessage(), Toast.LENGTH_SHORT).show();
    }

    /**
     * Looked up on each call, so every request goes through the data layer's current exam service.
     */
    private static ExamApi examService() {
        return ExpDataLayerHelper.INSTANCE.getDataLayer().getExamService();
    }

    @Override
    public void onDestroy() {
        EventBus.unregister(this);
        // clear unsubscribes any request still in flight, so its callbacks do not reach the
        // destroyed fragment, and empties the set.
        mSubscriptions.clear();
        super.onDestroy();
    }
}
