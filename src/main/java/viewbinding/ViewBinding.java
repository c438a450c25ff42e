package viewbinding;

/**
 * The base of the hand-written view bindings: the library's ViewBinding under the name they use.
 */
public interface ViewBinding extends androidx.viewbinding.ViewBinding {
}
