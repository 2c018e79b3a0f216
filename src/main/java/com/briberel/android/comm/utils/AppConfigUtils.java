/*
 * Parses the bundled JSON config into an AppInfo with Gson.
 */
package com.briberel.android.comm.utils;

import android.content.Context;

import com.briberel.android.comm.pojo.AppInfo;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

public class AppConfigUtils {
  private static final String CONFIG_FILE = "app_config.json";

  /**
   * Reads the app's config from assets.
   */
  public static AppInfo parseConfig(Context context) {
    // Try-with-resources closes the reader. A missing or unreadable asset becomes an unchecked
    // IllegalStateException instead of a returned value.
    try (Reader reader = new InputStreamReader(context.getAssets().open(CONFIG_FILE), StandardCharsets.UTF_8)) {
      return new Gson().fromJson(reader, AppInfo.class);
    } catch (IOException e) {
      throw new IllegalStateException("cannot read " + CONFIG_FILE, e);
    }
  }
}
