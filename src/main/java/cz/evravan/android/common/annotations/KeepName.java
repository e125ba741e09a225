package cz.evravan.android.common.annotations;

/**
 * Marks a class whose name must survive obfuscation.
 */
public @interface KeepName {
}
