/*
 * Switches TimeZoneSettingActivity between its time-zone section and its date display as a
 * compound button is toggled. It writes the activity's view fields and its syncflag field
 * directly: checked shows the zone section and its divider, hides the date, and sets syncflag to
 * 1. Unchecked reverses the visibility and sets syncflag to 0.
 */
package com.torrelia.care.viewer.setting;

import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.CompoundButton;

import com.torrelia.care.viewer.R;

class TimeZoneCheckedListener
  implements CompoundButton.OnCheckedChangeListener
{
  final TimeZoneSettingActivity activity;

  TimeZoneCheckedListener(TimeZoneSettingActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
    if (isChecked)
    {
      this.activity.linlayout_showDate.setVisibility(View.GONE);
      this.activity.linlayout_settimezone.setVisibility(View.VISIBLE);
      this.activity.findViewById(R.id.zone_line).setVisibility(View.VISIBLE);
      // Other code in TimeZoneSettingActivity can read syncflag, since this listener writes the
      // field directly.
      this.activity.syncflag = 1;
    }
    else
    {
      TranslateAnimation animation = new TranslateAnimation(0.0F, 0.0F, -150.0F, 0.0F);
      animation.setDuration(500L);
      this.activity.linlayout_showDate.setVisibility(View.VISIBLE);
      this.activity.linlayout_settimezone.setVisibility(View.GONE);
      this.activity.findViewById(R.id.zone_line).setVisibility(View.GONE);
      this.activity.syncflag = 0;
    }
  }
}
