/*
 * Declares an empty class with no fields or methods.
 */
package com.belranex.themestore.config;

public class UrlConfig {

}
