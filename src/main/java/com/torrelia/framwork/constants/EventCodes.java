/*
 * Groups int event codes as public static final fields, with no methods or state. Because they are
 * constant expressions, they can serve directly as switch case labels.
 */
package com.torrelia.framwork.constants;

/**
 * Each value equals the number in its constant's name, so a code seen at run time maps straight
 * back to its field.
 */
public class EventCodes {
    /**
     * The 68 codes rise by one from 1000. There is no field for 1044, so the list jumps from
     * CODE_1043 to CODE_1045, and a new code needs a number that is not yet used.
     */
    public static final int CODE_1000 = 1000;
    /**
     * CODE_1001 has the same value as CommonConstants.REQUEST_CODE_1001, and CODE_1000 the same as
     * IntentKeys.CODE_1000. A bare int therefore cannot show which of these sets it came from.
     */
    public static final int CODE_1001 = 1001;
    public static final int CODE_1002 = 1002;
    public static final int CODE_1003 = 1003;
    public static final int CODE_1004 = 1004;
    public static final int CODE_1005 = 1005;
    public static final int CODE_1006 = 1006;
    public static final int CODE_1007 = 1007;
    public static final int CODE_1008 = 1008;
    public static final int CODE_1009 = 1009;
    public static final int CODE_1010 = 1010;
    public static final int CODE_1011 = 1011;
    public static final int CODE_1012 = 1012;
    public static final int CODE_1013 = 1013;
    public static final int CODE_1014 = 1014;
    public static final int CODE_1015 = 1015;
    public static final int CODE_1016 = 1016;
    public static final int CODE_1017 = 1017;
    public static final int CODE_1018 = 1018;
    public static final int CODE_1019 = 1019;
    public static final int CODE_1020 = 1020;
    public static final int CODE_1021 = 1021;
    public static final int CODE_1022 = 1022;
    public static final int CODE_1023 = 1023;
    public static final int CODE_1024 = 1024;
    public static final int CODE_1025 = 1025;
    public static final int CODE_1026 = 1026;
    public static final int CODE_1027 = 1027;
    public static final int CODE_1028 = 1028;
    public static final int CODE_1029 = 1029;
    public static final int CODE_1030 = 1030;
    public static final int CODE_1031 = 1031;
    public static final int CODE_1032 = 1032;
    public static final int CODE_1033 = 1033;
    public static final int CODE_1034 = 1034;
    public static final int CODE_1035 = 1035;
    public static final int CODE_1036 = 1036;
    public static final int CODE_1037 = 1037;
    public static final int CODE_1038 = 1038;
    public static final int CODE_1039 = 1039;
    public static final int CODE_1040 = 1040;
    public static final int CODE_1041 = 1041;
    public static final int CODE_1042 = 1042;
    public static final int CODE_1043 = 1043;
    public static final int CODE_1045 = 1045;
    public static final int CODE_1046 = 1046;
    public static final int CODE_1047 = 1047;
    public static final int CODE_1048 = 1048;
    public static final int CODE_1049 = 1049;
    public static final int CODE_1050 = 1050;
    public static final int CODE_1051 = 1051;
    public static final int CODE_1052 = 1052;
    public static final int CODE_1053 = 1053;
    public static final int CODE_1054 = 1054;
    public static final int CODE_1055 = 1055;
    public static final int CODE_1056 = 1056;
    public static final int CODE_1057 = 1057;
    public static final int CODE_1058 = 1058;
    public static final int CODE_1059 = 1059;
    public static final int CODE_1060 = 1060;
    public static final int CODE_1061 = 1061;
    public static final int CODE_1062 = 1062;
    public static final int CODE_1063 = 1063;
    public static final int CODE_1064 = 1064;
    public static final int CODE_1065 = 1065;
    public static final int CODE_1066 = 1066;
    public static final int CODE_1067 = 1067;
    public static final int CODE_1068 = 1068;
}
