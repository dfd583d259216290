package com.dalreto.base.ui.widget.recycleview.multitype;

import androidx.annotation.NonNull;

import me.drakeet.multitype.ClassLinker;
import me.drakeet.multitype.Linker;

/**
 * Endpoint in the flow from one {@code T} to Many {@link ItemViewBinder}s.
 */
public interface OneToManyEndpoint<T> {

  /**
   * {@code Linker} decides which {@link ItemViewBinder} to use.
   */
  void withLinker(@NonNull Linker<T> linker);

  /**
   * {@code ClassLinker} decides which {@link ItemViewBinder} to use.
   */
  void withClassLinker(@NonNull ClassLinker<T> linker);
}
