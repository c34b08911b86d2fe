/*
 * Click listener that closes the DeviceNotConnectAntennaActivity it was built with, whichever view
 * is clicked.
 */
package com.torrelia.care.viewer.setting;

import android.view.View;

class FinishClickListener
  implements View.OnClickListener
{
  final DeviceNotConnectAntennaActivity activity;

  FinishClickListener(DeviceNotConnectAntennaActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    this.activity.finish();
  }
}
