/*
 * Describes a group and its members: child groups, devices, roles and users, each held as an
 * ArrayList, plus separate counts and the ids, name, description, token, owner and parent group
 * id. Three of the list getters create and store an empty list when the field is null, so callers
 * can add members straight through the getter. The child group list does not do this and may
 * return null. The count fields are set on their own and are never derived from the list sizes, so
 * they can differ from the lists.
 */
package com.ixvevan.client.bean;

import java.util.ArrayList;

public class Group {
    private ArrayList<GrpMemChildGrp> childGroupList;
    private ArrayList<GrpMemDevice>    deviceList;
    /**
     * deviceNum, roleNum, sonGrpNum and userNum are independent ints; setting a list leaves them
     * untouched.
     */
    private int      deviceNum;
    private String   groupDesc;
    private String   groupId;
    private String   groupName;
    private String   groupToken;
    private String   ownerId;
    private String   parentGroupId;
    private ArrayList<GrpMemRole>    roleList;
    private int      roleNum;
    private int      sonGrpNum;
    private ArrayList<GrpMemUser>      userList;
    private int      userNum;

    /**
     * There is no lazy creation here, unlike the device, role and user lists, so this can return
     * null.
     */
    public ArrayList<GrpMemChildGrp> getChildGroupList() {
        return childGroupList;
    }

    /**
     * On the first call with no list set, this stores a new empty list and returns it, so a member
     * added through the result persists. After setDeviceList(null), the next call creates another
     * empty list.
     */
    public ArrayList<GrpMemDevice> getDeviceList() {
        if (deviceList == null) {
            deviceList = new ArrayList<>();
        }
        return deviceList;
    }

    public int getDeviceNum() {
        return deviceNum;
    }

    public String getGroupDesc() {
        return groupDesc;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupToken() {
        return groupToken;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public String getParentGroupId() {
        return parentGroupId;
    }

    public ArrayList<GrpMemRole> getRoleList() {
        if (roleList == null) {
            roleList = new ArrayList<>();
        }
        return roleList;
    }

    public int getRoleNum() {
        return roleNum;
    }

    public int getSonGrpNum() {
        return sonGrpNum;
    }

    public ArrayList<GrpMemUser> getUserList() {
        if (userList == null) {
            userList = new ArrayList<>();
        }
        return userList;
    }

    public int getUserNum() {
        return userNum;
    }

    public void setChildGroupList(ArrayList<GrpMemChildGrp> childGroupList) {
        this.childGroupList = childGroupList;
    }

    public void setDeviceList(ArrayList<GrpMemDevice> deviceList) {
        this.deviceList = deviceList;
    }

    public void setDeviceNum(int deviceNum) {
        this.deviceNum = deviceNum;
    }

    public void setGroupDesc(String groupDesc) {
        this.groupDesc = groupDesc;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setGroupToken(String groupToken) {
        this.groupToken = groupToken;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setParentGroupId(String parentGroupId) {
        this.parentGroupId = parentGroupId;
    }

    public void setRoleList(ArrayList<GrpMemRole> roleList) {
        this.roleList = roleList;
    }

    public void setRoleNum(int roleNum) {
        this.roleNum = roleNum;
    }

    public void setSonGrpNum(int sonGrpNum) {
        this.sonGrpNum = sonGrpNum;
    }

    public void setUserList(ArrayList<GrpMemUser> userList) {
        this.userList = userList;
    }

    public void setUserNum(int userNum) {
        this.userNum = userNum;
    }
}
