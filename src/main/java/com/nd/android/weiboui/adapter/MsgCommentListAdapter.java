/*
 * Lists comments as rows showing avatar, name, time, comment text and source text, with a
 * ViewHolder cached in each row's tag. getView binds the plain values and then calls
 * initSecretView. For entries whose original post carries cipher data, initSecretView rebuilds the
 * source text from a prefix, the visible text before the hidden range, the rest after it, and in
 * between either the hidden text (for the post's author) or a placeholder image. setData copies
 * the caller's list into the adapter's own list and addData appends to it. Callers must redraw
 * afterwards themselves.
 */
package com.nd.android.weiboui.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.weibo.bean.microblog.MicroBlogCipher;
import com.nd.android.weibo.bean.microblog.MicroblogVisibility;
import com.nd.android.weiboui.MyImageSpan;
import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.bean.MicroblogCommentExt;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.business.SecretUnlockManager;
import com.nd.android.weiboui.utils.weibo.ConvertTweetListUtils;
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;
import com.nd.android.weiboui.utils.weibo.WeiboUtil;
import com.nd.android.weiboui.widget.ProEditText;
import com.nd.android.weiboui.widget.ProTextView;
import com.nd.android.weiboui.widget.weibo.ClickWeiboContentListener;
import com.nd.app.factory.leadership.R;
import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.weibo.GlobalSetting;

import java.util.ArrayList;
import java.util.List;

import utils.StringUtils;

