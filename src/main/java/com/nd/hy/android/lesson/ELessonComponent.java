/*
 * Maps page names to screens: getPage answers only the page name "course", with the course
 * activity. goPage starts the activity that getPage finds and does nothing for any other name.
 */
package com.nd.hy.android.lesson;

import android.content.Context;

import com.nd.hy.android.lesson.core.views.course.CourseActivity;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * The course component. Its page course?course_id= shows a course's resources, to read or play.
 */
public class ELessonComponent extends ComponentBase {

    @Override
    public void goPage(Context context, PageUri pageUri) {
        PageWrapper pageWrapper = getPage(context, pageUri);
        // An unknown page name yields null, so nothing is started and no error is raised.
        if (pageWrapper != null) {
            context.startActivity(pageWrapper.toIntent(context, pageUri));
        }
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        if ("course".equals(pageUri.getPageName())) {
            return new PageWrapper(CourseActivity.class.getName(), pageUri);
        }
        return null;
    }
}
