// Stand-in for DBFlow (not served): the base of the stored models.
package com.raizlabs.android.dbflow.structure;

public class BaseModel {
}