public class MsgCommentListAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    /**
     * Starts empty and is never set to null by the methods shown, since setData and addData fill
     * it in place.
     */
    private List<MicroblogCommentExt> mReplyInfoList = new ArrayList<MicroblogCommentExt>();
    /**
     * A single listener shared by all rows. initSecretView overwrites its scope on each bind, so
     * it holds the scope of the row bound last.
     */
    private ClickWeiboContentListener mClickContentListener = new ClickWeiboContentListener();
    private Context mContext;

    public MsgCommentListAdapter(Context cont) {
        mInflater = (LayoutInflater) (cont.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        mContext = cont;
        // never runs; keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<MicroblogCommentExt> getData() {
        return mReplyInfoList;
    }

    @Override
    public int getCount() {
        return mReplyInfoList.size();
    }

    @Override
    public MicroblogCommentExt getItem(int position) {
        return mReplyInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The holder comes from createViewHolder for a new row or from the tag of a recycled one.
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.weibo_list_item_msg_center_comment, null);
            viewHolder = createViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        if (viewHolder == null) {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        MicroblogCommentExt replyInfo = getItem(position);
        // Kept final so the avatar's click listener opens the home page of this row's user.
        final long uid = replyInfo.getUid();
        ContentServiceAvatarManager.displayAvatar(uid, viewHolder.imgAvatar);
        viewHolder.imgAvatar.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                WeiboActivityUtils.toMicroblogHomePageActivity(mContext, uid);
            }
        });

        // The name falls back from the user's nickname to the display name to the bare uid. For
        // example, uid 1001 is shown as "1001".
        if (replyInfo.getUser() != null) {
            viewHolder.txtName.setText(replyInfo.getUser().getNickname());
        } else if (!TextUtils.isEmpty(replyInfo.getDisplayName())) {
            viewHolder.txtName.setText(replyInfo.getDisplayName());
        } else {
            viewHolder.txtName.setText(String.valueOf(replyInfo.getUid()));
        }
        viewHolder.txtTime.setText(WeiboUtil.format2HumanTime(mContext, replyInfo.getLTimestamp()));

        viewHolder.txtComment.setText(replyInfo.getContentSS());

        // Needed so that links inside the spannable text react to taps.
        viewHolder.txtComment.setMovementMethod(ProTextView.LocalLinkMovementMethod.getInstance());

        // Plain source text is set first, so rows without cipher data show it as is.
        // initSecretView replaces it only when all of its checks pass.
        viewHolder.txtSourceTweet.setText(replyInfo.getSourceToSS());

        viewHolder.txtSourceTweet.setMovementMethod(ProTextView.LocalLinkMovementMethod.getInstance());

        // 最后更新安全设置
        initSecretView(viewHolder.txtSourceTweet, replyInfo, replyInfo.getSourceToSS());
        return convertView;
    }

    /**
     * 针对评论原微博做加密功能
     */
    private void initSecretView(ProEditText proEditText, MicroblogCommentExt replyinfo, SpannableString originSS) {
        // Each early return below keeps the plain source text set in getView.
        MicroblogInfoExt microblogInfoExt = replyinfo.getMicroblogInfoExt();

        if (microblogInfoExt == null) {
            return;
        }

        String cipherContent = microblogInfoExt.getMicroBlogCipher();
        if (cipherContent == null) {
            return;
        }

        MicroBlogCipher microBlogCipher = AttachInfo.getMicroBlogCipher(microblogInfoExt);
        MicroblogVisibility microblogVisibility = SecretUnlockManager.getMicroblogVisibility(microblogInfoExt);

        if (microblogVisibility == null) {
            return;
        }
        if (microBlogCipher == null) {
            return;
        }
        // At least one of cipher content or article must exist to build the masked text.
        if (StringUtils.isEmpty(microBlogCipher.getContent()) && microBlogCipher.getArticle() == null) {
            return;
        }

        // The field is cleared first because a recycled row may still hold text from another
        // entry.
        proEditText.setText("");
        // Fills the format string with the post author's nickname and an empty second argument.
        // This uses getUser() without a null check.
        String prefixContent = String.format(mContext.getResources().getString(R.string.weibo_comment_someones_weibo),
                microblogInfoExt.getUser().getNickname(), "");

        proEditText.append(prefixContent);

        MyImageSpan span = new MyImageSpan(mContext, MyImageSpan.generantePlaceHolder(mContext));
        // A one-character string carries the placeholder image. The span covers characters 0 to 1
        // and is exclusive, so text appended later does not take on the image.
        SpannableString iamgeSS = new SpannableString("1");
        iamgeSS.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        int textSize = (int) proEditText.getTextSize();
        mClickContentListener.setMicroblogScope(ConvertTweetListUtils.getMicroblogScope(microblogInfoExt));
        // Long posts: if the content is shorter than the hidden range's start, the whole original
        // text is shown unmasked.
        if (WeiboUtil.isLongWeibo(microblogInfoExt)) {
            if (microblogInfoExt.getContent().length() < microblogVisibility.getLocation()) {
                proEditText.append(originSS);
            } else {
                // The article and the content are cut at the same location. For example, with
                // location 10 and content of 30 characters, the front is article characters 0–9
                // and the bottom is content characters 10–29.
                String content = (String) microblogInfoExt.getArticle().subSequence(0, microblogVisibility.getLocation());
                String bottomContent = (String) microblogInfoExt.getContent().subSequence(microblogVisibility
                                .getLocation(),
                        microblogInfoExt.getContent().length());
                proEditText.append(WeiboUtil.resolveAll(mContext, content, textSize, textSize, mClickContentListener));

                // 发微博的人自己可以看到加密内容
                if (microblogInfoExt.getUid() == GlobalSetting.getUid()) {
                    // The hidden text is cipher characters from location up to location plus
                    // length. For example, location 4 and length 6 give characters 4–9.
                    String secretContent = microBlogCipher.getContent().substring(microblogVisibility.getLocation(),
                            microblogVisibility.getLocation() + (microblogVisibility.getLength()));
                    proEditText.append(secretContent);
                } else {
                    proEditText.append(iamgeSS);
                }
                proEditText.append(WeiboUtil.resolveAll(mContext, bottomContent, textSize, textSize,
                        mClickContentListener));
            }
        } else {
            // Short posts split the cipher content into three parts. For example, with 20
            // characters, location 4 and length 6, the front is 0–3, the hidden part is 4–9 and
            // the back is 10–19. location plus length must not exceed the content length, or
            // substring throws StringIndexOutOfBoundsException.
            SpannableString frontSS = WeiboUtil.resolveAll(mContext, microBlogCipher.getContent().substring(0, microblogVisibility.getLocation()),
                    textSize, textSize, mClickContentListener);
            SpannableString backSS = WeiboUtil.resolveAll(mContext, microBlogCipher.getContent().substring(
                    microblogVisibility.getLocation() + microblogVisibility.getLength(), microBlogCipher.getContent().length()),
                    textSize, textSize, mClickContentListener);

            proEditText.append(frontSS);
            if (microblogInfoExt.getUid() == GlobalSetting.getUid()) {
                String secretContent = microBlogCipher.getContent().substring(microblogVisibility.getLocation(),
                        microblogVisibility.getLocation() + (microblogVisibility.getLength()));
                proEditText.append(secretContent);
            } else {
                proEditText.append(iamgeSS);
            }
            proEditText.append(backSS);
        }
    }

    /**
     * Null is ignored. Otherwise the old entries are replaced by a copy, so the caller's list is
     * not kept.
     */
    public void setData(List<MicroblogCommentExt> replyInfoList) {
        if (replyInfoList != null) {
            mReplyInfoList.clear();
            mReplyInfoList.addAll(replyInfoList);
        }
    }

    public void clearData() {
        if (mReplyInfoList != null) {
            mReplyInfoList.clear();
        }
    }

    public void addData(List<MicroblogCommentExt> replyInfoList) {
        if (replyInfoList != null) {
            if (mReplyInfoList == null) {
                mReplyInfoList = replyInfoList;
            } else {
                mReplyInfoList.addAll(replyInfoList);
            }
        }
    }

    public MicroblogCommentExt getLastItem() {
        // Returns null when there are no items.
        return mReplyInfoList == null || mReplyInfoList.size() == 0 ? null : mReplyInfoList.get(mReplyInfoList.size
                () - 1);
    }

    /**
     * Views are looked up once per inflated row and reused through the tag on later binds.
     */
    private ViewHolder createViewHolder(View view) {
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.imgAvatar = (ImageView) view.findViewById(R.id.avatar);
        viewHolder.txtName = (TextView) view.findViewById(R.id.name);
        viewHolder.txtTime = (TextView) view.findViewById(R.id.time);
        viewHolder.txtComment = (ProTextView) view.findViewById(R.id.comment);
        viewHolder.txtSourceTweet = (ProEditText) view.findViewById(R.id.source_tweet);
        return viewHolder;
    }

    private static class ViewHolder {
        ImageView imgAvatar;
        TextView txtName;
        TextView txtTime;
        ProTextView txtComment;
        ProEditText txtSourceTweet;

        private ViewHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
