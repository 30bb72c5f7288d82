package com.nd.sdp.courseware.exerciseweaver.utils

import com.nd.smartcan.appfactory.AppFactory

/** The app's language, as the exercise pages take it ("zh-CN" or "en"). */
val language: String
    get() = AppFactory.instance().appLanguageType ?: "zh-CN"
