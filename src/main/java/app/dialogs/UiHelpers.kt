/*
 * Collects top-level helpers for an Android app: parsing path data into PathNode arrays, turning
 * Kotlin reflection types into Java reflection types, asking Glide header parsers about image
 * streams, doing focus-search geometry on rectangles, resolving NavType values from strings, and
 * building several dialogs, bottom sheets and a snackbar. The dialog builders all follow one
 * pattern. They inflate a layout, then look up each required child inside a labeled run block
 * while recording the id being looked for in missingId. If any lookup fails they leave the block
 * and throw NullPointerException naming that id; only when every lookup succeeds do they wire
 * listeners and show. Dialogs and sheets get their dismiss listener through
 * setDialogDismissListener or setSheetDismissListener, which also overwrite
 * AppState.currentDialogAction, so the dialog configured most recently is the one recorded there.
 */
package app.dialogs

import actions.SnackbarIconClickListener
import app.callback.FeedbackInvoker
import adevents.PaidEventListener
import adrevenue.PaidEventTask
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Parcelable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavType
import androidx.viewbinding.ViewBindings
import app.databinding.ButtonLayoutBinding
import app.databinding.LayoutTextCardBinding
import app.databinding.NativeAdBinding
import app.databinding.TextItemBinding
import bindings.SnackbarContentBinding
import callbacks.DefaultCallback
import calls.CallableInvoker
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.load.ImageHeaderParser
import com.bumptech.glide.load.ImageHeaderParser.ImageType
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textview.MaterialTextView
import com.google.android.play.core.review.ReviewManagerFactory
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.shared_components.custom_views.NavigationBar
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.utilz.views.SafeNestedScrollView
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.DescriptorVisibilities
import dialogactions.ActivityDialogAction
import dialogactions.DialogAction
import dialogactions.DialogCallbackAction
import dialogactions.DismissCallbackListener
import dialogactions.GotItDialogTask
import dialogactions.SheetAction
import app.navigation.fragment.SwitchedCallback
import insets.InsetsListener
import javatypes.GenericArrayTypeImpl
import javatypes.ParameterizedTypeImpl
import javatypes.TypeVariableImpl
import javatypes.WildcardTypeImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.encoding.Encoder
import listeners.TaskCompleteListener
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.MemberKind
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.Visibility
import kotlin.reflect.jvm.internal.impl.name.FqName
import okio.ByteString.Companion.toByteString
import pathdata.PathNode
import reflection.ClassIdUtils
import reflection.ReflectedAnnotation
import reflectprops.LazyValue
import reflectsupport.ReflectSupport
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.state.AppState
import app.utils.ViewUtils
import kotlin.reflect.jvm.internal.impl.descriptors.DescriptorVisibility
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.Serializable
import java.lang.reflect.Modifier
import java.lang.reflect.Type
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.ProxySelector
import java.net.URISyntaxException
import java.net.URL
import java.nio.Buffer
import java.nio.ByteBuffer
import java.security.cert.X509Certificate
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.reflect.KClass
import kotlin.reflect.KProperty
import kotlin.reflect.KType
import kotlin.reflect.KTypeParameter
import kotlin.reflect.KTypeProjection
import kotlin.reflect.KVariance
import com.valtavo.proxy.unblock.privatevpn.fastvpn.R

const val DEFAULT_FLAG_A = 0

const val DEFAULT_FLAG_B = 0

const val DEFAULT_FLAG_C = 0

/**
 * Compares the arity reported by ReflectSupport for the callable with the number of supplied
 * arguments. Any mismatch, including zero arguments against a non-zero arity, throws
 * IllegalArgumentException that quotes both counts.
 */
fun checkArgumentCount(caller: CallableInvoker<*>, args: Array<Any?>) {
    if (ReflectSupport.arity(caller) != args.size) {
        throw IllegalArgumentException("Callable expects ${ReflectSupport.arity(caller)} arguments, but ${args.size} were provided.")
    }
}

/**
 * Builds a new array of the same length, with each element passed through the PathNode(PathNode)
 * constructor rather than referenced directly.
 */
fun Array<PathNode>.copyPathSegments(): Array<PathNode> = Array(size) { PathNode(this[it]) }

/**
 * Splits the string into segments, each starting at a command letter, and turns each segment into
 * PathNode(command, numbers). For example, "M10,20L30-5" gives ('M', [10, 20]) and ('L', [30,
 * -5]). A bad number raises RuntimeException wrapping the NumberFormatException.
 */
fun parsePathData(s: String): Array<PathNode> {
    val list = ArrayList<PathNode>() // This contains the result

    var start = 0
    var end = 1

    while (end < s.length) {
        while (end < s.length) { // Seek to the next command letter; 'e' and 'E' belong to exponents
            val c = s[end]
            // (c - 'Z') * (c - 'A') <= 0 holds only when c lies between 'A' and 'Z' inclusive,
            // because the two differences then have opposite signs or one is zero. For 'M' that is
            // -13 * 12 = -156. The same test is applied to the lowercase range.
            if (((c - 'Z') * (c - 'A') <= 0 || (c - 'z') * (c - 'a') <= 0) &&
                c != 'e' &&
                c != 'E'
            ) {
                break
            }
            end++
        }
        // Trimming every character up to ' ' removes spaces and control characters at both ends; a
        // segment that ends up empty adds no node.
        val segment = s.substring(start, end).trim { it <= ' ' }
        if (segment.isNotEmpty()) {
            val cmd = segment[0]
            // Close commands take no arguments, so they get an empty array. The if-expression's
            // value, either array, goes to also to build the node.
            if (cmd == 'z' || cmd == 'Z') {
                FloatArray(0)
            } else {
                try {
                    // A segment cannot hold more numbers than characters, so its length is a safe
                    // upper bound; copyFloats(count) later trims the array to the numbers actually
                    // found.
                    val values = FloatArray(segment.length)
                    var count = 0
                    var currentIndex = 1

                    // Each pass of this loop reads one number starting at currentIndex, and each
                    // pass resets the three flags.
                    while (currentIndex < segment.length) {
                        var isExponential = false
                        var isPoint = false
                        var isMinus = false

                        var isEnd = false
                        var i = currentIndex
                        while (i < segment.length) {
                            val c = segment[i]
                            // Only the character right before counts as the exponent marker
                            val prevExponential = isExponential
                            // Because isExponential is cleared on every character, a '-' continues
                            // the number only when it comes straight after 'e' or 'E'. So "1e-5"
                            // stays one number, while "1-5" splits into 1 and -5.
                            isExponential = false
                            when (c) {
                                ' ', ',' -> {
                                    isEnd = true
                                }
                                '-' -> {
                                    // This converts "(\d+)-" to "(\d+),-"
                                    if (i != currentIndex && !prevExponential) {
                                        isEnd = true
                                        isMinus = true
                                    }
                                }
                                '.' -> {
                                    // isPoint is reset for each number, so the first '.' of every
                                    // number is accepted as its decimal point.
                                    if (!isPoint) {
                                        isPoint = true
                                    } else {
                                        // This converts ".4.5" into ".4,.5"
                                        isEnd = true
                                        isMinus = true
                                    }
                                }
                                'e', 'E' -> isExponential = true
                            }
                            if (isEnd) {
                                break
                            }
                            i++
                        }
                        // Two separators in a row, such as ", ,", produce an empty range here, so
                        // no value is stored for them.
                        if (currentIndex < i) {
                            // toFloat accepts forms such as ".5" and "1e-5"; anything it rejects
                            // throws NumberFormatException, which is caught below.
                            values[count++] = segment.substring(currentIndex, i).toFloat()
                        }
                        // A '-' or second '.' starts the next number itself
                        currentIndex = if (isMinus) i else i + 1
                    }

                    // The result holds exactly count floats; for "M10,20", count is 2, so the
                    // array sized for 6 shrinks to [10, 20].
                    values.copyFloats(count)
                } catch (e: NumberFormatException) {
                    throw RuntimeException("error in parsing \"$segment\"", e)
                }
            }.also { values ->
                list.add(PathNode(cmd, values))
            }
        }
        // The next segment starts at the command letter just found. end++ steps past that letter
        // so the inner scan does not stop on it again.
        start = end
        end++
    }
    // Handles a command letter that is the string's last character. For "M1,2z" the loop exits
    // with start at 4 and end at 5, so 'z' is added here with no arguments.
    if ((end - start) == 1 && start < s.length) {
        list.add(PathNode(s[start], FloatArray(0)))
    }
    return list.toTypedArray()
}

