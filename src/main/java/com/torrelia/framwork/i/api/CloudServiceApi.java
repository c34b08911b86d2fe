/*
 * Declares operations for buying a cloud service package and for fetching 4G device list info.
 */
package com.torrelia.framwork.i.api;

import org.jetbrains.annotations.NotNull;

public interface CloudServiceApi {

 void buyCloudServiceByMoney(@NotNull String cloudType, @NotNull String packageId);

 void get4GDeviceListInfo(@NotNull String filter, @NotNull String deviceType);
}
