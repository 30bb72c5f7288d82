// Stand-in for the Gensee SDK: an annotation on a document page.
package com.gensee.pdu;

public abstract class AbsAnno {
}
