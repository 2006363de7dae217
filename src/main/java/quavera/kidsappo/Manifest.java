/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package quavera.kidsappo;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "quavera.kidsappo.permission.C2D_MESSAGE";
    }
}
