package cloudconfig;

/** The user centre presenter's cloud-settings model; kind says which screen it serves. Requests go through the presenter's NetRequestSender. */
public class CloudConfigModel {
    public final int kind;

    public CloudConfigModel(int kind) {
        this.kind = kind;
    }
}