/**
 * Returns a new array of exactly count elements, copying min(count, size) values from the start.
 * [1, 2, 3].copyFloats(2) gives [1, 2], and copyFloats(5) gives [1, 2, 3, 0, 0]. A negative count
 * throws IllegalArgumentException.
 */
fun FloatArray.copyFloats(count: Int): FloatArray {
    val source = this

    if (count < 0) {
        throw IllegalArgumentException()
    }
    if (source.size < 0) {
        throw java.lang.ArrayIndexOutOfBoundsException()
    } else {
        val length = min(count, source.size)
        val result = FloatArray(count)
        System.arraycopy(source, 0, result, 0, length)
        return result
    }
}

/**
 * If the serializer's descriptor is nullable, that serializer receives the value even when it is
 * null. Otherwise a null value is written with encodeNull and a non-null one goes to the
 * serializer.
 */
fun encodeNullableSerializable(
    encoder: Encoder,
    serializer: SerializationStrategy<Any?>,
    value: Any?
) = if (serializer.descriptor.isNullable) {
    encoder.encodeSerializableValue(serializer, value)
} else if (value == null) {
    encoder.encodeNull()
} else {
    encoder.encodeSerializableValue(serializer, value)
}

/**
 * Builds a Java ParameterizedType for jClass from Kotlin type projections. A top-level class takes
 * all projections with no owner. A static nested class takes all projections with its raw
 * declaring class as owner. An inner class takes the first typeParameters.size projections and
 * passes the rest recursively to build a parameterized owner. For Outer<A>.Inner<B>, the list [B,
 * A] gives Inner [B] and Outer [A].
 */
fun createParameterizedType(jClass: Class<*>, list: List<KTypeProjection>): ParameterizedTypeImpl {
    val declaringClass = jClass.declaringClass
    return when {
        declaringClass == null -> {
            ParameterizedTypeImpl(jClass, null, list.map { toJavaTypeArgument(it) })
        }
        Modifier.isStatic(jClass.modifiers) -> {
            ParameterizedTypeImpl(jClass, declaringClass, list.map { toJavaTypeArgument(it) })
        }
        else -> {
            val length = jClass.typeParameters.size
            val ownerType = createParameterizedType(declaringClass, list.subList(length, list.size))
            ParameterizedTypeImpl(
                jClass,
                ownerType,
                list.subList(0, length).map { toJavaTypeArgument(it) },
            )
        }
    }
}

/**
 * Returns UNKNOWN_ORIENTATION for a null stream or when no parser recognizes it. Otherwise it
 * returns the first known orientation, asking the parsers in list order.
 */
@Throws(IOException::class)
fun getOrientationFromStream(
    list: ArrayList<ImageHeaderParser>,
    stream: InputStream?,
    arrayPool: ArrayPool
): Int = stream?.let {
    // Marking needs mark support, so a stream without it is wrapped in a
    // RecyclableBufferedInputStream that borrows buffers from arrayPool.
    val input = if (it.markSupported()) it else RecyclableBufferedInputStream(it, arrayPool)
    // Every parser reads from this mark, and the finally block rewinds to it after each attempt,
    // whether the parser returned or threw. Reading past the limit can invalidate the mark, and
    // reset would then throw IOException.
    input.mark(5242880)
    list.forEach {
        try {
            val orientation = it.getOrientation(input, arrayPool)
            // forEach and let are inline, so this return leaves getOrientationFromStream itself
            // with the first known orientation.
            if (orientation != ImageHeaderParser.UNKNOWN_ORIENTATION) return orientation
        } finally {
            input.reset()
        }
    }
    ImageHeaderParser.UNKNOWN_ORIENTATION
} ?: ImageHeaderParser.UNKNOWN_ORIENTATION

/**
 * Works like getOrientationFromStream but asks each parser for the ImageType. A null stream, or
 * one that no parser recognizes, gives ImageType.UNKNOWN.
 */
@Throws(IOException::class)
fun getImageTypeFromStream(
    list: ArrayList<ImageHeaderParser>,
    stream: InputStream?,
    arrayPool: ArrayPool
): ImageType = stream?.let {
    val input = if (it.markSupported()) it else RecyclableBufferedInputStream(it, arrayPool)
    input.mark(5242880)
    list.forEach {
        try {
            val imageType = it.getType(input)
            if (imageType != ImageType.UNKNOWN) return imageType
        } finally {
            input.reset()
        }
    }
    ImageType.UNKNOWN
} ?: ImageType.UNKNOWN

@Throws(IOException::class)
fun getImageTypeFromBuffer(
    list: ArrayList<ImageHeaderParser>,
    buffer: ByteBuffer?
): ImageType = buffer?.let {
    // Each parser sees the buffer from position 0, because the finally block rewinds it after
    // every attempt. The cast to Buffer makes the call bind to Buffer.position(int) and not to the
    // ByteBuffer override that newer JDKs declare.
    list.forEach {
        try {
            val imageType = it.getType(buffer)
            if (imageType != ImageType.UNKNOWN) return imageType
        } finally {
            (buffer as Buffer).position(0)
        }
    }
    ImageType.UNKNOWN
} ?: ImageType.UNKNOWN

fun InputStream.readAllBytesCopy(): ByteArray {
    // available() is only an estimate, so it sets the starting capacity, never less than
    // DEFAULT_BUFFER_SIZE, and the output grows as needed. copyStream reads to end of stream and
    // does not close the receiver.
    val output = ByteArrayOutputStream(maxOf(DEFAULT_BUFFER_SIZE, this.available()))
    copyStream(this, output)
    return output.toByteArray()
}

