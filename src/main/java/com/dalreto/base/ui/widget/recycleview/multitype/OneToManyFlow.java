package com.dalreto.base.ui.widget.recycleview.multitype;

import androidx.annotation.NonNull;

import me.drakeet.multitype.ItemViewBinder;

/**
 * The first flow in registering one to many bindings of {@link ItemViewBinder}.
 */
public interface OneToManyFlow<T> {

  /**
   * Register all of binders for one class.
   *
   * @param binders all of kinds of binders.
   */
  OneToManyEndpoint<T> to(@NonNull ItemViewBinder<T, ?>... binders);
}
