/*
 * Wraps a Java Class in an immutable holder. Only code in this package, such as ClassRefs, can
 * construct one.
 */
package reflection;

public final class ClassRef {
    public final Class<?> javaClass;

    ClassRef(Class<?> javaClass) {
        this.javaClass = javaClass;
    }
}
