/*
 * Static helpers for several unrelated jobs, plus the instance methods of four interfaces. The
 * jobs are: sniffing an MP4 container from peeked bytes, turning consent records into org.json
 * objects, little-endian and zlib byte I/O on streams, index and argument checks, copying arrays
 * with slots added or removed, packing values into longs, and small Android and Compose helpers.
 * The only shared state is the immutable set of singletons and the brand table that sniffMp4
 * reads. A few helpers build on others: readLittleEndian calls readBytes, writeUInt16 calls
 * writeLittleEndian, both unit helpers call packUnit, checkPositionIndexes calls badIndexMessage,
 * and consentToJson calls rethrow. The methods need no particular order of calls.
 */
package app.util2;

import android.content.Context;
import android.text.Spanned;
import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.appcompat.widget.WithHint;
import androidx.compose.ui.platform.n1_2$a;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.viewmodel.internal.CloseableCoroutineScope;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.extractor.ExtractorInput;

import com.google.common.base.Strings;
import com.google.android.gms.internal.measurement.u9_2;

import actions.Action;

import kotlin.collections.ArraysKt;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

import okhttp3.ResponseBody;

import composables.ComposedValue;

import consent.ConsentBundle;
import consent.GrantInfo;
import consent.TcfData;
import consent.TcfPayload;
import consent.TcfWrapper;
import consent.UspData;
import consent.UspPayload;
import consent.UspWrapper;

import drawing.DrawCanvas;
import drawing.DrawFilter;
import drawing.DrawStyle;

import flags.FlagRegistry;
import flags.FlagSource;

import functions.BlockFunction;
import functions.MapperFunction;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.Inflater;

import markers.Marker;

import measure.Measurement;

import modifiers.ModifierContent;

import offsets.FloatPairs;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pairs.IntPair;

import paragraphs.ChildItem;
import paragraphs.ItemContainer;
import paragraphs.Renderable;

import app.consent3.IncludeData;

import retrofit2.Converter;

import scope.Helpers;

import textunits.SizeUnit;
import textunits.SizeUnitType;


/**
 * Serves as a no-op Action, a Retrofit Converter that parses a response body's text, and a
 * FlagSource. It also carries the static helpers; Marker adds no methods that are shown here.
 */
public final class ViewModelScope implements Action, Marker, Converter, FlagSource {
   public static final ViewModelScope INSTANCE;
   // Compatible brands accepted in an 'ftyp' box
   public static final int[] knownBoxTypes;
   /**
    * The class has no instance fields, so the three singletons differ only by identity.
    */
   public static final ViewModelScope secondInstance;
   public static final ViewModelScope thirdInstance;

   static {
      ViewModelScope instance = new ViewModelScope();
      INSTANCE = instance;
      // The table holds 29 entries, and the brand search in sniffMp4 uses 29 as its loop bound, so
      // the count and that bound must change together.
      knownBoxTypes = new int[]{1769172845, 1769172786, 1769172787, 1769172788, 1769172789, 1769172790, 1769172793, 1635148593, 1752589105, 1751479857, 1635135537, 1836069937, 1836069938, 862401121, 862401122, 862417462, 862417718, 862414134, 862414646, 1295275552, 1295270176, 1714714144, 1801741417, 1295275600, 1903435808, 1297305174, 1684175153, 1769172332, 1885955686};
      secondInstance = new ViewModelScope();
      thirdInstance = new ViewModelScope();
   }

   public ViewModelScope() {
   }

   /**
    * Passes value to composer.x and then to composer.o with block when composer.j() is true or
    * when composer.g() differs from value under equals. Otherwise it does nothing.
    */
   public static final void updateIfChanged(g0.g_2 composer, Object value, BlockFunction block) {
      Intrinsics.checkNotNullParameter(block, "block");
      if(composer.j() || !Intrinsics.areEqual(composer.g(), value)) {
         composer.x(value);
         composer.o(value, block);
      }

   }