/**
 * Wraps each annotation in a ReflectedAnnotation, keeping the input order, in a list sized up
 * front to the array length.
 */
fun wrapAnnotations(annotations: Array<Annotation>): ArrayList<ReflectedAnnotation> {
    val result = ArrayList<ReflectedAnnotation>(annotations.size)
    for (annotation in annotations) {
        result.add(ReflectedAnnotation(annotation))
    }
    return result
}

fun getTypeName(type: Type): String {
    if (type is Class<*>) {
        return if (type.isArray) {
            val signature = generateSequence(type, Class<*>::getComponentType)
            val elementType = signature.last()
            // The sequence starts with the array class itself
            val dimensions = signature.count() - 1
            elementType.name + "[]".repeat(dimensions)
        } else {
            type.name
        }
    }
    // Types that are not Class, such as parameterized types or type variables, use their own
    // toString.
    return type.toString()
}

fun getDeviceInfo(): String {
    val manufacturer = Build.MANUFACTURER
    val model = Build.MODEL
    val androidVersion = Build.VERSION.RELEASE
    val apiLevel = Build.VERSION.SDK_INT
    // Looks for a static field of Build.VERSION_CODES whose int value equals SDK_INT and uses its
    // name. If none matches, the number itself is printed. When several constants share a value,
    // the first one in getFields order wins.
    val apiLevelName = Build.VERSION_CODES::class.java.fields.firstOrNull { Modifier.isStatic(it.modifiers) && it.getInt(null) == apiLevel }?.name ?: apiLevel
    return "$manufacturer $model $androidVersion $apiLevelName"
}

fun computeSha256Pin(certificate: X509Certificate): String {
    // The encoded public key is hashed with SHA-256 and then Base64-encoded, giving the
    // "sha256/<base64>" pin form. Certificates with the same key therefore give the same pin.
    val publicKey = certificate.publicKey.encoded
    val digest = publicKey.toByteString().sha256().base64()
    return "sha256/$digest"
}

fun logAdPaidEvent(value: AdValue) {
    // A fresh CoroutineScope on Dispatchers.IO belongs to no lifecycle, so the launched
    // PaidEventTask is not cancelled with any screen, and this function returns at once.
    CoroutineScope(Dispatchers.IO).launch(
        block = PaidEventTask(value, null) as suspend CoroutineScope.() -> Unit,
    )
}

fun attachInterstitialPaidListener(ad: InterstitialAd) {
    // The three attach helpers differ only in the ad object and the integer given to
    // PaidEventListener.
    ad.setOnPaidEventListener(PaidEventListener(24))
}

fun attachAdViewPaidListener(view: AdView) {
    view.setOnPaidEventListener(PaidEventListener(27))
}

fun attachNativePaidListener(ad: NativeAd) {
    ad.setOnPaidEventListener(PaidEventListener(25))
}

@Throws(URISyntaxException::class)
fun getSystemHttpProxy(url: URL): Proxy? {
    // Let the default selector report the system proxy settings
    System.setProperty("java.net.useSystemProxies", "true")

    // A missing default selector, a null result or a RuntimeException inside select all give null.
    // URISyntaxException from toURI is not a RuntimeException, so it propagates as declared.
    val proxyList = try {
        val selector = ProxySelector.getDefault() ?: return null
        selector.select(url.toURI()) ?: return null
    } catch (e: RuntimeException) {
        return null
    }

    for (proxy in proxyList) {
        // DIRECT and SOCKS entries are skipped; only the first HTTP entry that passes the address
        // checks is returned.
        if (proxy == null || proxy.type() == Proxy.Type.DIRECT) continue
        if (proxy.type() == Proxy.Type.HTTP) {
            val address = proxy.address()
            if (address !is InetSocketAddress) continue
            // Ports outside 1..65535, for example 0, disqualify the entry, and the search moves on
            // to the next one.
            if (address.port in 1..65535) {
                // Use hostString if available, otherwise fall back to hostName
                val host = try {
                    address.hostString
                } catch (t: Throwable) {
                    address.hostName
                }

                // hostString returns the literal host without a reverse DNS lookup; hostName, used
                // only if hostString throws, may perform one. An empty or null host skips the
                // entry.
                if (!host.isNullOrEmpty()) {
                    return proxy
                }
            }
        }
    }

    return null
}

/**
 * FAKE_OVERRIDE, DELEGATION and SYNTHESIZED map one to one, while null and every other kind,
 * DECLARATION included, become Kind.DECLARATION.
 */
fun toCallableKind(visibility: MemberKind?): CallableMemberDescriptor.Kind = when (visibility) {
    MemberKind.FAKE_OVERRIDE -> CallableMemberDescriptor.Kind.FAKE_OVERRIDE
    MemberKind.DELEGATION -> CallableMemberDescriptor.Kind.DELEGATION
    MemberKind.SYNTHESIZED -> CallableMemberDescriptor.Kind.SYNTHESIZED
    else -> CallableMemberDescriptor.Kind.DECLARATION
}

@Suppress("UNCHECKED_CAST")
fun getSerializerFor(
    clazz: Class<*>,
    isArray: Boolean,
): NavType<*>? {
    // The order of the checks decides the result. A class that is both Parcelable and Serializable
    // gets a Parcelable type. An enum array skips the enum branch and, since enums are
    // Serializable, becomes SerializableArrayType. Any other class gives null.
    return when {
        Parcelable::class.java.isAssignableFrom(clazz) -> {
            if (isArray) {
                NavType.ParcelableArrayType(clazz as Class<Parcelable>)
            } else {
                NavType.ParcelableType(clazz as Class<Any?>)
            }
        }

        Enum::class.java.isAssignableFrom(clazz) && !isArray -> NavType.EnumType(clazz as Class<Enum<*>>)
        Serializable::class.java.isAssignableFrom(clazz) -> {
            if (isArray) {
                NavType.SerializableArrayType(clazz as Class<Serializable>)
            } else {
                NavType.SerializableType(clazz as Class<Serializable>)
            }
        }
        else -> null
    }
}

fun getNavType(s: String?, packageName: String?): NavType<*> {
    return when {
        "integer" == s -> NavType.IntType
        "integer[]" == s -> NavType.IntArrayType
        "long" == s -> NavType.LongType
        "long[]" == s -> NavType.LongArrayType
        "boolean" == s -> NavType.BoolType
        "boolean[]" == s -> NavType.BoolArrayType
        "string" == s -> NavType.StringType
        "string[]" == s -> NavType.StringArrayType
        "float" == s -> NavType.FloatType
        "float[]" == s -> NavType.FloatArrayType
        "reference" == s -> NavType.ReferenceType
        // Exact type names are checked first, so only null or "" reach this branch and fall back
        // to StringType. Past this point s is non-null.
        s.isNullOrEmpty() -> NavType.StringType
        else -> {
            try {
                var className = s

                // A leading '.' marks a name relative to the package. With packageName "a.b",
                // ".model.Item[]" becomes "a.b.model.Item[]". With a null packageName the name
                // stays relative and Class.forName is expected to fail.
                if (s.startsWith(".") && packageName != null) {
                    className = "$packageName$s"
                }

                var isArray = false
                // The check uses s, while the two characters are cut from className.
                // "a.b.model.Item[]" loses its "[]" and is loaded as an array type.
                if (s.endsWith("[]")) {
                    className = className.substring(0, className.length - 2)
                    isArray = true
                }
                // A ClassNotFoundException is rethrown wrapped in RuntimeException. A class that
                // is neither Parcelable nor Serializable gives IllegalArgumentException from the
                // line below.
                val clazz = Class.forName(className)
                getSerializerFor(clazz, isArray)
                    ?: throw IllegalArgumentException("$className is not Serializable or Parcelable.")
            } catch (e: ClassNotFoundException) {
                throw RuntimeException(e)
            }
        }
    }
}

