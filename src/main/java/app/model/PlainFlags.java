/*
 * Declares no members of its own beyond the inherited active flag.
 */
package app.model;

public class PlainFlags extends ActiveState {

}
