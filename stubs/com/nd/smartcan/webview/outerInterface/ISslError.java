// Stand-in for the smartcan web view's SSL error, handed to the web client with its handler.
package com.nd.smartcan.webview.outerInterface;

public interface ISslError {
}
