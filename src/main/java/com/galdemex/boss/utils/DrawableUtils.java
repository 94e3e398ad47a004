/*
 * Declares an empty utility class with no fields or methods.
 */
package com.galdemex.boss.utils;

public class DrawableUtils {
}
