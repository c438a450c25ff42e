package binding;

/**
 * The base of the hand-written list-row bindings: the library's ViewBinding under the name they
 * use.
 */
public interface RootBinding extends androidx.viewbinding.ViewBinding {
}
