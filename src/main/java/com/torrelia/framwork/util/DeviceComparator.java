/*
 * Orders Device objects for display, reading each device's live state from DeviceManager and
 * ChargeHelper on every comparison. The first rule puts devices that are still loading after the
 * rest. Among the others, devices with a paid package or valid cached time come first, then online
 * devices, then ascending device id.
 */
package com.torrelia.framwork.util;

import android.content.Context;

import com.torrelia.framwork.bean.Device;
import com.torrelia.framwork.device2.ChargeHelper;
import com.torrelia.framwork.device2.DeviceManager;

import java.util.Comparator;

final class DeviceComparator implements Comparator<Object> {
    final Context context;
    /**
     * Presence state that counts as loaded for a device that is not online.
     */
    final int expectedState;

    DeviceComparator(Context context, int expectedState) {
        this.context=context;
        this.expectedState=expectedState;
    }
    @Override
    public int compare(Object left, Object right) {

        try {
            Device item1 = (Device) left;
            Device item2 = (Device) right;
            int deviceStatus1 = DeviceManager.getInstance().getPresenceState(
                    item1.getDeviceId());
            String id1 = item1.getDeviceId();
            int deviceStatus2 = DeviceManager.getInstance().getPresenceState(
                    item2.getDeviceId());
            String id2 = item2.getDeviceId();
             
            // A device counts as valuable if it has an effective package or its cached time is
            // still valid.
            boolean valuable1 =  ChargeHelper.getInstance().hasEffectivePackage(id1) || ChargeHelper.getInstance().isTimeCacheValid(context,id1);//购买了套餐或则rtc有时间
            boolean valuable2 = ChargeHelper.getInstance().hasEffectivePackage(id2) || ChargeHelper.getInstance().isTimeCacheValid(context,id2);
            // 未加载完成的设备排在后面
            if((!DeviceManager.getInstance().isDeviceOnline(id1)&&expectedState!=deviceStatus1)||(!DeviceManager.getInstance().isDeviceOnline(id2)&&expectedState!=deviceStatus2)){
                // A device is still loading when it is offline and its presence state differs from
                // expectedState. If both are loading they fall back to id order, and if only the
                // left one is, it sorts after.
                if((!DeviceManager.getInstance().isDeviceOnline(id1)&&expectedState!=deviceStatus1)){
                    if((!DeviceManager.getInstance().isDeviceOnline(id2)&&expectedState!=deviceStatus2)){
                        return id1.compareTo(id2);
                    }
                	return 1;
                }
                // Only the right device is still loading, so the left one comes first.
                return -1;
            }else{
            	if(valuable1){
                    if( valuable2){
                        // Both are valuable, so online status decides. For example, if id1 is
                        // online and id2 is offline, the result is -1 and item1 sorts first.
                        if(DeviceManager.getInstance().isDeviceOnline(id1)){
                            if(DeviceManager.getInstance().isDeviceOnline(id2)){

                                return id1.compareTo(id2);

                            }else{
                                return -1;
                            }

                        }else{
                            if(DeviceManager.getInstance().isDeviceOnline(id2)){
                                return 1;
                            }
                        }

                        // Reached when both devices are offline, so id order decides.
                        return id1.compareTo(id2);
                    }else{
                        return -1;
                    }
                }else{
                    // A non-valuable left device always sorts after a valuable right one.
                    if(valuable2){
                        return 1;
                    }else{
                        if(DeviceManager.getInstance().isDeviceOnline(id1)){
                            if(DeviceManager.getInstance().isDeviceOnline(id2)){

                                return id1.compareTo(id2);

                            }else{
                                return -1;
                            }

                        }else{
                            if(DeviceManager.getInstance().isDeviceOnline(id2)){
                                return 1;
                            }
                        }

                        return id1.compareTo(id2);
                    }
                }
            }
        }catch(Exception e){
            // Any exception, such as an argument that is not a Device, makes the left item sort
            // first.
            return -1;
        }
    }

}