/**
 * Checks whether [destRect] beats [candidateRect] as the focus target from [srcRect] in
 * [direction]: [destRect] has to overlap the beam of [srcRect] while [candidateRect] does not.
 */
fun isBestCandidate(direction: Int, srcRect: Rect, destRect: Rect, candidateRect: Rect) : Boolean {
    // Every other case returns false straight away, including when both rects or neither of them
    // are in the beam.
    val destInBeam = isPartiallyInDirection(direction, srcRect, destRect)
    if (!isPartiallyInDirection(direction, srcRect, candidateRect) && destInBeam) {
        // For FOCUS_DOWN with src.bottom 100 and a candidate whose top is 150, 100 > 150 is false,
        // so the decision falls through to the distance comparison below.
        val candidateNotBeyondSource = when (direction) {
            View.FOCUS_LEFT -> srcRect.left < candidateRect.right
            View.FOCUS_UP -> srcRect.top < candidateRect.bottom
            View.FOCUS_RIGHT -> srcRect.right > candidateRect.left
            View.FOCUS_DOWN -> srcRect.bottom > candidateRect.top
            else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, " +
                    "FOCUS_LEFT, FOCUS_RIGHT}.")
        }
        if (candidateNotBeyondSource) return true
        // For horizontal moves the rect in the beam always wins
        if (direction == View.FOCUS_LEFT || direction == View.FOCUS_RIGHT) return true
        // Continuing that example, dest.top 120 gives a gap of 20. The candidate's bottom of 200
        // gives a far edge of 200 - 100 = 100, and 20 < 100 returns true. A dest.top of 320 gives
        // a gap of 220 and returns false.
        val destGap = getGapInDirection(direction, srcRect, destRect)
        val candidateFarEdge = when (direction) {
            View.FOCUS_LEFT -> srcRect.left - candidateRect.left
            View.FOCUS_UP -> srcRect.top - candidateRect.top
            View.FOCUS_RIGHT -> candidateRect.right - srcRect.right
            View.FOCUS_DOWN -> candidateRect.bottom - srcRect.bottom
            else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, " +
                    "FOCUS_LEFT, FOCUS_RIGHT}.")
        }
        // max(1, …) keeps the bound at 1 or more, so a dest with a zero gap wins even when the
        // candidate's far edge is at or behind the source.
        return destGap < max(1, candidateFarEdge)
    }
    return false
}

/**
 * Checks whether [rect2] lies in [direction] from [rect1].
 */
fun isInDirectionBeyond(direction: Int, rect1: Rect, rect2: Rect) : Boolean = when(direction) {
    // For FOCUS_LEFT with rect1 spanning 100..200 and rect2 spanning 0..50, both conditions hold
    // and the result is true. If rect2 started at 150, rect1.left 100 > 150 would fail and the
    // result would be false.
    View.FOCUS_LEFT -> (rect1.right > rect2.right || rect1.left >= rect2.right) && rect1.left > rect2.left
    View.FOCUS_UP -> (rect1.bottom > rect2.bottom || rect1.top >= rect2.bottom) && rect1.top > rect2.top
    View.FOCUS_RIGHT -> (rect1.left < rect2.left || rect1.right <= rect2.left) && rect1.right < rect2.right
    View.FOCUS_DOWN -> (rect1.top < rect2.top || rect1.bottom <= rect2.top) && rect1.bottom < rect2.bottom
    else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, " +
            "FOCUS_LEFT, FOCUS_RIGHT}.")
}

/**
 * Checks whether [destRect] overlaps the beam that [srcRect] casts in [direction].
 */
fun isPartiallyInDirection(direction: Int, srcRect: Rect, destRect: Rect) : Boolean =
    when (direction) {
        // The comparisons are inclusive, so a dest that only touches the source's span counts as
        // overlapping. A source covering 0..100 vertically overlaps a dest whose top is 100.
        View.FOCUS_LEFT,
        View.FOCUS_RIGHT -> destRect.bottom >= srcRect.top && destRect.top <= srcRect.bottom
        View.FOCUS_UP,
        View.FOCUS_DOWN -> destRect.right >= srcRect.left && destRect.left <= srcRect.right
        else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, " +
                "FOCUS_LEFT, FOCUS_RIGHT}.")
    }

/**
 * Returns the gap in [direction] between the leading edge of srcRect and the near edge of
 * destRect, never less than 0.
 */
fun getGapInDirection(direction: Int, srcRect: Rect, destRect: Rect) : Int =
    max(0, when(direction) {
        // For FOCUS_UP with src.top 300 and dest.bottom 250 the gap is 50. Overlapping rects give
        // a negative difference, which max clamps to 0.
        View.FOCUS_UP -> srcRect.top - destRect.bottom
        View.FOCUS_DOWN -> destRect.top - srcRect.bottom
        View.FOCUS_LEFT -> srcRect.left - destRect.right
        View.FOCUS_RIGHT -> destRect.left - srcRect.right
        else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, " +
                "FOCUS_LEFT, FOCUS_RIGHT}.")
    })

/**
 * Gets the distance between the centers of srcRect and destRect on the axis across direction.
 */
fun getCenterDistanceInDirection(direction: Int, srcRect: Rect, destRect: Rect) : Int =
    when (direction) {
        // Centers use integer division, so a height of 101 gives a half of 50. Horizontal moves
        // compare vertical centers, and vertical moves compare horizontal ones.
        View.FOCUS_LEFT,
        View.FOCUS_RIGHT -> abs(
            (srcRect.top + srcRect.height() / 2) -
                    (destRect.top + destRect.height() / 2))
        View.FOCUS_UP,
        View.FOCUS_DOWN -> abs(
            (srcRect.left + srcRect.width() / 2) -
                    (destRect.left + destRect.width() / 2))
        else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, " +
                "FOCUS_LEFT, FOCUS_RIGHT}.")
    }

/**
 * Finds the first annotation whose class resolves through ClassIdUtils to the given qualified name
 * and wraps it; when nothing matches the result is null.
 */
fun findAnnotation(annotations: Array<Annotation>, fqName: FqName): ReflectedAnnotation? =
    annotations
        .find { ClassIdUtils.classIdOf(it.annotationClass.java).asQualifiedName() == fqName }
        ?.let(::ReflectedAnnotation)

