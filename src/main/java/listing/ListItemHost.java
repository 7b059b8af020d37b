package listing;

/** Hands out the object a list item is served from each time it is asked. */
public interface ListItemHost {
    Object get();
}
