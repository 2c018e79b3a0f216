/*
 * Signals, with no arguments, that an ad flow has ended.
 */
package com.briberel.android.comm.utils;

public interface IAdFinishCallback {
  void onCallback();
}