fun FragmentActivity.showFeedbackDialog(
    onFeedback: () -> Unit,
    onRate: () -> Unit
) {
    // In-app dialog to ask user for any feedback
    val dialog = Dialog(this)
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

    // Inflate
    val view = LayoutInflater.from(this).inflate(R.layout.dialog_rating, null, false)
    // missingId always holds the id currently being looked up, so the exception after the block
    // names the exact view that was not found.
    var missingId = R.id.btnDislike
    run bind@{
        val btnDislike = ViewBindings.findChildViewById<MaterialButton>(view, R.id.btnDislike) ?: return@bind
        missingId = R.id.btnLike
        val btnLike = ViewBindings.findChildViewById<MaterialButton>(view, R.id.btnLike) ?: return@bind
        // The layout root must be a ConstraintLayout, or this cast throws ClassCastException.
        // tvMessage is only checked for presence and is not kept.
        val root = view as ConstraintLayout
        missingId = R.id.tvMessage
        ViewBindings.findChildViewById<MaterialTextView>(view, R.id.tvMessage) ?: return@bind
        val binding = TextItemBinding(root, btnDislike, btnLike, 3)
        // The content is set before the window is read, and the window settings below are applied
        // only when a window exists.
        dialog.setContentView(root)

        // Window params
        val window = dialog.window
        if (window != null) {
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // The dialog width is 90% of the screen width in pixels; the height wraps its content.
            window.setLayout((resources.displayMetrics.widthPixels * 0.90).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
            window.setGravity(Gravity.CENTER)
            val layoutParams = window.attributes
            if (layoutParams != null) {
                layoutParams.dimAmount = 0.85f
                // OR-ing in FLAG_DIM_BEHIND keeps any flags already set, and dimAmount takes
                // effect only with this flag.
                layoutParams.flags = layoutParams.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
            }
            // Assigning the attributes back to the window is what applies the edited dim values.
            window.attributes = layoutParams
            window.setWindowAnimations(R.style.DialogAnimation)
        }

        // This also makes this dialog the current entry in AppState.currentDialogAction.
        dialog.setDialogDismissListener(DefaultCallback(21))

        // Dislike gets a DialogCallbackAction with onFeedback, and Like gets an
        // ActivityDialogAction with onRate and the binding. Each receives the dialog.
        com.bumptech.glide.ViewExtensions.setOnClick(btnDislike, DialogCallbackAction(dialog, onFeedback, 1))
        com.bumptech.glide.ViewExtensions.setOnClick(btnLike, ActivityDialogAction(this, dialog, onRate, binding, 3))

        dialog.show()
        return
    }
    // Reached only through return@bind, that is, when a required child view was not found.
    throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
}

fun FragmentActivity.showLocationRequestSheet(
    locations: List<*>,
    currentCountryCode: String,
    submit: (Any?) -> Unit,
    onDismissed: () -> Unit
) {
    // The same ObjectRef goes to the server-card click action and to the submit invoker, so the
    // selection is state that those two actions share.
    val selectedLocation = kotlin.jvm.internal.Ref.ObjectRef<Any?>()

    // Inflate
    val view = layoutInflater.inflate(R.layout.location_request, null, false)
    var missingId = R.id.btnCancel
    run bind@{
        val btnCancel = ViewBindings.findChildViewById<MaterialButton>(view, R.id.btnCancel) ?: return@bind
        missingId = R.id.btnSubmit
        val btnSubmit = ViewBindings.findChildViewById<MaterialButton>(view, R.id.btnSubmit) ?: return@bind
        missingId = R.id.dragHandle
        ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.dragHandle) ?: return@bind
        missingId = R.id.imgFlag
        val imgIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.imgFlag) ?: return@bind
        missingId = R.id.reasonInput
        val inputText = ViewBindings.findChildViewById<AppCompatEditText>(view, R.id.reasonInput) ?: return@bind
        missingId = R.id.reasonLabel
        ViewBindings.findChildViewById<MaterialTextView>(view, R.id.reasonLabel) ?: return@bind
        missingId = R.id.reasonTitle
        ViewBindings.findChildViewById<MaterialTextView>(view, R.id.reasonTitle) ?: return@bind
        missingId = R.id.serverCity
        val txtServerName = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.serverCity) ?: return@bind
        missingId = R.id.serverLayout
        val serverLayout = ViewBindings.findChildViewById<MaterialCardView>(view, R.id.serverLayout) ?: return@bind
        missingId = R.id.title
        ViewBindings.findChildViewById<MaterialTextView>(view, R.id.title) ?: return@bind
        missingId = R.id.txtRequest
        ViewBindings.findChildViewById<MaterialTextView>(view, R.id.txtRequest) ?: return@bind
        // The root must be a SafeNestedScrollView. Only the views kept in the binding are used
        // later; the title and label views are only checked for presence.
        val root = view as SafeNestedScrollView
        val binding = LayoutTextCardBinding(root, btnCancel, btnSubmit, imgIcon, inputText, txtServerName, serverLayout)
        val sheet = BottomSheetDialog(this)
        sheet.setContentView(root)
        val window = sheet.window
        if (window != null) {
            // The sheet background uses the dialog_background color resolved against the activity
            // theme.
            window.setBackgroundDrawable(ColorDrawable(resources.getColor(R.color.dialog_background, theme)))
        }
        sheet.setSheetDismissListener(onDismissed)

        // Tapping the server card runs ActivityDialogAction with the location list, the shared
        // selection and the binding.
        com.bumptech.glide.ViewExtensions.setOnClick(serverLayout, ActivityDialogAction(this, locations, selectedLocation, binding))
        com.bumptech.glide.ViewExtensions.setOnClick(
            btnSubmit,
            FeedbackInvoker(selectedLocation, submit, binding, currentCountryCode, sheet, this)
        )
        // Cancel runs SheetAction with the sheet; submit gets the sheet, the country code, the
        // binding and the submit callback.
        com.bumptech.glide.ViewExtensions.setOnClick(btnCancel, SheetAction(sheet, 4))
        sheet.show()
        return
    }
    throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
}

