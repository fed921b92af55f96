// Stand-in for Google Tag Manager and the Google Analytics service it runs on
// (play-services-tagmanager, play-services-analytics; not served here): the type that
// analytics/ArrayIterator.java, analytics/BuiltinFunction.java, analytics/BuiltinFunction2.java and
// others name; only the members its callers use, written from them.
package analytics;

import java.util.ArrayList;
import java.util.List;

/** A script array. It may be sparse: a null element is a hole. */
public final class ArrayValue extends Value {
    public final ArrayList<Value> elements;

    public ArrayValue(ArrayList<Value> elements) {
        this.elements = elements;
    }

    /** True when index is in range and not a hole. */
    public final boolean hasElement(int index) {
        return index >= 0 && index < elements.size() && elements.get(index) != null;
    }

    /** The element at index, or UNDEFINED for a hole or an index out of range. */
    public final Value elementAt(int index) {
        return hasElement(index) ? elements.get(index) : SpecialValue.UNDEFINED;
    }

    /** Grows the array with holes or cuts it down to the given length. */
    public final void setLength(int length) {
        if (length < elements.size()) {
            elements.subList(length, elements.size()).clear();
        }
        while (elements.size() < length) {
            elements.add(null);
        }
    }

    @Override public final Object getValue() {
        List<Object> list = new ArrayList<>();
        for (Value element : elements) {
            list.add(element == null ? null : element.getValue());
        }
        return list;
    }

    @Override public final String toString() {
        return ValueConverter.toStringValue(this);
    }
}
