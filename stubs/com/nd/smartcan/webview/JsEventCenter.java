// Stand-in for the smartcan web view's event centre of one page: the native side's way to the
// page's script events.
package com.nd.smartcan.webview;

public class JsEventCenter {
}
