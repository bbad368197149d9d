/*
 * A plain WebView subclass whose two constructors pass straight through, so it can be created in
 * code or inflated from a layout.
 */
package top.melvibex.charge.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/** The app's web page view. */
public class GRWebView extends WebView {
    public GRWebView(Context context) {
        super(context);
    }

    public GRWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
