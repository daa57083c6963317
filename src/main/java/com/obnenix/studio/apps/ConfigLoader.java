/*
 * Declares an empty class with no fields or methods.
 */
package com.obnenix.studio.apps;

public class ConfigLoader {

}
