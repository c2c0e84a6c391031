/*
 * Declares an empty public class in the same package as the Feign clients.
 */
package com.valsalin.ps.api;

public class DemoApi {
}