fun FragmentActivity.showFeedbackFormDialog(
    title: String,
    message: String,
    countryCode: String,
    feedbackType: String,
    onSubmitSuccess: (Any?) -> Unit,
    onDismiss: () -> Unit
) {
    // The sheet is created before inflation but is given content only after every required view
    // has been found.
    val sheet = BottomSheetDialog(this)

    // Inflate
    val view = layoutInflater.inflate(R.layout.support_form, null, false)
    var missingId = R.id.btnCancel
    run bind@{
        val btnCancel = ViewBindings.findChildViewById<MaterialButton>(view, R.id.btnCancel) ?: return@bind
        missingId = R.id.btnSubmit
        val btnSubmit = ViewBindings.findChildViewById<MaterialButton>(view, R.id.btnSubmit) ?: return@bind
        missingId = R.id.description
        val txtDescription = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.description) ?: return@bind
        missingId = R.id.reasonInput
        val inputText = ViewBindings.findChildViewById<AppCompatEditText>(view, R.id.reasonInput) ?: return@bind
        missingId = R.id.title
        val txtTitle = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.title) ?: return@bind
        missingId = R.id.txtHint
        ViewBindings.findChildViewById<MaterialTextView>(view, R.id.txtHint) ?: return@bind
        val root = view as ConstraintLayout
        val binding = NativeAdBinding(root, btnCancel, btnSubmit, txtDescription, inputText, txtTitle)
        sheet.setContentView(root)
        val window = sheet.window
        if (window != null) {
            window.setBackgroundDrawable(ColorDrawable(resources.getColor(R.color.dialog_background, theme)))
        }
        // Any Exception thrown while the insets listener is installed is caught and ignored, and
        // setup continues.
        try {
            root.setOnApplyWindowInsetsListener(InsetsListener(1))
        } catch (e: Exception) {
            // The form still works without the insets listener
        }
        sheet.setSheetDismissListener(onDismiss)
        // An empty title leaves whatever text the layout already holds; the message is always
        // written.
        if (title.isNotEmpty()) {
            (binding.secondText as MaterialTextView).text = title
        }
        (binding.firstText as MaterialTextView).text = message
        // The buttons are read back from the binding's fields and cast. A field holding another
        // view type would throw ClassCastException here.
        val submitButton = binding.secondView as MaterialButton
        com.bumptech.glide.ViewExtensions.setOnClick(
            submitButton,
            FeedbackInvoker(binding, onSubmitSuccess, feedbackType, countryCode, sheet, this, 1)
        )
        val cancelButton = binding.firstView as MaterialButton
        com.bumptech.glide.ViewExtensions.setOnClick(cancelButton, SheetAction(sheet, 1))
        sheet.show()
        return
    }
    throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
}

fun FragmentActivity.showInfoSheet() {
    val sheet = BottomSheetDialog(this)

    // Inflate
    val view = LayoutInflater.from(this).inflate(R.layout.dialog_server_info, null, false)
    var missingId = R.id.close
    run bind@{
        val close = ViewBindings.findChildViewById<MaterialButton>(view, R.id.close) ?: return@bind
        missingId = R.id.headerIcon
        ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.headerIcon) ?: return@bind
        missingId = R.id.separator
        val separator = ViewBindings.findChildViewById<View>(view, R.id.separator) ?: return@bind
        missingId = R.id.navigationBar
        ViewBindings.findChildViewById<NavigationBar>(view, R.id.navigationBar) ?: return@bind
        missingId = R.id.subtitle
        ViewBindings.findChildViewById<MaterialTextView>(view, R.id.subtitle) ?: return@bind
        missingId = R.id.title
        ViewBindings.findChildViewById<MaterialTextView>(view, R.id.title) ?: return@bind
        val root = view as ConstraintLayout
        ButtonLayoutBinding(root, close, separator)
        // requestWindowFeature must come before setContentView, which Android enforces by throwing
        // if the order is reversed.
        sheet.requestWindowFeature(Window.FEATURE_NO_TITLE)
        sheet.setContentView(root)
        // A cancelable sheet can also be dismissed with back or an outside touch, which still runs
        // the dismiss listener.
        sheet.setCancelable(true)
        val window = sheet.window
        if (window != null) {
            window.setBackgroundDrawable(ColorDrawable(resources.getColor(R.color.dialog_background, theme)))
        }
        sheet.setSheetDismissListener(DefaultCallback(21))
        com.bumptech.glide.ViewExtensions.setOnClick(close, SheetAction(sheet, 5))
        sheet.show()
        return
    }
    throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
}

fun BottomSheetDialog.setSheetDismissListener(onDismissed: () -> Unit) {
    // Each call replaces AppState.currentDialogAction with a SheetAction for this sheet before the
    // listener is attached. Every sheet built in this file goes through here.
    AppState.currentDialogAction = SheetAction(this, 3)
    setOnDismissListener(DismissCallbackListener(0, onDismissed))
}

fun Dialog.setDialogDismissListener(onDismissed: () -> Unit) {
    // Counterpart for plain dialogs: it records a DialogAction for this dialog and attaches a
    // dismiss listener with the given callback.
    AppState.currentDialogAction = DialogAction(this, 1)
    setOnDismissListener(DismissCallbackListener(1, onDismissed))
}

fun toJavaType(kType: KType, forceWrapper: Boolean): Type {
    val classifier = kType.classifier
    // Type parameters become type variables, any other non-class classifier throws
    // UnsupportedOperationException, and forceWrapper picks boxed classes, such as Integer instead
    // of int.
    if (classifier is KTypeParameter) {
        return TypeVariableImpl(classifier)
    }
    if (classifier !is KClass<*>) {
        throw UnsupportedOperationException("Unsupported type classifier: $kType")
    }
    val fromClass: Class<*> = if (forceWrapper) classifier.javaObjectType else classifier.java

    val arguments = kType.arguments
    // A type with no arguments is returned as its raw Class, so String and Int map directly to
    // classes.
    if (arguments.isEmpty()) {
        return fromClass
    }
    if (fromClass.isArray) {
        // For arrays, we should return the Java array type, not java.lang.reflect.ParameterizedType.
        if (fromClass.componentType.isPrimitive) {
            // All primitive type arrays are Class instances (E.g. IntArray::class.java)
            return fromClass
        }
        val projection = arguments.singleOrNull()
            ?: throw IllegalArgumentException("kotlin.Array must have exactly one type argument: $kType")
        // Star and in projections give the raw array class. For invariant or out, Array<String>
        // stays String[].class because its element is a Class, while Array<List<String>> becomes a
        // GenericArrayType of List<String>.
        return when (projection.variance) {
            null, KVariance.IN -> fromClass
            KVariance.INVARIANT, KVariance.OUT -> {
                val elementType = toJavaType(projection.type!!, false)
                if (elementType is Class<*>) fromClass else GenericArrayTypeImpl(elementType)
            }
        }
    }
    return createParameterizedType(fromClass, arguments)
}

fun toJavaTypeArgument(projection: KTypeProjection): Type {
    // A null variance means a star projection and gives the unbounded wildcard. Arguments are
    // always converted with forceWrapper true, because Java type arguments cannot be primitive.
    val variance = projection.variance ?: return WildcardTypeImpl.STAR
    val type = projection.type!!
    return when (variance) {
        KVariance.INVARIANT -> toJavaType(type, true)
        // IN puts the type in the second wrapper slot and OUT in the first, matching ? super T and
        // ? extends T.
        KVariance.IN -> WildcardTypeImpl(null, toJavaType(type, true))
        KVariance.OUT -> WildcardTypeImpl(toJavaType(type, true), null)
    }
}

/**
 * Returns a lazy Iterator from the stdlib sequence builder; the block runs only as hasNext or next
 * ask for elements.
 */
fun <T> buildFlow(block: suspend SequenceScope<T>.() -> Unit): Iterator<T> = iterator(block)

/**
 * The property parameter is ignored; the value comes only from invoke() on the receiver.
 */
