// Stand-in for the Gensee SDK: what an annotation stroke does on a document page.
package com.gensee.doc;

public enum DrawMode {
    PEN, ERASE, ERASE_ALL
}
