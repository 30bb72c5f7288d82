/*
 * TextView that consumes touches only when they land on link or image-link spans, and that blocks
 * long-press. Its nested LocalLinkMovementMethod is a separate class with its own singleton. While
 * the finger is down it records the image span it has highlighted and the link span it has
 * selected; release fires the recorded link, and other actions clear the selection. Handled
 * touches set this view's linkHit, which onTouchEvent returns while dontConsumeNonUrlClicks is
 * true, so touches off links reach parent views.
 */
package com.nd.android.weiboui.widget;

import android.content.Context;
import android.text.Html;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.nd.sdp.imapp.fix.Hack;

import utils.ContentUtils;

public class ProTextView extends TextView {
	
	/**
	 * While true, the result of onTouchEvent is whether a link was hit, not what the superclass
	 * returned.
	 */
	boolean dontConsumeNonUrlClicks = true;
	/**
	 * Reset at the start of each touch event; the movement method sets it while super.onTouchEvent
	 * runs.
	 */
	boolean linkHit = false;
	
	/**
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public ProTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * @param context
	 * @param attrs
	 */
	public ProTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * @param context
	 */
	public ProTextView(Context context) {
		super(context);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		linkHit = false;
		// Offsets need a layout, so without one the pending selection is cleared (fired if this is
		// an UP) and the touch is treated as consumed.
		if (getLayout() == null && getText() instanceof Spannable) {
			LocalLinkMovementMethod.getInstance().cleanSelectSpan(this,
					(Spannable) getText(), event.getAction() == MotionEvent.ACTION_UP);
			linkHit = true;
		}
		
		boolean res = super.onTouchEvent(event);

		if (dontConsumeNonUrlClicks) {
			return linkHit;
		}
		return res;
	}

	/**
	 * 禁止长按复制
	 * @return
	 */
	@Override
	public boolean performLongClick() {
	    // Not calling super and returning true suppresses the default long-press behavior.
	    return true;
	}
	
	/**
	 * 设置文本，应用超链接等
	 * @param html
	 */
	public void setTextViewHTML(String html) {   
        CharSequence sequence = Html.fromHtml(html);   
        // Keeps the HTML-derived spans in a Spannable so the touch code can query spans from
        // getText().
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(sequence);   
        setText(strBuilder);
	} 
	
	
	public static class LocalLinkMovementMethod extends LinkMovementMethod {
		/**
		 * Lazily created and shared by all ProTextView instances, together with its selection
		 * state.
		 */
		static LocalLinkMovementMethod sInstance;

		private ContentUtils.UrlImageSpan mSelectImageSpan;
		/**
		 * The link that fires on the next ACTION_UP, or null.
		 */
		private ContentUtils.URLSpanNoUnderline mSelectClickSpan;

		public LocalLinkMovementMethod() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		public static LocalLinkMovementMethod getInstance() {
			if (sInstance == null)
				sInstance = new LocalLinkMovementMethod();
			return sInstance;
		}
		
		public void cleanSelectSpan(TextView widget, Spannable buffer, boolean doClick)
		{
			if (mSelectImageSpan != null) {
				// Hands the highlighted image back to setUrlImageSpan with false, then forgets it.
				ContentUtils.setUrlImageSpan(widget, mSelectImageSpan, buffer, false, null);
				mSelectImageSpan = null;
			}

			// Only an UP passes doClick true; clearing afterwards stops a second UP from firing
			// the same span.
			if (doClick && mSelectClickSpan != null) {
				mSelectClickSpan.onClick(widget);
			}
			mSelectClickSpan = null;
		}

		@Override
		public boolean onTouchEvent(TextView widget, Spannable buffer,
				MotionEvent event) {
			try {
				int action = event.getAction();

				if (action == MotionEvent.ACTION_DOWN
						|| action == MotionEvent.ACTION_MOVE) {
					int x = (int) event.getX();
					int y = (int) event.getY();

					// Turns view coordinates into layout coordinates: padding is subtracted and
					// scroll added, e.g. y 120 with top padding 20 and scrollY 40 gives 140.
					x -= widget.getTotalPaddingLeft();
					y -= widget.getTotalPaddingTop();

					x += widget.getScrollX();
					y += widget.getScrollY();

					Layout layout = widget.getLayout();
					int line = layout.getLineForVertical(y);
					int off = layout.getOffsetForHorizontal(line, x);

					ContentUtils.URLSpanNoUnderline[] link = buffer.getSpans(off, off,
							ContentUtils.URLSpanNoUnderline.class);
					// MOVE drops a highlight that no longer matches the image under the finger,
					// then highlights any image found, and is always consumed.
					if (action != MotionEvent.ACTION_DOWN) {
						ContentUtils.UrlImageSpan[] image = buffer.getSpans(off, off,
								ContentUtils.UrlImageSpan.class);
						if (mSelectImageSpan != null
								&& (image.length == 0 || !mSelectImageSpan
										.getUrl().equals(image[0].getUrl()))) {
							cleanSelectSpan(widget, buffer, false);
						}

						if (image.length != 0) {
							mSelectImageSpan = ContentUtils.setUrlImageSpan(widget, image[0],
									buffer, true, null);

							// Picks the URLImageClickSpan on the image as the target; with none,
							// the previous mSelectClickSpan is kept.
							for (ContentUtils.URLSpanNoUnderline temp : link) {
								if (temp instanceof ContentUtils.URLImageClickSpan) {
									mSelectClickSpan = temp;
									break;
								}
							}

						} else if (link.length != 0) {
							mSelectClickSpan = link[0];
						} else {
							mSelectClickSpan = null;
						}
						if (widget instanceof ProTextView)
							((ProTextView)widget).linkHit = true;
						return true;
					} else if (link.length != 0) {
						ContentUtils.UrlImageSpan[] image = buffer.getSpans(off, off,
								ContentUtils.UrlImageSpan.class);
						if (image.length != 0) {
							mSelectImageSpan = ContentUtils.setUrlImageSpan(widget, image[0],
									buffer, true, null);

							for (ContentUtils.URLSpanNoUnderline temp : link) {
								if (temp instanceof ContentUtils.URLImageClickSpan) {
									mSelectClickSpan = temp;
									break;
								}
							}
						} else {
							mSelectClickSpan = link[0];
						}

						if (widget instanceof ProTextView)
							((ProTextView)widget).linkHit = true;
						return true;
					}
				} else if (action == MotionEvent.ACTION_UP) {
					// Release fires the selected link and clears the highlight.
					cleanSelectSpan(widget, buffer, true);
					if (widget instanceof ProTextView)
						((ProTextView)widget).linkHit = true;
					return true;
				} else {
					// CANCEL and other actions clear the selection without firing.
					cleanSelectSpan(widget, buffer, false);
				}

				return Touch.onTouchEvent(widget, buffer, event);
			} catch (NullPointerException e) {
				return false;
			}
		}
	}
}
