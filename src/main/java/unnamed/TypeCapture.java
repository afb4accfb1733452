package unnamed;

import com.google.gson.internal.$Gson$Preconditions;
import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Captures a generic type together with its erased class.
 *
 * @param <T> The type captured by this wrapper.
 */
public class TypeCapture<T> {
    final Type type;

    final Class<? super T> rawType;
    final int hash;

    /**
     * The type is obtained from the type parameter of the subclass's inheritance structure.
     * <pre>new TypeCapture<Pirate>() { }</pre>
     *
     * In this example, Pirate is the captured type.
     */
    protected TypeCapture() {
        // Reads T from the direct superclass of the anonymous subclass, so that subclass must
        // extend TypeCapture with a concrete type argument.
        type = captureSuperclassType(getClass());
        rawType = (Class<? super T>) $Gson$Types.getRawType(type);
        // The type never changes after construction, so the hash is computed once here.
        hash = type.hashCode();
    }

    TypeCapture(Type type) {
        this.type  = $Gson$Types.canonicalize($Gson$Preconditions.checkNotNull(type));
        rawType = (Class<? super T>) $Gson$Types.getRawType(this.type);
        this.hash = this.type.hashCode();
    }

    static Type captureSuperclassType(Class<?> clazz) {
        Type superClass = clazz.getGenericSuperclass();

        // does not have a type parameter defined.
        if (superClass instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        }

        // Index 0 is T, the only type parameter of TypeCapture.
        return $Gson$Types.canonicalize(((ParameterizedType) superClass).getActualTypeArguments()[0]);
    }

    /**
     * Returns the erased class of the captured type.
     */
    public final Class<? super T> getRawType() {
        return rawType;
    }

    /**
     * Description of contained type.
     */
    public final Type getType() {
        return type;
    }

    @Override
    public final int hashCode() {
        return hash;
    }

    @Override
    public final boolean equals(Object object) {
        return object instanceof TypeCapture<?>
                && $Gson$Types.equals(type, ((TypeCapture<?>) object).type);
    }

    @Override
    public final String toString() {
        return $Gson$Types.typeToString(type);
    }


    public static TypeCapture<?> of(Type type) {
        // For a type known only at runtime, so the static type argument is Object.
        return new TypeCapture<Object>(type);
    }

    /**
     * Returns a capture of the given class.
     *
     * @param classType the class to capture
     *
     * @return the capture of the class
     */
    public static <T> TypeCapture<T> fromClass(Class<T> classType) {
        return new TypeCapture<T>(classType);
    }
}
