/*
 * Runs the teacher's public chat panel in a live session. It lists incoming public messages, lets
 * the teacher type text with emoticons from a grid, and sends that text through the live manager.
 * initFragment must be called first, because afterCreate registers this fragment with the manager
 * as its public chat callback; onDestroy removes it again. The emoticon grid and the soft keyboard
 * take turns: opening the grid hides the keyboard, closing it toggles the keyboard back, and
 * touching the list or sending a message hides both.
 */
package com.nd.ele.android.live.teacher.live.chat;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.gensee.view.ChatEditText;
import com.nd.app.factory.leadership.R;
import com.nd.ele.android.live.chat.AbsChatMessage;
import com.nd.ele.android.live.chat.ChatManager;
import com.nd.ele.android.live.chat.ChatResource;
import com.nd.ele.android.live.teacher.adapter.PublicChatAdapter;
import com.nd.ele.android.live.teacher.live.GenseeTeacherLiveManager;
import com.nd.ele.android.live.view.adapter.GridViewAvatarAdapter;
import com.nd.ele.android.live.view.base.BaseLiveFragment;

/**
 * 聊天
 */
public class TeacherLiveChatFragment extends BaseLiveFragment implements ChatManager.IChatMessageCallBack {
    private ListView mLvChat;
    private ImageView mIvSendExpression;
    private PublicChatAdapter mChatAdapter;
    private ChatEditText mEtChatText;
    private ImageView mIvSend;
    private GridView mGridView;
    private GridViewAvatarAdapter mGridViewAvatarAdapter;
    /**
     * Set only by initFragment and used without a null check in afterCreate, onDestroy and when
     * sending, so it must be set before the fragment is created.
     */
    private GenseeTeacherLiveManager mGenseeTeacherLiveManager;

    @Override
    protected int getLayoutId() {
        return R.layout.ele_live_fragment_chat;
    }

    /**
     * Must run before afterCreate, which registers the chat callback on this manager.
     */
    public void initFragment(GenseeTeacherLiveManager genseeTeacherLiveManager){
        this.mGenseeTeacherLiveManager = genseeTeacherLiveManager;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        ChatResource.initChatResource(getActivity());
        initViews();
        initEvents();
        // Registration happens after the views exist, so incoming messages have a list and adapter
        // to go to; onPublicMsgAdd still checks both for null.
        mGenseeTeacherLiveManager.addPublicChatCallback(this);
    }

    @Override
    public void onDestroy() {
        // Unregisters before the base class tears down, so the manager stops delivering messages
        // to a destroyed fragment.
        mGenseeTeacherLiveManager.removePublicChatCallback(this);
        super.onDestroy();
    }

    private void initViews(){
        mLvChat = (ListView) findView(R.id.lv_chat); //聊天对话框
        mIvSendExpression = (ImageView) findView(R.id.iv_expression);//表情按钮
        mChatAdapter = new PublicChatAdapter(getActivity());
        mLvChat.setAdapter(mChatAdapter);

        mEtChatText = (ChatEditText) findView(R.id.et_chat_text);
        mEtChatText.setEnabled(true);
        mIvSend = (ImageView) findView(R.id.iv_send);
        mGridView = (GridView) findView(R.id.chat_grid_view);
    }

    private void initEvents(){
        mLvChat.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false below leaves the event unconsumed, so the list still scrolls
                // while the grid and keyboard are dismissed.
                mGridView.setVisibility(View.GONE);
                hideSoftKeyBoard();
                return false;
            }
        });
        mIvSendExpression.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dealSendExpressionAction();
            }
        });
        mEtChatText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The send button shows only while the field has content, and any whitespace
                // counts as content. Clearing the field after a send comes back through here and
                // hides the button.
                if (TextUtils.isEmpty(s.toString())) {
                    mIvSend.setVisibility(View.GONE);
                } else {
                    mIvSend.setVisibility(View.VISIBLE);
                    mIvSend.setEnabled(true);
                }
            }
        });
        mIvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only input is ignored: "  " trims to empty, nothing is sent and the
                // field keeps its text.
                if (!TextUtils.isEmpty(mEtChatText.getText().toString().trim())) {
                    // The trimmed plain text and the untrimmed rich text are both handed to
                    // sendPublicMsg.
                    String chatText = mEtChatText.getChatText().trim();
                    String richText = mEtChatText.getRichText();

                    mGenseeTeacherLiveManager.sendPublicMsg(chatText, richText);
                    mEtChatText.setText("");

                    hideSoftKeyBoard();
                    mGridView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 隐藏软键盘
     */
    private void hideSoftKeyBoard(){
        InputMethodManager im = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // A missing input service just skips hiding the keyboard.
        if (im != null){
            im.hideSoftInputFromWindow(mEtChatText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 表情按钮点击事件
     */
    private void dealSendExpressionAction(){
        // A toggle on the grid's visibility. Showing the grid hides the keyboard first. The
        // adapter is built on the first open and reused afterwards, and only refreshed on later
        // opens.
        if (View.GONE == mGridView.getVisibility()) {
            hideSoftKeyBoard();

            mGridView.setVisibility(View.VISIBLE);
            if (mGridViewAvatarAdapter == null) {
                mGridViewAvatarAdapter = new GridViewAvatarAdapter(mGridView.getContext(), new GridViewAvatarAdapter.SelectAvatarInterface() {
                    @Override
                    public void selectAvatar(String sAvatar, Drawable drawable) {
                        // The chosen emoticon's string key goes into the input field; the drawable
                        // is not used here.
                        mEtChatText.insertAvatar(sAvatar, 0);
                    }
                });
                mGridView.setAdapter(mGridViewAvatarAdapter);
            }

            mGridViewAvatarAdapter.notifyDataSetChanged();
        } else if (mGridView.getVisibility() == View.VISIBLE) {
            mGridView.setVisibility(View.GONE);
            InputMethodManager im = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // toggleSoftInput flips the keyboard's state, so closing the grid normally brings back
            // the keyboard that opening it hid.
            im.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

        }
    }

    @Override
    public void onPublicMsgAdd(AbsChatMessage message) {
        // Messages that arrive before initViews has created the list and adapter are dropped.
        if (mChatAdapter != null && mLvChat != null){
            mChatAdapter.addMsg(message);
            mChatAdapter.notifyDataSetChanged();
            if (mChatAdapter.getCount() > 0){
                // Scrolls to the newest message, e.g. with 5 messages the selection becomes index
                // 4.
                mLvChat.setSelection(mChatAdapter.getCount() - 1);
            }
        }
    }
}
