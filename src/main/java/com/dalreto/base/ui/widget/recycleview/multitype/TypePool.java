package com.dalreto.base.ui.widget.recycleview.multitype;

import androidx.annotation.NonNull;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.Linker;

/**
 * Classes, binders and linkers share one index, so getClass(i), getItemViewBinder(i) and
 * getLinker(i) describe one registration. A class registered with several binders fills several
 * indices, which is why firstIndexOf returns the first one and unregister removes them all.
 */
public interface TypePool {

  /**
   * Get the {@code int} type of class.
   *
   * @param clazz the specified class.
   * @return the first position of the specified class in {@code TypePool}
   */
  int firstIndexOf(@NonNull Class<?> clazz);

  /**
   * Get {@link ItemViewBinder}
   * that binds on the specified item {@code ViewHolder} with the position the specified item in adapter.
   *
   * @param index the position of the specified item {@code ViewHolder} in {@code TypePool}.
   * @return {@link ItemViewBinder}
   */
  @NonNull
  ItemViewBinder<?, ?> getItemViewBinder(int index);

  /**
   * Get linker that can find out the correct index for the position of
   * {@link ItemViewBinder} in {@code TypePool}.
   *
   * @param index the index of {@link Linker} in {@code TypePool}.
   * @return {@link Linker}
   */
  @SuppressWarnings("unused")
  @NonNull
  Linker<?> getLinker(int index);

  /**
   * Register all binders for the specified class.
   *
   * @param clazz the specified class.
   * @param binder the binder for the specified class.
   * @param linker the linker for the specified class.
   */
  <T> void register(@NonNull Class<? extends T> clazz, @NonNull ItemViewBinder<T, ?> binder,
      @NonNull Linker<T> linker);

  /**
   * Unregister all binders for the specified class.
   *
   * @param clazz the specified class.
   * @return {@code true} if you unregister the specified class successfully.
   */
  boolean unregister(@NonNull Class<?> clazz);

  /**
   * @return the size of {@code TypePool}.
   */
  int size();

  /**
   * Get the specified type class according to the index of the list.
   *
   * @param index the index of the list.
   */
  @NonNull
  Class<?> getClass(int index);
}
