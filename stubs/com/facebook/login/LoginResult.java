// Stand-in for the Facebook SDK's login result (a sign-in service that can't be had here): never
// made, since nobody signs in.
package com.facebook.login;

public class LoginResult {
}
