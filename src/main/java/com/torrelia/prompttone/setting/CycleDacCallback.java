/*
 * Pushes the chosen loop count to the device when the cycle screen saves: for each DAC handed
 * over, it sends a sound-loop request with the selected number, stores that number in
 * PromptToneManager and finishes the host activity.
 */
package com.torrelia.prompttone.setting;

import com.ixvevan.client.bean.DacInfo;
import com.ixvevan.client.constant.DACDevice;
import com.torrelia.prompttone.callback.DacInfoCallback;
import com.torrelia.prompttone.request.SetDacSoundLoopRequest;

//设置循环次数
class CycleDacCallback implements DacInfoCallback {
    final SelectCycleNumFragment fragment;

    CycleDacCallback(SelectCycleNumFragment selectCycleNumFragment) {
        this.fragment = selectCycleNumFragment;
    }

    @Override
    public void onDacInfo(DacInfo dacInfo) {
        // Inner doorbell entries get no request and leave the activity open.
        if (dacInfo.getDacType() == DACDevice.INNER_DOORBELL.intValue()) {
            return;
        }
        new SetDacSoundLoopRequest(fragment.getContext(), fragment.deviceId,
                dacInfo.getDacType(), dacInfo.getDacId(),
                Integer.parseInt(fragment.selectedItem.getText())).request(null);
        //存储循环次数
        PromptToneManager.getInstance(fragment.getContext()).setLoopCount(Integer.parseInt(fragment.selectedItem.getText()));
        fragment.getActivity().finish();
    }
}
