/*
 * Publishes eight constant int arrays whose values each run in ascending order; code reading them
 * picks a value by its array position, so inserting or reordering an entry shifts what every later
 * index returns.
 */
package com.elvefen.advertising.id;

public final class R$styleable {
  /**
   * Three values, so the valid indexes are 0 to 2.
   */
  public static final int[] AdsAttrs = new int[] {
    2130968618,
    2130968619,
    2130968620
  };
  
  /**
   * Five ascending values at indexes 0 to 4.
   */
  public static final int[] ColorStateListItem = new int[] {
    16843173,
    16843551,
    16844359,
    2130968634,
    2130969253
  };
  
  public static final int[] CoordinatorLayout = new int[] {
    2130969252,
    2130969725
  };
  
  /**
   * Seven values, ascending.
   */
  public static final int[] CoordinatorLayout_Layout = new int[] {
    16842931,
    2130969264,
    2130969265,
    2130969266,
    2130969315,
    2130969325,
    2130969326
  };
  
  public static final int[] FontFamily = new int[] {
    2130969135,
    2130969136,
    2130969137,
    2130969138,
    2130969139,
    2130969140,
    2130969141
  };
  
  /**
   * Ten values; index 9 holds the largest.
   */
  public static final int[] FontFamilyFont = new int[] {
    16844082,
    16844083,
    16844095,
    16844143,
    16844144,
    2130969133,
    2130969142,
    2130969143,
    2130969144,
    2130969940
  };
  
  /**
   * Twelve values, the longest array in this class.
   */
  public static final int[] GradientColor = new int[] {
    16843165,
    16843166,
    16843169,
    16843170,
    16843171,
    16843172,
    16843265,
    16843275,
    16844048,
    16844049,
    16844050,
    16844051
  };
  
  public static final int[] GradientColorItem = new int[] { 16843173, 16844052 };
  
  /**
   * Private constructor: the arrays are used only through static access.
   */
  private R$styleable() {}
}
