package cloudconfig;

/** The sign-in presenter's cloud-settings model; kind says which screen it serves. Requests go through the presenter's NetRequestSender. */
public class ConfigRequester {
    public final int kind;

    public ConfigRequester(int kind) {
        this.kind = kind;
    }
}
