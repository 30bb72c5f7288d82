/*
 * Holds the name and schema version number of the lesson database.
 */
package com.nd.hy.android.lesson.data.db;

public class EleCourseDatabase {
    public static final String NAME = "LessonDatabase";
    public static final int VERSION = 13;
}
