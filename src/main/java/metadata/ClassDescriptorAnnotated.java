/*
 * Combines ContainerDescriptor and AnnotatedDescriptor into one type, adding no members.
 */
package metadata;

public interface ClassDescriptorAnnotated extends ContainerDescriptor, AnnotatedDescriptor {
}
