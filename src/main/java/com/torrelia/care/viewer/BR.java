/*
 * Integer ids for the data-binding variables; a binding's setVariable compares its argument with
 * these, as AddedGroupImage3LayoutBindingImpl does for status.
 */
package com.torrelia.care.viewer;

public class BR {
  /**
   * The ids follow the alphabetical order of the names, starting at 0 with no gaps.
   */
  public static final int _all = 0;

  public static final int activity = 1;

  public static final int clickHandler = 2;

  public static final int clickListener = 3;

  public static final int config = 4;

  public static final int cycleNum = 5;

  public static final int deviceVideoStatus = 6;

  public static final int dialogContent = 7;

  public static final int fileName = 8;

  public static final int fileSizeText = 9;

  public static final int item = 10;

  public static final int listener = 11;

  public static final int model = 12;

  public static final int name = 13;

  public static final int position = 14;

  public static final int select = 15;

  /**
   * AddedGroupImage3LayoutBindingImpl.setVariable matches this id before calling setStatus.
   */
  public static final int status = 16;

  public static final int titleStatus = 17;

  public static final int toneHandler = 18;

  public static final int toneSetting = 19;

  public static final int viewModel = 20;

}
