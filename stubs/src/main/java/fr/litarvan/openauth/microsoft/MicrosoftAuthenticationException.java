// Stand-in for OpenAuth's MicrosoftAuthenticationException: thrown when a Microsoft sign-in is
// refused.
package fr.litarvan.openauth.microsoft;

public class MicrosoftAuthenticationException extends Exception {

    public MicrosoftAuthenticationException(String message) {
        super(message);
    }
}
