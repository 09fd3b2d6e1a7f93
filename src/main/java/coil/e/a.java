package coil.e;

/**
 * Compile-time constant: the Java compiler inlines it into callers, so changing it means
 * recompiling them.
 */
public final class a {
    public static final int a = 2131230833;
}
