package com.nd.sdp.courseware.exercisemaster.utils;

import com.nd.sdp.courseware.exercisemaster.ExerciseMasterComponent;
import com.nd.sdp.courseware.exercisemaster.model.ExerciseMasterEnvironment;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;

/**
 * The exercise player's environment from the settings of component
 * com.nd.sdp.courseware.courseware-exercise-master: "env" (default 0, the page in the assets),
 * "host" and "params" (the online page).
 */
public class EnvironmentUtils {

    public static ExerciseMasterEnvironment getExerciseMasterEnvironment() {
        IConfigBean config = AppFactory.instance().getConfigManager().getComponentConfigBean(ExerciseMasterComponent.ID);
        // Without the component's settings the player falls back to env 0, the page in the assets,
        // with no host or params.
        if (config == null) {
            return new ExerciseMasterEnvironment(0, "", "");
        }
        // Each missing setting takes the same default as a missing component.
        return new ExerciseMasterEnvironment(config.getPropertyInt("env", 0), config.getProperty("host", ""),
                config.getProperty("params", ""));
    }
}
