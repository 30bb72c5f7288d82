package com.nd.sdp.courseware.exerciseweaver.constant

import com.nd.smartcan.appfactory.AppFactory

/**
 * Where the analysis page loads the exercise player's script from: the setting "player_script_path"
 * of component com.nd.sdp.courseware.courseware-exercise-weaver, else the player in the app's assets.
 */
class ExerciseWeaverEnvironment(val path: String)

/**
 * Read from the settings on each access; nothing is cached.
 */
val exerciseWeaverEnvironment: ExerciseWeaverEnvironment
    get() {
        val config = AppFactory.instance().configManager.getComponentConfigBean("com.nd.sdp.courseware.courseware-exercise-weaver")
        val default = "file:///android_asset/com.nd.sdp.courseware.exercise/"
        // The assets path is used both when the component has no settings and when the setting is
        // missing.
        return ExerciseWeaverEnvironment(config?.getProperty("player_script_path", default) ?: default)
    }
