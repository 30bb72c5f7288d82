package com.nd.sdp.courseware.exerciseweaver.model

import com.nd.sdp.courseware.exercise.common.model.FontSize
import com.nd.sdp.imapp.fix.Hack

class Config {

    /**
     * Stays empty until a caller assigns a language.
     */
    var lang = ""
    var fontSize: FontSize? = null
    /**
     * Always true, since the value is fixed and a val has no setter.
     */
    val isMobile = true

    init {
        // Never runs; only keeps a reference to Hack.
        if (java.lang.Boolean.FALSE) {
            System.out.println(Hack::class.java)
        }
    }
}
