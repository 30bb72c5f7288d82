/*
 * Shows one saved rich-text favorite, passed in as a Parcelable under the "favorite" extra. On
 * each resume its rich_text is parsed asynchronously into HTML plus a list of Content entries. The
 * HTML is then turned into styled text with Html.fromHtml inside an Observable composed with
 * RxUtils.applySchedulers. ContentImageGetter resolves each image source by matching it against
 * Content.image. ContentTagHandler makes image spans clickable so they open the image viewer, and
 * decodes emotions into the text. A long press opens a copy dialog, and the more dialog deletes or
 * forwards the favorite through the inherited favoriteOperator.
 */
package com.nd.module_collections.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.app.factory.leadership.R;
import com.nd.module_collections.sdk.bean.Content;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.sdk.bean.ImageFavorite;
import com.nd.module_collections.ui.utils.CsUrlUtils;
import com.nd.module_collections.ui.utils.RxUtils;
import com.nd.module_collections.ui.utils.RichTextParser;
import com.nd.module_collections.ui.utils.image.ImageUtils2;
import com.nd.module_collections.ui.widget.CollectionsDetailDialog;
import com.nd.module_collections.ui.widget.microblog_click.MicroblogAtClickableSpan;
import com.nd.module_collections.ui.widget.num_click.ClickableLinkMovementMethod;
import com.nd.module_popup.widget.toast.NDToastManager;

import java.util.List;
import java.util.Locale;

import org.xml.sax.XMLReader;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

/**
 * 富文本列表的单个详情页面
 */
public class CollectionsRichTextDetailActivity extends CollectionsBaseDetailActivity implements View.OnClickListener {

    private TextView contentView;
    private Dialog copyDialog;
    private Favorite favorite;
    /**
     * Content list from the latest parse; the image getter and tag handler both read this same
     * list.
     */
    private List<Content> contents;

    /**
     * 创建一个需要启动的Intent
     *
     * @param context  上下文
     * @param position 数据的位置
     * @param favorite 数据实体
     * @return intent
     */
    public static Intent createIntent(Context context, final int position, final Favorite favorite) {
        Intent intent = new Intent(context, CollectionsRichTextDetailActivity.class);
        // Favorite must be Parcelable; initData reads it back under the same "favorite" key.
        intent.putExtra("favorite", favorite);
        intent.putExtra("position", position);
        return intent;
    }

    @Override
    protected void initView() {
        contentView = (TextView) findView(R.id.tv_content);
        setToolbarTitle(getString(R.string.collections_detail));
    }

