package com.nd.sdp.courseware.exerciseweaver.model

/** Where the exercise player's script is, for the analysis page. */
class PlayerScript(val url: String)
