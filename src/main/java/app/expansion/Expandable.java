/*
 * Lets a view report whether it is currently expanded, through one query method.
 */
package app.expansion;

public interface Expandable {
    boolean isExpanded();
}
