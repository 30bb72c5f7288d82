// Stand-in for the Gensee SDK: the view that draws a document page; show mode 1 is "adapt".
package com.gensee.pdu;

public interface IGSDocView {
    int getShowMode();
}
