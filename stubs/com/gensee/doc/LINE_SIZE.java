// Stand-in for the Gensee SDK: annotation stroke widths.
package com.gensee.doc;

public enum LINE_SIZE {
    L, M, H
}
