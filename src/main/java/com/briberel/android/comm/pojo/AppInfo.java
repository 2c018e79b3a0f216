package com.briberel.android.comm.pojo;

import java.util.List;

/**
 * The app's config from assets/app_config.json.
 */
public class AppInfo {
  public String umId;
  public String channel;
  public List<String> adPage;
}
