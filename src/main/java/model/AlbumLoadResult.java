package model;

/**
 * The listener type that OSMaterialEditField.setInputNum takes with the length limit; the field
 * calls none of its members.
 */
public interface AlbumLoadResult {
}
