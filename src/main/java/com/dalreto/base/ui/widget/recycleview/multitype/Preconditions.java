package com.dalreto.base.ui.widget.recycleview.multitype;

/**
 * Ensures the truth of expressions involving one or more parameters to the calling method.
 */
public final class Preconditions {

  /**
   * Ensures that an object reference passed as a parameter to the calling method is not null.
   *
   * @param reference an object reference
   * @return the non-null reference that was validated
   * @throws NullPointerException if {@code reference} is null
   */
  public static <T> T checkNotNull(T reference) {
    if (reference == null) {
      throw new NullPointerException();
    }
    // Returns the argument unchanged so the check can sit inside an assignment or call.
    return reference;
  }

  private Preconditions() {
  }
}
