package factory;

/**
 * A field's own maker of values read from JSON. {@link app.json.annotation.JsonField#objectFactory()}
 * names this type itself when a field keeps the deserializer's default binding.
 */
public interface ObjectFactory {
}
