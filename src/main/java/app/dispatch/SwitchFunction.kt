/*
 * Bundles many unrelated zero-argument computations into one Function0 whose branch is picked by
 * caseId and which reads only its two captured values. The branches form a few groups: view-model
 * factory lookups for fragments that prefer an owner held behind a Lazy, descriptor and annotation
 * work for a Kotlin/Java resolver and deserializer, runtime reflection helpers that resolve a
 * function by JVM signature or turn type arguments into KTypeProjection lists, and Android storage
 * lookups. No branch stores anything on the object, so each invoke recomputes its result; only a
 * captured Lazy caches its own value. Callers must pair each caseId with captured values of the
 * types that branch casts to, or invoke fails with ClassCastException.
 */
package app.dispatch

import android.content.Context

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner

import com.bumptech.glide.AppPreferences
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.authentication.account.AccountFragment
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.authentication.reset_password.ForgetPasswordFragment
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.authentication.reset_password.ResetPasswordFragment
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.authentication.signin_fragment.SignInFragment
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.authentication.signup_fragment.SignUpFragment
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.connection_report_fragment.ConnectionReportFragment
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.feedbac_fragment.FeedBackFragment
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.languages_fragment.LanguageFragment
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.location_fragment.LocationFragment
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.server_selection_fragment.ServersFragment
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.settings_fragment.SettingsFragment
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.speed_test_fragment.SpeedTestFragment
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.splash_fragment.SplashFragment

import annotated.Annotated
import annotationimpl.AnnotationLambdas
import builtins.InterfaceClassProvider
import builtins.InterfaceMemberScope
import datastore.PreferenceDataStoreSingletonDelegate
import descriptors.AnnotatedDescriptor
import descriptors.ClassConstructorDescriptor
import descriptors.FunctionDescriptorBase
import descriptors.ModuleDescriptor
import descriptors.ModulePackages
import descriptors.ReceiverParameter
import descriptors.SyntheticClass
import descriptors.TypeAliasConstructorDescriptor
import descriptors.ClassKind
import descriptors.FunctionDescriptor
import descriptors.Modality
import deserialization.DeserializedClass
import deserializer.DecodingComponents
import deserializer.TypeDecoder
import finder.ClassFinder
import javaannotations.JavaAnnotation
import javacontext.ResolverContext
import javamodel.JavaPackage
import javapackages.JavaPackageFragment
import javapackages.JavaPackageScope
import javaresolve.PackageFragmentProvider
import javaresolve.ResolverComponents
import kotlin.jvm.internal.Lambda
import kotlin.LazyThreadSafetyMode
import kotlin.Lazy
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.NameResolver
import packages.PackageFragment
import protos.EntryProto
import protos.TypeProto
import qualifiers.QualifierResolver
import qualifiers.TypeQualifiers
import kotlin.reflect.jvm.internal.KotlinReflectionInternalError
import reflection.DataStoreFile
import kotlin.reflect.KTypeProjection
import kotlin.reflect.KVariance
import refinement.CapturedTypeConstructor
import refinement.TypeRefiner
import kotlin.reflect.jvm.internal.impl.storage.StorageManager
import text.StringBuilders
import types.DeferredType
import types.TypeArgument
import types.TypeSubstitutor
import types.UnwrappedType
import kotlin.reflect.jvm.internal.impl.types.model.KotlinTypeMarker
import androidx.fragment.app.Fragment

import reflectimpl.ArgumentTypeTask
import reflectimpl.ReflectLambdas
import reflectimpl.RuntimeFunction
import reflectimpl.RuntimeType
import reflectimpl.RuntimeTypeTask
import reflectimpl.SignatureMapper

/**
 * Several small computations merged into one function object; [caseId] selects which one
 * [invoke] runs on the two captured values.
 */
