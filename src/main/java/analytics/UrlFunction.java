package analytics;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.android.gms.common.internal.Preconditions;

/**
 * A collection of simple functions selected by id: array lastIndexOf, equality,
 * regex search and URL decoding.
 */
public final class UrlFunction extends BaseFunction {

    /**
     * functionId selects the branch in invoke(): 0 is lastIndexOf, 1 is equality, 2 is regex
     * search, and any other value is URL decoding.
     */
    public UrlFunction(int internalType) {
        super();
        this.functionId = internalType;
    }

    /**
     * Decode the percent-encoded string, except the difference characters.
     * <p>
     * Escape sequences that decode to one of the difference characters are kept
     * as they are; all other sequences are decoded as UTF-8.
     *
     * @param encoded              the percent-encoded string.
     * @param differenceCharacters the characters of which the percent-encoded
     *                             sequences will not be
     *                             decoded.
     * @return decoded string.
     */
    public static String decodeExcept(String encoded, String differenceCharacters)
            throws UnsupportedEncodingException {
        Charset utf8 = Charset.forName("UTF-8");
        StringBuilder ret = new StringBuilder();
        int i = 0;
        while (i < encoded.length()) {
            char c = encoded.charAt(i);
            if (c != '%') {
                ret.append(c);
                i++;
                continue;
            }

            // Handle the first byte of the encoded sequence.
            byte b1 = parseHexByte(i, encoded);
            // Position after the current escape.
            int next = i + 3;
            // A clear high bit is a single ASCII byte. For example, with "/" among the difference
            // characters, "%2F" stays "%2F" instead of becoming "/".
            if ((b1 & 0x80) == 0) {
                // One-byte sequence.
                if (differenceCharacters.indexOf(b1) == -1) {
                    // The byte is not a difference character.
                    ret.append((char) b1);
                } else {
                    // The byte is a difference character.
                    // Append the original sequence to the sb.
                    ret.append(encoded.substring(next - 3, next));
                }
            } else {
                int trailingBytes;
                // Count the leading one bits to get the length of the sequence.
                for (trailingBytes = 0; (b1 << trailingBytes & 0x80) != 0; trailingBytes++) {
                    ; // null statement
                }

                // A single leading one bit marks a continuation byte, not a lead byte. More than
                // four is not a UTF-8 length.
                if (trailingBytes < 2 || trailingBytes > 4) {
                    // This is not a valid utf-8 encoded sequence.
                    throw new UnsupportedEncodingException();
                }

                byte[] decodedBytes = new byte[trailingBytes];
                decodedBytes[0] = b1;
                for (int j = 1; j < trailingBytes; j++) {
                    byte nextTrailingByte = parseHexByte(next, encoded);
                    next += 3;
                    // Every following byte must have the form 10xxxxxx, or the whole input is
                    // rejected.
                    if ((0xc0 & nextTrailingByte) != 0x80) {
                        throw new UnsupportedEncodingException();
                    } else {
                        decodedBytes[j] = nextTrailingByte;
                    }
                }

                // Charset.decode replaces malformed sequences with U+FFFD instead of throwing. A
                // four-byte sequence decodes to a surrogate pair, whose length of 2 means it is
                // always decoded, never kept escaped.
                CharBuffer charBuffer = utf8.decode(ByteBuffer.wrap(decodedBytes));
                if (charBuffer.length() == 1 && differenceCharacters.indexOf(charBuffer.charAt(0)) != -1) {
                    // The decoded character is a difference character.
                    // Append the original sequence to the sb.
                    ret.append(encoded.substring(i, next));
                } else {
                    ret.append(charBuffer);
                }
            }
            // next already points past every escape consumed for this character.
            i = next;
        }
        return ret.toString();
    }