fun <T> LazyValue<T>.runBlock(property: KProperty<*>): T = invoke()

/**
 * The single-argument lazy overload uses the default synchronized mode.
 */
fun <T> createUnsafeLazy(initializer: () -> T): Lazy<T> = lazy(initializer)

fun <T> createLazyByMode(mode: LazyThreadSafetyMode, initializer: () -> T): Lazy<T> = lazy(mode, initializer)

fun FragmentActivity.showRetryDialog(
    onRetry: () -> Unit,
    dismiss: () -> Unit
) {
    val dialog = Dialog(this)
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

    // Inflate
    val view = LayoutInflater.from(this).inflate(R.layout.dialog_no_internet, null, false)
    // Here the root is cast before the lookups, so a root of the wrong type fails with
    // ClassCastException before any missing-id check.
    val root = view as ConstraintLayout
    var missingId = R.id.txtCancel
    run bind@{
        val txtCancel = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.txtCancel) ?: return@bind
        missingId = R.id.txtMessage
        ViewBindings.findChildViewById<MaterialTextView>(view, R.id.txtMessage) ?: return@bind
        missingId = R.id.txtTitle
        ViewBindings.findChildViewById<MaterialTextView>(view, R.id.txtTitle) ?: return@bind
        missingId = R.id.txtTryAgain
        val txtTryAgain = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.txtTryAgain) ?: return@bind
        val binding = TextItemBinding(root, txtCancel, txtTryAgain, 5)
        // A non-cancelable dialog ignores back presses and outside touches, so only its two text
        // buttons close it.
        dialog.setCancelable(false)
        dialog.setContentView(root)

        // Window params
        val window = dialog.window
        if (window != null) {
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // This dialog is 85% of the screen wide with a 0.75 dim, lighter and narrower than the
            // rating dialog.
            window.setLayout((resources.displayMetrics.widthPixels * 0.85).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
            window.setGravity(Gravity.CENTER)
            val layoutParams = window.attributes
            if (layoutParams != null) {
                layoutParams.dimAmount = 0.75f
                layoutParams.flags = layoutParams.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
            }
            window.attributes = layoutParams
            window.setWindowAnimations(R.style.DialogAnimation)
        }

        dialog.setDialogDismissListener(DefaultCallback(21))

        com.bumptech.glide.ViewExtensions.setOnClick(txtCancel, DialogCallbackAction(dialog, dismiss, 0))
        // Try again gets an ActivityDialogAction with onRetry and the binding; Cancel gets a
        // DialogCallbackAction with dismiss.
        com.bumptech.glide.ViewExtensions.setOnClick(txtTryAgain, ActivityDialogAction(this, dialog, onRetry, binding, 1))

        dialog.show()
        return
    }
    throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
}

fun FragmentActivity.showRetryDialogDefault(
    onRetry: () -> Unit,
) {
    // Passes DefaultCallback(21) as the cancel action, the same value the dialogs here pass to
    // setDialogDismissListener.
    showRetryDialog(onRetry, DefaultCallback(21))
}

fun FragmentActivity.showPremiumDialog(
    allow: () -> Unit,
    dismiss: () -> Unit
) {
    val dialog = Dialog(this)
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

    // Inflate
    val view = LayoutInflater.from(this).inflate(R.layout.dialog_offline_premium, null, false)
    val root = view as ConstraintLayout
    var missingId = R.id.txtMessage
    run bind@{
        ViewBindings.findChildViewById<MaterialTextView>(view, R.id.txtMessage) ?: return@bind
        missingId = R.id.txtPremium
        val txtPremium = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.txtPremium) ?: return@bind
        missingId = R.id.txtTitle
        ViewBindings.findChildViewById<MaterialTextView>(view, R.id.txtTitle) ?: return@bind
        missingId = R.id.txtTryAgain
        val txtTryAgain = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.txtTryAgain) ?: return@bind
        TextItemBinding(root, txtPremium, txtTryAgain, 4)
        dialog.setCancelable(true)
        dialog.setContentView(root)

        // Window params
        val window = dialog.window
        if (window != null) {
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.setLayout((resources.displayMetrics.widthPixels * 0.85).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
            window.setGravity(Gravity.CENTER)
            val layoutParams = window.attributes
            if (layoutParams != null) {
                layoutParams.dimAmount = 0.75f
                layoutParams.flags = layoutParams.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
            }
            window.attributes = layoutParams
            window.setWindowAnimations(R.style.DialogAnimation)
        }

        // A null prefs object makes each comparison with true false, so the default is to show the
        // premium option.
        val isFromIran = com.bumptech.glide.AppPreferences.prefs?.getBoolean("isFromIran", false) == true

        // If either stored flag is true, the premium button is hidden and the other button's text
        // becomes the close string; otherwise the premium button is made visible.
        if (isFromIran || com.bumptech.glide.AppPreferences.prefs?.getBoolean("isRussian", false) == true) {
            ViewUtils.hide(txtPremium)
            txtTryAgain.text = getString(R.string.close)
        } else {
            ViewUtils.show(txtPremium)
        }

        dialog.setDialogDismissListener(DefaultCallback(21))

        // Both buttons use DialogCallbackAction with the dialog; only the callback and the integer
        // argument differ.
        com.bumptech.glide.ViewExtensions.setOnClick(txtTryAgain, DialogCallbackAction(dialog, dismiss, 2))
        com.bumptech.glide.ViewExtensions.setOnClick(txtPremium, DialogCallbackAction(dialog, allow, 3))

        dialog.show()
        return
    }
    throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
}

/**
 * The dialog is shown, then the coroutine suspends while GotItDialogTask runs on
 * Dispatchers.Default. Code after the suspension touches views, so the caller has to resume on the
 * main thread, for example by calling from a main-dispatcher coroutine.
 */
