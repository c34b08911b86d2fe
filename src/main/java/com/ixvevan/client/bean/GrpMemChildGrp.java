/*
 * Plain data holder for one group id string, with no logic beyond its getter and setter.
 */
package com.ixvevan.client.bean;

/**
 * A child group of a group.
 */
public class GrpMemChildGrp {
    private String groupId;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
