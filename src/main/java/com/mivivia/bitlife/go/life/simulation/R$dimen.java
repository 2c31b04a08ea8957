/*
 * Declares eleven dimension resource IDs, 0x7f0702fa to 0x7f070304, as uninstantiable int
 * constants. They identify sizes without holding them, and as compile-time constants they are
 * embedded in referencing classes when those classes compile.
 */
package com.mivivia.bitlife.go.life.simulation;

public final class R$dimen {
  public static final int mbridge_video_common_alertview_bg_padding = 0x7f0702fa;

  public static final int mbridge_video_common_alertview_button_height = 0x7f0702fb;

  public static final int mbridge_video_common_alertview_button_margintop = 0x7f0702fc;

  public static final int mbridge_video_common_alertview_button_radius = 0x7f0702fd;

  public static final int mbridge_video_common_alertview_button_textsize = 0x7f0702fe;

  public static final int mbridge_video_common_alertview_button_width = 0x7f0702ff;

  public static final int mbridge_video_common_alertview_content_margintop = 0x7f070300;

  public static final int mbridge_video_common_alertview_content_size = 0x7f070301;

  /**
   * The max and min width entries are separate IDs, 0x7f070302 and 0x7f070303; nothing here ties
   * their values to each other.
   */
  public static final int mbridge_video_common_alertview_contentview_maxwidth = 0x7f070302;

  public static final int mbridge_video_common_alertview_contentview_minwidth = 0x7f070303;

  public static final int mbridge_video_common_alertview_title_size = 0x7f070304;

  private R$dimen() {}
}