    /**
     * Parse a byte value represented by a 3-length hex sequence.
     * The first character of the input must be '%' while the other 2 characters
     * must be hex digits.
     *
     * @throws UnsupportedEncodingException If the input is not fully the expected
     *                                      format.
     */
    public static byte parseHexByte(int offset, String encoded)
            throws UnsupportedEncodingException {
        // Three characters are needed from offset, starting with '%'. A trailing "%4" throws.
        if (offset + 3 > encoded.length() || encoded.charAt(offset) != '%') {
            throw new UnsupportedEncodingException();
        }
        String parsedString = encoded.substring(offset + 1, offset + 3);
        char c = parsedString.charAt(0);
        // Integer.parseInt accepts a leading sign, so without this check "%+1" would parse. This
        // keeps exactly two hex digits.
        if (c == '+' || c == '-') {
            throw new UnsupportedEncodingException();
        }
        try {
            // Values 0x80 to 0xFF become negative bytes. That is why callers test bits with masks
            // rather than comparing values.
            return (byte) Integer.parseInt(parsedString, 16);
        } catch (NumberFormatException e) {
            throw new UnsupportedEncodingException();
        }
    }

    public final int functionId;

    @Override
    public final Value invoke(EvaluationContext evaluationContext, Value... args) {
        Value input;
        switch (this.functionId) {
            case 0:
                int numArguments = args.length;
                // lastIndexOf takes 1 to 3 arguments: the array, the value to find (default
                // UNDEFINED), and an optional start index.
                Preconditions.checkArgument((numArguments > 0) && (numArguments <= 3));
                Preconditions.checkArgument(args[0] instanceof ArrayValue);
                ArrayValue haystack = (ArrayValue) args[0];
                Value searchValue = (numArguments >= 2 ? args[1] : SpecialValue.UNDEFINED);
                ArrayList<Value> maps = haystack.elements;
                int startFromPos = maps.size() - 1;

                if (numArguments == 3) {
                    int fromIndex = (int) ValueConverter.toNumber(args[2]);
                    if (fromIndex < 0) {
                        // A negative start counts back from the end. With size 5 and -2, the
                        // search starts at 3. Below -size nothing is searched and -1 is returned.
                        startFromPos = maps.size() - Math.abs(fromIndex);
                    } else {
                        // A start past the end is clamped to the last element.
                        startFromPos = Math.min(fromIndex, startFromPos);
                    }
                }

                for (int i = startFromPos; i >= 0; --i) {
                    if (haystack.hasElement(i) &&
                            ValueConverter.equalsValue(searchValue, maps.get(i))) {
                        return new NumberValue((double) i);
                    }
                }
                return new NumberValue(-1.0);
            case 1:
                Preconditions.checkArgument(args.length == 2);
                return new BooleanValue(ValueConverter.equalsValue(args[1], args[0]));
            case 2:
                Preconditions.checkArgument((args.length == 1) || (args.length == 2));
                Preconditions.checkArgument(args[0] instanceof StringValue);
                String testString = ((StringValue) args[0]).value;
                String regexString = args.length < 2 ? "" : ValueConverter.toStringValue(args[1]);
                // An invalid pattern throws PatternSyntaxException, which this method does not
                // catch.
                Matcher patternMatcher = Pattern.compile(regexString).matcher(testString);
                if (patternMatcher.find()) {
                    input = new NumberValue((double) patternMatcher.start());
                } else {
                    input = new NumberValue(-1.0);
                }
                return input;
            default:
                // Reserved URI characters stay percent-encoded. Malformed escapes or invalid UTF-8
                // produce UNDEFINED rather than an exception.
                input = args.length > 0 ? args[0] : SpecialValue.UNDEFINED;
                Preconditions.checkNotNull(input);
                String rawString = ValueConverter.toStringValue(input);
                try {
                    input = new StringValue(decodeExcept(rawString,
                            "#;/?:@&=+$,"));
                } catch (UnsupportedEncodingException e) {
                    input = SpecialValue.UNDEFINED;
                }
                return input;
        }
    }
}
