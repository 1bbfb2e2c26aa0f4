/*
 * Adapts many unrelated one-argument callbacks to a single Function1, choosing the behaviour by
 * the kind fixed at construction and casting both the stored target and the incoming argument to
 * the types that kind expects. Kind 0 shows the remove-session dialog for the account screen.
 * Kinds 1 to 5 and 22 to 24 serve navigation, journal errors and serialization descriptors, and
 * kinds 25 to 28 feed a node tree, a captured reference and a database. Any other kind starts the
 * integrity check. A target or argument of the wrong type makes a cast throw ClassCastException,
 * and kinds that produce a value return it while the rest return Unit.
 */
package app.ui.account

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.viewbinding.ViewBindings
import app.serialization.GeneratedDescriptor
import app.serialization.PrimitiveSerializers
import app.serialization.cache.ContextSerializer
import app.serialization.cache.PolySerializer
import app.serialization.descriptors.ClassDescriptor
import app.serialization.descriptors.DescriptorBuilder
import app.serialization.descriptors.DescriptorHolder
import app.serialization.descriptors.PolymorphicKinds
import app.navigation.backstack.BackStackEntry
import app.navigation.fragment.FragmentNavigationAction
import app.navigation.fragment.FragmentNavigator
import app.navigation.fragment.SwitchedCallback
import androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration as DbConfig
import androidx.sqlite.db.SupportSQLiteOpenHelper.Factory as DatabaseFactory
import app.database.DatabaseHolder
import androidx.sqlite.db.SupportSQLiteDatabase as SqlDatabase
import app.cache.JournalCache
import app.tree.AnimationNode
import app.tree.NodeTree
import app.splash.IntegrityCheckJob
import app.splash.SplashViewModel as IntegrityViewModel
import app.serialization.TripleValueSerializer
import app.serialization.ListSerializerHolder
import app.util.StaticHelpers
import app.databinding.TextItemBinding
import app.dialogs.setDialogDismissListener
import app.callbacks.DismissCallback
import app.tree.ForwardingCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.viewModelScope
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import com.bumptech.glide.ViewExtensions
import com.google.android.material.textview.MaterialTextView
import com.inmobi.media.Bh
import com.inmobi.media.Df
import com.inmobi.media.I2_2
import com.inmobi.media.La_2
import com.inmobi.media.Ne
import com.inmobi.media.Q5
import com.inmobi.media.V5_2
import com.inmobi.media.W_2
import com.inmobi.media.Z_2
import com.inmobi.media.a2_2
import com.inmobi.media.a6
import com.inmobi.media.ce
import com.inmobi.media.ci
import com.inmobi.media.ff
import com.inmobi.media.fk
import com.inmobi.media.hb_2
import com.inmobi.media.ib_2
import com.inmobi.media.ja_2
import com.inmobi.media.m4_2
import com.inmobi.media.r5_2
import com.inmobi.media.r7
import com.inmobi.media.te
import com.inmobi.media.va
import com.inmobi.media.xc
import com.valtavo.proxy.unblock.privatevpn.fastvpn.R
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.authentication.account.AccountFragment
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import java.io.IOException

/**
 * One-argument callbacks, selected by [kind].
 */
class AccountDialogAction(val target: Any, val kind: Int) : Function1<Any, Any> {

