/*
 * Declares an empty class Test with no fields or methods.
 */
package com.belranex.themestore.http;

public class Test {
}
