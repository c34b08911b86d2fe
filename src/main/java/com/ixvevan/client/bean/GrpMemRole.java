/*
 * Describes a role within a group: its role id, a right string and the lists of device ids and
 * group ids it covers. Both list getters create and store an empty ArrayList when the field is
 * null, so a role built without lists can still be filled through the getters.
 */
package com.ixvevan.client.bean;

import java.util.ArrayList;
import java.util.List;

public class GrpMemRole {
    private List<String>   deviceList;
    private List<String>   groupList;
    private String   right;
    private String   roleId;

    public List<String> getDeviceList() {
        if (deviceList == null) {
            deviceList = new ArrayList<>();
        }
        return deviceList;
    }

    public List<String> getGroupList() {
        if (groupList == null) {
            groupList = new ArrayList<>();
        }
        return groupList;
    }

    public String getRight() {
        return right;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setDeviceList(List<String> deviceList) {
        this.deviceList = deviceList;
    }

    public void setGroupList(List<String> groupList) {
        this.groupList = groupList;
    }

    public void setRight(String right) {
        this.right = right;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }
}
