/*
 * Adds no members; it only extends source.Source under another name.
 */
package contract;

public interface ExtendedSource extends source.Source {

}
