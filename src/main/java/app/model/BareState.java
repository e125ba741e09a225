/*
 * Adds nothing to the inherited active flag; only its type distinguishes it.
 */
package app.model;

public class BareState extends ActiveState{
}
