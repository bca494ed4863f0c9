/*
 * Fixed integer identifiers, numbered 0 through 13, one per named bindable property, so code can
 * refer to a property by a constant int instead of by its name.
 */
package io.belledex.telematica;

public class BR {
  /**
   * Zero is reserved for the catch-all entry, so the named properties start at 1.
   */
  public static final int _all = 0;

  public static final int image = 1;

  public static final int drawable = 2;

  public static final int code = 3;

  public static final int presenter = 4;

  public static final int linkText = 5;

  public static final int onClickListener = 6;

  public static final int title = 7;

  public static final int number = 8;

  public static final int background = 9;

  public static final int name = 10;

  public static final int imageBackground = 11;

  public static final int viewModel = 12;

  public static final int text = 13;
}