    override fun invoke(input: Any): Any {
        when (kind) {
            0 -> {
                // DevicesAdapter, built by AccountActionListener kind 0, holds this callback. The
                // Int it passes is captured as the session ID of the RevokeSessionAction that runs
                // on confirm.
                val sessionId = input as Int
                val fragment = target as AccountFragment
                val activity = fragment.activity
                if (activity != null) {
                    val action = RevokeSessionAction(fragment, sessionId)
                    val cancel = ForwardingCallback(21)

                    val dialog = Dialog(activity)
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    val view = LayoutInflater.from(activity).inflate(R.layout.two_button_dialog, null, false)
                    val layout = view as ConstraintLayout
                    // Look up the dialog's views; a missing one is reported below
                    var missingId = R.id.txtCancel
                    val cancelView: MaterialTextView? = ViewBindings.findChildViewById(view, R.id.txtCancel)
                    if (cancelView != null) {
                        missingId = R.id.txtMessage
                        if (ViewBindings.findChildViewById<MaterialTextView>(view, R.id.txtMessage) != null) {
                            missingId = R.id.txtRemove
                            val removeView: MaterialTextView? = ViewBindings.findChildViewById(view, R.id.txtRemove)
                            if (removeView != null) {
                                TextItemBinding(layout, cancelView, removeView, 10)
                                dialog.setCancelable(false)
                                dialog.setContentView(layout)

                                // The window is set up as in the account dialogs: transparent
                                // background, 85% of the screen width, centred, and dimmed to 0.75
                                // with FLAG_DIM_BEHIND.
                                val window = dialog.window
                                if (window != null) {
                                    window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                                    val width = (activity.resources.displayMetrics.widthPixels * 0.85).toInt()
                                    window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
                                    window.setGravity(Gravity.CENTER)
                                    val lp = window.attributes
                                    if (lp != null) {
                                        lp.dimAmount = 0.75f
                                        lp.flags = lp.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
                                    }
                                    window.attributes = lp
                                    window.setWindowAnimations(R.style.PremiumDialogAnimation)
                                }
                                dialog.setDialogDismissListener(ForwardingCallback(21))
                                // Confirming runs RevokeSessionAction, which sends the Bearer
                                // token and this session ID from the view model's scope on
                                // Dispatchers.Default.
                                ViewExtensions.setOnClick(removeView, SwitchedCallback(dialog, activity, action, 15))
                                ViewExtensions.setOnClick(cancelView, DismissCallback(dialog, activity, cancel, 4))
                                dialog.show()
                                return Unit
                            }
                        }
                    }
                    val resourceName = view.resources.getResourceName(missingId)
                    throw NullPointerException("Missing required view with ID: $resourceName")
                }
            }
            1 -> {
                val entry = input as BackStackEntry
                val navigator = target as FragmentNavigator
                // The back stack entry and navigator are wrapped in a FragmentNavigationAction
                // built with 0, which is returned to the caller.
                return FragmentNavigationAction(0, navigator, entry)
            }
            2 -> {
                // The cast only checks that the argument is an IOException. Any such failure marks
                // the journal cache as having errors.
                input as IOException
                (target as JournalCache).hasJournalErrors = true
            }
            3 -> {
                val builder = input as DescriptorBuilder
                target as ContextSerializer
                // The context serializer's descriptor gets an empty annotation list, and the
                // target cast only checks its type.
                builder.annotations = emptyList()
            }
            4 -> {
                val builder = input as DescriptorBuilder
                // Element order fixes the indices: "type" is element 0 and "value" is element 1.
                builder.element("type", PrimitiveSerializers.stringDescriptor)
                val serializer = target as PolySerializer
                // The value descriptor is named after the base class with open polymorphic kind
                // and an empty descriptor array. For example, a typeName() of Foo gives
                // kotlinx.serialization.Polymorphic<Foo>.
                builder.element("value",
                    StaticHelpers.buildDescriptor(
                        "kotlinx.serialization.Polymorphic<${serializer.baseClass.typeName()}>",
                        PolymorphicKinds.open,
                        emptyArray<ClassDescriptor>()
                    )
                )
                // The annotations come from the serializer itself, unlike kind 3, which clears
                // them.
                builder.annotations = serializer.annotations
            }
            5 -> {
                val index = input as Int
                val holder = target as DescriptorHolder
                // Formats one element as "name: description". For example, index 1 of a type/value
                // descriptor gives "value: " followed by that element's describe() text, and an
                // index outside names fails.
                return "${holder.names[index]}: ${holder.descriptors[index].describe()}"
            }
            // Kinds 6 to 21 only cast both values and return the result of a static a method. The
            // class owning that method is sometimes not the target's type, as in kinds 12, 16, 19
            // and 21.
            6 -> {
                val item = input as m4_2
                return Bh.a(target as Set<*>, item)
            }
            7 -> {
                val obj = input as I2_2
                return La_2.a(target as La_2, obj)
            }
            8 -> {
                val obj = input as JSONObject
                return Q5.a(target as Q5, obj)
            }
            9 -> {
                val obj = input as JSONObject
                return V5_2.a(target as V5_2, obj)
            }
            10 -> {
                val obj = input as W_2
                return Z_2.a(target as Z_2, obj)
            }
            11 -> {
                val obj = input as a6
                return a2_2.a(target as a2_2, obj)
            }
            12 -> {
                val value = input as Short
                return ce.a(target as te, value)
            }
            13 -> {
                val value = input as Boolean
                return ci.a(target as ci, value)
            }
            14 -> {
                val value = input as Throwable
                return ff.a(target as ff, value)
            }
            15 -> {
                val value = input as I2_2
                return fk.a(target as fk, value)
            }
            16 -> {
                val value = input as W_2
                return hb_2.a(target as ib_2, value)
            }
            17 -> {
                val value = input as a6
                return ja_2.a(target as ja_2, value)
            }
            18 -> {
                val value = input as Throwable
                return r5_2.a(target as r5_2, value)
            }
            19 -> {
                val value = input as ci
                return r7.a(target as Df, value)
            }
            20 -> {
                val value = input as Ne
                return va.a(target as va, value)
            }
            21 -> {
                val value = input as I2_2
                return xc.a(target as IntArray, value)
            }
            22 -> {
                val builder = input as DescriptorBuilder
                val holder = target as ListSerializerHolder
                // The list serializer holder's annotations are copied onto the descriptor being
                // built.
                builder.annotations = holder.annotations
            }
            23 -> {
                val index = input as Int
                val descriptor = target as GeneratedDescriptor
                // Same format as kind 5, but each element's descriptor is read through
                // descriptorAt(index) rather than by indexing descriptors.
                return "${descriptor.names[index]}: ${descriptor.descriptorAt(index).describe()}"
            }
            24 -> {
                val builder = input as DescriptorBuilder
                val holder = target as TripleValueSerializer
                // The elements are added as first, second and third, giving indices 0, 1 and 2 in
                // that order.
                builder.element("first", holder.firstSerializer.descriptor)
                builder.element("second", holder.secondSerializer.descriptor)
                builder.element("third", holder.thirdSerializer.descriptor)
            }
            25 -> {
                val child = input as AnimationNode
                val tree = target as NodeTree
                // The child is stored under the tag on top of tagStack, which must be a String.
                // The stack is read here, not popped.
                val tag = tree.tagStack.last() as String
                tree.putElement(child, tag)
            }
            26 -> {
                // Ref.ObjectRef is Kotlin's box for a captured local var, so code holding the same
                // box sees this node in element afterwards.
                val node = input as AnimationNode
                (target as Ref.ObjectRef<Any?>).element = node
            }
            27 -> {
                // The opened database is stored in the holder, replacing any earlier one.
                val database = input as SqlDatabase
                (target as DatabaseHolder).db = database
            }
            28 -> {
                val cfg = input as DbConfig
                // Returns the open helper that the factory builds from this configuration.
                return (target as DatabaseFactory).create(cfg)
            }
            else -> {
                // Any kind outside 0 to 28, negative ones too, treats the argument as a token
                // string. It starts IntegrityCheckJob on Dispatchers.Default in the view model's
                // scope.
                val token = input as String
                val vm = target as IntegrityViewModel
                vm.viewModelScope.launch(Dispatchers.Default, block = IntegrityCheckJob(vm, token, null))
            }
        }
        // Reached by every kind that has no value to return.
        return Unit
    }
}
