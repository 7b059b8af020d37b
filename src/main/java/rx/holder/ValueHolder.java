/*
 * Abstract subclass of c_2 that keeps one final value fixed at construction.
 */
package rx.holder;

import io.reactivex.c_2;

public abstract class ValueHolder extends c_2 {
  public final Object value;

  public ValueHolder(Object value) {
    this.value = value;
  }
}
