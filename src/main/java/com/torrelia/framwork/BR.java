package com.torrelia.framwork;

public class BR {
  public static final int _all = 0;

  public static final int cycleNum = 1;

  public static final int dialogConfig = 2;

  public static final int dialogContent = 3;

  public static final int displayName = 4;

  public static final int fileName = 5;

  public static final int fileSizeText = 6;

  public static final int handler = 7;

  public static final int item = 8;

  public static final int listener = 9;

  public static final int position = 10;

  public static final int select = 11;

  public static final int selected = 12;

  public static final int titleStatus = 13;

  public static final int toneHandler = 14;

  public static final int toneSetting = 15;

  public static final int viewModel = 16;

}
