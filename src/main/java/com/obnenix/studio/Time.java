/*
 * Takes two readings of Instant.now and prints whether both variables reference one object.
 */
package com.obnenix.studio;

import java.time.Instant;

public class Time {

    public static void main(String[] args) {

        Instant nowUtc = Instant.now();
        Instant nowLocal = Instant.now();

        System.out.println(nowUtc == nowLocal);
    }

}
