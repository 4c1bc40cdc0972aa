package reflection;

/**
 * A class as a value, unwrapped again by mapping.ClassMappings.
 */
public final class ClassRef {
    public final Class<?> javaClass;

    ClassRef(Class<?> javaClass) {
        this.javaClass = javaClass;
    }
}