   /**
    * Walks atom headers through peeks, so the input's read position is not consumed. It returns
    * true only when an 'ftyp' atom names a compatible brand and the presence of 'moof' or 'mvex'
    * matches the fragmented argument.
    */
   public static boolean sniffMp4(ExtractorInput input, boolean fragmented, boolean acceptHeic) throws IOException {
      long inputLength = input.getLength();
      // The search window is the input length when that length is known and at most 4096, and 4096
      // otherwise. For example, a 1000-byte input gives 1000, while an unknown length (-1) or a
      // 10000-byte input gives 4096.
      int bytesToSearch = (int)(inputLength != -1L && inputLength <= 4096L ? inputLength : 4096L);
      ParsableByteArray buffer = new ParsableByteArray(64);
      int bytesSearched = 0;
      int foundGoodFileType = 0;
      boolean result;
      boolean isFragmented;

      while(true) {
         if(bytesSearched < bytesToSearch) {
            buffer.reset(8);
            // With allowEndOfInput set, a clean end of input makes peekFully return false, and the
            // search stops as if the window were exhausted.
            if(input.peekFully(buffer.getData(), 0, 8, true)) {
               long atomSize = buffer.readUnsignedInt();
               int atomType = buffer.readInt();
               int headerSize;
               if(atomSize == 1L) {
                  // 64-bit extended size follows the type
                  input.peekFully(buffer.getData(), 8, 8);
                  headerSize = 16;
                  // Raising the limit to 16 lets readUnsignedLong read the eight size bytes that
                  // were just peeked into positions 8 to 15.
                  buffer.setLimit(16);
                  atomSize = buffer.readUnsignedLong();
               } else {
                  if(atomSize == 0L) {
                     // Atom extends to the end of the input
                     long endPosition = input.getLength();
                     if(endPosition != -1L) {
                        // The +8 adds back the 8 header bytes already consumed. For example, if
                        // endPosition is 1000 and input.getPeekPosition() returns 108, atomSize is 900. If
                        // endPosition is -1, atomSize stays 0 and the size check below rejects the
                        // input.
                        atomSize = endPosition - input.getPeekPosition() + 8;
                     }
                  }

                  headerSize = 8;
               }

               long headerLength = headerSize;
               // An atom smaller than its own header is malformed. This also rejects a size-0 atom
               // whose end could not be found.
               if(atomSize < headerLength) {
                  return false;
               }

               bytesSearched += headerSize;
               // 'moov'
               if(atomType == 1836019574) {
                  // The body of 'moov' is not skipped, so its child atoms are read next. The
                  // window grows by the atom size so that they fit. For example, a window of 4096
                  // and a moov of 2000 bytes give 6096, cut back to the input length when that is
                  // known.
                  bytesToSearch += (int)atomSize;
                  if(inputLength != -1L && bytesToSearch > inputLength) {
                     bytesToSearch = (int)inputLength;
                  }
                  continue;
               }

               // 'moof' or 'mvex'
               if(atomType == 1836019558 || atomType == 1836475768) {
                  // Fragmentation is decided at the first such atom, and the search ends there.
                  result = true;
                  isFragmented = true;
                  break;
               }

               // The body is consumed only if it ends inside the window. With a window of 4096, 8
               // bytes searched and an 8-byte header, an atom of 5000 bytes gives 8 + 5000 - 8 =
               // 5000, which is not below 4096, so the search stops with result true.
               if(bytesSearched + atomSize - headerLength < bytesToSearch) {
                  int atomDataSize = (int)(atomSize - headerLength);
                  bytesSearched += atomDataSize;
                  // 'ftyp'
                  if(atomType == 1718909296) {
                     // A valid 'ftyp' body needs at least the major brand and the minor version,
                     // which are four bytes each.
                     if(atomDataSize < 8) {
                        return false;
                     }

                     buffer.reset(atomDataSize);
                     input.peekFully(buffer.getData(), 0, atomDataSize);
                     // The body is read as 4-byte words: word 0 is the major brand, word 1 the
                     // minor version, and the rest are compatible brands. A 16-byte body gives 4
                     // words, which are checked as the major brand plus two compatible brands.
                     int brandsCount = atomDataSize / 4;
                     for(int index = 0; index < brandsCount; ++index) {
                        if(index == 1) {
                           // Skip the minor version
                           buffer.skipBytes(4);
                        } else {
                           int brand = buffer.readInt();
                           int compatible;
                           checkBrand: {
                              // '3gp' brands, or 'heic' when accepted
                              if(brand >>> 8 != 3368816 && (brand != 1751476579 || !acceptHeic)) {
                                 int[] brands = knownBoxTypes;
                                 int brandIndex = 0;
                                 while(true) {
                                    if(brandIndex >= 29) {
                                       compatible = 0;
                                       break checkBrand;
                                    }

                                    if(brands[brandIndex] == brand) {
                                       break;
                                    }

                                    ++brandIndex;
                                 }
                              }

                              compatible = 1;
                           }

                           // The first compatible brand ends the scan of this atom. Control then
                           // returns to the outer loop, which reads the next header.
                           if(compatible != 0) {
                              foundGoodFileType = 1;
                              break;
                           }
                        }
                     }

                     // An 'ftyp' with no compatible brand rejects the input at once.
                     if(foundGoodFileType == 0) {
                        return false;
                     }
                     continue;
                  }

                  if(atomDataSize != 0) {
                     // Atoms that are not inspected are skipped by moving the peek position past
                     // their bodies.
                     input.advancePeekPosition(atomDataSize);
                  }
                  continue;
               }

               result = true;
            } else {
               result = true;
            }
         } else {
            result = true;
         }

         isFragmented = false;
         break;
      }

      // Every path that breaks out of the loop sets result to true, so the outcome rests on two
      // things: a compatible brand was found, and the fragmentation seen equals the fragmentation
      // asked for.
      return foundGoodFileType == 0 || fragmented != isFragmented ? false : result;
   }

