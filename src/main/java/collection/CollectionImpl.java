/*
 * Empty abstract layer over CollectionBase; it adds no members.
 */
package collection;

public abstract class CollectionImpl extends CollectionBase {

}
