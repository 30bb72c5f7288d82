package com.nd.module_collections.ui.widget.num_click;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.ArrowKeyMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Keeps a text selectable (the movement that selection needs) and makes its clickable parts,
 * such as pictures in rich text, open on a tap.
 */
public class ClickableLinkMovementMethod extends ArrowKeyMovementMethod {

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        Layout layout = widget.getLayout();
        // Only the finger lifting opens a span. Down and move events go to the selection handling
        // below.
        if (event.getAction() == MotionEvent.ACTION_UP && layout != null) {
            // This turns the touch point into text-layout coordinates: take off the padding, add
            // the scroll. For example, x 120 with left padding 16 and scrollX 0 gives 104.
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
            ClickableSpan[] links = buffer.getSpans(offset, offset, ClickableSpan.class);
            if (links.length > 0) {
                // Only the first span at that offset fires. The touch is then consumed, so
                // selection does not react to it.
                links[0].onClick(widget);
                return true;
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }
}
