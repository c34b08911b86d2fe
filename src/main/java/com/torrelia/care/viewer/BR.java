package com.torrelia.care.viewer;

public class BR {
  public static final int _all = 0;

  public static final int activity = 1;

  public static final int clickHandler = 2;

  public static final int clickListener = 3;

  public static final int cycleNum = 4;

  public static final int deviceVideoStatus = 5;

  public static final int dialogConfig = 6;

  public static final int dialogContent = 7;

  public static final int displayName = 8;

  public static final int fileName = 9;

  public static final int fileSizeText = 10;

  public static final int item = 11;

  public static final int listener = 12;

  public static final int model = 13;

  public static final int name = 14;

  public static final int position = 15;

  public static final int select = 16;

  public static final int selected = 17;

  public static final int status = 18;

  public static final int titleStatus = 19;

  public static final int toneHandler = 20;

  public static final int toneSetting = 21;

  public static final int viewModel = 22;

}
