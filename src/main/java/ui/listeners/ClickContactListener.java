package ui.listeners;

/** Told that the contact-book button of a contact field was tapped. */
public interface ClickContactListener {
    void invoke();
}