    @Override
    protected void initData() {

        favorite = getIntent().getParcelableExtra("favorite");
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Clears the half-transparent highlight set on long press; returning false lets
                // the touch still reach the text view.
                contentView.setBackgroundResource(R.color.collections_bg_color_transparent);
                return false;
            }
        });
        bindFavorite(favorite, this);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.collections_activity_rich_text_detail;
    }

    /**
     * Each call builds a new dialog and replaces copyDialog; the copy button's click is routed to
     * this activity's onClick.
     */
    public void showCopyDialog() {

        View dClipboad = LayoutInflater.from(this).inflate(R.layout.collections_text_copy_layout, null);
        dClipboad.findViewById(R.id.tv_copy).setOnClickListener(this);
        copyDialog = new Dialog(this, R.style.CollectionsCustomDialog);
        copyDialog.setCanceledOnTouchOutside(true);
        copyDialog.show();
        Display display = copyDialog.getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = copyDialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        // Width is set after show(), when the window exists, so the dialog spans the full display
        // width.
        params.width = display.getWidth(); // 宽度设置为屏幕宽度
        copyDialog.getWindow().setAttributes(params);
        copyDialog.setContentView(dClipboad);
        copyDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Dropping focus when the dialog closes ends the text view's selection state.
                contentView.clearFocus();
            }
        });
    }

    @Override
    protected void showMoreDialog() {
        final CollectionsDetailDialog dialog = new CollectionsDetailDialog(this, R.style.CollectionsCustomDialog, CollectionsDetailDialog.TYPE_TEXT);
        dialog.show();
        dialog.setOnItemClickLintener(new CollectionsDetailDialog.ItemClickLintener() {

            @Override
            public void open() {
                //无实现
            }

            @Override
            public void refresh() {
            }

            @Override
            public void copy() {
            }

            @Override
            public void delete() {
                // delete and forward both dismiss the dialog first, then show a toast and stop if
                // there is no favorite.
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (favorite == null) {
                    NDToastManager.showToast(CollectionsRichTextDetailActivity.this, getString(R.string.collections_tips_null));
                    return;
                }
                favoriteOperator.delete(favorite);

            }

            @Override
            public void forward() {
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (favorite == null) {
                    NDToastManager.showToast(CollectionsRichTextDetailActivity.this, getString(R.string.collections_tips_null));
                    return;
                }
                favoriteOperator.forward(CollectionsRichTextDetailActivity.this, favorite);

            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_copy) {
            ClipboardManager copy = (ClipboardManager) this
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            CharSequence content = contentView.getText();
            // Styled text is copied with each @-mention span replaced by the value of its
            // getUrl(), so the clipboard gets that value instead of the displayed text; plain text
            // is trimmed instead.
            if (content instanceof Spannable) {
                Spannable sp = (Spannable) contentView.getText();
                SpannableStringBuilder ssb = new SpannableStringBuilder(content);
                MicroblogAtClickableSpan[] style = sp.getSpans(0, sp.length(), MicroblogAtClickableSpan.class);
                if (style != null) {
                    for (MicroblogAtClickableSpan span : style) {
                        ssb.replace(ssb.getSpanStart(span), ssb.getSpanEnd(span),
                                new SpannableString(span.getUrl()));
                    }
                }
                copy.setText(ssb);
            } else {
                copy.setText(contentView.getText().toString().trim());
            }
            copy.getText();
            copyDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A copy dialog left open from before the pause is closed, because the text is about to be
        // rebuilt.
        if (copyDialog != null && copyDialog.isShowing()) {
            copyDialog.dismiss();
        }
        // Parsing is skipped when there is no rich_text, which leaves the text view as it was.
        if (favorite != null && favorite.content != null && !TextUtils.isEmpty(favorite.content.rich_text)) {
            RichTextParser parser = new RichTextParser(this);
            parser.parseAsync(favorite.content.rich_text, false, new RichTextParser.ParseCallback() {
                @Override
                public void onParsed(@NonNull final String html, @NonNull List<Content> contentList) {

                    // Stored before conversion so the getter and tag handler built below see the
                    // parsed entries.
                    contents = contentList;
                    Observable.create(new Observable.OnSubscribe<CharSequence>() {
                        @Override
                        public void call(Subscriber<? super CharSequence> subscriber) {
                            Html.ImageGetter imgGetter = new ContentImageGetter(CollectionsRichTextDetailActivity.this, contents);
                            Html.TagHandler taphandler = new ContentTagHandler(CollectionsRichTextDetailActivity.this, contents, (int) contentView.getTextSize());
                            // A failure in parsing or conversion ends in an empty error callback,
                            // so the previous text stays shown.
                            CharSequence charSequence = Html.fromHtml(html, imgGetter, taphandler);
                            subscriber.onNext(charSequence);
                            subscriber.onCompleted();
                        }
                    }).compose(RxUtils.<CharSequence>applySchedulers()).subscribe(new Action1<CharSequence>() {
                        @Override
                        public void call(CharSequence result) {
                            contentView.setText(result);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {

                        }
                    });
                }

                @Override
                public void onError2(@NonNull Throwable e) {

                }
            });
        }

        setHeaderInfo(favorite.icon, favorite.title, favorite.update_time);
        //初始化movementMethod使得支持超链接点击
        ClickableLinkMovementMethod mLinkMovementMethod = new ClickableLinkMovementMethod();
        // setTextIsSelectable installs its own movement method, so the link movement method must
        // be set after it for link clicks to work.
        contentView.setTextIsSelectable(true);//强制设置文本可选
        contentView.setMovementMethod(mLinkMovementMethod);
        contentView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                contentView.setBackgroundResource(R.color.collections_transparent_half);

                // The copy dialog only opens for non-blank text; returning true consumes the long
                // press in both cases.
                if (contentView.getText().toString().trim().length() > 0) {
                    showCopyDialog();
                }

                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_UP:
                break;
        }
        // Always returns false, so touches that no view handled are never consumed here.
        return false;
    }

    /**
     * Html.fromHtml calls handleTag for both the opening and the closing form of a tag it passes
     * on; the opening flag is not checked here.
     */
    public static class ContentTagHandler implements Html.TagHandler {

        private int textSize;
        private Context context;
        private List<Content> contents;

        public ContentTagHandler(Context context, List<Content> contents, int textSize) {
            this.textSize = textSize;
            this.context = context;
            this.contents = contents;
        }

        @Override
        public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
            if (context != null && tag.toLowerCase(Locale.getDefault()).equals("img")) {/*判断现在处理的是图片标签*/
                int len = output.length();
                /* 获取到当前的Span*/
                final String source = output.getSpans(len - 1, len, ImageSpan.class)[0].getSource();
                /* 给当前的Span设置可点击属性*/
                output.setSpan(new ClickableSpan() {

                    @Override
                    public void onClick(@NonNull View widget) {
                        if (TextUtils.isEmpty(source) || contents == null) {
                            return;
                        }
                        for (Content content : contents) {
                            // The clicked source is matched against Content.image to rebuild an
                            // ImageFavorite with that image's alt, mime, size and md5.
                            if (content.image.equals(source)) {
                                ImageFavorite imageFavorite = new ImageFavorite(
                                        content.image,
                                        content.alt,
                                        content.mime,
                                        content.width,
                                        content.height,
                                        content.md5,
                                        content.size,
                                        null);
                                CollectionShowImgActivity.start(context, source, imageFavorite);
                            }
                        }
                    }
                }, len - 1, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            if (tag.toLowerCase(Locale.getDefault()).equals("html")) {
                // Emotion codes in the text produced so far are decoded into images sized textSize
                // by textSize.
                EmotionManager.getInstance().decode(output, textSize, textSize);
            }
        }
    }

    public static class ContentImageGetter implements Html.ImageGetter {

        private List<Content> contents;
        private Context context;

        @WorkerThread
        public ContentImageGetter(@NonNull Context context, @NonNull List<Content> contents) {
            this.contents = contents;
            this.context = context;
        }

        /**
         * Bounds come from the content's declared size, and a zero dimension falls back to the
         * bitmap; for example, width 0 with a 120px-wide bitmap gives a bounds width of 120.
         */
        private Drawable createDrawable(Bitmap bitmap, Content content) {

            BitmapDrawable emotionDrawable = new BitmapDrawable(bitmap);
            emotionDrawable.setBounds(0, 0,
                    content.width == 0 ? emotionDrawable.getIntrinsicWidth() : content.width,
                    content.height == 0 ? emotionDrawable.getIntrinsicHeight() : content.height);
            return emotionDrawable;
        }

        @Override
        public Drawable getDrawable(String path) {
            final Drawable[] drawable = {null};
            // Only the first content whose image equals the path is used; with no match the method
            // returns null.
            for (Content content : contents) {
                if (content.image.equals(path)) {
                    String imageUrl = CsUrlUtils.getImageUrl(path);
                    drawable[0] = createDrawable(ImageUtils2.loadBitmap(context, imageUrl), content);
                    break;
                }
            }

            return drawable[0];
        }
    }
}
