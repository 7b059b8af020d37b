package scope;

import login.CheckState;

/**
 * One permission scope on the authorisation screen: its name, whether the app requires it (shown
 * checked and locked) and, through {@link CheckState}, whether the user left it checked.
 */
public class ScopeItem extends CheckState {
    public String name;
    public boolean required;
}
