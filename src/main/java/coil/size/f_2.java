package coil.size;

/**
 * The size that a transformation in coil.j.a is asked to produce.
 */
public interface f_2 {
}