class SwitchFunction(
    @JvmField val caseId: Int,
    @JvmField val capturedA: Any?,
    @JvmField val capturedB: Any?,
) : Lambda<Any?>(0), Function0<Any?> {

    /**
     * Builds the type-argument computation of branch 27, with the type as capturedA and the
     * optional Java-type computation as capturedB; a non-null argument that is not a Lambda fails
     * the cast here, at construction time.
     */
    constructor(type: RuntimeType, computeJavaType: Function0<*>?) :
        this(27, type, computeJavaType as Lambda<*>?)

    /**
     * Picks a branch by caseId and returns its result as Any?, so callers must cast it back. The
     * when has an else branch, so any id that no branch names, such as 29 or a negative value,
     * runs the synthetic-interface branch at the end rather than failing.
     */
    override fun invoke(): Any? =
        when (caseId) {
            // Builds a constructor descriptor for a type alias from the class constructor it
            // wraps. The descriptor is created first but only initialized and returned when a
            // substitutor exists; otherwise the branch yields null.
            0 -> {
                val owner = capturedA as TypeAliasConstructorDescriptor
                val storageManager = owner.storageManager
                val underlying = capturedB as ClassConstructorDescriptor
                val annotations = (underlying as Annotated).annotations
                val underlyingFunction = capturedB as FunctionDescriptorBase
                val kind = underlyingFunction.kind
                val typeAlias = owner.typeAlias
                val source = typeAlias.source
                // The new descriptor takes its annotations and kind from the wrapped constructor
                // but its source from the alias, so a location lookup points at the alias
                // declaration.
                val descriptor: FunctionDescriptorBase =
                    TypeAliasConstructorDescriptor(
                        storageManager,
                        owner.typeAlias,
                        underlying,
                        owner,
                        annotations,
                        kind,
                        source,
                    )
                // Only a type alias that expands to a class gets a substitutor.
                val substitutor =
                    if (typeAlias.classDescriptor() == null) null else TypeSubstitutor.create(typeAlias.expandedType())
                // The dispatch receiver and every context receiver are rewritten through the
                // substitutor built from the alias's expanded type, so they are stated in the
                // alias's terms and not the class's.
                if (substitutor != null) {
                    val dispatchReceiver = underlyingFunction.dispatchReceiver?.substitute(substitutor)
                    val contextReceivers =
                        underlyingFunction.contextReceivers().map { receiver ->
                            (receiver as ReceiverParameter).substitute(substitutor)
                        }
                    // The type parameters come from the alias, while the value parameters and
                    // return type come from owner. The !! throws NullPointerException if owner has
                    // no return type yet, so owner must be set up before this runs. Modality is
                    // always FINAL and visibility is copied from the alias.
                    descriptor.initialize(
                        null,
                        dispatchReceiver,
                        contextReceivers,
                        typeAlias.declaredTypeParameters(),
                        owner.valueParameters(),
                        owner.returnType!!,
                        Modality.FINAL,
                        typeAlias.visibility,
                    )
                    descriptor
                } else {
                    null
                }
            }
            // Returns the ViewModel factory for AccountFragment. Reading the Lazy resolves the
            // store owner on first use and reuses it afterwards. If that owner implements
            // HasDefaultViewModelProviderFactory, its factory wins; otherwise the fragment's own
            // default factory is used. A Lazy value that is not a ViewModelStoreOwner fails with
            // ClassCastException. Branches 2, 3, 5, 6 and 11 to 19 follow the same steps and
            // differ only in the fragment type they cast capturedA to.
            1 -> {
                val value = (capturedB as Lazy<*>).value as ViewModelStoreOwner
                var defaultViewModelProviderFactory =
                    if (value is HasDefaultViewModelProviderFactory) (value.defaultViewModelProviderFactory) else null
                defaultViewModelProviderFactory
                    ?: (capturedA as AccountFragment).defaultViewModelProviderFactory
            }
            // Same factory lookup as branch 1, with SplashFragment as the fallback.
            19 -> {
                val value = (capturedB as Lazy<*>).value as ViewModelStoreOwner
                var defaultViewModelProviderFactory =
                    if (value is HasDefaultViewModelProviderFactory) (value.defaultViewModelProviderFactory) else null
                defaultViewModelProviderFactory
                    ?: (capturedA as SplashFragment).defaultViewModelProviderFactory
            }
            // Creates a new JavaPackageFragment on every call from the provider's context and the
            // given Java package; nothing here caches it, so repeated invokes return distinct
            // objects.
            9 -> {
                JavaPackageFragment((capturedA as PackageFragmentProvider).context, capturedB as JavaPackage)
            }

            // The resolver components and the package name are read first, so a capturedA or
            // capturedB of the wrong type still fails with ClassCastException before the null
            // result.
            10 -> {
                val classFinder = ((capturedA as ResolverContext).components as ResolverComponents).classFinder as ClassFinder
                val packageFqName = (capturedB as JavaPackageScope).ownerPackage.fqName
                // The class finder cannot list the class names of a package.
                null
            }

            // Same factory lookup as branch 1, with ConnectionReportFragment as the fallback.
            11 -> {
                val value = (capturedB as Lazy<*>).value as ViewModelStoreOwner
                var defaultViewModelProviderFactory =
                    if (value is HasDefaultViewModelProviderFactory) (value.defaultViewModelProviderFactory) else null
                defaultViewModelProviderFactory
                    ?: (capturedA as ConnectionReportFragment).defaultViewModelProviderFactory
            }

            // Same factory lookup as branch 1, with FeedBackFragment as the fallback.
            12 -> {
                val value = (capturedB as Lazy<*>).value as ViewModelStoreOwner
                var defaultViewModelProviderFactory =
                    if (value is HasDefaultViewModelProviderFactory) (value.defaultViewModelProviderFactory) else null
                defaultViewModelProviderFactory ?: (capturedA as FeedBackFragment).defaultViewModelProviderFactory
            }

            // Same factory lookup as branch 1, with LanguageFragment as the fallback.
            13 -> {
                val value = (capturedB as Lazy<*>).value as ViewModelStoreOwner
                var defaultViewModelProviderFactory =
                    if (value is HasDefaultViewModelProviderFactory) (value.defaultViewModelProviderFactory) else null
                defaultViewModelProviderFactory ?: (capturedA as LanguageFragment).defaultViewModelProviderFactory
            }

            // Same factory lookup as branch 1, with LocationFragment as the fallback.
            14 -> {
                val value = (capturedB as Lazy<*>).value as ViewModelStoreOwner
                var defaultViewModelProviderFactory =
                    if (value is HasDefaultViewModelProviderFactory) (value.defaultViewModelProviderFactory) else null
                defaultViewModelProviderFactory ?: (capturedA as LocationFragment).defaultViewModelProviderFactory
            }

            // Same factory lookup as branch 1, with ServersFragment as the fallback.
            15 -> {
                val value = (capturedB as Lazy<*>).value as ViewModelStoreOwner
                var defaultViewModelProviderFactory =
                    if (value is HasDefaultViewModelProviderFactory) (value.defaultViewModelProviderFactory) else null
                defaultViewModelProviderFactory ?: (capturedA as ServersFragment).defaultViewModelProviderFactory
            }

            16 -> {
                val value = (capturedB as Lazy<*>).value as ViewModelStoreOwner
                var defaultViewModelProviderFactory =
                    if (value is HasDefaultViewModelProviderFactory) (value.defaultViewModelProviderFactory) else null
                // Same fallback as above, but the fragment is only required to be a
                // Fragment.
                defaultViewModelProviderFactory ?: (capturedA as Fragment).defaultViewModelProviderFactory
            }

            // Same factory lookup as branch 1, with SettingsFragment as the fallback.
            17 -> {
                val value = (capturedB as Lazy<*>).value as ViewModelStoreOwner
                var defaultViewModelProviderFactory =
                    if (value is HasDefaultViewModelProviderFactory) (value.defaultViewModelProviderFactory) else null
                defaultViewModelProviderFactory
                    ?: (capturedA as SettingsFragment).defaultViewModelProviderFactory
            }

            // Same factory lookup as branch 1, with SpeedTestFragment as the fallback.
            18 -> {
                val value = (capturedB as Lazy<*>).value as ViewModelStoreOwner
                var defaultViewModelProviderFactory =
                    if (value is HasDefaultViewModelProviderFactory) (value.defaultViewModelProviderFactory) else null
                defaultViewModelProviderFactory
                    ?: (capturedA as SpeedTestFragment).defaultViewModelProviderFactory
            }

            // Same factory lookup as branch 1, with ForgetPasswordFragment as the fallback.
            2 -> {
                val value = (capturedB as Lazy<*>).value as ViewModelStoreOwner
                var defaultViewModelProviderFactory =
                    if (value is HasDefaultViewModelProviderFactory) (value.defaultViewModelProviderFactory) else null
                defaultViewModelProviderFactory
                    ?: (capturedA as ForgetPasswordFragment).defaultViewModelProviderFactory
            }

            // Opens the SharedPreferences file named by capturedB in mode 0, Context.MODE_PRIVATE.
            // The platform returns the same instance for the same name within a process, so
            // repeated invokes share state.
            20 -> {
                val preferences =
                    (capturedA as Context).getSharedPreferences(capturedB as String, 0)
                preferences
            }

            // Same factory lookup as branch 1, with ResetPasswordFragment as the fallback.
            3 -> {
                val value = (capturedB as Lazy<*>).value as ViewModelStoreOwner
                var defaultViewModelProviderFactory =
                    if (value is HasDefaultViewModelProviderFactory) (value.defaultViewModelProviderFactory) else null
                defaultViewModelProviderFactory
                    ?: (capturedA as ResetPasswordFragment).defaultViewModelProviderFactory
            }

            // Maps a Java annotation to the built-in class with the same fully qualified name in
            // the resolver's module and returns that class's default type. The result depends on
            // builtInClass accepting the name.
            4 -> {
                (((capturedA as ResolverContext).components as ResolverComponents).module as ModuleDescriptor).builtIns
                    .builtInClass((capturedB as JavaAnnotation).fqName)
                    .defaultType()
            }

            // Same factory lookup as branch 1, with SignInFragment as the fallback.
            5 -> {
                val value = (capturedB as Lazy<*>).value as ViewModelStoreOwner
                var defaultViewModelProviderFactory =
                    if (value is HasDefaultViewModelProviderFactory) (value.defaultViewModelProviderFactory) else null
                defaultViewModelProviderFactory
                    ?: (capturedA as SignInFragment).defaultViewModelProviderFactory
            }

            // Same factory lookup as branch 1, with SignUpFragment as the fallback.
            6 -> {
                val value = (capturedB as Lazy<*>).value as ViewModelStoreOwner
                var defaultViewModelProviderFactory =
                    if (value is HasDefaultViewModelProviderFactory) (value.defaultViewModelProviderFactory) else null
                defaultViewModelProviderFactory
                    ?: (capturedA as SignUpFragment).defaultViewModelProviderFactory
            }

            // Merges the context's default type qualifiers with the annotations of the given
            // descriptor. The defaults sit behind a Lazy, so they are computed at most once per
            // context even when many descriptors ask.
            7 -> {
                val annotations = (capturedB as AnnotatedDescriptor).annotations
                val context = capturedA as ResolverContext
                val components = context.components as ResolverComponents
                val value = (context.defaultQualifiers as Lazy<*>).value as TypeQualifiers
                (components.qualifierResolver as QualifierResolver).mergeDefaultQualifiers(value, annotations)
            }

            // Same merge as branch 7, except the annotations arrive directly in capturedB instead
            // of being read from a descriptor.
            8 -> {
                val context = capturedA as ResolverContext
                val additionalAnnotations = capturedB as annotations.Annotations
                val components = context.components as ResolverComponents
                val value = (context.defaultQualifiers as Lazy<*>).value as TypeQualifiers
                (components.qualifierResolver as QualifierResolver).mergeDefaultQualifiers(value, additionalAnnotations)
            }

            // Resolves the file of a preference DataStore from the delegate's name plus the
            // ".preferences_pb" suffix; a delegate named "settings" maps to
            // "settings.preferences_pb".
            21 -> {
                val context = capturedA as Context
                val name = (capturedB as PreferenceDataStoreSingletonDelegate).name
                DataStoreFile.dataStoreFile(context, name + ".preferences_pb")
            }

            // Loads the annotations of a serialized type. The decoder's name resolver is passed
            // along so that name indices inside the proto can be turned back into names.
            22 -> {
                val decodingContext = (capturedA as TypeDecoder).context
                val loader = (decodingContext.components as DecodingComponents).annotationLoader
                val proto = capturedB as TypeProto
                val nameResolver = decodingContext.nameResolver as NameResolver
                val annotations = loader.loadTypeAnnotations(proto, nameResolver)
                annotations
            }

            // Loads the annotations of an entry in a deserialized class, using the class's proto
            // container as context, and copies them into a new List.
            23 -> {
                val classDescriptor = capturedA as DeserializedClass
                val loader = (classDescriptor.context.components as DecodingComponents).annotationLoader
                val container = classDescriptor.protoContainer
                val proto = capturedB as EntryProto
                val annotations = loader.loadEntryAnnotations(container, proto)
                (annotations as Iterable<*>).toList()
            }

            // Runs the deferred type's computation on every invoke, since nothing here caches it,
            // then passes the computed type through the refiner.
            24 -> {
                val computed = ((capturedB as DeferredType).computation as Function0<*>).invoke() as KotlinTypeMarker
                val refined = (capturedA as TypeRefiner).refineType(computed)
                refined
            }

            // Refines each supertype of a captured type constructor with the refiner in capturedB.
            // A null list of supertypes is treated as empty, which yields an empty list instead of
            // a failure.
            25 -> {
                val value =
                    ((capturedA as CapturedTypeConstructor).supertypes as Lazy<*>).value as List<*>?
                        ?: emptyList<Any?>()
                // The size is only a capacity hint: the supertype count when it is known,
                // otherwise 10, after which the list grows as needed. Output order matches the
                // input order.
                val collection =
                    ArrayList<Any?>(
                        if (value is kotlin.collections.Collection<*>) {
                            value.size
                        } else {
                            10
                        },
                    )
                val iterator = value.iterator()
                while (iterator.hasNext()) {
                    val refined =
                        (iterator.next() as UnwrappedType).refine(
                            capturedB as TypeRefiner,
                        )
                    collection.add(refined)
                }

                collection
            }

            // Finds the single descriptor whose mapped JVM signature equals the one recorded on
            // the function. The name "<init>" is the JVM name of a constructor, so it selects
            // constructors instead of functions with that name.
            26 -> {
                val function = capturedA as RuntimeFunction
                val container = function.container
                val name = capturedB as String
                val signature = function.signature
                val members: Collection<*> =
                    if (name == "<init>") {
                        (container.constructorDescriptors() as Iterable<*>).toList()
                    } else {
                        val identifier = Name.identifier(name)
                        container.functionsNamed(identifier)
                    }
                // Every candidate's signature is mapped to a string and compared exactly. With two
                // overloads named foo, only the one whose signature string matches survives the
                // filter.
                val matching =
                    members.filter {
                        SignatureMapper.mapSignature(it as FunctionDescriptor).asString() == signature
                    }
                // Zero or several matches both throw. The message lists every candidate, one per
                // line, or says " no members found" when the name has no members at all.
                if (matching.size != 1) {
                    val described = members.joinToString("\n", transform = ReflectLambdas.describeMember)
                    val fullMessage =
                        StringBuilders.of("Function '", name, "' (JVM signature: ", signature, ") not resolved in ")
                            .append(container)
                            .append(':')
                            .append(if (described.length == 0) " no members found" else "\n" + described)
                            .toString()
                    throw KotlinReflectionInternalError(fullMessage)
                }

                matching.single() as FunctionDescriptor
            }

            // Converts the type's arguments into KTypeProjection values, one per argument, keeping
            // their order. A type with no arguments gets an empty list, and no Java-type work is
            // set up for it.
            27 -> {
                val owner = capturedA as RuntimeType
                val arguments = owner.type.arguments()
                if (arguments.isEmpty()) {
                    emptyList<KTypeProjection>()
                } else {
                    // One lazily computed value is shared by every argument's task. With
                    // PUBLICATION, threads that race may each compute it, but only the first
                    // result is kept.
                    val parameterizedTypeArguments = lazy(LazyThreadSafetyMode.PUBLICATION, RuntimeTypeTask(owner, 0))
                    arguments.mapIndexed { index, element ->
                        val argument = element as TypeArgument
                        if (argument.isStarProjection()) {
                            KTypeProjection.STAR
                        } else {
                            val argumentType = argument.type()
                            // The Java type of an argument is only computed when the owner has one.
                            val javaTypeTask =
                                if (capturedB == null) null else ArgumentTypeTask(owner, index, parameterizedTypeArguments)
                            val type = RuntimeType(argumentType, javaTypeTask)
                            // Maps the projection kind by its ordinal: 0 gives invariant, 1 gives
                            // IN and 2 gives OUT. For arguments [*, T] where T has ordinal 0, the
                            // result is [STAR, invariant(T)]; any other ordinal throws
                            // NoWhenBranchMatchedException.
                            when (argument.projectionKind().ordinal) {
                                0 -> KTypeProjection.invariant(type)
                                1 -> KTypeProjection(KVariance.IN, type)
                                2 -> KTypeProjection(KVariance.OUT, type)
                                else -> throw NoWhenBranchMatchedException()
                            }
                        }
                    }
                }
            }

            // Renders an annotation as "@", then the class's canonical name, then its entries
            // joined by ", " inside parentheses. Each entry is formatted by
            // AnnotationLambdas.entryToString. An empty map still prints "()", and a class without
            // a canonical name prints "null" after the "@".
            28 -> {
                val builder = StringBuilder()
                builder.append('@')
                builder.append((capturedA as Class<*>).canonicalName)
                (capturedB as Map<*, *>).entries.joinTo(
                    builder,
                    ", ",
                    "(",
                    ")",
                    transform = AnnotationLambdas.entryToString,
                )
                builder.toString()
            }

            else -> {
                // Builds a synthetic abstract interface in the module's first package fragment,
                // with Any as its only supertype. first() throws NoSuchElementException when the
                // module has no PackageFragment.
                val provider = capturedA as InterfaceClassProvider
                val module = provider.module
                val fragments =
                    (module.getCapability(InterfaceClassProvider.capabilityKey) as ModulePackages).packageFragments
                        .getValue(null, ModulePackages.properties[0]) as List<*>
                val packageFragment = fragments.filterIsInstance<PackageFragment>().first()
                val storageManager = capturedB as StorageManager
                val interfaceClass =
                    SyntheticClass(
                        packageFragment,
                        InterfaceClassProvider.interfaceName,
                        Modality.ABSTRACT,
                        ClassKind.INTERFACE,
                        listOf(module.builtIns.anyType()),
                        storageManager,
                    )
                // The member scope is attached before the class is returned, so callers never see
                // an uninitialized class. The same storage manager backs both the class and its
                // scope.
                interfaceClass.initialize(InterfaceMemberScope(storageManager, interfaceClass), emptySet<Any?>(), null)
                interfaceClass
            }
        }
}
