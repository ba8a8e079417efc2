/*
 * Subtype of SimpleTypeRef that adds no members of its own.
 */
package typesystem;

public interface TypeCheckable extends SimpleTypeRef {
}
