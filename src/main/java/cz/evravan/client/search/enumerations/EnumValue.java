/*
 * Generic contract letting each enum expose its code as type T through getValue.
 */
package cz.evravan.client.search.enumerations;

public interface EnumValue<T> {
    T getValue();
}
