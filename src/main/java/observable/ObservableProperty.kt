/*
 * Holds one value and wraps each write in hooks: setValue keeps the old value, calls beforeChange,
 * stores the new value, then calls afterChange with both values; getValue returns the stored
 * value.
 */
package observable

import kotlin.reflect.KProperty

public abstract class ObservableProperty<V>(initialValue: V) {
    @JvmField
    var _value: V = initialValue

     open fun afterChange(
        oldValue: V,
        newValue: V,
        property: KProperty<*>,
    ) {}

     open fun beforeChange(property: KProperty<*>) {}

     fun getValue(thisRef: Any?, property: KProperty<*>): V = _value

     fun setValue(
        newValue: V,
        property: KProperty<*>
    ) {
        val oldValue = _value
        beforeChange(property)
        _value = newValue
        afterChange(oldValue, newValue, property)
    }
}