   /**
    * Each output object holds a single "type" key copied from one sub-object. A null sub-object
    * throws NullPointerException at its field access.
    */
   public static final JSONObject includeDataToJson(IncludeData data) throws JSONException {
      Intrinsics.checkNotNullParameter(data, "<this>");
      JSONObject result = new JSONObject();
      JSONObject metaData = new JSONObject();
      metaData.put("type", data.messageMetaData.type);
      result.put("messageMetaData", metaData);
      JSONObject tcData = new JSONObject();
      tcData.put("type", data.tcData.type);
      result.put("TCData", tcData);
      JSONObject localState = new JSONObject();
      localState.put("type", data.localState.type);
      result.put("localState", localState);
      JSONObject customVendors = new JSONObject();
      customVendors.put("type", data.customVendors.type);
      result.put("customVendorsResponse", customVendors);
      return result;
   }

   /**
    * In org.json, put with a null value removes the key. So "gdpr" or "ccpa" is left out, not
    * written as JSON null, when its wrapper is missing or its payload is not the expected data
    * class.
    */
   public static final JSONObject consentToJson(ConsentBundle bundle) {
      try {
         Intrinsics.checkNotNullParameter(bundle, "<this>");
         JSONObject result = new JSONObject();
         JSONObject ccpaJson = null;
         TcfWrapper tcfWrapper = bundle.tcf;
         TcfPayload tcfPayload;
         if(tcfWrapper == null) {
            tcfPayload = null;
         } else {
            tcfPayload = tcfWrapper.tcf;
         }

         TcfData tcfData;
         if(tcfPayload instanceof TcfData) {
            tcfData = (TcfData)tcfPayload;
         } else {
            tcfData = null;
         }

         JSONObject gdprJson;
         if(tcfData == null) {
            gdprJson = null;
         } else {
            gdprJson = new JSONObject();
            gdprJson.put("uuid", tcfData.uuid);
            gdprJson.put("tcData", Helpers.toJsonObject(tcfData.tcData));
            Map<String, GrantInfo> grants = tcfData.grants;
            Intrinsics.checkNotNullParameter(grants, "<this>");
            JSONObject grantsJson = new JSONObject();

            for(Map.Entry<String, GrantInfo> entry : grants.entrySet()) {
               String key = entry.getKey();
               JSONObject grantJson = new JSONObject();
               GrantInfo grant = entry.getValue();
               // For a null GrantInfo both puts remove their keys, so that grant maps to an empty
               // object.
               grantJson.put("granted", grant == null ? null : Boolean.valueOf(grant.granted));
               grantJson.put("purposeGrants", grant == null ? null : new JSONObject(grant.purposeGrants));
               grantsJson.put(key, grantJson);
            }

            gdprJson.put("grants", grantsJson);
            gdprJson.put("euconsent", tcfData.euconsent);
            gdprJson.put("apply", tcfData.apply);
            gdprJson.put("acceptedCategories", new JSONArray((Collection)tcfData.acceptedCategories));
         }

         result.put("gdpr", gdprJson);
         UspWrapper uspWrapper = bundle.usp;
         UspPayload uspPayload;
         if(uspWrapper == null) {
            uspPayload = null;
         } else {
            uspPayload = uspWrapper.usp;
         }

         UspData uspData;
         if(uspPayload instanceof UspData) {
            uspData = (UspData)uspPayload;
         } else {
            uspData = null;
         }

         if(uspData != null) {
            ccpaJson = new JSONObject();
            ccpaJson.put("uuid", uspData.uuid);
            ccpaJson.put("status", uspData.status);
            ccpaJson.put("uspstring", uspData.uspstring);
            ccpaJson.put("rejectedCategories", new JSONArray((Collection)uspData.rejectedCategories));
            ccpaJson.put("apply", uspData.apply);
            ccpaJson.put("rejectedVendors", new JSONArray((Collection)uspData.rejectedVendors));
         }

         result.put("ccpa", ccpaJson);
         return result;
      } catch (Throwable thrown) {
         // JSONException is checked, and rethrow throws it unchanged without a throws clause on
         // this method.
         throw rethrow(thrown);
      }
   }

