/*
 * Reports the build flavor; isEggla always returns false.
 */
package com.common.utils;

public class FlavorUtils {
   public static boolean isEggla(){
        return false;
    }

}
