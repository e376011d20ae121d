/*
 * Declares one custom permission name as a constant inside a nested permission class.
 */
package com.lz.dzmysq;

public final class Manifest {
    public static final class permission {
        public static final String TT_PANGOLIN = "com.lz.dzmysq.openadsdk.permission.TT_PANGOLIN";
    }
}
