/*
 * Annotated descriptor with no members of its own.
 */
package metadata;

public interface ReceiverAnnotated extends AnnotatedDescriptor {
}
