// Stand-in for the Gensee SDK: whether a document view is annotated (EDIT) or only shown (SIGHT).
package com.gensee.doc;

public enum CtrlMode {
    SIGHT, EDIT
}
