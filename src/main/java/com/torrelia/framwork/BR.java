package com.torrelia.framwork;

public class BR {
  public static final int _all = 0;

  public static final int activity = 1;

  public static final int cycleNum = 2;

  public static final int deviceVideoStatus = 3;

  public static final int dialogConfig = 4;

  public static final int dialogContent = 5;

  public static final int displayName = 6;

  public static final int fileName = 7;

  public static final int fileSizeText = 8;

  public static final int handler = 9;

  public static final int item = 10;

  public static final int listener = 11;

  public static final int position = 12;

  public static final int select = 13;

  public static final int selected = 14;

  public static final int status = 15;

  public static final int titleStatus = 16;

  public static final int toneHandler = 17;

  public static final int toneSetting = 18;

  public static final int viewModel = 19;

}
