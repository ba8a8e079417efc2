/*
 * Declares an abstract, empty subclass of AppStorage that adds no members of its own.
 */
package app.transition;

import base.AppStorage;

public abstract class AbstractVisibilityTransition extends AppStorage {
}