suspend fun FragmentActivity.showGotItDialog(
    onResult: (Any?) -> Unit
) {
    // The BooleanRef is handed to SwitchedCallback, so that click handler reads the same flag that
    // is set to true after the task.
    val clickState = kotlin.jvm.internal.Ref.BooleanRef()
    val dialog = Dialog(this)
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

    // Inflate
    val view = LayoutInflater.from(this).inflate(R.layout.permission_dialog, null, false)
    var missingId = R.id.cancel
    run bind@{
        ViewBindings.findChildViewById<TextView>(view, R.id.cancel) ?: return@bind
        missingId = R.id.gotIt
        val gotIt = ViewBindings.findChildViewById<MaterialButton>(view, R.id.gotIt) ?: return@bind
        missingId = R.id.subtitle
        ViewBindings.findChildViewById<TextView>(view, R.id.subtitle) ?: return@bind
        missingId = R.id.tipAnimation
        ViewBindings.findChildViewById<LottieAnimationView>(view, R.id.tipAnimation) ?: return@bind
        missingId = R.id.title
        ViewBindings.findChildViewById<TextView>(view, R.id.title) ?: return@bind
        val root = view as LinearLayout
        val binding = ButtonLayoutBinding(root, gotIt, 2)
        dialog.setContentView(root)
        // Not cancelable, so back and outside touches cannot close the dialog while the task is
        // running.
        dialog.setCancelable(false)

        // Window params
        val window = dialog.window
        if (window != null) {
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.setLayout((resources.displayMetrics.widthPixels * 0.95).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
            val layoutParams = window.attributes
            if (layoutParams != null) {
                layoutParams.dimAmount = 0.75f
                layoutParams.flags = layoutParams.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
            }
            window.attributes = layoutParams
            // Gravity is set after the attributes are applied, placing the 95%-wide dialog at the
            // bottom of the screen.
            window.setGravity(Gravity.BOTTOM)
            window.setWindowAnimations(R.style.DialogAnimation)
        }

        dialog.setDialogDismissListener(DefaultCallback(21))

        dialog.show()

        // This suspends until the task finishes. The Got it button is armed and gets its click
        // action only afterwards, so taps made before then do nothing.
        withContext(
            Dispatchers.Default,
            GotItDialogTask(onResult, dialog, null) as suspend CoroutineScope.() -> Any?
        )

        clickState.element = true
        // The Got it button is taken from the binding's textView field and cast, so that field
        // must hold a MaterialButton.
        val gotItButton = binding.textView as MaterialButton
        com.bumptech.glide.ViewExtensions.setOnClick(gotItButton, SwitchedCallback(clickState, onResult, dialog, 12))
        return
    }
    throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
}

fun showSnackbar(
    customRootView: ConstraintLayout,
    message: String
) {
    // The same callback object goes to the done icon's click listener together with the snackbar.
    val onIconClick = DefaultCallback(21)
    // The text is a single space because the visible message lives in the custom view added below.
    val snackBar = Snackbar.make(customRootView, " ", Snackbar.LENGTH_LONG)

    val customSnackbarView = LayoutInflater.from(customRootView.context).inflate(R.layout.widget_snackbar, null, false)
    var missingId = R.id.icDone
    run bind@{
        val doneBtn = ViewBindings.findChildViewById<AppCompatImageView>(customSnackbarView, R.id.icDone) ?: return@bind
        missingId = R.id.txtMessage
        val messageTv = ViewBindings.findChildViewById<MaterialTextView>(customSnackbarView, R.id.txtMessage) ?: return@bind
        val root = customSnackbarView as LinearLayout
        SnackbarContentBinding(root, doneBtn, messageTv)
        messageTv.text = message
        doneBtn.setOnClickListener(SnackbarIconClickListener(onIconClick, snackBar))

        val snackBarView = snackBar.view as Snackbar.SnackbarLayout
        // Zero padding lets the custom layout fill the snackbar's container.
        snackBarView.setPadding(0, 0, 0, 0)
        val snackButton = snackBarView.findViewById<TextView>(com.google.android.material.R.id.snackbar_action)
        // If the Material layout has no snackbar_action view, the !! throws NullPointerException.
        // INVISIBLE hides the action button but keeps its space.
        snackButton!!.visibility = View.INVISIBLE
        snackBarView.addView(root)

        snackBar.show()
        return
    }
    throw NullPointerException(
        "Missing required view with ID: " + customSnackbarView.resources.getResourceName(missingId)
    )
}

/**
 * Each known protobuf visibility maps to the matching descriptor visibility, while null or any
 * other value falls back to PRIVATE.
 */
fun mapVisibility(visibility: Visibility?): DescriptorVisibility {
    return when (visibility) {
        Visibility.INTERNAL -> DescriptorVisibilities.INTERNAL
        Visibility.PRIVATE -> DescriptorVisibilities.PRIVATE
        Visibility.PRIVATE_TO_THIS -> DescriptorVisibilities.PRIVATE_TO_THIS
        Visibility.PROTECTED -> DescriptorVisibilities.PROTECTED
        Visibility.PUBLIC -> DescriptorVisibilities.PUBLIC
        Visibility.LOCAL -> DescriptorVisibilities.LOCAL
        else -> DescriptorVisibilities.PRIVATE
    }
}

/**
 * Managers are unwrapped recursively until a GeneratedComponent is reached. cast throws
 * ClassCastException if it is not a componentType, and any other holder fails with
 * IllegalStateException from error().
 */
fun <T> castComponent(componentType: Class<T>, holder: Any): T = when (holder) {
    is GeneratedComponent -> componentType.cast(holder)
    is GeneratedComponentManager<*> -> castComponent(componentType, holder.generatedComponent()!!)
    else -> error(
        "Given component holder ${holder::class.java} " +
                "does not implement ${GeneratedComponent::class.java} or " +
                "${GeneratedComponentManager::class.java}"
    )
}

/**
 * Copies in chunks of DEFAULT_BUFFER_SIZE until read returns -1 and returns the total byte count.
 * For 20000 bytes read in full chunks that is 8192 + 8192 + 3616. Neither stream is closed or
 * flushed.
 */
@Throws(IOException::class)
fun copyStream(inputStream: InputStream, outputStream: OutputStream): Long {
    var byteCount: Long = 0

    val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
    var bytesRead: Int
    // A read that returns 0 writes nothing and the loop continues; only a negative result ends it.
    while (inputStream.read(buffer).also { bytesRead = it } >= 0) {
        outputStream.write(buffer, 0, bytesRead)
        byteCount += bytesRead.toLong()
    }

    return byteCount
}

fun resetPreferenceStrings() {
    // Writes the same value into twenty-one AppState text fields and then sets valuesSet to false.
    AppState.alphaText = ""
    AppState.betaText = ""
    AppState.gammaText = ""
    AppState.deltaText = ""
    AppState.epsilonText = ""
    AppState.zetaText = ""
    AppState.etaText = ""
    AppState.thetaText = ""
    AppState.iotaText = ""
    AppState.kappaText = ""
    AppState.lambdaText = ""
    AppState.muText = ""
    AppState.nuText = ""
    AppState.xiText = ""
    AppState.omicronText = ""
    AppState.piText = ""
    AppState.rhoText = ""
    AppState.sigmaText = ""
    AppState.tauText = ""
    AppState.upsilonText = ""
    AppState.phiText = ""
    AppState.valuesSet = false
}

/**
 * Builds the path under the application context's files directory, inside a datastore subfolder;
 * the file is not created here.
 */
fun Context.getDataStoreFile(fileName: String): File = File(applicationContext.filesDir,
    "datastore/$fileName")

fun FragmentActivity.requestInAppReview(onSuccess: () -> Unit) {
    // Uses the application context when one exists and otherwise the activity, so the review
    // manager is not tied to the activity.
    val context = applicationContext ?: this

    // Initialize the library
    val reviewManager = ReviewManagerFactory.create(context)

    // Request for the reviewInfo
    val requestReviewFlow = reviewManager.requestReviewFlow()

    // requestReviewFlow is asynchronous; the TaskCompleteListener receives the manager, this
    // activity and onSuccess once the request task completes.
    requestReviewFlow.addOnCompleteListener(TaskCompleteListener(reviewManager, this, onSuccess, 5))
}
