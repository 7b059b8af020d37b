package metadata;

/**
 * Getter type returned by SimpleProperty.getGetter; it declares no members.
 */
public interface DelegateGetter extends VariableDescriptor, qz.a_2 {
}
