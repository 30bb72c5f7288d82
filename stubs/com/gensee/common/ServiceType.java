// Stand-in for the Gensee SDK: the kind of Gensee service joined (the training service here).
package com.gensee.common;

public enum ServiceType {
    TRAINING, ST_TRAINING
}
