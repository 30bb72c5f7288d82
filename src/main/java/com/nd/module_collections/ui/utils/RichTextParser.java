/*
 * Pulls plain text and image details out of an html fragment with jsoup, and runs the work through
 * an Rx pipeline so the caller gets the result in a callback. parseAsync clears the shared images
 * list and calls parseContent, which walks the children of the first div through collectText. Each
 * img met on the way adds a label to the text, gets br siblings inserted into the parsed document,
 * and is turned into a Content by parseImageTag. The text (or the whole edited document) and the
 * images list then go to the ParseCallback. images and subscriptions are instance state, so one
 * parser handles one parse at a time, and cancel stops pending work and empties the list.
 */
package com.nd.module_collections.ui.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;
import android.util.Log;

import com.nd.app.factory.leadership.R;
import com.nd.module_collections.sdk.bean.Content;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;
import org.jsoup.select.Elements;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 对富文本内容进行解析，只提取文字和图片信息
 * 线程不安全
 */
public class RichTextParser {
    private Context context;
    private CompositeSubscription subscriptions;
    private final int linkColor;
    /**
     * Filled while a parse runs and passed to ParseCallback.onParsed as this same list object.
     * parseAsync clears it at the start of every parse, and cancel clears it as well.
     */
    private List<Content> images = new ArrayList<>();

    public RichTextParser(@NonNull Context context) {
        this.context = context;
        this.subscriptions = RxUtils.newIfUnsubscribed(subscriptions);
        this.linkColor = context.getResources().getColor(R.color.collections_link_num_color);
    }

    /**
     * 解析rich text
     *
     * @param content  html格式的富文本内容
     * @param textOnly 是否只提取文字
     * @return {@code textOnly}为true时返回提取的文字，否则返回整个html；内容为空或找不到div时返回空串
     */
    @WorkerThread
    private String parseContent(String content, boolean textOnly) {
        String html = null;
        if (!TextUtils.isEmpty(content) && context != null) {
            Document doc = Jsoup.parse(content);
            Elements divs = doc.getElementsByTag("div");
            // Only the first div is walked for text. When textOnly is false, the whole document is
            // returned instead, and that includes any br tags that addLineBreaks inserted around
            // images.
            Element firstDiv = divs.get(0);
            if (firstDiv != null) {
                StringBuilder text = new StringBuilder();
                // children() yields elements only, so text sitting directly inside the div,
                // outside any child tag, adds nothing to the text.
                for (Element child : firstDiv.children()) {
                    collectText(child, text);
                }

                if (textOnly) {
                    html = text.toString();
                } else {
                    html = doc.toString();
                }
            } else {
                html = "";
            }
        } else {
            html = "";
        }
        return html;
    }

    /**
     * Edits the parsed document itself, so the inserted tags show up in the html that parseContent
     * returns. previousElementSibling and nextElementSibling skip text nodes, and no br is added
     * where there is no neighbouring element. For example, <p>a</p><img/><p>b</p> becomes
     * <p>a</p><br/><img/><br/><p>b</p>.
     */
    private void addLineBreaks(Element element) {
        Element prev = element.previousElementSibling();
        if (prev != null && !prev.tagName().equals("br")) {
            element.before("<br/>");
        }
        Element next = element.nextElementSibling();
        if (next != null && !next.tagName().equals("br")) {
            element.after("<br/>");
        }
    }

    /**
     * Depth-first walk over child nodes: text and nested tags are visited in turn, so text inside
     * nested tags keeps document order; an img adds a label in place of its picture and records
     * it in images.
     */
    private void collectText(Element element, StringBuilder text) {
        if (element.tagName().equals("img")) {
            //确保<img/>前或后有换行标签<br/>,不影响原来段落排版。
            text.append(context.getResources().getString(R.string.collections_rich_text_img_label));
            addLineBreaks(element);
            parseImageTag(element);
        }

        // Loops over a copy because addLineBreaks, run on a child img, inserts new br nodes into
        // this element's own child list. Changing the live list while walking it would break the
        // loop.
        for (Node child : new ArrayList<>(element.childNodes())) {
            if (child instanceof TextNode) {
                // Whitespace between tags, as in formatted html, adds nothing.
                if (!((TextNode) child).isBlank()) {
                    text.append(((TextNode) child).text());
                }
            } else if (child instanceof Element) {
                // A br parts the text around it with a space.
                if (((Element) child).tagName().equals("br") && text.length() > 0
                        && text.charAt(text.length() - 1) != ' ') {
                    text.append(' ');
                }
                collectText((Element) child, text);
            }
        }
    }

    /**
     * jsoup's attr returns an empty string for a missing attribute, so src, md5, mime and alt may
     * be empty but never fail.
     */
    private void parseImageTag(Element element) {
        Content img = new Content();
        img.image = element.attr("src");
        img.md5 = element.attr("md5");
        img.mime = element.attr("mime");
        img.alt = element.attr("alt");

        try {
            // Parsed in the order size, width, height, and the first failure skips the rest. For
            // example, size="2048" with no width attribute sets size, but leaves width and height
            // as Content already held them.
            img.size = Long.parseLong(element.attr("size"));
            img.width = Integer.parseInt(element.attr("width"));
            img.height = Integer.parseInt(element.attr("height"));
        } catch (NumberFormatException e) {
            Log.w("XmlParse", "img标签未带width或height或size属性,默认设置0", e);
        }
        images.add(img);
    }

    /**
     * 解析
     *
     * @param html         html格式的内容
     * @param textOnly     是否只提取文字
     * @param parseCallback 解析回调
     */
    public void parseAsync(@NonNull final String html, final boolean textOnly, final ParseCallback parseCallback) {
        Subscription subscription = Observable.create(new Observable.OnSubscribe<String>() {

            @Override
            public void call(Subscriber<? super String> sub) {
                // Cleared before parsing so that images from an earlier parse don't mix with this
                // one.
                images.clear();
                String result = parseContent(html, textOnly);
                // An empty result comes from empty content or a null context.
                if (TextUtils.isEmpty(result)) {
                    sub.onError(new Throwable("realDecode失败,原始html为" + html + "decode 为" + result));
                }
                sub.onNext(result);
            }
        }).compose(RxUtils.<String>applySchedulers()).subscribe(new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (parseCallback != null) {
                    parseCallback.onError2(e);
                }
            }

            @Override
            public void onNext(String s) {
                if (parseCallback != null) {
                    parseCallback.onParsed(s, images);
                }
            }
        });
        // Read again before adding because cancel unsubscribes this holder.
        subscriptions = RxUtils.newIfUnsubscribed(subscriptions);
        subscriptions.add(subscription);
    }

    /**
     * 停止解析
     */
    public void cancel() {
        RxUtils.unsubscribe((Subscription) subscriptions);
        // Empties the same list object that onParsed may already have received.
        images.clear();
    }

    public interface ParseCallback {
        /**
         * @param html   解析后得到的html
         * @param images 解析后的图片列表
         */
        void onParsed(@NonNull String html, @NonNull List<Content> images);

        /**
         * 失败回调
         *
         * @param e
         */
        void onError2(@NonNull Throwable e);
    }
}
