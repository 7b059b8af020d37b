package scene;

/** Which flow the sign-in presenter serves (e.g. "LOGIN"), as its reports name it. */
public final class LoginScene {
    public final String name;

    public LoginScene(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
