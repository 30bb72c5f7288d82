// Stand-in for the maker's @-mention helper (top-level utils.wbAtUtils package): a mention shown as
// one picture in a field, standing for its tag text.
package utils.wbAtUtils;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class AtImageSpan extends ImageSpan {
    public AtImageSpan(Drawable drawable, String source, int verticalAlignment) {
        super(drawable, source, verticalAlignment);
    }
}
