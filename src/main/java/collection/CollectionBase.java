/*
 * Empty abstract layer over CollectionRoot; it adds no members.
 */
package collection;

public abstract class CollectionBase extends CollectionRoot {

}
