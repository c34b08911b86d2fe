package com.torrelia.framwork.bean

/**
 * One SIM-mode camera in the list the 4G data-plan page asks for (get4GDeviceListInfo): its name,
 * its thumbnail as a Base64 JPEG (null when it could not be encoded), its state (1 online,
 * 0 offline) and the ICCID of its SIM card.
 */
data class Data(val deviceName: String, val deviceImg: String?, val state: Int, val iccid: String)
