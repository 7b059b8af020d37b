package androidx.appcompat.widget;

/**
 * The settings one object is built from, held in plain fields that its users read by their letters.
 * The codec factories read a codec configuration from it: b the codec's info, c the media format,
 * d the track format, e the output surface (null for none), f the media crypto (null when clear) and
 * g the codec options. The log setup fills it as the file printer's builder: b the folder, c the
 * file namer, d the backup rule and e the clean-up rule. The component registrars get it as the
 * container they build from and hand it on.
 */
public class SettingsHolder {
    /** The kind of settings this holds, as given to the constructor (0 when none was given). */
    public final int kind;
    public Object a;
    public Object b;
    public Object c;
    public Object d;
    public Object e;
    public Object f;
    public Object g;

    public SettingsHolder() {
        this(0);
    }

    public SettingsHolder(int kind) {
        this.kind = kind;
    }
}
