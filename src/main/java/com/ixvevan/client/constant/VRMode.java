/*
 * Maps VR view modes to integer codes. Codes 0 to 9 run without a gap, and Composite stands apart
 * at 16.
 */
package com.ixvevan.client.constant;

public enum VRMode {
    None(0),
    Dome180(1),//半球
    Dome180Cylinder(2),//180圆扭
    Dome180TwoPlane(3),//二面墙
    Dome180FourScreen(4),//四面墙
    SideHemisphere(5),//侧半球
    SideHemisphereSquare(6),//侧半球正拼
    SideHemisphereEx(7),//侧半球扩展
    SideHemisphereCamber(8),//侧半球补面
    Global(9),//全景
    Composite(16),//组合
    ;
    /**
     * The constructor sets this once for each constant, and intValue returns it for encoding.
     */
    private int value;
    private VRMode(int value) {
        this.value = value;
    }
    /**
     * Only the eleven listed codes match. Codes 10 to 15, anything above 16 and any negative code
     * fall to None, so 12 yields None while 16 yields Composite.
     */
    public static VRMode valueOfInt(int value) {
        switch (value) {
            case 0:
                return None;
            case 1:
                return Dome180;
            case 2:
                return Dome180Cylinder;
            case 3:
                return Dome180TwoPlane;
            case 4:
                return Dome180FourScreen;
            case 5:
                return SideHemisphere;
            case 6:
                return SideHemisphereSquare;
            case 7:
                return SideHemisphereEx;
            case 8:
                return SideHemisphereCamber;
            case 9:
                return Global;
            case 16:
                return Composite;
            default:
                return None;
        }
    }
    public int intValue() {
        return this.value;
    }
}
