package com.example.qsd.edictionary.module.Exercise;

/**
 * Receives the position of the group whose expand state changed.
 */
public interface OnGroupExpandedListener {

    /**
     * This callback method will be invoked when a group's expand state
     * has changed.
     *
     * @param groupPosition The group which's expand state has changed.
     */
    void onGroupExpanded(int groupPosition);

}
