package app.media;

/** What a format check decided; DEFAULT leaves the format as it is. */
public enum FormatResult {
    DEFAULT
}
