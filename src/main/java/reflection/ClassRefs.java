/*
 * Builds a new ClassRef on every call, so two refs for one class are different objects; compare
 * their javaClass instead.
 */
package reflection;

public final class ClassRefs {
    private ClassRefs() {
    }

    public static ClassRef get(Class<?> javaClass) {
        return new ClassRef(javaClass);
    }
}
