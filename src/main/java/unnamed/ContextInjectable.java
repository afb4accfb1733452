/*
 * Marks objects whose constructors call injectObjectContext before writing any default field.
 */
package unnamed;

public interface ContextInjectable {
    void injectObjectContext();
}