   /**
    * Byte i takes bits 8i to 8i+7, lowest byte first. For example, value 0x1234 with byteCount 2
    * writes 0x34 and then 0x12.
    */
   public static void writeLittleEndian(ByteArrayOutputStream stream, long value, int byteCount) throws IOException {
      byte[] bytes = new byte[byteCount];

      for(int index = 0; index < byteCount; ++index) {
         bytes[index] = (byte)((int)(value >> index * 8 & 255L));
      }

      stream.write(bytes);
   }

   /**
    * Only the low 16 bits of value are written.
    */
   public static void writeUInt16(ByteArrayOutputStream stream, int value) throws IOException {
      writeLittleEndian(stream, value, 2);
   }

   /**
    * This is null-safe equality: two nulls are equal, a null and a non-null are not, and any other
    * pair defers to first.equals(second).
    */
   public static boolean equal(Object first, Object second) {
      boolean result = true;
      if(first != second) {
         if(first != null) {
            if(!first.equals(second)) {
               return false;
            }
         } else {
            result = false;
         }
      }

      return result;
   }

   public static boolean isTrackedType(int type) {
      boolean result;
      if(type == 2 || type == 7 || type == 3) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   /**
    * Reports whether a status code outranks another. 5 beats everything except 5; 6 beats
    * everything except 5 and 6; 4 beats everything except 4; 3 beats 2, 7, 1 and 8; 2 beats 1 and
    * 8. Every other pair gives false, so supersedes(3, 7) is true while supersedes(7, 3) is false.
    */
   public static boolean supersedes(int current, int other) {
      if(current == 5) {
         if(other != 5) {
            return true;
         }

         current = 5;
      }

      if(current == 6) {
         if(other != 6 && other != 5) {
            return true;
         }

         current = 6;
      }

      if(current == 4 && other != 4) {
         return true;
      }

      if(current == 3 && (other == 2 || other == 7 || other == 1 || other == 8)) {
         return true;
      }

      return current == 2 && (other == 1 || other == 8);
   }

   /**
    * Accepts only 0 <= start <= end <= size. The message describes the first failing condition in
    * this order: start out of range, end out of range, then end below start. For example, (2, 1,
    * 5) gives "end index (1) must not be less than start index (2)".
    */
   public static void checkPositionIndexes(int start, int end, int size) {
      if(start < 0 || end < start || end > size) {
         String message;
         if(start >= 0 && start <= size) {
            if(end >= 0 && end <= size) {
               message = Strings.lenientFormat("end index (%s) must not be less than start index (%s)", new Object[]{Integer.valueOf(end), Integer.valueOf(start)});
            } else {
               message = badIndexMessage(end, size, "end index");
            }
         } else {
            message = badIndexMessage(start, size, "start index");
         }

         throw new IndexOutOfBoundsException(message);
      }
   }

   /**
    * The negative-size check runs only for a non-negative index. For example, (7, 5, "end index")
    * gives "end index (7) must not be greater than size (5)".
    */
   public static String badIndexMessage(int index, int size, String description) {
      if(index < 0) {
         description = Strings.lenientFormat("%s (%s) must not be negative", new Object[]{description, Integer.valueOf(index)});
      } else {
         if(size < 0) {
            throw new IllegalArgumentException("negative size: " + size);
         }

         description = Strings.lenientFormat("%s (%s) must not be greater than size (%s)", new Object[]{description, Integer.valueOf(index), Integer.valueOf(size)});
      }

      return description;
   }

   /**
    * Puts the bits of first in the high 32 bits and the bits of second in the low 32. The mask
    * stops the sign of a negative second from filling the high half. For example, (1.0f, 2.0f)
    * packs to 0x3F80000040000000.
    */
   public static final long packFloats(float first, float second) {
      long high = Float.floatToIntBits(first);
      long packed = Float.floatToIntBits(second) & 4294967295L | high << 32;
      int stable = FloatPairs.STABLE;
      return packed;
   }

   /**
    * Puts value in the high 32 bits and leaves the low 32 bits zero. For example, 3 becomes
    * 0x0000000300000000.
    */
   public static final long packHighInt(int value) {
      int stable = IntPair.STABLE;
      return (long)value << 32 | 0 & 4294967295L;
   }

   /**
    * Returns a new array two slots longer, and index may be anywhere from 0 to source.length. For
    * example, [a, b, c] with index 1 becomes [a, first, second, b, c].
    */
   public static final Object[] insertPair(Object[] source, int index, Object first, Object second) {
      Object[] result = new Object[source.length + 2];
      ArraysKt.copyInto(source, result, 0, 0, index);
      ArraysKt.copyInto(source, result, index + 2, index, source.length);
      result[index] = first;
      result[index + 1] = second;
      return result;
   }

   /**
    * Drops the two slots at index and index + 1 into a new array, so index must not exceed
    * source.length - 2. For example, [a, b, c, d] with index 1 becomes [a, d].
    */
   public static final Object[] removePair(int index, Object[] source) {
      Object[] result = new Object[source.length - 2];
      ArraysKt.copyInto(source, result, 0, 0, index);
      ArraysKt.copyInto(source, result, index, index + 2, source.length);
      return result;
   }

   /**
    * Returns a new array without the slot at index; source itself is left untouched.
    */
   public static final Object[] removeAt(int index, Object[] source) {
      Object[] result = new Object[source.length - 1];
      ArraysKt.copyInto(source, result, 0, 0, index);
      ArraysKt.copyInto(source, result, index, index + 1, source.length);
      return result;
   }

   /**
    * The message comes first and the condition second, which is the reverse of the usual order.
    */
   public static void checkArgument(String message, boolean condition) {
      if(condition) {
         return;
      }

      throw new IllegalArgumentException(message);
   }

   public static void checkNonNegative(int value) {
      if(value < 0) {
         throw new IllegalArgumentException();
      }
   }

   public static void checkNotNull(Object value, String message) {
      if(value == null) {
         throw new NullPointerException(message);
      }
   }

   /**
    * Compresses with level 1, the fastest setting, into zlib format. Try-with-resources closes the
    * stream, which finishes the compressed data, before the finally block calls end(). The order
    * matters because end() frees the Deflater's native memory, and close needs the Deflater to
    * flush.
    */
   public static byte[] deflate(byte[] data) throws IOException {
      Deflater deflater = new Deflater(1);
      ByteArrayOutputStream output = new ByteArrayOutputStream();

      try(DeflaterOutputStream stream = new DeflaterOutputStream(output, deflater)) {
         stream.write(data);
      } finally {
         deflater.end();
      }

      return output.toByteArray();
   }

   /**
    * Renders each child and then moves the canvas down by that child's measured height, so the
    * children stack vertically. When the loop ends, the canvas is still translated by the total of
    * all the heights.
    */
   public static final void paintAll(ItemContainer container, DrawCanvas canvas, DrawStyle style, float alpha, DrawFilter filter, Measurement measurement) {
      ArrayList children = container.children;
      int size = children.size();

      for(int index = 0; index < size; ++index) {
         ChildItem child = (ChildItem)children.get(index);
         Renderable.render(child.renderable, canvas, style, alpha, filter, measurement);
         canvas.translate(0.0F, child.renderable.measuredHeight());
      }

   }

   public static final long unitFromDouble(double value) {
      // Narrows to float first, then tags the value with 2^32, which is a 1 in bit 32.
      return packUnit((float)value, 4294967296L);
   }

   public static final long unitFromInt(int value) {
      return packUnit(value, 4294967296L);
   }

   /**
    * One scope is kept per view model under a fixed key. Later calls return the stored scope, and
    * registering it through addCloseable closes it when the view model is cleared. A SupervisorJob
    * lets one child fail without cancelling its siblings, and work starts on the immediate main
    * dispatcher.
    */
   public static final CoroutineScope getViewModelScope(ViewModel viewModel) {
      Intrinsics.checkNotNullParameter(viewModel, "<this>");
      // The view model reads its closeables under its own lock.
      Object existing = viewModel.getCloseable("androidx.lifecycle.ViewModelCoroutineScope.JOB_KEY");

      CoroutineScope existingScope = (CoroutineScope)existing;
      if(existingScope != null) {
         return existingScope;
      }

      CompletableJob job = SupervisorKt.SupervisorJob(null);
      CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
      CoroutineContext context = job.plus(Dispatchers.getMain().getImmediate());
      CloseableCoroutineScope scope = new CloseableCoroutineScope(context);
      viewModel.addCloseable("androidx.lifecycle.ViewModelCoroutineScope.JOB_KEY", scope);
      return scope;
   }

   public static final boolean hasSpan(Spanned spanned, Class type) {
      Intrinsics.checkNotNullParameter(spanned, "<this>");
      boolean result;
      // nextSpanTransition returns the limit only when no span of the given type starts or ends
      // between -1 and the limit. Any other answer means at least one such span exists.
      if(spanned.nextSpanTransition(-1, spanned.length(), type) != spanned.length()) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public static final boolean hasNoUnitType(long packed) {
      SizeUnitType[] types = SizeUnit.TYPES;
      // The mask, 255 shifted left by 32, tests bits 32 to 39. A value built by unitFromInt has
      // bit 32 set, so the test returns false for it.
      return (packed & 1095216660480L) == 0L;
   }

   public static final ComposedValue wrapModifier(r0.h_2 modifier) {
      Intrinsics.checkNotNullParameter(modifier, "modifier");
      return androidx.activity.o_2.s(-1586257396, new ModifierContent(modifier), true);
   }

   public static void onCreateInputConnection(View view, EditorInfo info, InputConnection connection) {
      // A hint is filled in only when an input connection was created and the editor left the hint
      // empty. The search climbs through View ancestors, stops at the first parent that is not a
      // View, and copies the hint of the nearest WithHint.
      if(connection != null && info.hintText == null) {
         for(ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
            if(parent instanceof WithHint) {
               info.hintText = ((WithHint)parent).getHint();
               break;
            }
         }
      }

   }

   public static final long packUnit(float value, long unitType) {
      // The low 32 bits hold the float's raw bits, and the mask keeps a negative float's sign from
      // reaching the tag bits ORed in from unitType.
      long packed = unitType | Float.floatToIntBits(value) & 4294967295L;
      SizeUnitType[] types = SizeUnit.TYPES;
      return packed;
   }

   /**
    * InputStream.read may return fewer bytes than asked for, so the loop keeps reading until
    * byteCount bytes arrive. End of stream before that throws. A byteCount of 0 returns an empty
    * array.
    */
   public static byte[] readBytes(InputStream stream, int byteCount) throws IOException {
      byte[] bytes = new byte[byteCount];

      int read;
      for(int offset = 0; offset < byteCount; offset += read) {
         read = stream.read(bytes, offset, byteCount - offset);
         if(read < 0) {
            throw new IllegalStateException("Not enough bytes to read: " + byteCount);
         }
      }

      return bytes;
   }

   /**
    * Reads the compressed input in chunks of up to 2048 bytes and inflates each chunk into result
    * at the running output offset. Reading stops when the inflater finishes, when it needs a
    * dictionary, or when compressedSize bytes have been counted. Output shorter than
    * uncompressedSize leaves zeros at the end of result.
    */
   public static byte[] readCompressed(FileInputStream stream, int compressedSize, int uncompressedSize) throws IOException {
      Inflater inflater = new Inflater();
      byte[] result;

      try {
         result = new byte[uncompressedSize];
         byte[] chunk = new byte[2048];
         int totalBytesRead = 0;
         int totalBytesInflated = 0;

         while(!inflater.finished() && !inflater.needsDictionary() && totalBytesRead < compressedSize) {
            int read = stream.read(chunk);
            if(read < 0) {
               throw new IllegalStateException("Invalid zip data. Stream ended after " + totalBytesRead + " bytes. Expected " + compressedSize + " bytes");
            }

            inflater.setInput(chunk, 0, read);
            int remaining = uncompressedSize - totalBytesInflated;

            try {
               totalBytesInflated += inflater.inflate(result, totalBytesInflated, remaining);
               totalBytesRead += read;
            } catch (DataFormatException e) {
               // A DataFormatException is turned into an IllegalStateException that keeps only its
               // message.
               throw new IllegalStateException(e.getMessage());
            }
         }

         // The byte count must equal compressedSize exactly, and the inflater must have reached
         // the end of the compressed data.
         if(totalBytesRead != compressedSize) {
            throw new IllegalStateException("Didn't read enough bytes during decompression. expected=" + compressedSize + " actual=" + totalBytesRead);
         }

         if(!inflater.finished()) {
            throw new IllegalStateException("Inflater did not finish");
         }
      } finally {
         // end() releases the inflater's native memory on both the success and the failure paths.
         inflater.end();
      }

      return result;
   }

   /**
    * This is the inverse of writeLittleEndian, with the first byte holding the least significant
    * bits. For example, the bytes 0x34 and 0x12 give 0x1234.
    */
   public static long readLittleEndian(InputStream stream, int byteCount) throws IOException {
      byte[] bytes = readBytes(stream, byteCount);
      long value = 0L;

      for(int index = 0; index < byteCount; ++index) {
         value += (long)(bytes[index] & 255) << index * 8;
      }

      return value;
   }

   public static int readUInt16(InputStream stream) throws IOException {
      // Two unsigned bytes always give a value from 0 to 65535.
      return (int)readLittleEndian(stream, 2);
   }

   public static final r0.h_2 semantics(r0.h_2 modifier, boolean merge, MapperFunction properties) {
      Intrinsics.checkNotNullParameter(modifier, "<this>");
      Intrinsics.checkNotNullParameter(properties, "properties");
      return modifier.v(new l1.m_2(merge, properties, n1_2$a.b));
   }

   @Override
   public void run() {
   }

   @Override
   public Object convert(Object body) throws IOException {
      // A body that is not a ResponseBody throws ClassCastException.
      return Byte.valueOf(((ResponseBody)body).string());
   }

   @Override
   public Object get() {
      List entries = FlagRegistry.ENTRIES;
      return u9_2.b.n().l();
   }

   public ViewModelScope(Context context) {
      context.getApplicationContext();
   }

   // Rethrows checked exceptions without declaring them
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // Java erases T at run time, so the cast has no effect and the original throwable is thrown
      // unwrapped. The RuntimeException return type lets callers write "throw rethrow(e)".
      throw (T)thrown;
   }
}
