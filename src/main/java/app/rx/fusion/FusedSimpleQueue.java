/*
 * Subinterface of SimpleQueue that declares no further methods.
 */
package app.rx.fusion;

public interface FusedSimpleQueue extends SimpleQueue {
}
