/*
 * Returns the Class held by a ClassRef, cast without a check to the caller's type, so a wrong type
 * only surfaces where its objects are used.
 */
package mapping;

import reflection.ClassRef;

public final class ClassMappings {
    private ClassMappings() {
    }

    @SuppressWarnings("unchecked")
    public static <T> Class<T> javaClassOf(ClassRef ref) {
        return (Class<T>) ref.javaClass;
    }
}
