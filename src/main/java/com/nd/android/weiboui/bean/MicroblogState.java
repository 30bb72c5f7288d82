package com.nd.android.weiboui.bean;

import com.nd.android.weibo.bean.vote.VoteInfo;
import com.nd.android.weiboui.bean.multipicture.LayoutBean;

import java.util.ArrayList;
import java.util.List;

/**
 * What the compose page holds while the user writes, as the auto-save keeps it: the text, the
 * pictures (and their paths), audio and video, the vote and the picture layout.
 */
public class MicroblogState {
    public String mContent;
    /**
     * Not null after construction or recycleUnchecked, unless someone assigns null to these public
     * fields.
     */
    public List<AttachInfo> mPicList = new ArrayList<AttachInfo>();
    public List<String> mChoosePaths = new ArrayList<String>();
    public List<AttachInfo> mAVList = new ArrayList<AttachInfo>();
    public AttachInfo mAudioAttach;
    public AttachInfo mVideoAttach;
    public VoteInfo mVoteInfo;
    public LayoutBean mMultiPicLayoutBean;

    /** Clears the state once it has been written; it is not used again. */
    public void recycleUnchecked() {
        mContent = null;
        mPicList = new ArrayList<AttachInfo>();
        mChoosePaths = new ArrayList<String>();
        mAVList = new ArrayList<AttachInfo>();
        mAudioAttach = null;
        mVideoAttach = null;
        mVoteInfo = null;
        mMultiPicLayoutBean = null;
    }
}
