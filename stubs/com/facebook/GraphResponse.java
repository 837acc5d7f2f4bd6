// Stand-in for the Facebook SDK's Graph response (a sign-in service that can't be had here).
package com.facebook;

public class GraphResponse {
}
