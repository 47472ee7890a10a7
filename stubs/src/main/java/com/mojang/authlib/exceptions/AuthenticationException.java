// Stand-in for Mojang authlib's AuthenticationException: thrown when a sign-in is refused.
package com.mojang.authlib.exceptions;

public class AuthenticationException extends Exception {

    public AuthenticationException(String message) {
        super(message);
    }
}
