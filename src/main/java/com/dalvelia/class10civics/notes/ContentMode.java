package com.dalvelia.class10civics.notes;

/**
 * What LifecycleHelper.attach adds to a screen's content layout.
 */
public enum ContentMode {
    NONE
}
