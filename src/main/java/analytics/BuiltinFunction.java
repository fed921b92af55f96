/*
 * Implements several script built-in operations in one class, chosen by the integer opType fixed
 * at construction: filtering and reversing arrays, a comparison, object construction, property
 * assignment, string concatenation, lowercasing and substring search. invoke switches on opType,
 * checks argument count and types with Preconditions, and converts mixed values through
 * ValueConverter before acting. Any opType outside 0 to 6 falls through to the substring test.
 * Some operations return new values, while reverse and property assignment change their argument
 * in place.
 */
package analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import com.google.android.gms.common.internal.Preconditions;

public final class BuiltinFunction extends BaseFunction {
    /**
     * Selects the operation in invoke and is never changed after construction.
     */
    public final int opType;

    public BuiltinFunction(int ty) {
        super();
        opType = ty;
    }

    @Override
    public final Value invoke(EvaluationContext ctx, Value... argValue) {
        switch (opType) {
            case 0: // Filter(Array, Fn)
                Preconditions.checkArgument(argValue.length == 2);
                Preconditions.checkArgument(argValue[0] instanceof ArrayValue);
                Preconditions.checkArgument(argValue[1] instanceof FunctionValue); // use callback function
                ArrayValue arrayValue = (ArrayValue) argValue[0];
                FunctionValue func = (FunctionValue) argValue[1];

                List<Value> argList = arrayValue.elements;
                ArrayList<Value> outList = new ArrayList<>();
                // The size is read again on every pass, so a callback that shortens the array ends
                // the loop early instead of reading past the end. Positions where hasElement is
                // false are skipped without calling the callback.
                for (int i = 0; i < argList.size() && i < arrayValue.elements.size(); i++) {
                    if (arrayValue.hasElement(i)) {
                        // callback arguments: element, index, array
                        boolean keep = ValueConverter.isTruthy(
                                func.function.invoke(ctx, argList.get(i), new NumberValue((double) i), arrayValue));
                        // If array element satisfies a condition, then add it into function return.
                        if (keep) {
                            outList.add(argList.get(i));
                        }
                    }
                }
                // The result is a new array, and the input array is left unchanged.
                return new ArrayValue(outList);
            case 1: // Reverse(Array)
                Preconditions.checkArgument(argValue.length == 1);
                Preconditions.checkArgument(argValue[0] instanceof ArrayValue);
                // Reverses the array's own element list in place and returns the same object, so
                // every holder of that array sees the new order.
                Collections.reverse(((ArrayValue) argValue[0]).elements);
                return argValue[0];
            case 2: // !(Arg2 < Arg1)
                Preconditions.checkArgument(argValue.length == 2);
                // The arguments are compared in swapped order: for (3, 5), lessThan(5, 3) is
                // false, so the result is true; for (5, 3) the result is false.
                return new BooleanValue(!ValueConverter.lessThan(argValue[1], argValue[0]));
            case 3: // CreateObject(key, value, ...)
                HashMap<String, Value> map = new HashMap<>();
                // Arguments are read as key/value pairs, and a trailing unpaired argument is
                // ignored: with three arguments only i = 0 runs. Keys are turned into strings, so
                // a repeated key keeps its last value.
                for (int i = 0; i < argValue.length - 1; i += 2) {
                    String strValue = ValueConverter.toStringValue(argValue[i]);
                    Value val = argValue[i + 1];
                    if (val instanceof SpecialValue && val != SpecialValue.NULL && val != SpecialValue.UNDEFINED) {
                        // Only NULL and UNDEFINED may be stored as property values
                        throw new IllegalStateException("Illegal InternalType found in CreateObject.");
                    }
                    map.put(strValue, val);
                }
                return new ObjectValue(map);
            case 4: // SetProperty(Object, Key, Value)
                Preconditions.checkArgument(argValue.length == 3);
                Value objVal = argValue[0];
                Value indexVal = argValue[1];
                Value val = argValue[2];
                Preconditions.checkArgument(objVal != SpecialValue.NULL);
                Preconditions.checkArgument(objVal != SpecialValue.UNDEFINED);
                Preconditions.checkArgument(!ValueUtils.isInternal(objVal));
                Preconditions.checkArgument(!ValueUtils.isInternal(indexVal));
                Preconditions.checkArgument(!ValueUtils.isInternal(val));
                // Assignments to immutable values and to frozen objects are skipped without error,
                // but the value is still returned.
                if (!ValueUtils.isImmutable(objVal)) {
                    String indexStr = ValueConverter.toStringValue(indexVal);
                    if (objVal instanceof ObjectValue) {
                        ObjectValue objObjectValue = (ObjectValue) objVal;
                        if (!objObjectValue.frozen) {
                            objObjectValue.setProperty(indexStr, val);
                        }
                    } else {
                        if (objVal instanceof ArrayValue) {
                            ArrayValue arrayObjectValue = (ArrayValue) objVal;
                            if ("length".equals(indexStr)) {
                                double dValue = ValueConverter.toNumber(val);
                                // NaN fails the floor comparison and infinity is tested
                                // explicitly, so only whole, finite lengths are accepted.
                                Preconditions.checkArgument(!Double.isInfinite(dValue) && dValue == Math.floor(dValue));
                                // check dValue is a finite int
                                arrayObjectValue.setLength((int) dValue);
                                return val;
                            } else {
                                double dValue = ValueConverter.toNumber(indexVal);
                                if (!Double.isInfinite(dValue) && dValue >= 0.0) {
                                    int index = (int) dValue;
                                    // Only canonical integer strings count as array indices. "2"
                                    // writes element 2, while "2.5" or "02" convert to 2 but fail
                                    // this match and are stored as named properties below.
                                    if (indexStr.equals(Integer.toString(index))) {
                                        if (index < 0) {
                                            throw new IndexOutOfBoundsException();
                                        }
                                        List<Value> elements = arrayObjectValue.elements;
                                        if (index >= elements.size()) {
                                            // Writing past the end first grows the array so the
                                            // set call has a slot: index 5 on a 3-element array
                                            // sets the length to 6.
                                            arrayObjectValue.setLength(index + 1);
                                        }
                                        elements.set(index, val);
                                        return val;
                                    }
                                }
                            }
                        }
                        // Reached for mutable values that are neither objects nor arrays, and for
                        // array keys that are not valid indices.
                        objVal.setProperty(indexStr, val);
                    }
                }
                return val;
            case 5: // Concat(StrArg1, Arg2)
                Preconditions.checkArgument(argValue.length > 0);
                Preconditions.checkArgument(argValue[0] instanceof StringValue);
                // The first argument must already be a string and later ones are converted, so a
                // single argument yields a copy of it.
                StringBuilder sbr = new StringBuilder(((StringValue) argValue[0]).value);
                for (int i = 1; i < argValue.length; i++) {
                    sbr.append(ValueConverter.toStringValue(argValue[i]));
                }
                return new StringValue(sbr.toString());
            case 6: // ToLowercase(StrArg)
                Preconditions.checkArgument(argValue.length == 1);
                Preconditions.checkArgument(argValue[0] instanceof StringValue);
                String strValue = ((StringValue) argValue[0]).value;
                // A fixed locale keeps the result independent of the device's default locale.
                return new StringValue(strValue.toLowerCase(Locale.ENGLISH));
            default: // Contains(Arg1, Arg2)
                Preconditions.checkArgument(argValue.length == 2);
                String text = ValueConverter.toStringValue(argValue[0]);
                String part = ValueConverter.toStringValue(argValue[1]);
                // An empty search string always matches, because String.contains returns true for
                // it.
                return new BooleanValue(text.contains(part));
        }
    }
}
