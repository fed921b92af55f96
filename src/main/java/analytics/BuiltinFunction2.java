/*
 * Implements nine script operations in one invoke method, picking the branch by the index fixed at
 * construction: array concat, reduce and splice, unary minus, subtraction, lowercasing, an array
 * test, regex extraction, and a prefix test for any other index. Each branch checks argument count
 * and types with Preconditions, which throws on a mismatch. Splice edits the target array's
 * element list in place, while concat builds a new list. Reduce calls back into the script through
 * the supplied function value with the same evaluation context.
 */
package analytics;

import com.google.android.gms.common.internal.Preconditions;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * Built-in functions, selected by the index given at construction.
 */
public final class BuiltinFunction2 extends analytics.BaseFunction {
    /**
     * Values 0 to 7 select a case; any other value falls through to the startsWith default.
     */
    public final int i;
    public BuiltinFunction2(int i) {
        this.i = i;
    }

    @Override
    public final analytics.Value invoke(analytics.EvaluationContext context, analytics.Value... args) {
        switch (i) {
            case 0: // {Array}.concat(...)
                Preconditions.checkArgument(args.length > 0);
                Preconditions.checkArgument(args[0] instanceof analytics.ArrayValue);
                analytics.ArrayValue arrayA = (analytics.ArrayValue)args[0];
                ArrayList<analytics.Value> concatList = new ArrayList<>();
                for (analytics.Value value : arrayA.elements) {
                    concatList.add(value);
                }
                // Array arguments after the first are flattened one level and other values are
                // appended as single elements, e.g. concat([1], [2,3], 4) gives [1,2,3,4].
                for (int idx = 1; idx < args.length; idx++) {
                    if (args[idx] instanceof analytics.ArrayValue) {
                        for (analytics.Value value : ((analytics.ArrayValue)args[idx]).elements) {
                            concatList.add(value);
                        }
                    } else {
                        concatList.add(args[idx]);
                    }
                }
                return new analytics.ArrayValue(concatList);

            case 1: // {Array}.reduce({Function}, [ {*} ])
                Preconditions.checkArgument(args.length == 2 || args.length == 3);
                Preconditions.checkArgument(args[0] instanceof analytics.ArrayValue);
                Preconditions.checkArgument(args[1] instanceof analytics.FunctionValue);
                analytics.ArrayValue arrayC = (analytics.ArrayValue)args[0];
                analytics.FunctionValue reducer = (analytics.FunctionValue)args[1];
                java.util.ArrayList<analytics.Value> valuesB = arrayC.elements;
                int limit = valuesB.size();
                analytics.Value accum;
                int start;
                // With an initial value, every present element from index 0 on reaches the
                // callback.
                if (args.length == 3) {
                    accum = args[2];
                    start = 0;
                } else {
                    // Without an initial value, an empty array fails this check. An array with no
                    // present element fails the check below.
                    Preconditions.checkState(limit > 0);
                    accum = arrayC.elementAt(0);
                    // Without an initial value, the first present element seeds the accumulator
                    int idx = 0;
                    while (idx < limit) {
                        if (arrayC.hasElement(idx)) {
                            accum = arrayC.elementAt(idx);
                            break;
                        }
                        idx++;
                    }
                    Preconditions.checkState(idx < limit);
                    // Example: holes at 0 and 1 and an element at 2 seed accum with element 2 and
                    // start at 3.
                    start = idx + 1;
                }
                // limit is captured before the loop, and the size check also stops it if a
                // callback shrinks the array.
                for (int idx = start; idx < limit && idx < arrayC.elements.size(); idx++) {
                    // Holes (missing elements) are skipped and never passed to
                    // the callback.
                    if (arrayC.hasElement(idx)) {
                        // The callback gets the accumulator, the element, its index as a number,
                        // and the array itself.
                        accum = reducer.function.invoke(context, accum, valuesB.get(idx), new analytics.NumberValue((double)idx), arrayC);
                    }
                }
                return accum;

            case 2: { // {Array}.splice({Number}, {Number}, ...)
                Preconditions.checkArgument(args.length >= 3);
                Preconditions.checkArgument(args[0] instanceof analytics.ArrayValue);
                analytics.ArrayValue target = (analytics.ArrayValue)args[0];
                // A negative offset counts from the end and is clamped at 0; a positive one is
                // clamped to the size, e.g. size 5 turns -2 into 3 and 9 into 5.
                int offset = (int)analytics.ValueConverter.toNumber(args[1]);
                if (offset < 0)
                    offset = Math.max(target.elements.size() + offset, 0);
                else
                    offset = Math.min(offset, target.elements.size());
                // length becomes the exclusive end index: the count is clamped to [0, size -
                // offset] and offset is added. With size 5, offset 3 and count 10 it becomes
                // min(10, 2) + 3 = 5, so indices 3 and 4 are removed.
                int length = Math.max((int)analytics.ValueConverter.toNumber(args[2]), 0);
                length = Math.min(length, target.elements.size() - offset) + offset;

                java.util.ArrayList<analytics.Value> list = target.elements;
                // The removed elements are copied out first, because clearing the sublist view
                // below empties it.
                java.util.ArrayList<analytics.Value> removed = new java.util.ArrayList<>(list.subList(offset, length));
                list.subList(offset, length).clear();

                java.util.ArrayList<analytics.Value> added = new java.util.ArrayList<>();
                for (int j = 3; j < args.length; j++) {
                    added.add(args[j]);
                }
                // Arguments from index 3 on are inserted at offset; the returned array holds only
                // the removed elements.
                target.elements.addAll(offset, added);
                return new analytics.ArrayValue(removed);
            }

            case 3: // unary minus
                Preconditions.checkArgument(args.length == 1);
                return new analytics.NumberValue(-analytics.ValueConverter.toNumber(args[0]));

            case 4: // subtraction
                Preconditions.checkArgument(args.length == 2);
                // Computed as addNumbers of the first argument and the negated second.
                analytics.NumberValue negated = new analytics.NumberValue(-analytics.ValueConverter.toNumber(args[1]));
                return new analytics.NumberValue(analytics.ValueConverter.addNumbers(args[0], negated));

            case 5: // {String}.toLowerCase
                Preconditions.checkArgument(args.length == 1);
                Preconditions.checkArgument(args[0] instanceof analytics.StringValue);
                String lower = ((analytics.StringValue)args[0]).value;
                // toLowerCase() with no argument uses the default locale's rules.
                return new analytics.StringValue(lower.toLowerCase());

            case 6: // Array.isArray
                Preconditions.checkArgument(args.length == 1);
                return new analytics.BooleanValue(args[0] instanceof analytics.ArrayValue);

            case 7: // {String}.regexExtract({String}, {String}, [ Boolean {isCaseInsensitive}, [ Number {index} ] ] )
                int length = args.length;
                Preconditions.checkArgument(length >= 2);
                // Stays undefined when either the input or the pattern is undefined.
                analytics.Value result = analytics.SpecialValue.UNDEFINED;
                if (args[0] == analytics.SpecialValue.UNDEFINED || args[1] == analytics.SpecialValue.UNDEFINED)
                    return result;
                String arg0 = analytics.ValueConverter.toStringValue(args[0]);
                String arg1 = analytics.ValueConverter.toStringValue(args[1]);
                // UNICODE_CASE, plus CASE_INSENSITIVE when the third argument is truthy
                int flags = 64;
                if (length > 2 && args[2] != analytics.SpecialValue.UNDEFINED && analytics.ValueConverter.isTruthy(args[2]))
                    flags = 66;
                int groupIdx = 1;
                // The group index defaults to 1; a non-number, negative or infinite index gives
                // undefined, and a fractional one is truncated, so 2.7 selects group 2.
                if (length > 3 && args[3] != analytics.SpecialValue.UNDEFINED) {
                    if (args[3] instanceof analytics.NumberValue) {
                        double number = analytics.ValueConverter.toNumber(args[3]);
                        if (Double.isInfinite(number) || number < 0.0)
                            return result;
                        groupIdx = (int)number;
                    } else {
                        return result;
                    }
                }
                try {
                    Matcher matcher = Pattern.compile(arg1, flags).matcher(arg0);
                    // Only the first match counts; no match, an index above groupCount, or a group
                    // that did not take part leaves the result undefined.
                    String val = matcher.find() && matcher.groupCount() >= groupIdx ? matcher.group(groupIdx) : null;
                    if (val != null)
                        result = new analytics.StringValue(val);
                    return result;
                } catch (PatternSyntaxException ex) {
                    return analytics.SpecialValue.UNDEFINED;
                }
                
            default: // "a,b".startsWith('a') → true
                Preconditions.checkArgument(args.length == 2);
                // Both arguments are turned into strings first, so non-string values are compared
                // by their string forms.
                String s0 = analytics.ValueConverter.toStringValue(args[0]);
                String s1 = analytics.ValueConverter.toStringValue(args[1]);
                return new analytics.BooleanValue(s0.startsWith(s1));
        }
    }
}
