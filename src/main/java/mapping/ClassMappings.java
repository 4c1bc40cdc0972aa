package mapping;

import reflection.ClassRef;

public final class ClassMappings {
    private ClassMappings() {
    }

    public static Class<?> javaClassOf(ClassRef ref) {
        return ref.javaClass;
    }
}
