package app.follow6;

/** One followable item of a settings list: its id and whether it is switched on. */
public class FollowItem {
    public String id;
    public boolean enabled;
}
