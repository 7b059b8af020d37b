package unnamed;

/**
 * Posted on the event bus when the user's sign-in or preferences changed and pages tied to the
 * user reload.
 */
public class UserLoginEvent {
}
