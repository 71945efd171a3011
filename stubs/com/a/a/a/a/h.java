/*
 * Stand-in for the in-app billing client's purchase details (see c).
 */
package com.a.a.a.a;

public class h {
}
