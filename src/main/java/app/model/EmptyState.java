/*
 * A marker state: the inherited active flag is its only data.
 */
package app.model;

public class EmptyState extends ActiveState {
}
