/*
 * Provides the input panel for secret text: an EditText with an input filter and a live word
 * counter, plus a listener that is told whether the confirm button should be enabled. Every text
 * change recalculates both the counter and the button state. The content returned always ends with
 * IMAGE_HOLDER, and setContent strips the same length back off, so callers pass content in that
 * form. setOnButtonStatusListener must be called before the first text change, because
 * updateButtonStatus calls the listener directly.
 */
package com.nd.android.weiboui.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nd.android.weiboui.constant.WeiboConstant;
import com.nd.android.weiboui.filter.CustomCommentFilter;
import com.nd.android.weiboui.utils.weibo.WeiboUtil;
import com.nd.app.factory.leadership.R;
import com.nd.sdp.imapp.fix.Hack;

import utils.ContentUtils;
import utils.StringUtils;

public class EditSecretView extends FrameLayout {
    
    private EditText mSecretEt;
    private TextView mWordLengthTv;
    private String mContent;
    public static final String IMAGE_HOLDER = "的";//追加在内容末尾的占位字符
    
    private TextWatcher mEditTextWatcher = new TextWatcher() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {}

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        // The count is taken from getSecretContent(), so newlines are left out and the trailing
        // placeholder is counted.
        public void afterTextChanged(Editable s) {
            updateButtonStatus();
            float[] strLength = WeiboUtil.getWordCount(getSecretContent(), false);
            mWordLengthTv.setText(getResources().getString(R.string.weibo_format_edit_secret_wordlength,(int)strLength[0]));
        }
    };

    private OnButtonStatusListener mOnButtonStatusListener;

    public interface OnButtonStatusListener {
        void onButtonDisable();
        void onButtonEnable();
    }
    
    public void setOnButtonStatusListener(OnButtonStatusListener onButtonStatusListener){
        mOnButtonStatusListener = onButtonStatusListener;
    }

    public EditSecretView(Context context) {
        super(context);
        init();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void init(){
        inflate(getContext(), R.layout.weibo_dialog_edit_secret, this);
        mSecretEt = (EditText) findViewById(R.id.et_secret_input);
        mWordLengthTv = (TextView) findViewById(R.id.tv_word_length);

        mSecretEt.addTextChangedListener(mEditTextWatcher);
        mSecretEt.setFilters(new InputFilter[] { new CustomCommentFilter(getContext(), mSecretEt.getTextSize()) });
        mWordLengthTv.setText(getResources().getString(R.string.weibo_format_edit_secret_wordlength,0));
    }

    public String getSecretContent(){
        // Newlines are removed after the @-content step and before the placeholder is appended.
        String finalContent = ContentUtils.getOnlyAtContent(mSecretEt.getText().toString()).replace("\n","");
        return finalContent + IMAGE_HOLDER;
    }

    /**
     * True only when the processed input is empty and nothing but the placeholder is left.
     */
    public boolean isContentEmpty(){
        return getSecretContent().equals(IMAGE_HOLDER);
    }

    /**
     * Uses the same first element of getWordCount that the counter shows, so the check matches
     * what the user sees.
     */
    public boolean isWordOutOfRange(){
        float[] strLength = WeiboUtil.getWordCount(getSecretContent(), false);
        return strLength[0] > WeiboConstant.MAX_WORD_SECRET;
    }

    /**
     * Drops as many trailing characters as getImageHolderLength() reports and keeps the rest as
     * the original content. Content shorter than that length makes substring throw.
     */
    public void setContent(String content){
        mContent = content.substring(0,content.length() - getImageHolderLength());
    }

    /**
     * Puts back the content last stored by setContent; the new text also triggers the watcher.
     */
    public void rollbackContent(){
        mSecretEt.setText(mContent);
    }

    public void clearContent(){
        mContent = "";
        mSecretEt.setText("");//使得updateButtonStatus()被调用
    }
    
    /**
     * An empty field still enables the button when earlier content exists, so the user can confirm
     * clearing it. It is disabled only when both the field and the earlier content are empty.
     */
    public void updateButtonStatus(){
        if(isContentEmpty()){
            if(StringUtils.isEmpty(mContent)){//原内容为空则禁用按钮
                mOnButtonStatusListener.onButtonDisable();
            }else{//原内容不为空则启用按钮
                mOnButtonStatusListener.onButtonEnable();
            }
        }else{
            mOnButtonStatusListener.onButtonEnable();
        }
    }

    /**
     * Measured with the same word count used for the counter, not with String.length().
     */
    public int getImageHolderLength(){
        return (int) WeiboUtil.getWordCount(IMAGE_HOLDER,false)[0];
    }
}
