/*
 * Stores the reader's page-turn animation mode as an int in a private preferences file, where it
 * stays HORIZONTAL until set is called; isScroll turns the stored mode into a yes/no answer.
 */
package com.zenrira.yixun.config;

import android.content.Context;
import android.content.SharedPreferences;

public class ReadAnimationSetting {

  public static final int NONE = 0;
  public static final int HORIZONTAL = 1;

  private static SharedPreferences getSp(Context context) {
    return context.getSharedPreferences("read_animation", Context.MODE_PRIVATE);
  }

  /**
   * @param context Context
   * @param mode    {@link ReadAnimationSetting#NONE}<br>
   *                {@link ReadAnimationSetting#HORIZONTAL}
   */
  public static void set(Context context, int mode) {
    // Only the two constants are accepted, so set(context, 2) throws before anything is written.
    if (mode != NONE && mode != HORIZONTAL) throw new RuntimeException();
    getSp(context).edit().putInt("mode", mode).apply();
  }

  /**
   * @return {@link ReadAnimationSetting#HORIZONTAL},{@link ReadAnimationSetting#NONE}
   */
  public static int get(Context context) {
    // A mode that was never set reads as HORIZONTAL.
    return getSp(context).getInt("mode", HORIZONTAL);
  }

  /**
   * @return true:{@link ReadAnimationSetting#HORIZONTAL}
   * false:{@link ReadAnimationSetting#NONE}
   */
  public static boolean isScroll(Context context) {
    return get(context) != NONE;
  }

}
