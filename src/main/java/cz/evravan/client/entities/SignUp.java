package cz.evravan.client.entities;

/**
 * Answer to a sign-up: the same as a login's, the new account's profile and its session id.
 */
public class SignUp extends Login {
}
