/*
 * Chooses and creates the view used to show a microblog. getMicroblogViewType maps an item to a
 * code from 0 to 11. Header items get 11, and reposts are classified by the state and content of
 * the reposted original. All other items are classified by their own content through
 * getMicroblogType. getMicroblogView turns the code into the matching view proxy, and
 * getMicroblogMoodView builds a card view that is fed serialized microblog strings.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.nd.android.weiboui.bean.BestSignGroupHeaderInfo;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.SharedLinkInfo;
import com.nd.android.weiboui.utils.weibo.UiBusinessHelper;

/**
 * <p>Title: MicroblogViewFactory</p>
 * <p/>
 * <p>Description: 微点视图工厂， 可以用来修改微点类型判断规则，统一产出微点视图</p>
 */
public class MicroblogViewFactory {


    /**
     * 获取微点view
     *
     * @param context
     * @param microblog
     * @return
     */
    public static MicroblogViewFactory.MicroblogViewProxy getMicroblogView(Context context, MicroblogInfoExt microblog, ViewConfig viewConfig) {
        MicroblogViewFactory.MicroblogViewProxy proxy = null;
        int type = getMicroblogViewType(microblog);

        // Every value getMicroblogViewType can return (0 to 11) has a case here, so a null proxy
        // would need a code outside that range.
        switch (type) {
            case 0:
                proxy = new MicroblogView(context, viewConfig);
                break;
            case 1:
                proxy = new ForwardMicroblogView(context, viewConfig);
                break;
            case 2:
                proxy = new MultiMediaMicroblogView(context, viewConfig);
                break;
            case 3:
                proxy = new ForwardMultiMediaMicroblogView(context, viewConfig);
                break;
            case 4:
                proxy = new LinkMicroblogView(context, viewConfig);
                break;
            case 5:
                proxy = new ForwardLinkMicroblogView(context, viewConfig);
                break;
            case 6:
                //投票微博
                proxy = new VoteMicroblogView(context, viewConfig);
                break;
            case 7:
                //转发的投票微博
                proxy = new ForwardVoteMicroblogView(context, viewConfig);
                break;
            case 8:
                proxy = new WholeMicroblogView(context, viewConfig);
                break;
            case 9:
                proxy = new ForwardWholeMicroblogView(context, viewConfig);
                break;
            case 10:
                proxy = new FoldWeiboView(context, viewConfig);
                break;
            case 11:
                proxy = new BestSignGroupHeaderWeiboView(context, viewConfig);
                break;
        }

        return proxy;
    }

    /**
     * 获取微点类型
     *
     * @param microblog 微点对象
     * @return
     */
    public static int getMicroblogViewType(MicroblogInfoExt microblog) {
        // A null microblog, a root status outside 0 to 4, or a status-1 repost that is not in
        // normal state all leave type at 0, the plain view.
        int type = 0;

        if (microblog != null) {

            // 如果是勋章精华圈子类型
            if (microblog instanceof BestSignGroupHeaderInfo) {
                type = 11;
            } else {

                boolean isNormal = UiBusinessHelper.checkIsNormalState(microblog);

                // 转发微点
                final int rootStatus = microblog.getRootStatus();
                switch (rootStatus) {
                    // 非转发
                    case 0:
                        type = getMicroblogType(microblog);
                        break;
                    // 转发存在
                    case 1:
                        if (isNormal) {
                            // 转发类型
                            final int rootType = getMicroblogType(microblog.getMicroblogRootExt());
                            // The forwarded code is always the original's content code plus one: 2
                            // to 3, 4 to 5, 6 to 7, 8 to 9, and plain content 0 to 1.
                            if (rootType == 2) {
                                type = 3;
                            } else if (rootType == 4) {
                                type = 5;
                            } else if (rootType == 6) {
                                //转发的投票微博
                                type = 7;
                            } else if (rootType == 8) {
                                type = 9;
                            } else {
                                type = 1;

                            }
                        }
                        break;
                    // 转发微点已删除
                    case 2:
                        // Deleted or missing originals still use the plain repost view, code 1.
                        type = 1;
                        break;
                    // 转发微点不存在
                    case 3:
                        type = 1;
                        break;
                    // 原创微点帐号屏蔽
                    case 4:
                        type = 10;
                        break;
                }
            }
        }

        return type;
    }

