package cz.evravan.client.entities;

public class PasswordReset extends Common {

}
