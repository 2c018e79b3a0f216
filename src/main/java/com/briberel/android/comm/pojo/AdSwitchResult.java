package com.briberel.android.comm.pojo;

/**
 * The ad switches that the server sends; 1 is on.
 */
public class AdSwitchResult {
  public Integer banner;
  public Integer haoping;
  public Integer jili;
  public Integer qidongye;
  public Integer dialogStyle;
  public Integer adsPlatform;
  public Integer fromSpecialCity;
}