    /**
     * 获取微点类型
     *
     * @param microblog 微点对象
     * @return
     */
    public static int getMicroblogType(MicroblogInfoExt microblog) {
        int type = 0;

        boolean isNormal = UiBusinessHelper.checkIsNormalState(microblog);
        if (isNormal) {

            // A link share takes precedence, so a link that also has images or a vote is still
            // type 4.
            if (SharedLinkInfo.isShareLink(microblog.getSharedLinkInfo())) {
                // 链接类型
                type = 4;
            } else {

                // 是否有多媒体： 图片，音频，视频
                boolean hasMultiMedia = (UiBusinessHelper.checkHasMicroblogImage(microblog) ||
                        isHasAudio(microblog) || isHasVideo(microblog));
                //是否有投票
                boolean hasVote = isHasVote(microblog);

                // Images, audio or video all count as multimedia. Example: a post with a picture
                // and a vote gives 8, only a vote gives 6, and neither gives 0. Items not in
                // normal state skip every check and stay 0.
                if (hasMultiMedia && hasVote) {
                    type = 8;
                } else if (hasMultiMedia) {
                    // 图像类型
                    type = 2;
                } else if (hasVote) {
                    //投票类型
                    type = 6;
                } else {
                    // 一般微点
                    type = 0;
                }
            }
        }

        return type;
    }

    /**
     * 是否有投票
     *
     * @param microblog
     * @return
     */
    private static boolean isHasVote(MicroblogInfoExt microblog) {
        if (microblog == null) {
            return false;
        }

        // When a post parameter object is attached, only its vote info decides the result; the
        // vote result field is read only when there is no such object.
        if (microblog.getPostParam() != null) {
            if (microblog.getPostParam().getVoteInfo() == null) {
                return false;
            } else {
                return true;
            }
        } else {
            if (microblog.getVoteResInfo() == null) {
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * 是否有音频
     *
     * @param microblog
     * @return
     */
    private static boolean isHasAudio(MicroblogInfoExt microblog) {
        if (microblog == null) {
            return false;
        }

        // Same precedence as for votes: the post parameter's audio info when that object exists,
        // otherwise a non-empty audio id.
        if (microblog.getPostParam() != null) {
            if (microblog.getPostParam().getAudioInfo() == null) {
                return false;
            } else {
                return true;
            }
        } else {
            if (TextUtils.isEmpty(microblog.getAudioId())) {
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * 是否有视频
     *
     * @param microblog
     * @return
     */
    private static boolean isHasVideo(MicroblogInfoExt microblog) {
        if (microblog == null) {
            return false;
        }

        // Same precedence again: the post parameter's video info when that object exists,
        // otherwise a non-empty video id.
        if (microblog.getPostParam() != null) {
            if (microblog.getPostParam().getVideoInfo() == null) {
                return false;
            } else {
                return true;
            }
        } else {
            if (TextUtils.isEmpty(microblog.getVideoId())) {
                return false;
            } else {
                return true;
            }
        }
    }

    public interface MicroblogViewProxy {

        /**
         * 无需重设微点对象，仅仅点赞微点时，重设点赞状态
         */
        int JUST_SET_PRAISE_BG = -1;

        /**
         * 获取微点视图
         *
         * @return
         */
        public View getView();

        /**
         * 点赞数量变化
         *
         * @param praiseCount
         * @param isPraise
         */
        void notifyChangePraiseCount(int praiseCount, int isPraise);

        /**
         * 设置微点对象
         *
         * @param microblog
         */
        void setMicroblog(final MicroblogInfoExt microblog);
    }

    /**
     * In MicroblogCardsView, setChangeStyle must come before setDataToGenerateView, because the
     * flag is read when the view is generated.
     */
    public interface MicroblogMoodViewProxy {
        View getView();

        void setChangeStyle(boolean isBold);

        void setDataToGenerateView(String info);
    }

    public interface PraiseMicroblogViewProxy {
        View getView();
    }

    /**
     * Returns a new card view on every call; nothing is cached.
     */
    public static MicroblogViewFactory.MicroblogMoodViewProxy getMicroblogMoodView(Context context) {
        return new MicroblogCardsView(context);
    }
}
