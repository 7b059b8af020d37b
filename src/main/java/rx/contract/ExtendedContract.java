/*
 * Marker interface that adds no members to BaseContract.
 */
package rx.contract;

public interface ExtendedContract extends BaseContract {}
